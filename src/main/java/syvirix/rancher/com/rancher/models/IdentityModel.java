/*
 * Mutable holder for one animal registration: an int id plus 28 String fields, none of which is
 * parsed, validated or converted. Values arrive through the 29-argument constructor, the public
 * fields, or the getters and setters. Six setters return the value they assign and the rest return
 * nothing. toString renders the record under animalregistration, with labels that often differ
 * from the field names.
 */
package syvirix.rancher.com.rancher.models;

/**
 * One animal record; each instance holds its own values.
 */
public class IdentityModel {

    /**
     * Both constructors leave id at 0, so it is set only through setId or a direct write to the
     * field.
     */
    public int id;
    public String eid;
    public String category;
    public String gender;
    public String breed;
    public String weight;
    public String vis;
    /**
     * Birth and birthdates are separate fields; toString prints them as birthdate and
     * birthDateMili.
     */
    public String Birth;
    public String herd;
    public String camp;
    public String birthdates;
    public String age;
    public String dam;
    public String sire;
    public String type;
    public String dest;
    public String grou;
    public String brthwe;
    public String weanwe;
    public String twewe;
    public String eigwe;
    public String twenwe;
    public String damcalving;
    public String damgrand;
    public String damgrandsire;
    public String weanper;
    public String damwean;
    public String siregrand;
    public String siregrandsire;



    /**
     * Leaves every String null and id 0, for code that fills the object field by field.
     */
    public IdentityModel() {

    }

    /**
     * Arguments are positional and their order does not follow the field order. siregrand,
     * siregrandsire and damwean come right after name, eid is the 20th argument, and gender is the
     * 29th and last. The first argument, name, is never stored. Because all are Strings, a swapped
     * pair still compiles, so check each call against this list.
     */
    public IdentityModel(String name, String siregrand, String siregrandsire,
                         String damwean, String damgrand, String damgrandsire, String damcalving,
                         String weanper, String brthwe, String weanwe, String twewe, String eigwe,
                         String twenwe, String grou, String type, String dest, String dam, String sire,
                         String age, String eid, String category, String breed, String weight, String vis,
                         String Birth, String herd, String camp, String birthdates, String gender)
    {

        this.eid = eid;

        this.category = category;

        this.breed = breed;

        this.weight = weight;

        this.vis = vis;

        this.Birth = Birth;

        this.herd = herd;

        this.camp = camp;

        this.birthdates = birthdates;

        this.age = age;

        this.gender = gender;

        this.dam = dam;

        this.sire = sire;

        this.type = type;

        this.dest = dest;

        this.grou = grou;

        this.brthwe = brthwe;

        this.weanwe = weanwe;

        this.twewe = twewe;

        this.eigwe = eigwe;

        this.twenwe = twenwe;

        this.damcalving = damcalving;

        this.damgrand = damgrand;

        this.damgrandsire = damgrandsire;

        this.weanper = weanper;

        this.damwean = damwean;

        this.siregrandsire = siregrandsire;

        this.siregrand = siregrand;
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

    /**
     * This setter and those for category, breed, weight, vis and Birth return the assigned value,
     * so a call works inline: m.setEid("123") evaluates to "123". The other setters are void.
     */
    public String setEid(String eid) {
        return this.eid = eid;
    }

    public String getCategory() {
        return category;
    }

    public String setCategory(String category) {
        return this.category = category;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBreed() {
        return breed;
    }

    public String setBreed(String breed) {
        return this.breed = breed;
    }

    public String getWeight() {
        return weight;
    }

    public String setWeight(String weight) {
        return this.weight = weight;
    }

    public String getVis() {
        return vis;
    }

    public String setVis(String vis) {
        return this.vis = vis;
    }

    public String getBirth() {
        return Birth;
    }

    /**
     * Assigns the field Birth; the parameter is lowercase birth.
     */
    public String setBirth(String birth) {
        return Birth = birth;
    }

    public String getHerd() {
        return herd;
    }

    public void setHerd(String herd) {
        this.herd = herd;
    }

    public String getCamp() {
        return camp;
    }

    public void setCamp(String camp) {
        this.camp = camp;
    }

    public String getBirthdates() {
        return birthdates;
    }

    public void setBirthdates(String birthdates) {
        this.birthdates = birthdates;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getDam() {
        return dam;
    }

    public void setDam(String dam) {
        this.dam = dam;
    }

    public void setSire(String sire) {
        this.sire = sire;
    }
    public String getSire() {
        return sire;
    }
    public String getDest() {
        return dest;
    }

    public void setDest(String dest) {
        this.dest = dest;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGrou() {
        return grou;
    }

    public void setGrou(String grou) {
        this.grou = grou;
    }

    public String getBrthwe() {
        return brthwe;
    }

    public void setBrthwe(String brthwe) {
        this.brthwe = brthwe;
    }

    public String getWeanwe() {
        return weanwe;
    }

    public void setWeanwe(String weanwe) {
        this.weanwe = weanwe;
    }

    public String getTwewe() {
        return twewe;
    }

    public void setTwewe(String twewe) {
        this.twewe = twewe;
    }

    public String getTwenwe() {
        return twenwe;
    }

    public void setTwenwe(String twenwe) {
        this.twenwe = twenwe;
    }

    public String getEigwe() {
        return eigwe;
    }

    public void setEigwe(String eigwe) {
        this.eigwe = eigwe;
    }

    public String getDamcalving() {
        return damcalving;
    }

    public void setDamcalving(String damcalving) {
        this.damcalving = damcalving;
    }

    public String getDamgrand() {
        return damgrand;
    }

    public void setDamgrand(String damgrand) {
        this.damgrand = damgrand;
    }

    public String getDamgrandsire() {
        return damgrandsire;
    }

    public void setDamgrandsire(String damgrandsire) {
        this.damgrandsire = damgrandsire;
    }

    public String getWeanper() {
        return weanper;
    }

    public void setWeanper(String weanper) {
        this.weanper = weanper;
    }

    public String getDamwean() {
        return damwean;
    }

    public void setDamwean(String damwean) {
        this.damwean = damwean;
    }

    public String getSiregrand() {
        return siregrand;
    }

    public void setSiregrand(String siregrand) {
        this.siregrand = siregrand;
    }

    public String getSiregrandsire() {
        return siregrandsire;
    }

    public void setSiregrandsire(String siregrandsire) {
        this.siregrandsire = siregrandsire;
    }

    @Override
    public String toString() {
        // gender is the only stored String left out. Labels rename many fields: camp as
        // paddlockname, brthwe as birthweight, weanwe as weanweight, twewe as m12weight, eigwe as
        // m18weight, twenwe as m24weight, damgrand as granddam, damgrandsire as grandsire,
        // damcalving as damweightatcalving, weanper as weanpercent, damwean as damweightatwean,
        // siregrand as granddamsire, siregrandsire as grandsiresire, dam as damTagNr, sire as
        // sireTagNr, dest as destination and grou as groupentry.
        return "animalregistration[" + "_id=" + id + ",eid=" + eid + ",category=" + category + ",breed=" +
                breed + ",weight=" + weight + ",visualno=" + vis + ",birthdate=" + Birth +
                ",herd=" + herd + ",paddlockname=" + camp + ",birthDateMili=" + birthdates + ",age"+ age +
                ",damTagNr" + dam + ",sireTagNr" + sire + ",type" + type + ",destination" + dest +
                ",groupentry" + grou + ",birthweight=" + brthwe + ",weanweight=" + weanwe + ",m12weight=" +
                twewe + ",m18weight=" + eigwe + ",m24weight=" + twenwe + ",granddam=" + damgrand +
                ",grandsire=" + damgrandsire + ",damweightatcalving=" + damcalving +
                ",weanpercent=" + weanper + ",damweightatwean=" + damwean + ",granddamsire=" +
                siregrand + ",grandsiresire=" + siregrandsire + "]";
    }
}
