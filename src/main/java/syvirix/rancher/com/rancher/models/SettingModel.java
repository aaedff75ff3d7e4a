/*
 * Holds a herd setting (name, paddlock, size) in static fields, so the program keeps one shared
 * set of values rather than one per instance.
 */
package syvirix.rancher.com.rancher.models;

public class SettingModel {
    /**
     * These are static, so the constructor and setters write class-wide state through this.
     * Creating a second SettingModel replaces the name, paddlock and size seen by every other
     * instance and by the static getters.
     */
    public static int id;
    public static String name;
    public static String paddlock;
    public static String size;

    public SettingModel() {
    }

    public SettingModel(String tablename, String name, String paddlock, String size) {
        this.name = name;
        this.paddlock = paddlock;
        this.size = size;
    }


    public static int getId() {
        return id;
    }


    public static String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }


    public static String getPaddlock() {
        return paddlock;
    }

    public void setPaddlock(String paddlock) {
        this.paddlock = paddlock;
    }


    public static String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    @Override
    public String toString() {
        return "herd[" +
                "_id=" + id +
                ",name=" + name +
                ",paddlock=" + paddlock +
                ",size=" + size +
                "]";
    }
}
