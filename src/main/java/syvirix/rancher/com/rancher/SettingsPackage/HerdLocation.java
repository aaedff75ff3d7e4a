/*
 * Shows the device's location. onCreate picks the best enabled provider for fine accuracy at low
 * power, logs its last known fix and subscribes for updates, and onDestroy unsubscribes.
 * Coordinates go into static fields, so their values are shared across instances and remain after
 * the activity closes. Each update reverse-geocodes the fix, fills the three TextViews and re-arms
 * the map button, which places a single marker at the latest coordinates. Until the first update
 * arrives, that button has no listener set here.
 */
package syvirix.rancher.com.rancher.SettingsPackage;

import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import syvirix.rancher.com.rancher.R;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class HerdLocation extends FragmentActivity {

    public TextView gpsLocationView,latt,logg;
    public static String text;
    public static double lat,log;
    GoogleMap googleMap;
    Button setloct;
    private List<Address> addresses;
    private LocationManager locManager;
    private LocationListener locListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_herd_location);
        gpsLocationView = (TextView) findViewById(R.id.locate);

        latt=(TextView)findViewById(R.id.textView53);
        logg=(TextView)findViewById(R.id.textView54);

        setloct =(Button)findViewById(R.id.gps_text);

        Button btset=(Button)findViewById(R.id.button7);
        btset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });

        String context = Context.LOCATION_SERVICE;
        locManager = (LocationManager) getSystemService(context);
        locListener = new MyLocationListener();
        Criteria crta = new Criteria();
        crta.setAccuracy(Criteria.ACCURACY_FINE);
        crta.setAltitudeRequired(false);
        crta.setBearingRequired(false);
        // Allowing cost lets providers that may incur charges be chosen.
        crta.setCostAllowed(true);
        crta.setPowerRequirement(Criteria.POWER_LOW);
        // With enabledOnly true this picks only an enabled provider; if none is enabled the
        // provider is null and no fix is read or requested.
        String provider = locManager.getBestProvider(crta, true);
        Location loc = provider != null ? locManager.getLastKnownLocation(provider) : null;
        updateWithNewLocation(loc);
        // A 1000 ms minimum interval and 0 m minimum distance mean fixes arrive at most about once
        // a second, however little the device moves.
        if (provider != null)
            locManager.requestLocationUpdates(provider, 1000, 0, locListener);
    }

    @Override
    protected void onDestroy() {
        // Without removing the listener, updates would keep arriving and writing to this
        // activity's views after it is gone.
        if (locManager != null && locListener != null)
            locManager.removeUpdates(locListener);
        super.onDestroy();
    }
    /**
     * Only sets lat and log and writes a log line; the TextViews are filled only by the listener.
     */
    private void updateWithNewLocation(Location loc) {
        String latLongString = "";
        if (loc != null) {
            lat = loc.getLatitude();
            log = loc.getLongitude();

            latLongString = "Lat:" + lat + "\nLong:" + log;
        } else {
            latLongString = " NO Location Found ";
            // 0.0, 0.0 marks the no-fix case in the shared coordinates.
            lat = 0.0;
            log = 0.0;
        }
        Log.v("$$$$$$$$$$$$$$$$ ", latLongString);
    }

    public class MyLocationListener implements LocationListener{

        @Override
        public void onLocationChanged(Location loc) {

            log = loc.getLongitude();
            lat = loc.getLatitude();
            loc.getLatitude();
            loc.getLongitude();
            Geocoder gcd = new Geocoder(getApplicationContext(), Locale.getDefault());

            try {
                // Asks for at most one address. On IOException, addresses keeps whatever it held
                // before, because the field is not cleared.
                addresses = gcd.getFromLocation(loc.getLatitude(), loc.getLongitude(), 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Geocoder can return null or an empty list when nothing matches, hence both checks
            // before reading index 0.
            if (addresses != null && !addresses.isEmpty())
                text ="County : "+addresses.get(0).getLocality()
                        +"\n City : "+addresses.get(0).getSubLocality()
                        +"\n Country : "+addresses.get(0).getCountryName();
            else
                text = "Unknown Location";
            String herdloc = "My current location is:\n "+ text;
            gpsLocationView.setText(herdloc);

            logg.setText("At Longitude:\t" +log);
            latt.setText("At Latitude:\t" +lat);
            // A fresh listener replaces the previous one on every update. It reads lat and log
            // when clicked, so the marker uses the newest fix.
            setloct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The map is looked up on each click rather than cached at creation.
                    SupportMapFragment fm = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
                    googleMap = fm.getMap();
                    googleMap.setMyLocationEnabled(true);
                    LatLng point= new LatLng(lat,log);
                    drawMarker(point);
                }
            });
        }

        /**
         * Clearing first leaves exactly one marker on the map; newLatLng moves the camera without
         * changing the zoom.
         */
        private void drawMarker(LatLng point) {

            //clear old markers from google map
            googleMap.clear();
            //create MarkerOptions object
            MarkerOptions markerOptions = new MarkerOptions();
            //adding marker position
            markerOptions.position(point);
            //add marker title
            markerOptions.title("Position");
            //add marker snippet text
            markerOptions.snippet("Latitude:"+point.latitude+",Longitude"+point.longitude);
            //adding marker to google map
            googleMap.addMarker(markerOptions);
            //move camera position to specific LatLng
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(point));
        }

        @Override
        public void onProviderDisabled(String provider) {
            Toast.makeText(getApplicationContext(), "Gps Disabled", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onProviderEnabled(String provider) {
            Toast.makeText(getApplicationContext(), "Gps Enabled", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }
    }
}
