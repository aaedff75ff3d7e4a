/*
 * Holds one weighing of an animal: its eid, the weight, the date weighed and its vis. Values come
 * from the constructor or setters, and toString gives a single labelled line.
 */
package syvirix.rancher.com.rancher.models;

/**
 * Each instance holds its own weight record.
 */
public class WeightModel {
    /**
     * Stays 0 until setId is called; the constructor leaves it unset.
     */
    public int id;
    public String eid;
    public String lastweigh;
    public String weigdate;
    public String vis;

    public WeightModel() {
    }

    /**
     * Arguments are stored in the order eid, lastweigh, weigdate, vis. The weight is kept as a
     * String, so callers parse it themselves before doing any arithmetic.
     */
    public WeightModel(String tablename, String eid, String lastweigh,  String weigdate, String vis) {
        this.eid = eid;
        this.lastweigh = lastweigh;
        this.weigdate = weigdate;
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

    public String getVis() {
        return vis;
    }

    public void setVis(String vis) {
        this.vis = vis;
    }

    public String getLastweigh() {
        return lastweigh;
    }

    public void setLastweigh(String lastweigh) {
        this.lastweigh = lastweigh;
    }


    public String getWeigdate() {
        return weigdate;
    }

    public void setWeigdate(String weigdate) {
        this.weigdate = weigdate;
    }

    @Override
    public String toString() {
        // lastweigh prints as lastweight, weigdate as todaydate and vis as visualno.
        return "weight[" +
                "_id=" + id +
                ",eid=" + eid +
                ",lastweight=" + lastweigh +
                ",todaydate=" + weigdate +
                ",visualno=" + vis + "]";
    }

}
