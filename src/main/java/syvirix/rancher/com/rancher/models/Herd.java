/*
 * Mutable holder for one herd row with id, name, paddlock and size; every field except id is a
 * String.
 */
package syvirix.rancher.com.rancher.models;

/**
 * One herd record; each instance holds its own values.
 */
public class Herd
{
    public int id;
    public String name;
    public String paddlock;
    public String size;

    public Herd()
    {

    }

    public Herd(String name, String herd, String paddlock, String size)
    {
        // Only the second argument, herd, is stored as name and the first is discarded, so new
        // Herd("x", "B", "P1", "20") has name "B" and id 0.
        this.name = herd;

        this.paddlock = paddlock;

        this.size = size;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String herd) {
        this.name = herd;
    }

    public String getPaddlock() {
        return paddlock;
    }

    public void setPaddlock(String paddlock) {
        this.paddlock = paddlock;
    }

    /**
     * size is a String; nothing here checks that it holds a number.
     */
    public String getSize() {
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
