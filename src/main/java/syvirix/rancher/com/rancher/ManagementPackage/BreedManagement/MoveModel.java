package syvirix.rancher.com.rancher.ManagementPackage.BreedManagement;

/**
 * Holds an animal movement record. Each instance keeps its own copy of every field.
 */
public class MoveModel {
    public int id;
    public String eid, category,newherd,newpadd,movedates,oldherd,oldpadd;

    public MoveModel() {

    }
    /**
     * findbyid is not stored, and id is left unset. Arguments are taken in the order
     * date, old herd, old paddock, new herd, new paddock.
     */
    public MoveModel(String findbyid, String eid, String category,String movedates,String oldherd,String oldpadd,String newherd,String newpadd) {
        this.eid = eid;
        this.movedates= movedates;
        this.oldherd=oldherd;
        this.category = category;
        this.oldpadd=oldpadd;
        this.newherd=newherd;
        this.newpadd=newpadd;

    }
    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        // Writes this instance's id.
        this.id = id;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid=eid;
    }



    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
    public String getMovedates() {
        return movedates;

    }

    public void setMovedates(String movedates) {
        this.movedates = movedates;
    }
    public String getNewherd() {
        return newherd;
    }

    public void setNewherd(String newherd) {
        this.newherd= newherd;
    }
    public String getOldherd() {
        return oldherd;
    }

    public void setOldherd(String oldherd) {
        this.oldherd=oldherd;
    }

    public String getNewpadd() {
        return newpadd;
    }
    public void setNewpadd(String newpadd) {
        this.newpadd = newpadd;
    }


    public String getOldpadd() {
        return oldpadd;
    }

    public void setOldpadd(String oldpadd) {
        this.oldpadd=oldpadd;
    }
    @Override
    public String toString() {

        // Prints old and new herd and paddock together, with the move date last.
        return "move[_id="+id +",eid=" + eid + ",category=" + category + ",oldherd="+oldherd+
                ",oldpaddlock="+oldpadd+",newherd="+newherd+",newpaddlock="+newpadd+",moveDate="+movedates+"]" ;
    }
}
