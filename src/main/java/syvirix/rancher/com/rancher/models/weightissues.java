/*
 * Holds one entry as an int id and four strings (datetoday, units, visualno, eid), with getters,
 * setters and a toString.
 */
package syvirix.rancher.com.rancher.models;

public class weightissues {

    public  int id;
    public  String datetoday, units, visualno, eid;

    public weightissues(){
    }

    /**
     * After the leading parameter come units, visualno, eid and datetoday, which differs from the
     * field declaration order; id stays 0 until setId runs.
     */
    public weightissues(String name, String units, String visualno, String eid, String datetoday){

        this.units = units;
        this.visualno = visualno;
        this.eid = eid;
        this.datetoday = datetoday;
    }

    public int getId() {
        return id;
    }

    public String getUnits() {
        return units;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public String getDatetoday() {
        return datetoday;
    }

    public String getEid() {
        return eid;
    }

    public String getVisualno() {
        return visualno;
    }

    public void setDatetoday(String datetoday) {
        this.datetoday = datetoday;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public void setVisualno(String visualno) {
        this.visualno = visualno;
    }

    @Override
    public String toString() {
        // Prints under the label weight[...] and leaves datetoday out of the text.
        return "weight[_id=" + id +",eid=" + eid+ ",visualno=" +visualno+",units=" +units+ "]";
    }

}
