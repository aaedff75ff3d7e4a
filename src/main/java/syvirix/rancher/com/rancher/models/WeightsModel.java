/*
 * Holds one weight-count entry made of a date, time, visual number and eid, plus a numeric id.
 */
package syvirix.rancher.com.rancher.models;

/**
 * Each instance holds its own fields. This class carries the same data as WModel under plural field
 * names.
 */
public class WeightsModel {

    public int id;
    public String todays;
    public String timed;
    public String visnums;
    public String eids;

    public WeightsModel(){}

    /**
     * Positional order is todays, eids, timed, visnums, matching the WModel constructor argument
     * for argument.
     */
    public WeightsModel(String tablename,String todays,String eids, String timed, String visnums){

        this.eids=eids;
        this.todays=todays;
        this.timed=timed;
        this.visnums=visnums;

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTimed() {
        return timed;
    }

    public void setTimed(String timed) {
        this.timed = timed;
    }

    public String getEids() {
        return eids;
    }

    public void setEids(String eids) {
        this.eids = eids;
    }

    public String getTodays() {
        return todays;
    }

    public void setTodays(String todays) {
        this.todays = todays;
    }

    public String getVisnums() {
        return visnums;
    }

    public void setVisnums(String visnums) {
        this.visnums = visnums;
    }

    @Override
    public String toString() {
        // The prefix and labels match WModel.toString exactly, so equal values in either class
        // print the same line. With id 1 and visnums "9", the output begins
        // weightcount[_id=1,visualnumber=9.
        return "weightcount[" +
                "_id=" + id +
                ",visualnumber=" + visnums+
                ",todaytime=" + timed +
                ",todaysdate=" + todays+
                ",eid=" + eids + "]" ;
    }
}
