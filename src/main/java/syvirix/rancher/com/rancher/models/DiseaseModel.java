package syvirix.rancher.com.rancher.models;

/**
 * All fields are static, so creating or editing any DiseaseModel overwrites the values seen by
 * every other instance.
 */
public class DiseaseModel {

    public static int id;
    public static String eid;
    public static String datemed;
    public static String diseases;
    public static String medname;
    public static String vis;
    public static String diseasetest;
    public static String diseasedesc;
    public static String diseasecomment;
    public static String vetfname;
    public static String vetlname;
    public static String vetphon;


    public DiseaseModel() {

    }

    /**
     * name is unused and id is not set. Positional arguments are easy to swap because all of them
     * are String; the order here is eid, vis, datemed, diseases, medname, then the test,
     * description and comment, then the vet's first name, last name and phone.
     */
    public DiseaseModel(String name, String eid, String vis, String datemed, String diseases, String medname, String diseasetest, String diseasedesc, String diseasecomment, String vetfname, String vetlname, String vetphon) {

        DiseaseModel.eid = eid;

        DiseaseModel.datemed = datemed;

        DiseaseModel.diseases = diseases;

        DiseaseModel.medname = medname;

        DiseaseModel.vis = vis;

        DiseaseModel.diseasetest = diseasetest;

        DiseaseModel.diseasedesc = diseasedesc;

        DiseaseModel.diseasecomment = diseasecomment;

        DiseaseModel.vetfname = vetfname;

        DiseaseModel.vetlname = vetlname;

        DiseaseModel.vetphon = vetphon;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        DiseaseModel.id = id;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        DiseaseModel.eid = eid;
    }

    public String getVis() {
        return vis;
    }

    public void setVis(String vis) {
        DiseaseModel.vis = vis;
    }

    public String getDiseases() {
        return diseases;
    }

    public void setDiseases(String diseases) {
        DiseaseModel.diseases = diseases;
    }

    public String getDatemed() {
        return datemed;
    }

    public void setDatemed(String datemed) {
        DiseaseModel.datemed = datemed;
    }

    public String getMedname() {
        return medname;
    }

    public void setMedname(String medname) {
        DiseaseModel.medname = medname;
    }

    public String getDiseasetest() {
        return diseasetest;
    }

    public void setDiseasetest(String diseasetest) {
        DiseaseModel.diseasetest = diseasetest;
    }

    public String getDiseasedesc() {
        return diseasedesc;
    }

    public void setDiseasedesc(String diseasedesc) {
        DiseaseModel.diseasedesc = diseasedesc;
    }

    public String getDiseasecomment() {
        return diseasecomment;
    }

    public void setDiseasecomment(String diseasecomment) {
        DiseaseModel.diseasecomment = diseasecomment;
    }

    public String getVetfname() {
        return vetfname;
    }

    public void setVetfname(String vetfname) {
        DiseaseModel.vetfname = vetfname;
    }

    public String getVetlname() {
        return vetlname;
    }

    public void setVetlname(String vetlname) {
        DiseaseModel.vetlname = vetlname;
    }

    public String getVetphon() {
        return vetphon;
    }

    public void setVetphon(String vetphon) {
        DiseaseModel.vetphon = vetphon;
    }

    @Override
    public String toString() {
        // id is not printed. Keys are renamed, for example datemed becomes datetoday and medname
        // becomes medication.
        return "disease[" + "eid=" + eid + ",visualno=" + vis +
                ",datetoday=" + datemed + ",disease=" + diseases +
                ",medication=" + medname + ",test=" + diseasetest +
                ",description=" + diseasedesc + ",comments=" + diseasecomment +
                ",vetfirstname=" + vetfname + ",vetlastname=" + vetlname +
                ",vetphonenumber=" + vetphon + "]";
    }
}
