/*
 * Holds one stocked medicine entry: batch, name, purchase and expiry dates, amount paid, quantity,
 * supplier details, state and an extra un value. It is filled by the ten-value constructor or by
 * setters, and toString turns it into a single bracketed line keyed by column-style labels.
 */
package syvirix.rancher.com.rancher.models;

/**
 * All fields belong to each instance, so every MedicalModel holds its own medicine data.
 */
public class MedicalModel {
    /**
     * Stays 0 until setId is called, because neither constructor sets it.
     */
    public int id;
    public String ser;
    public String medn;
    public String bdate;
    public String exdate;
    public String medp;
    public String qtty;
    public String sname;
    public String pname;
    public String state;
    /**
     * un is the one field that toString leaves out, so it never appears in the printed line.
     */
    public String un;

    public MedicalModel(){}

    /**
     * Argument order differs from the field order: un sits between qtty and sname, and exdate
     * comes before medp. All are Strings, so a misordered call still compiles and stores values in
     * the wrong fields.
     */
    public MedicalModel(String tablename, String ser, String medn, String bdate, String exdate, String medp, String qtty, String un, String sname, String pname, String state){

        this.ser=ser;
        this.medn=medn;
        this.bdate=bdate;
        this.exdate=exdate;
        this.medp=medp;
        this.qtty=qtty;
        this.un=un;
        this.sname=sname;
        this.pname=pname;
        this.state=state;

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSer() {
        return ser;
    }

    public void setSer(String ser) {
        this.ser = ser;
    }

    public String getBdate() {
        return bdate;
    }

    public void setBdate(String bdate) {
        this.bdate = bdate;
    }

    public String getExdate() {
        return exdate;
    }

    public void setExdate(String exdate) {
        this.exdate = exdate;
    }

    public String getMedn() {
        return medn;
    }

    public void setMedn(String medn) {
        this.medn = medn;
    }

    public String getMedp() {
        return medp;
    }

    public void setMedp(String medp) {
        this.medp = medp;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getQtty() {
        return qtty;
    }

    public void setQtty(String qtty) {
        this.qtty = qtty;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getUn() {
        return un;
    }

    public void setUn(String un) {
        this.un = un;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public String toString() {
        // Labels map ser to batch_number, medp to purchase_amount, pname to telephone and sname to
        // supplier; medp is printed before exdate. With id 3 and ser "B7", the output begins
        // medicine[_id=3,batch_number=B7.
        return "medicine[" +
                "_id=" + id +
                ",batch_number=" + ser +
                ",medicine_name=" + medn +
                ",purchase_date=" + bdate +
                ",purchase_amount=" + medp +
                ",expiry_date=" + exdate +
                ",quantity=" + qtty +
                ",supplier=" + sname +
                ",telephone=" + pname +
                ",state=" + state + "]" ;
    }
}
