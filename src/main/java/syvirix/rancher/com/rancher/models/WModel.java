/*
 * Holds one weight-count entry: an eid and a visual number recorded with a time and a date, plus a
 * numeric id.
 */
package syvirix.rancher.com.rancher.models;

/**
 * Each WModel holds its own weight-count entry.
 */
public class WModel {

    public int id;
    public String eid;
    public String time;
    public String today;
    public String visnum;

    public WModel(){}

    /**
     * Positional order is today, eid, time, visnum. Passing eid first would store it in today
     * without a compile error.
     */
    public WModel(String tablename, String today, String eid, String time, String visnum){

        this.eid=eid;
        this.today=today;
        this.time=time;
        this.visnum=visnum;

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

    public String getVisnum() {
        return visnum;
    }

    public void setVisnum(String visnum) {
        this.visnum = visnum;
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

    @Override
    public String toString() {
        // visnum prints first as visualnumber, time as todaytime, today as todaysdate, and eid
        // last.
        return "weightcount[" +
                "_id=" + id +
                ",visualnumber=" + visnum +
                ",todaytime=" + time +
                ",todaysdate=" + today+
                ",eid=" + eid + "]" ;
    }
}
