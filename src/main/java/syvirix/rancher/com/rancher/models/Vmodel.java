/*
 * Holds one visual-count entry: an eid with a time and a date, plus a numeric id.
 */
package syvirix.rancher.com.rancher.models;

/**
 * Each Vmodel holds its own visual-count entry.
 */
public class Vmodel {

    public int id;
    public String eid;
    public String time;
    public String today;


    public Vmodel(){}

    /**
     * Positional order is today, then eid, then time, which differs from the field order.
     */
    public Vmodel(String tablename, String today, String eid, String time){

        this.eid=eid;
        this.today=today;
        this.time=time;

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

    @Override
    public String toString() {
        // eid prints under the label visualno and today prints as datetoday. For example, eid "5"
        // gives visualcount[_id=0,visualno=5 when id was never set.
        return "visualcount[" +
                "_id=" + id +
                ",visualno=" + eid +
                ",time=" + time +
                ",datetoday=" + today + "]" ;
    }
}
