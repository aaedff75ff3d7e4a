package syvirix.rancher.com.rancher.startup;

/**
 * Both fields are static, so every instance reads and writes the same single id and name.
 */
public class languageModel {
    public static int id;
    public static String name;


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
        // The text reflects whichever values were set last through any instance.
        return "language" + "[_id=" + this.id + ",name=" + this.name + "]";
    }

}
