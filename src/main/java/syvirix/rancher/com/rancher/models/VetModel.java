/*
 * Holds one vet's contact details, a first and last name, phone and email, plus a numeric id, set
 * through the constructor or setters.
 */
package syvirix.rancher.com.rancher.models;

/**
 * Every field belongs to its instance, so each instance returns the vet stored through it.
 */
public class VetModel {
    /**
     * Stays 0 until setId is called; the constructor does not set it.
     */
    public int id;

    public String vetfname;
    public String vetlname;
    public String vetphn;
    public String vetem;


    public VetModel() {
    }

    /**
     * Arguments are stored in the order given: first name, last name, phone, then email.
     */
    public VetModel(String tablename, String vetfname, String vetlname, String vetphn, String vetem) {

        this.vetfname = vetfname;
        this.vetlname=vetlname;
        this.vetphn=vetphn;
        this.vetem=vetem;


    }



    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public String getVetfname() {
        return vetfname;
    }

    public void setVetfname(String vetfname) {
        this.vetfname = vetfname;
    }

    public String getVetlname() {
        return vetlname;
    }

    public void setVetlname(String vetlname) {
        this.vetlname = vetlname;
    }

    public String getVetphn() {
        return vetphn;
    }

    public void setVetphn(String vetphn) {
        this.vetphn = vetphn;
    }

    public String getVetem() {
        return vetem;
    }

    public void setVetem(String vetem) {
        this.vetem = vetem;
    }

    @Override
    public String toString() {
        // The prefix is medication, the same as MedModel.toString, so the prefix alone does not
        // tell the two apart. The fields print as vetfirstname, vetlastname, vetphonenumber and
        // vetemailaddress.
        return "medication[" +
                "_id=" + id +
                ",vetfirstname=" + vetfname +
                ",vetlastname=" + vetlname +
                ",vetphonenumber=" + vetphn +
                ",vetemailaddress=" + vetem + "]" ;
    }



}
