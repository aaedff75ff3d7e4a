/*
 * Plain holder for one camp_settings row: id maps to _id, ser to herdname and state to
 * setLatitude.
 */
package syvirix.rancher.com.rancher.SettingsPackage.HerdModel;

public class HerdModels {

    /**
     * Each instance holds its own set of values.
     */
    public int id;
    public String ser ;//herdname
    public String state;//setLatitude

    public HerdModels()
    {

    }

    /**
     * Stores only ser and state. The name argument is not kept, and id stays 0 until setId is
     * called.
     */
    public HerdModels(String name,String ser,String state)
    {
        this.ser=ser;
        this.state=state;

    }


    public String getState(){
        return state;
    }

    public void setState(String state){
        this.state = state;
    }

    public int getId(){
        return id;
    }

    public void setId(int id){
        this.id = id;
    }

    public String getSer(){
        return ser;
    }

    public void setSer(String ser){
        this.ser = ser;
    }



    @Override
    public String toString() {
        return "camp_settings["
                +"_id="+id
                +",herdname="+ser
                +",setLatitude="+state
                +"]";
    }


}
