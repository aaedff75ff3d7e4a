package syvirix.rancher.com.rancher.startup;

/**
 * Each instance holds its own id and name.
 */
public class languageModel {
    public int id;
    public String name;


    public languageModel() {

    }

    /**
     * Only the name argument is stored by this constructor.
     */
    public languageModel(String id, String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // The text reflects the values held by this instance.
        return "language" + "[_id=" + this.id + ",name=" + this.name + "]";
    }

}
