/*
 * Holds one medication entry for an animal: the vaccine given and its measure, the date given, the
 * next due date, the vet's first name and phone, and the animal's eid and vis. Values come in
 * through the nine-argument constructor or the setters, and toString renders them as one bracketed
 * name=value line; the fields are public, so callers can also bypass the accessors.
 */
package syvirix.rancher.com.rancher.models;

/**
 * Each instance holds its own medication record.
 */
public class MedModel {
    /**
     * Neither constructor assigns id, so it stays 0 until setId runs, and toString never prints
     * it.
     */
    public int id;
    public String vis;
    public String eid;
    public String datevaccine;
    public String nxtvaccine;
    public String phonenum;
    public String vetfirstname;
    public String vaccinname;
    public String vaccinemeas;


    public MedModel(){}

    /**
     * The arguments are positional and do not follow the field order: phonenum comes before
     * vetfirstname and vis after it. A caller that passes values in field order would swap them
     * silently, since all are Strings.
     */
    public MedModel(String tablename, String eid,String datevaccine, String nxtvaccine, String phonenum, String vetfirstname,  String vis, String vaccinname, String vaccinemeas){

        this.eid=eid;
        this.datevaccine=datevaccine;
        this.nxtvaccine=nxtvaccine;
        this.vetfirstname=vetfirstname;
        this.vis=vis;
        this.phonenum=phonenum;
        this.vaccinname=vaccinname;
        this.vaccinemeas=vaccinemeas;

    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getVis() {
        return vis;
    }

    public void setVis(String vis) {
        this.vis = vis;
    }

    public String getDatevaccine() {
        return datevaccine;
    }

    public void setDatevaccine(String datevaccine) {
        this.datevaccine = datevaccine;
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

    public String getVetfirstname() {
        return vetfirstname;
    }

    public void setVetfirstname(String vetfirstname) {
        this.vetfirstname = vetfirstname;
    }

    public String getVaccinname() {
        return vaccinname;
    }

    public void setVaccinname(String vaccinname) {
        this.vaccinname = vaccinname;
    }

    public String getVaccinemeas() {
        return vaccinemeas;
    }

    public void setVaccinemeas(String vaccinemeas) {
        this.vaccinemeas = vaccinemeas;
    }

    @Override
    public String toString() {
        // Labels differ from field names: datevaccine prints as todaysdate, phonenum as
        // vetphonenumber and nxtvaccine as nextvaccine. With eid "E1" and the rest null, the
        // output begins medication[eid=E1,visualno=null,todaysdate=null.
        return "medication[" +
                "eid=" + eid+
                ",visualno=" + vis +
                ",todaysdate=" + datevaccine+
                ",vetfirstname=" + vetfirstname+
                ",vetphonenumber=" + phonenum+
                ",vaccinename=" + vaccinname +
                ",vacccinmeasure=" + vaccinemeas +
                ",nextvaccine=" + nxtvaccine + "]" ;
    }

}
