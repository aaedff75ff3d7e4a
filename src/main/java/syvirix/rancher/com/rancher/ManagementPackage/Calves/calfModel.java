/*
 * Holds one animalregistration row as text fields plus an integer id. CalfAdaptor fills it through
 * the setters, and toString labels each field with its column name. Every field is public, so
 * callers can also read and write them without the accessors.
 */
package syvirix.rancher.com.rancher.ManagementPackage.Calves;

public class calfModel {
    /**
     * Each calfModel instance holds its own set of values for one row.
     */
    public int id;
    public String eid;
    public String gender;
    public String age;
    public String category;
    public String dam;
    public String sire;
    public String herdname;
    public String paddname;
    public  String visuals;
    /**
     * Copied from the birthDateMili column as text, with no conversion to a date.
     */
    public String birth;
    /**
     * Holds the groupentry column.
     */
    public String gr;

    public calfModel(){

    }

    /**
     * idx is parsed and stored as the row id.
     */
    public calfModel(String idx, String grs, String eids, String genders, String ages, String cats,
                     String dams, String sires, String herdnames,String births, String paddnames, String visual){
        // Parameter order differs from field order: grs comes second, births before paddnames, and
        // visual last, so positional calls must follow this list. Integer.parseInt throws
        // NumberFormatException on a null, empty or non-numeric idx, so no object is built in that
        // case.
        this.id = Integer.parseInt(idx);
        this.eid = eids;
        this.gender = genders;
        this.age = ages;
        this.category=cats;
        this.dam = dams;
        this.sire = sires;
        this.herdname = herdnames;
        this.paddname = paddnames;
        this.visuals=visual;
        this.birth=births;
        this.gr=grs;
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

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDam() {
        return dam;
    }

    public void setDam(String dam) {
        this.dam = dam;
    }

    public String getSire() {
        return sire;
    }

    public void setSire(String sire) {
        this.sire = sire;
    }

    public String getHerdname() {
        return herdname;
    }

    public void setHerdname(String herdname) {
        this.herdname = herdname;
    }

    public String getPaddname() {
        return paddname;
    }

    public void setPaddname(String paddname) {
        this.paddname = paddname;
    }

    public String getVisuals() {
        return visuals;
    }

    public void setVisuals(String visuals) {
        this.visuals = visuals;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getGr() {
        return gr;
    }

    public void setGr(String gr) {
        this.gr = gr;
    }

    @Override
    public String toString() {
        // Labels use database column names, so visuals prints as visualno and paddname as
        // paddlockname; isalive is not included.
        return "animalregistration["+
                "_id="+id+
                ",eid="+eid+
                ",visualno="+visuals+
                ",gender="+gender+
                ",age="+age+
                ",category="+category+
                ",damTagNr="+dam+
                ",siretagnr="+sire+
                ",herd="+herdname+
                ",paddlockname="+paddname+
                ",birthDateMili="+birth+
                ",groupentry="+gr+
                "]";
    }
}
