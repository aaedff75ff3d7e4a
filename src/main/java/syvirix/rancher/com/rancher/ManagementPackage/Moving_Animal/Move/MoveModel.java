package syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.Move;

/**
 * Every field is static, so all MoveModel instances share one set of values. Creating or changing
 * any instance changes what every other instance returns.
 */
public class MoveModel {



    public static String category;

    public static String movedates;
    public static String oldherd;
    public static String newherd;
    public static String oldpadd;
    public static String newpadd;
    public static String eid;
    public static int id;



    public MoveModel(){}

    /**
     * userid is accepted but not stored, and id is not set here, so id keeps whatever an earlier
     * setId left. Argument order differs from field order: oldpaddlockid comes before newherdid.
     */
    public MoveModel(String userid, String eid, String category, String movedate, String oldherdid, String oldpaddlockid,String newherdid,String newpaddlockid) {
        super();
        MoveModel.eid = eid;
        MoveModel.movedates = movedate;
        MoveModel.oldherd = oldherdid;
        MoveModel.category = category;
        MoveModel.oldpadd = oldpaddlockid;
        MoveModel.newherd=newherdid;
        MoveModel.newpadd=newpaddlockid;
    }

    /**
     * Reads the shared static id, not a value held by this instance.
     */
    public int getId() {
        return MoveModel.id;
    }
    public void setId(int id) {
        MoveModel.id = id;
    }
    public String getEid() {
        return MoveModel.eid;
    }
    public void setEid(String eid) {
        MoveModel.eid = eid;
    }
    public String getCategory() {
        return MoveModel.category;
    }
    public void setCategory(String category) {
        MoveModel.category = category;
    }
    public String getMovedates() {
        return MoveModel.movedates;
    }
    public void setMovedates(String movedates) {
        MoveModel.movedates = movedates;
    }
    public String getNewherd() {
        return MoveModel.newherd;
    }
    public void setNewherd(String newherd) {
        MoveModel.newherd = newherd;
    }
    public String getOldherd() {
        return MoveModel.oldherd;
    }
    public void setOldherd(String oldherd) {
        MoveModel.oldherd = oldherd;
    }
   
    public String getNewpadd() {
        return MoveModel.newpadd;
    }
    public void setNewpadd(String newpadd) {
        MoveModel.newpadd = newpadd;
    }
    public String getOldpadd() {
        return MoveModel.oldpadd;
    }
    public void setOldpadd(String oldpadd) {
        MoveModel.oldpadd = oldpadd;
    }
    @Override
    public String toString() {
        // Reports the shared static values, so two instances always print the same text.
        return "move[_id="+ MoveModel.id+ ",eid="+ MoveModel.eid+ ",category="+ MoveModel.category + ",oldherd="+
                MoveModel.oldherd + ",oldpaddlock="+ MoveModel.oldpadd +",newherd="+ MoveModel.newherd+ ",newpaddlock=" +MoveModel.newpadd+",moveDate="+ MoveModel.movedates+"]";
    }

}
