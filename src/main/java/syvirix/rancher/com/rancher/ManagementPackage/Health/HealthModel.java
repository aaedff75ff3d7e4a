/*
 * Carries the five fields HealthAdaptor reads from animalregistration, and toString labels them by
 * column name.
 */
package syvirix.rancher.com.rancher.ManagementPackage.Health;

public class HealthModel {
    /**
     * Each HealthModel holds its own set of values.
     */
    public int id;
    public String eid;
    public String gender;
    /**
     * Holds the visualno column.
     */
    public String visual;
    public String type;

    public HealthModel(){

    }

    public HealthModel(String idx, String eids, String genders, String visual, String types){
        // Integer.parseInt throws NumberFormatException for a null, empty or non-numeric idx.
        this.id = Integer.parseInt(idx);
        this.eid = eids;
        this.gender = genders;
        this.visual = visual;
        this.type = types;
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

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getVisual() {
        return visual;
    }

    public void setVisual(String visual) {
        this.visual = visual;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Fields print under their column names, so visual appears as visualno.
        return "animalregistration["+
                "_id="+id+
                ",eid="+eid+
                ",gender="+gender+
                ",visualno="+visual+
                ",type="+type+
                "]";
    }
}
