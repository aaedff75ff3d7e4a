/*
 * Holds one vaccination entry for an animal, including the vet's name, phone and email and the
 * next due date. It is filled by the ten-argument constructor or setters, and toString gives one
 * bracketed name=value line.
 */
package syvirix.rancher.com.rancher.models;

/**
 * All fields belong to each instance. nxtinday is the only extra int besides id, and this
 * constructor never sets it, so it stays at 0 until setNxtinday is called.
 */
public class VaccineModel {
    /**
     * id stays 0 until setId is called, and toString does not print it.
     */
    public int id;
    /**
     * toString prints this value under the label weanmili, not nxtinday.
     */
    public int nxtinday;
    public String eid;
    public String vis;
    public String datevaccine;
    public String nxtvaccine;
    public String phonenum;
    public String vetemail;
    public String vetfirstname;
    public String vaccinname;
    public String vaccinemeas;


    public VaccineModel(){}

    /**
     * Positional order differs from the field order: vetemail comes between phonenum and
     * vetfirstname, and vis follows vetfirstname. Because all these parameters are Strings, a
     * misordered call compiles and fills the wrong fields.
     */
    public VaccineModel(String tablename, String eid, String datevaccine, String nxtvaccine, String phonenum, String vetemail, String vetfirstname, String vis, String vaccinname, String vaccinemeas){

        this.eid=eid;
        this.datevaccine=datevaccine;
        this.nxtvaccine=nxtvaccine;
        this.vetfirstname=vetfirstname;
        this.vis=vis;
        this.phonenum=phonenum;
        this.vaccinname=vaccinname;
        this.vaccinemeas=vaccinemeas;
        this.vetemail=vetemail;

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNxtinday() {
        return nxtinday;
    }

    public void setNxtinday(int nxtinday) {
        this.nxtinday = nxtinday;
    }

    public String getDatevaccine() {
        return datevaccine;
    }

    public void setDatevaccine(String datevaccine) {
        this.datevaccine = datevaccine;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getNxtvaccine() {
        return nxtvaccine;
    }

    public void setNxtvaccine(String nxtvaccine) {
        this.nxtvaccine = nxtvaccine;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public String getVis() {
        return vis;
    }

    public void setVis(String vis) {
        this.vis = vis;
    }

    public String getVaccinemeas() {
        return vaccinemeas;
    }

    public void setVaccinemeas(String vaccinemeas) {
        this.vaccinemeas = vaccinemeas;
    }

    public String getVaccinname() {
        return vaccinname;
    }

    public void setVaccinname(String vaccinname) {
        this.vaccinname = vaccinname;
    }

    public String getVetemail() {
        return vetemail;
    }

    public void setVetemail(String vetemail) {
        this.vetemail = vetemail;
    }

    public String getVetfirstname() {
        return vetfirstname;
    }

    public void setVetfirstname(String vetfirstname) {
        this.vetfirstname = vetfirstname;
    }

    @Override
    public String toString() {
        // Labels differ from field names: vis prints as visualno, datevaccine as todaysdate and
        // vetemail as vetemailaddress. With eid "E2" and vis "12", the output begins
        // animvaccine[eid=E2,visualno=12.
        return "animvaccine[" +
                "eid=" + eid+
                ",visualno=" + vis +
                ",todaysdate=" + datevaccine+
                ",vetfirstname=" + vetfirstname+
                ",vetphonenumber=" + phonenum+
                ",vetemailaddress=" + vetemail+
                ",vaccinename=" + vaccinname +
                ",vacccinmeasure=" + vaccinemeas +
                ",nextvaccine=" + nxtvaccine +
                ",weanmili=" + nxtinday + "]" ;
    }
}
