/*
 * Data holder for one condition entry with id, eid, vis and seendate, plain getters and setters,
 * and a labelled toString.
 */
package syvirix.rancher.com.rancher.models;

/**
 * Each instance holds its own eid, vis, seendate and id.
 */
public class ConditionModel {

    public int id;
    public String eid;
    public String seendate;
    public String vis;


    public ConditionModel() {

    }

    /**
     * name is discarded and id stays 0. Arguments run eid, vis, seendate, which is not the field
     * order.
     */
    public ConditionModel(String name, String eid, String vis, String seendate) {

        this.eid = eid;

        this.seendate = seendate;

        this.vis = vis;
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

    public String getSeendate() {
        return seendate;
    }

    public void setSeendate(String seendate) {
        this.seendate = seendate;
    }

    public String getVis() {
        return vis;
    }

    public void setVis(String vis) {
        this.vis = vis;
    }

    @Override
    public String toString() {
        // Prints under the animalcondition prefix, with vis labelled visualno and seendate
        // labelled dateToday.
        return "animalcondition[" + "_id=" + id + ",eid=" + eid + ",visualno=" + vis + ",dateToday=" + seendate + "]";
    }
}
