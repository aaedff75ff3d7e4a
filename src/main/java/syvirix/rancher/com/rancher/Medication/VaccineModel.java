package syvirix.rancher.com.rancher.Medication;

/**
 * Every field is static, so all instances share one set of values, and a new object or setter call
 * overwrites what every other instance returns.
 */
public class VaccineModel {
	public static int id;
	public static String medn;
	public static String qtty;
	public static String sname;
	public static String pname;
	public static String medp;
	public static String ser;
	public static String un;
	public static String bdate;
	public static String exdate;

	public VaccineModel() {

	}

	/**
	 * The id argument is never stored; the shared id keeps whatever setId last assigned, or 0 if
	 * it was never set.
	 */
	public VaccineModel(String id, String ser, String medn, String bdate,
                        String exdate, String medp, String qtty, String un, String sname,
                        String pname) {
		this.ser = ser;
		this.medn = medn;
		this.bdate = bdate;
		this.exdate = exdate;
		this.medp = medp;
		this.qtty = qtty;
		this.un = un;
		this.sname = sname;
		this.pname = pname;
	}

	public int getId() {
		return this.id;
	}

	public void setId(int i) {
		this.id = i;
	}

	public String getSer() {
		return this.ser;
	}

	public void setSer(String i) {
		this.ser = i;
	}

	public String getBdate() {
		return this.bdate;
	}

	public void setBdate(String i) {
		this.bdate = i;
	}

	public String getExdate() {
		return this.exdate;
	}

	public void setExdate(String i) {
		this.exdate = i;
	}

	public String getMedn() {
		return this.medn;
	}

	public void setMedn(String i) {
		this.medn = i;
	}

	public String getMedp() {
		return this.medp;
	}

	public void setMedp(String i) {
		this.medp = i;
	}

	public String getPname() {
		return this.pname;
	}

	public void setPname(String i) {
		this.pname = i;
	}

	public String getQtty() {
		return this.qtty;
	}

	public void setQtty(String i) {
		this.qtty = i;
	}

	public String getSname() {
		return this.sname;
	}

	public void setSname(String i) {
		this.sname = i;
	}

	public String getUn() {
		return this.un;
	}

	public void setUn(String i) {
		this.un = i;
	}

	@Override
	public String toString() {
		// The labels map fields to column names: ser is the batch number, bdate the purchase date,
		// medp the purchase amount, and pname is printed under telephone.
		return "medicine[_id=" + id + ",batch_number=" + ser
				+ ",medicine_name=" + medn + ",purchase_date=" + bdate
				+ ",purchase_amount=" + medp + ",expiry_date=" + exdate
				+ ",quantity=" + qtty + ",supplier=" + sname + ",telephone="
				+ pname + "]";
	}

}
