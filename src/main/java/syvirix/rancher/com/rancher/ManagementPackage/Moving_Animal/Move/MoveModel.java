/*
 * Holds one animal movement as public fields with matching getters and setters. Each record
 * carries the eid, a category, the move date as text, and the herd and paddock before and after
 * the move. The eight-argument constructor fills every field except id, and toString prints them
 * all in one bracketed line.
 */
package syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.Move;

/**
 * One animal movement record; each instance holds its own values.
 */
public class MoveModel {



    /**
     * Stored as given; the class applies no checks to this or any other field.
     */
    public String category;

    /**
     * Kept as plain text, so no date parsing or format check happens here.
     */
    public String movedates;
    public String oldherd;
    public String newherd;
    public String oldpadd;
    public String newpadd;
    public String eid;
    public int id;



    /**
     * Leaves every string null and id at 0.
     */
    public MoveModel(){}

    /**
     * userid is accepted but not stored, and id is not set here, so id stays 0 until setId.
     * Argument order differs from field order: oldpaddlockid comes before newherdid.
     */
    public MoveModel(String userid, String eid, String category, String movedate, String oldherdid, String oldpaddlockid,String newherdid,String newpaddlockid) {
        super();
        this.eid = eid;
        this.movedates = movedate;
        this.oldherd = oldherdid;
        this.category = category;
        this.oldpadd = oldpaddlockid;
        this.newherd=newherdid;
        this.newpadd=newpaddlockid;
    }

    public int getId() {
        return this.id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public String getEid() {
        return this.eid;
    }
    public void setEid(String eid) {
        this.eid = eid;
    }
    public String getCategory() {
        return this.category;
    }
    public void setCategory(String category) {
        this.category = category;
    }
    public String getMovedates() {
        return this.movedates;
    }
    public void setMovedates(String movedates) {
        this.movedates = movedates;
    }
    public String getNewherd() {
        return this.newherd;
    }
    public void setNewherd(String newherd) {
        this.newherd = newherd;
    }
    public String getOldherd() {
        return this.oldherd;
    }
    public void setOldherd(String oldherd) {
        this.oldherd = oldherd;
    }
   
    public String getNewpadd() {
        return this.newpadd;
    }
    public void setNewpadd(String newpadd) {
        this.newpadd = newpadd;
    }
    public String getOldpadd() {
        return this.oldpadd;
    }
    public void setOldpadd(String oldpadd) {
        this.oldpadd = oldpadd;
    }
    @Override
    public String toString() {
        // Fields print in a fixed order with id first, and a null field prints as null, e.g. a
        // fresh instance gives move[_id=0,eid=null,category=null,...].
        return "move[_id="+ this.id+ ",eid="+ this.eid+ ",category="+ this.category + ",oldherd="+
                this.oldherd + ",oldpaddlock="+ this.oldpadd +",newherd="+ this.newherd+ ",newpaddlock=" +this.newpadd+",moveDate="+ this.movedates+"]";
    }

}
