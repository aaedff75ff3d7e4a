/*
 * Mutable pair of latitude and longitude doubles, each 0.0 until its setter is called.
 */
package syvirix.rancher.com.rancher.SettingsPackage.Location;

public class MyObjects {
    private double latitudes,longitude;

    public double getLatitudes(){
        return latitudes;
    }

    public double getLongitude(){
        return longitude;
    }

    public void setLatitudes(double latitudes){

        this.latitudes = latitudes;
    }

    public void setLongitude(double longitude){
        this.longitude =longitude;
    }
}
