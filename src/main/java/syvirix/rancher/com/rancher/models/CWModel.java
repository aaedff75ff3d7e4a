package syvirix.rancher.com.rancher.models;

/**
 * All fields are static, so every CWModel instance shares one set of values and the newest write
 * wins.
 */
public class CWModel {

    public static int id;
    public static String eid;
    public static String time;
    public static String today;
    public static String vnum;


    /**
     * Creates a view over the shared static fields; nothing is reset.
     */
    public CWModel() {

    }

    /**
     * name is ignored, and id is left unchanged.
     */
    public CWModel(String name, String today, String eid, String time, String vnum)
    {

        CWModel.eid = eid;

        CWModel.today = today;

        CWModel.time = time;

        CWModel.vnum = vnum;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        CWModel.id = id;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        CWModel.eid = eid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        CWModel.time = time;
    }

    public String getToday() {
        return today;
    }

    public void setToday(String today) {
        CWModel.today = today;
    }

    public String getVnum() {
        return vnum;
    }

    public void setVnum(String vnum) {
        CWModel.vnum = vnum;
    }
}
