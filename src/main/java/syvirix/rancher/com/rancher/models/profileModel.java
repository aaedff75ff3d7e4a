/*
 * Holds one animal registration row: eid, category, breed, weight, herd and paddlock name, plus a
 * numeric id. It is filled by the six-value constructor or setters, and toString prints the row
 * with unqualified labels.
 */
package syvirix.rancher.com.rancher.models;

/**
 * Each instance holds its own values. It holds the same registration columns as breedmodels,
 * without diseases and vaccin.
 */
public class profileModel {
    /**
     * Stays 0 until setId is called; the constructor never sets it.
     */
    public int id;
    public String breed;
    public String herd;
    public String category;
    public String paddlocknames;
    /**
     * weight is a String, so any numeric use requires the caller to parse it first.
     */
    public String weight;
    public String eid;

    public profileModel() {
    }

    /**
     * Positional order starts with paddlocknames before eid, the same as the breedmodels
     * constructor without its last two arguments.
     */
    public profileModel(String tablename, String paddlocknames, String eid, String category, String breed, String weight, String herd) {
        this.eid = eid;
        this.paddlocknames = paddlocknames;
        this.category = category;
        this.breed = breed;
        this.weight = weight;
        this.herd = herd;


    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBreed() {
        return breed;
    }

    public void setBreed(String breed) {
        this.breed = breed;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }


    public String getHerd() {
        return herd;
    }

    public void setHerd(String herd) {
        this.herd = herd;
    }

    public String getPaddlocknames() {
        return paddlocknames;
    }

    public void setPaddlocknames(String paddlocknames) {
        this.paddlocknames = paddlocknames;
    }


    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        // The labels match breedmodels.toString without the table prefixes, and paddlocknames
        // prints as paddlockname. With eid "E4", the output begins
        // animalregistration[_id=0,eid=E4.
        return "animalregistration[" +
                "_id=" + id +
                ",eid=" + eid +
                ",category=" + category +
                ",breed=" + breed +
                ",weight=" + weight +
                ",herd=" + herd +
                ",paddlockname=" + paddlocknames +
                "]";
    }
}
