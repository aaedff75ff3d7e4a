package syvirix.rancher.com.rancher.ManageArea;

/**
 * One healthmgt row (AI / calving) as MedicationAdator.getallcalv reads it: the animal's eid and
 * visual number, its calving date and the health event's day count.
 */
public class AIModel {
    /**
     * id, eid, vis and datecalving have setters only. helevent is the one field with a getter.
     */
    private int id;
    private String eid;
    private String vis;
    private String datecalving;
    /**
     * The health event's day count is held as a long.
     */
    private long helevent;

    public AIModel(){}

    public void setId(int id) {
        this.id = id;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public void setVis(String vis) {
        this.vis = vis;
    }

    public void setDatecalving(String datecalving) {
        this.datecalving = datecalving;
    }

    public long getHelevent() {
        return helevent;
    }

    public void setHelevent(long helevent) {
        this.helevent = helevent;
    }
}
