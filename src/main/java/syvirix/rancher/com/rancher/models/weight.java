/*
 * Holds one record that its toString labels animalregistration. It has an int id plus string
 * fields for identifiers, category, breed, a current weight and date, three later weights, dam and
 * grand-parent details, wean figures, birth data and gender. The fields are public and also
 * reachable through the getters and setters, so both paths read and change the same state. Nothing
 * is parsed, checked or derived; every value comes out exactly as it was stored.
 */
package syvirix.rancher.com.rancher.models;

public class weight{

    public int id;
    /**
     * Even values that toString labels as weights, percentages or dates are kept as text, so
     * callers must do any parsing, range checks or arithmetic themselves.
     */
    public String eid,category,breed,weight,dateToday,twelve,twentyfour,eight,damgrandsire,damcalving,weanweight,weanper,damwean,birth,gend,birthMili;
    public String vis;
    public String  damgrand;
    public String  damidentity;

    public weight(){

    }

    /**
     * Parameters are positional and follow a different order from the fields: after the first come
     * damwean, weanweight and weanper, then eid. Because every one is a String, a call written in
     * field order compiles and silently stores values in the wrong fields.
     */
    public weight(String name , String damwean,String weanweight,String weanper,String eid, String category, String breed, String weight, String vis, String DateToday, String twelve, String twentyfour, String eight,
                  String damidentity, String damgrand, String damgrandsire, String damcalving, String birth,String gend,String birthMili) {
        // id is not a parameter, so it keeps 0 until setId is called.
        this.eid = eid;
        this.category = category;
        this.breed = breed;
        this.weight = weight;
        this.vis = vis;
        this.dateToday = DateToday;

        this.twelve = twelve;
        this.twentyfour = twentyfour;
        this.eight = eight;

        this.damcalving = damcalving;
        this.damidentity = damidentity;
        this.damgrand = damgrand;
        this.damgrandsire = damgrandsire;

        this.weanper = weanper;
        this.weanweight = weanweight;
        this.damwean = damwean;

        this.birth = birth;
        this.gend = gend;
        // birth and birthMili are stored independently; nothing here keeps the two consistent with
        // each other.
        this.birthMili=birthMili;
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
     * Unlike the other setters, this one and the setters for category, breed and weight return the
     * value just stored, so the call can be used inline as an expression.
     */
    public String setEid(String eid) {
        this.eid = eid;
        return eid;
    }

    public String getCategory() {
        return category;
    }

    public String setCategory(String category) {
        this.category = category;
        return category;
    }

    public String getBreed() {
        return breed;
    }

    public String setBreed(String breed) {
this.breed = breed;
        return breed;
    }

    public String getWeight() {
        return weight;
    }

    public String setWeight(String weight) {
        this.weight = weight;
        return weight;
    }

    public String getVis() {
        return vis;
    }

    public void setVis(String vis) {
        this.vis = vis;
    }

    public String getDateToday() {
        return dateToday;
    }

    public void setDateToday(String dateToday) {
        this.dateToday = dateToday;
    }

    public String getTwelve() {
        return twelve;
    }

    public void setTwelve(String twelve) {
        this.twelve = twelve;
    }

    public String getTwentyfour() {
        return twentyfour;
    }

    public void setTwentyfour(String twentyfour) {
        this.twentyfour = twentyfour;
    }

    public String getEight() {
        return eight;
    }

    public void setEight(String eight) {
        this.eight = eight;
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

    public String getDamidentity() {
        return damidentity;
    }

    public void setDamgrandsire(String damgrandsire) {
        this.damgrandsire = damgrandsire;
    }

    public void setDamidentity(String damidentity) {
        this.damidentity = damidentity;
    }

    public  String getWeanper() {
        return weanper;
    }

    public String getWeanweight() {
        return weanweight;
    }
    public void setWeanper(String weanper) {
        this.weanper = weanper;
    }

    public void setWeanweight(String weanweight) {
        this.weanweight = weanweight;
    }
    public  String getDamwean() {
        return damwean;
    }
    public void setDamwean(String damwean) {
        this.damwean = damwean;
    }
    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public  String getGend() {
        return gend;
    }
    public void setGend(String gend) {
        this.gend = gend;
    }

    public String getBirthMili() {
        return birthMili;
    }

    public void setBirthMili(String birthMili) {
        this.birthMili = birthMili;
    }

    @Override
    public String toString() {
        // Output labels rename some fields: vis prints as visualno, twelve as m12weight, eight as
        // m18weight and twentyfour as m24weight, with eight listed before twentyfour. A null field
        // prints as the text null through string concatenation.
        return "animalregistration[" +
                "_id=" + id +
                ",eid=" + eid +
                ",category=" + category +
                ",breed=" +breed +
                ",weight="  + weight +
                ",visualno=" + vis  +
                ",dateToday=" +dateToday +
                ",m12weight=" + twelve +
                ",m18weight=" +eight +
                ",m24weight=" + twentyfour +
                ",damTagNr=" +damidentity +
                ",granddam=" + damgrand +
                ",grandsire=" +damgrandsire +
                ",damweightatcalving=" + damcalving +
                ",weanweight=" +weanweight +
                ",weanpercent=" + weanper +
                ",damweightatwean=" +damwean +
                ",birthdate=" + birth +
                ",gender=" +gend +
                ",birthDateMili=" +birthMili +
                "]";
    }

}
