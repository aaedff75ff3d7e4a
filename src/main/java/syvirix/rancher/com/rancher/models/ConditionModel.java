package syvirix.rancher.com.rancher.models;

/**
 * Fields are static, so all instances share one eid, vis, seendate and id.
 */
public class ConditionModel {

    public static int id;
    public static String eid;
    public static String seendate;
    public static String vis;


    public ConditionModel() {

    }

    /**
     * Argument order is eid, vis, seendate, which differs from the field declaration order; name
     * is ignored.
     */
    public ConditionModel(String name, String eid, String vis, String seendate) {

        ConditionModel.eid = eid;

        ConditionModel.seendate = seendate;

        ConditionModel.vis = vis;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        ConditionModel.id = id;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        ConditionModel.eid = eid;
    }

    public String getSeendate() {
        return seendate;
    }

    public void setSeendate(String seendate) {
        ConditionModel.seendate = seendate;
    }

    public String getVis() {
        return vis;
    }

    public void setVis(String vis) {
        ConditionModel.vis = vis;
    }

    @Override
    public String toString() {
        // seendate is printed under the key dateToday and vis under visualno.
        return "animalcondition[" + "_id=" + id + ",eid=" + eid + ",visualno=" + vis + ",dateToday=" + seendate + "]";
    }
}
