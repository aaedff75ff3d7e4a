/*
 * Plain data holder for one medicine or vaccine record, with ten public fields and a getter and
 * setter for each. It is filled either field by field through the no-argument constructor or all
 * at once through the ten-argument constructor, and toString renders it as a single bracketed
 * label=value line.
 */
package syvirix.rancher.com.rancher.Medication;

/**
 * Each instance holds its own set of values.
 */
public class VaccineModel {
	public int id;
	public String medn;
	public String qtty;
	public String sname;
	public String pname;
	public String medp;
	public String ser;
	public String un;
	public String bdate;
	public String exdate;

	/**
	 * Leaves id at 0 and every String field null until the setters are called.
	 */
	public VaccineModel() {

	}

	/**
	 * The id argument is parsed as an integer and stored.
	 */
	public VaccineModel(String id, String ser, String medn, String bdate,
                        String exdate, String medp, String qtty, String un, String sname,
                        String pname) {
		// Integer.parseInt throws NumberFormatException for null, empty or non-digit text such as
		// "12a" or " 12", so a bad id stops construction before any field is set. "0042" becomes
		// 42.
		this.id = Integer.parseInt(id);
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
		// The labels pair each field with a column-style name: ser is printed as batch_number,
		// medp as purchase_amount and pname as telephone. The field order here follows neither the
		// declaration order nor the constructor's argument order.
		return "medicine[_id=" + id + ",batch_number=" + ser
				+ ",medicine_name=" + medn + ",purchase_date=" + bdate
				+ ",purchase_amount=" + medp + ",expiry_date=" + exdate
				+ ",quantity=" + qtty + ",supplier=" + sname + ",telephone="
				+ pname + "]";
	}

}
