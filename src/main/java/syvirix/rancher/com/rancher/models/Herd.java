package syvirix.rancher.com.rancher.models;

/**
 * Static fields make this a single shared record; the static getters read it without any instance.
 */
public class Herd
{
    public static int id;
    public static String name;
    public static String paddlock;
    public static String size;

    public Herd()
    {

    }

    /**
     * The second argument, herd, is stored in name; the first argument, name, is discarded.
     */
    public Herd(String name, String herd, String paddlock, String size)
    {
        Herd.name = herd;

        Herd.paddlock = paddlock;

        Herd.size = size;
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

    /**
     * Writes the shared static name field.
     */
    public void setName(String herd) {
        this.name = herd;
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
    public String toString()
    {
        return "herd[" + "_id=" + id + ",name=" + name + ",paddlock=" + paddlock + ",size="+ size + "]";
    }
}
