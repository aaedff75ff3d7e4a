/*
 * Holds one tag reading: a numeric id, an eid, a time and a date string, all exposed through
 * public fields and getters and setters. toString prints them in a count[...] form.
 */
package syvirix.rancher.com.rancher;

public class tagmodel {

    // fields
    public int id;
    public String eid;
    public String time;
    public String today;

    // Empty constructor
    public tagmodel() {

    }

    // constructor; the first argument is not used
    public tagmodel(String s, String today, String eid, String time) {
        // id is not set by this constructor and stays 0 until setId is called.
        this.eid = eid;
        this.today = today;
        this.time = time;
    }



    // getting ID
    public int getId() {
        return this.id;
    }

    // setting id
    public void setId(int id) {
       this.id = id;
    }



    // getting eid
    public String getEid() {
        return this.eid;
    }

    // setting eid
    public void setEid(String name) {
        this.eid = name;
    }




    public String getTime() {

        return this.time;
    }

    public void setTime(String place) {
        this.time = place;
    }

    public String getToday() {

        return this.today;
    }

    public void setToday(String today) {
        this.today = today;
    }



    @Override
    public String toString() {
        // An instance with id 3 and eid "A1" gives "count[_id=3,eid=A1,time=…,date=…]". Null
        // fields print as "null".
        return "count[_id=" + this.id + ",eid=" + this.eid + ",time=" + this.time + ",date=" + this.today + "]";
    }
}
