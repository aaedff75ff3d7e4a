/*
 * Data holder for one device entry with an int id, a name and a macs string, set through the
 * constructor or the setters.
 */
package syvirix.rancher.com.rancher.models;

/**
 * Fields belong to each instance, so "this." assignments write the value of that instance only.
 */
public class HHRDEVICE {

    public int id;
    public String name;
    public String macs;

    public HHRDEVICE() {
        super();
    }

    //constructor
    public HHRDEVICE(String n, String name, String macs) {
        super();
        // The first argument n is not stored, and id keeps its default 0.
        this.name = name;
        this.macs = macs;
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
    public String getMacs() {
        return macs;
    }
    public void setMacs(String macs) {
        this.macs = macs;
    }


    @Override
    public String toString()
    {
        // Prints under the rfiddevice prefix, with name labelled rfidname and macs labelled
        // rfidmac.
        return "rfiddevice[" + "_id=" + id + ",rfidname=" + name + ",rfidmac=" + macs + "]";
    }
}
