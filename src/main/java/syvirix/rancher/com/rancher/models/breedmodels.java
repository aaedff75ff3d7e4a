/*
 * Holds one joined row: an animal's registration details with a disease name and a vaccine name
 * attached. It is built through the eight-value constructor or setters, and toString prefixes each
 * value with its source table so the joined origin is visible.
 */
package syvirix.rancher.com.rancher.models;

/**
 * Each breedmodels instance holds its own combined row. That row
 * joins animal registration with disease and vaccine data.
 */
public class breedmodels {
    /**
     * Stays 0 until setId is called, since the constructor never sets it.
     */
    public int id;
    public String breed;
    public String herd;
    public String category;
    public String paddlocknames;
    public String weight;
    public String eid;
    public String diseases;
    public String vaccin;

    public breedmodels() {
    }

    /**
     * Positional order starts with paddlocknames, then eid, category, breed, weight, herd,
     * diseases and vaccin; this differs from the field order. All are Strings, so a swapped pair
     * still compiles.
     */
    public breedmodels(String tablename, String paddlocknames, String eid, String category, String breed, String weight, String herd, String diseases, String vaccin) {
        this.eid = eid;
        this.paddlocknames = paddlocknames;
        this.vaccin = vaccin;
        this.category = category;
        this.breed = breed;
        this.weight = weight;
        this.herd = herd;
        this.diseases = diseases;
        this.vaccin = vaccin;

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

    public String getBreed() {
        return breed;
    }

    public void setBreed(String breed) {
        this.breed = breed;
    }



    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }


    public String getDiseases() {
        return diseases;
    }

    public void setDiseases(String diseases) {
        this.diseases = diseases;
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

    public String getVaccin() {
        return vaccin;
    }

    public void setVaccin(String vaccin) {
        this.vaccin = vaccin;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        // Each label is table-qualified: paddlocknames prints as animalregistration.paddlockname,
        // diseases as disease.disease and vaccin as medication.vaccinename. With eid "E4", the
        // output reads animalregistration._id=0,animalregistration.eid=E4 after the opening
        // bracket.
        return "animalregistration,disease,medication[" +
                "animalregistration._id=" + id +
                ",animalregistration.eid=" + eid +
                ",animalregistration.category=" + category +
                ",animalregistration.breed=" + breed +
                ",animalregistration.weight=" + weight +
                ",animalregistration.herd=" + herd +
                ",animalregistration.paddlockname=" + paddlocknames +
                ",disease.disease=" + diseases +
                ",medication.vaccinename=" + vaccin +
                "]";
    }
}
