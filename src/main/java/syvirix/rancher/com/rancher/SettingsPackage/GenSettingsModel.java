/*
 * Holds general settings (currency, RFID device, weight scale, email and weigh name) in static
 * fields. Every instance therefore reads and writes one shared set of values, and a later setter
 * or constructor call overwrites what any earlier one stored.
 */
package syvirix.rancher.com.rancher.SettingsPackage;

public class GenSettingsModel {

    public static int id;
    public static String currency;
    public static String rfiddevice;
    public static String weightscale;
    public static String getemail;
    public static String weighname;


    public GenSettingsModel() {}

    public GenSettingsModel(String id, String currency, String rfiddevice, String weightscale, String getemail, String weighname) {
        this.currency = currency;
        this.rfiddevice = rfiddevice;
        this.weightscale = weightscale;
        this.getemail = getemail;
        this.weighname = weighname;
    }

    /**
     * Reads the class-wide id, which is 0 until something sets it.
     */
    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCurrency() {
        return this.currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getRfiddevice() {
        return this.rfiddevice;
    }

    public void setRfiddevice(String rfiddevice) {
        this.rfiddevice = rfiddevice;
    }

    public String getWeightscale() {
        return this.weightscale;
    }

    public void setWeightscale(String weightscale) {
        this.weightscale = weightscale;
    }


    public String getGetemail() {
        return this.getemail;
    }

    public void setGetemail(String getemail) {
        this.getemail = getemail;
    }

    public String getWeighname() {
        return this.weighname;
    }

    public void setWeighname(String weighname) {
        this.weighname = weighname;
    }

    @Override
    public String toString() {
        // Formats the shared values under its own labels: weightscale appears as
        // weightScaledevice, getemail as addemail and weighname as eartag. With id 2 and currency
        // "ZAR", the text starts "gensettings[_id=2,currency=ZAR".
        return "gensettings[_id=" +id+ ",currency=" + currency + ",rfiddevice=" + rfiddevice + ",weightScaledevice=" + weightscale + ",addemail=" +getemail + ",eartag=" +weighname+ "]";
    }

}
