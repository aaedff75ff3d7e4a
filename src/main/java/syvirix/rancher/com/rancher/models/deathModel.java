/*
 * Holds one dead animal's record: identity, gender, age, cause, paddlock, death date and two birth
 * values. It is filled by the constructor or setters, and toString gives a single labelled line.
 */
package syvirix.rancher.com.rancher.models;

/**
 * Each instance holds its own dead-animal record. Birth and birthdates are
 * separate fields.
 */
public class deathModel {

    /**
     * Stays 0 until setId is called; the constructor does not assign it.
     */
    public int id;
    public String gender;
    public String eid;
    public String age;
    public String vis;
    /**
     * The capital B is part of the field name; getBirth and setBirth are its accessors, and
     * toString prints it as birthdate.
     */
    public String Birth;
    public String cause;
    public String paddlock;
    public String deathdate;
    /**
     * Printed by toString under the label birthDateMili, separate from Birth.
     */
    public String birthdates;


    public deathModel(){}

    /**
     * The signature starts with age, then eid. gender and deathdate come last. The id is not
     * set here.
     */
    public deathModel(String tablename, String age, String eid, String vis, String Birth, String cause, String paddlock, String birthdates, String gender, String deathdate){

        this.eid=eid;
        this.vis=vis;
        this.Birth=Birth;
        this.birthdates=birthdates;
        this.age=age;
        this.gender=gender;
        this.paddlock=paddlock;
        this.cause=cause;
        this.deathdate=deathdate;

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

    public String getVis() {
        return vis;
    }

    public void setVis(String vis) {
        this.vis = vis;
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

    public String getBirth() {
        return Birth;
    }

    public void setBirth(String birth) {
        // The parameter birth differs from the field Birth only by case, so this bare assignment
        // reaches the field without needing this.
        Birth = birth;
    }

    public String getBirthdates() {
        return birthdates;
    }

    public void setBirthdates(String birthdates) {
        this.birthdates = birthdates;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }


    public String getDeathdate() {
        return deathdate;
    }

    public void setDeathdate(String deathdate) {
        this.deathdate = deathdate;
    }

    public String getPaddlock() {
        return paddlock;
    }

    public void setPaddlock(String paddlock) {
        this.paddlock = paddlock;
    }

    @Override
    public String toString() {
        // deathdate prints as dateToday and comes before visualno. cause prints as causeofdeath
        // and paddlock as paddlockname. With eid "E9" and gender "F", the output begins
        // registerDeadAnimal[_id=0,eid=E9,gender=F.
        return "registerDeadAnimal[" +
                "_id=" + id +
                ",eid=" + eid+
                ",gender=" + gender+
                ",age=" + age+
                ",dateToday=" + deathdate +
                ",visualno=" + vis +
                ",birthdate=" + Birth +
                ",causeofdeath=" + cause +
                ",paddlockname=" + paddlock +
                ",birthDateMili=" + birthdates + "]" ;
    }

}
