package syvirix.rancher.com.rancher.ManagementPackage.BreedManagement;

/**
 * Holds an animal movement record. All fields are static, so one shared copy serves every
 * instance.
 */
public class MoveModel {
    public static int id;
    public static String eid, category,newherd,newpadd,movedates,oldherd,oldpadd;

    public MoveModel() {

    }
    /**
     * findbyid is not stored, and id is left as previously set. Arguments are taken in the order
     * date, old herd, old paddock, new herd, new paddock.
     */
    public MoveModel(String findbyid, String eid, String category,String movedates,String oldherd,String oldpadd,String newherd,String newpadd) {
        MoveModel.eid = eid;
        MoveModel.movedates= movedates;
        MoveModel.oldherd=oldherd;
        MoveModel.category = category;
        MoveModel.oldpadd=oldpadd;
        MoveModel.newherd=newherd;
        MoveModel.newpadd=newpadd;

    }
    public int getId() {
        return MoveModel.id;
    }

    public void setId(int id) {
        // Writes the class-wide id, which changes what getId returns on every instance.
        MoveModel.id = id;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        MoveModel.eid=eid;
    }



    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        MoveModel.category = category;
    }
    public String getMovedates() {
        return movedates;

    }

    public void setMovedates(String movedates) {
        MoveModel.movedates = movedates;
    }
    public String getNewherd() {
        return newherd;
    }

    public void setNewherd(String newherd) {
        MoveModel.newherd= newherd;
    }
    public String getOldherd() {
        return oldherd;
    }

    public void setOldherd(String oldherd) {
        MoveModel.oldherd=oldherd;
    }

    public String getNewpadd() {
        return newpadd;
    }
    public void setNewpadd(String newpadd) {
        MoveModel.newpadd = newpadd;
    }


    public String getOldpadd() {
        return oldpadd;
    }

    public void setOldpadd(String oldpadd) {
        MoveModel.oldpadd=oldpadd;
    }
    @Override
    public String toString() {

        // Prints old and new herd and paddock together, with the move date last.
        return "move[_id="+id +",eid=" + eid + ",category=" + category + ",oldherd="+oldherd+
                ",oldpaddlock="+oldpadd+",newherd="+newherd+",newpaddlock="+newpadd+",moveDate="+movedates+"]" ;
    }
}
