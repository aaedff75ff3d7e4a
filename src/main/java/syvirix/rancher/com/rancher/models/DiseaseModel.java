/*
 * Mutable holder for one disease entry: an int id and eleven String fields, filled through the
 * constructor, the public fields or plain getter and setter pairs, with no parsing or checks.
 * toString gives a labelled single-line form of the stored strings.
 */
package syvirix.rancher.com.rancher.models;

/**
 * One disease record; each instance holds its own values.
 */
public class DiseaseModel {

    /**
     * Neither constructor sets id, so it stays 0 until setId or a direct write, and toString does
     * not print it.
     */
    public int id;
    public String eid;
    public String datemed;
    public String diseases;
    public String medname;
    public String vis;
    public String diseasetest;
    public String diseasedesc;
    public String diseasecomment;
    public String vetfname;
    public String vetlname;
    public String vetphon;


    /**
     * Leaves all fields at their defaults, null Strings and id 0, for callers that fill them
     * later.
     */
    public DiseaseModel() {

    }

    /**
     * name is discarded. Arguments are positional and all Strings, so order matters: after name
     * come eid, vis, datemed, diseases, medname, diseasetest, diseasedesc, diseasecomment,
     * vetfname, vetlname, vetphon. Swapping two would still compile and store values in the wrong
     * fields.
     */
    public DiseaseModel(String name, String eid, String vis, String datemed, String diseases, String medname, String diseasetest, String diseasedesc, String diseasecomment, String vetfname, String vetlname, String vetphon) {

        this.eid = eid;

        this.datemed = datemed;

        this.diseases = diseases;

        this.medname = medname;

        this.vis = vis;

        this.diseasetest = diseasetest;

        this.diseasedesc = diseasedesc;

        this.diseasecomment = diseasecomment;

        this.vetfname = vetfname;

        this.vetlname = vetlname;

        this.vetphon = vetphon;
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

    public String getDiseases() {
        return diseases;
    }

    public void setDiseases(String diseases) {
        this.diseases = diseases;
    }

    public String getDatemed() {
        return datemed;
    }

    public void setDatemed(String datemed) {
        this.datemed = datemed;
    }

    public String getMedname() {
        return medname;
    }

    public void setMedname(String medname) {
        this.medname = medname;
    }

    public String getDiseasetest() {
        return diseasetest;
    }

    public void setDiseasetest(String diseasetest) {
        this.diseasetest = diseasetest;
    }

    public String getDiseasedesc() {
        return diseasedesc;
    }

    public void setDiseasedesc(String diseasedesc) {
        this.diseasedesc = diseasedesc;
    }

    public String getDiseasecomment() {
        return diseasecomment;
    }

    public void setDiseasecomment(String diseasecomment) {
        this.diseasecomment = diseasecomment;
    }

    public String getVetfname() {
        return vetfname;
    }

    public void setVetfname(String vetfname) {
        this.vetfname = vetfname;
    }

    public String getVetlname() {
        return vetlname;
    }

    public void setVetlname(String vetlname) {
        this.vetlname = vetlname;
    }

    public String getVetphon() {
        return vetphon;
    }

    public void setVetphon(String vetphon) {
        this.vetphon = vetphon;
    }

    @Override
    public String toString() {
        // Labels rename most fields: vis as visualno, datemed as datetoday, diseases as disease,
        // medname as medication, diseasetest as test, diseasedesc as description, diseasecomment
        // as comments, and the vet fields as vetfirstname, vetlastname and vetphonenumber. Unset
        // fields print as null, e.g. eid=null.
        return "disease[" + "eid=" + eid + ",visualno=" + vis +
                ",datetoday=" + datemed + ",disease=" + diseases +
                ",medication=" + medname + ",test=" + diseasetest +
                ",description=" + diseasedesc + ",comments=" + diseasecomment +
                ",vetfirstname=" + vetfname + ",vetlastname=" + vetlname +
                ",vetphonenumber=" + vetphon + "]";
    }
}
