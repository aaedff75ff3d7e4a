/*
 * Mutable record of an int id and four strings (types, breed, dest1, dest2), read and written
 * through getters and setters and printed through toString.
 */
package syvirix.rancher.com.rancher.models;

public class type {

    private int id;
    private String types;
    private String breed;
    private String dest1;
    private String dest2;

    public type(){

    }

    /**
     * Arguments are stored in the order given, and all are Strings, so swapped arguments compile
     * without error; id is not set here and stays 0 until setId runs.
     */
    public type(String types, String breed, String dest1,String dest2) {
        this.types = types;
        this.breed = breed;
        this.dest1 = dest1;
        this.dest2 = dest2;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public String getBreed() {
        return breed;
    }

    public void setBreed(String breed) {
        this.breed = breed;
    }

    public String getDest1() {
        return dest1;
    }

    public void setDest1(String dest1) {
        this.dest1 = dest1;
    }

    public void setDest2(String dest2) {
        this.dest2 = dest2;
    }

    public String getDest2() {
        return dest2;
    }

    @Override
    public String toString() {
        // Labels differ from field names: types prints as type, and dest1 and dest2 as
        // destination1 and destination2, all wrapped in animalBreed[...].
        return "animalBreed[" +
                "_id=" + id +
                ", type=" + types +
                ", breed=" + breed +
                ",destination1=" +dest1 +
                ",destination2=" + dest2 +
                "]";
    }
}
