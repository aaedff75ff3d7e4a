/*
 * Data holder for one record with an int id and four Strings, eid, today, time and vnum, read and
 * written through public fields or getter and setter pairs.
 */
package syvirix.rancher.com.rancher.models;

/**
 * Each CWModel instance holds its own set of values.
 */
public class CWModel {

    public int id;
    public String eid;
    public String time;
    public String today;
    public String vnum;


    /**
     * Leaves every String null and id 0, for callers that fill the object through setters.
     */
    public CWModel() {

    }

    /**
     * name is ignored, and id is left at its default value.
     */
    public CWModel(String name, String today, String eid, String time, String vnum)
    {

        // Arguments run name, today, eid, time, vnum, so today comes before eid; since all are
        // Strings, a swapped pair still compiles.
        this.eid = eid;

        this.today = today;

        this.time = time;

        this.vnum = vnum;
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getToday() {
        return today;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public String getVnum() {
        return vnum;
    }

    public void setVnum(String vnum) {
        this.vnum = vnum;
    }
}
