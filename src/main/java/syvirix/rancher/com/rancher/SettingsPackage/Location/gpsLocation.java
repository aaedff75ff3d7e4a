/*
 * Shows a map centred on the device's position, with a green marker for each saved paddock, and
 * lets the user tap to mark new spots. onCreate opens the database and picks "Camp" or "Farm"
 * labels from the naming convention. It reads the position from GPSTracker into the static
 * latitude and longitude, then draws the paddock markers via drawMarker, a 700 m circle, and a
 * current-spot marker with a reverse-geocoded address. Each tap stores its coordinates in the
 * static rr and rrw and adds a rose marker titled with the camp label. onDestroy releases both
 * location listeners.
 */
package syvirix.rancher.com.rancher.SettingsPackage.Location;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.MovementAdaptor;
import syvirix.rancher.com.rancher.R;
import syvirix.rancher.com.rancher.SettingsPackage.Namingmodel;
import syvirix.rancher.com.rancher.databaseinit.DatabaseHelper;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class gpsLocation extends FragmentActivity {

    String camps;
    Button btnShowAddress;
    Button btnGPSShowLocation;
    TextView se;
    GoogleMap googleMap;
    MarkerOptions markerOptions;
    private List<Address> addresses;
    String result;
    /**
     * The last tapped coordinates. They are static, so they outlast this screen and stay 0.0 until
     * a tap.
     */
    public static double rr;
    public static double rrw;
    String prevval; String  prevno; String meters;
    private Circle mCircle;
    private ArrayList<Double> results = new ArrayList<Double>();
    private ArrayList<Double> loaa = new ArrayList<Double>();
    private ArrayList<Double> calcu = new ArrayList<Double>();
    private ArrayList<MyObjects> longitudecontainer = new ArrayList<MyObjects>();
    private ArrayList<MyObjects> markercontainer = new ArrayList<MyObjects>();
    String addr;
    LatLng point;
    DatabaseHelper dbOpenHelper;
    Context context = this;
    SQLiteDatabase database;
    public static String text;
    String tele;
    String  natid;
    String name;
    String house;
    String plot; String cond;
    Namingmodel namingmodel;
    MovementAdaptor movementAdaptor;
    String camp;
    DatabaseHelper databaseHelper;
    /**
     * Static current position. When there is no fix, it keeps values from earlier in the process,
     * or 0.0.
     */
    public static double latitude;
    public static double longitude;
    TextView tvAddress;
    Location gpsLocation;
    double savedLatitude=0;
    double savedLongitude=0;
    double latireceiver=0;
    double longireceiver=0;
    double mlat,mlong;
    int progressBarValue = 3;
    AppLocationService appLocationService;
    GPSTracker gs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_test);
        databaseHelper=new DatabaseHelper(this,DatabaseHelper.DB_NAME);
        database=databaseHelper.openDataBase();
        Button se=(Button)findViewById(R.id.button21);
        se.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });

        dbOpenHelper=new DatabaseHelper(this,DatabaseHelper.DB_NAME);
        // Reassigns database with a second helper, and every query below uses this handle.
        database=dbOpenHelper.openDataBase();
        // If anything here throws, the empty catch leaves camp and camps null, and the marker
        // titles built from them carry that.
        try{
            namingmodel = new Namingmodel();
            movementAdaptor = new MovementAdaptor(this);
            movementAdaptor.open();
            namingmodel = movementAdaptor.getNameCon();
            String devicename = namingmodel.getName();
            // South Africa maps to Camp and United Kingdom to Farm. Any other convention falls
            // back to Camp.
            if (devicename.equals("South Africa Convention")) {
                camp = "New Camp";
                camps = "Camp";
                Log.e("Naming", "Convention" + devicename);
            } else if (devicename.equals("United Kingdom Convention")) {
                camp = "New Farm";
                camps = "Farm";
                Log.e("Naming", "Convention" + devicename);
            }
            else {
              camp = "New Camp";
                camps = "Camp";
            }
        }catch (Exception e){}

        appLocationService = new AppLocationService(this);

        btnShowAddress = (Button) findViewById(R.id.btnShowAddress);
        btnGPSShowLocation = (Button) findViewById(R.id.btnGPSShowLocation);
        try{
            // An exception leaves gpsLocation null. The map position below comes from gs instead.
            gpsLocation = appLocationService.getLocation(LocationManager.GPS_PROVIDER);}catch (Exception e){}

            gs = new GPSTracker(gpsLocation.this);
            // check if GPS enabled
            if (gs.canGetLocation()) {
                latitude = gs.getLatitude();
                longitude = gs.getLongitude();
                Log.e("ssssss", "lati" + latitude + "longi" + longitude);
            } else {
                // can't get location
                // GPS or Network is not enabled
                // Ask user to enable GPS/network in settings
                gs.showSettingsAlert();
            }


        SupportMapFragment fm = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        googleMap = fm.getMap();
        googleMap.setMyLocationEnabled(true);
        // The inner query runs once, but drawMarker runs its own query again for every row, so
        // the work grows with the square of the row count.
        Cursor cursor = database.rawQuery("Select Count(_id) from paddlock",null);
        // COUNT returns exactly one row, so the outer loop runs once, and the inner query runs
        // only when the table has rows.
        if(cursor!=null){
            if(cursor.moveToFirst()){
                do{
                    int res=cursor.getInt(0);
                    if(res>0){
                        // Reads every paddock row once and draws one marker for each.
                        Cursor cursors = database.rawQuery("Select setLatitude,setLongitude from paddlock",null);
                        if(cursors!=null){
                            if(cursors.moveToFirst()){
                                do{
                                    // These are stored in fields before drawMarker runs, because
                                    // its address lookup reads savedLatitude and savedLongitude
                                    // rather than its argument.
                                    savedLatitude = cursors.getDouble(cursors.getColumnIndex("setLatitude"));
                                    savedLongitude= cursors.getDouble(cursors.getColumnIndex("setLongitude"));
                                    point = new LatLng(savedLatitude,savedLongitude);
                                    drawMarker(point);
                                }
                                while(cursors.moveToNext());
                            }
                            cursors.close();
                        }
                    }
                }
                while(cursor.moveToNext());
            }
            cursor.close();
        }
        // point now holds the last paddock drawn, or null if the table was empty.
        Log.e("aa","aa"+point);
        // markerOptions is shared with drawMarker, which reassigns it, so the current-spot options
        // must be built after the paddock loop.
        markerOptions = new MarkerOptions();
            markerOptions.position(new LatLng(latitude,longitude));
            markerOptions.title("At Location");
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.farmerreg));
        drawMarkerWithCircle(new LatLng(latitude,longitude));
        Geocoder mgeocoder = new Geocoder(context);
        List<Address> maddresses = null;
        String maddressText = "";
        try {
            // Asks for at most one result. An IOException leaves the list null and the snippet
            // empty.
            maddresses = mgeocoder.getFromLocation(latitude, longitude, 1);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        if (maddresses != null && maddresses.size() > 0) {
            Address address = maddresses.get(0);

            maddressText = String.format(
                    "%s, %s, %s",
                    address.getMaxAddressLineIndex() > 0 ? address
                            .getAddressLine(0) : "", address.getLocality(),
                    address.getCountryName());
        }

        markerOptions.snippet(maddressText);
            googleMap.addMarker(markerOptions);
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(latitude,longitude)));
            // This second move sets zoom 16 on the same spot, then the animation eases to zoom 15
            // over 1000 ms.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 16));

           googleMap.animateCamera(CameraUpdateFactory.zoomTo(15), 1000, null);
            // Each setMapType replaces the one before, so the map ends up as terrain.
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
            googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
            googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
            googleMap.setIndoorEnabled(true);
        // Every tap adds a new marker and earlier ones stay. The rose icon keeps tapped spots
        // apart from the green paddock markers.
        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {

            @Override
            public void onMapClick(LatLng latLng) {
                BitmapDescriptor defaultMarker =

                        BitmapDescriptorFactory
                                .defaultMarker(BitmapDescriptorFactory.HUE_ROSE);
                MarkerOptions options = new MarkerOptions();
                options.position(latLng);
                options.icon(defaultMarker);
                options.title(camp);
                // Animating to the touched position
                rr = latLng.latitude;
                rrw = latLng.longitude;
                googleMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
                Geocoder geocoder = new Geocoder(context);
                List<Address> addresses = null;
                String addressText = "";
                try {
                    addresses = geocoder.getFromLocation(rr, rrw, 1);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (addresses != null && addresses.size() > 0) {
                    Address address = addresses.get(0);
                    addressText = String.format(
                            "%s, %s, %s",
                            address.getMaxAddressLineIndex() > 0 ? address.getAddressLine(0) : "",
                            address.getLocality(),
                            address.getCountryName());
                }

                options.snippet(addressText);
                // Placing a marker on the touched position
               googleMap.addMarker(options);
            }
        });

    }
    /**
     * Adds one green marker at point. The loop rereads every paddock row: each pass appends that
     * row's longitude to loaa and calcu and repeats the geocoder lookup on savedLatitude and
     * savedLongitude, so the title and snippet match a single pass. With 3 paddocks, onCreate
     * calls this 3 times, giving 9 lookups and 9 entries in each list.
     */
    private void drawMarker(LatLng point){
        // Creating an instance of MarkerOptions
        markerOptions = new MarkerOptions();
        markerOptions.position(point);
        BitmapDescriptor bitmapDescriptors =
            BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN);
        Cursor cursor = database.rawQuery("Select setLatitude,setLongitude from paddlock",null);
        if(cursor!=null){
            if(cursor.moveToFirst()){
                do{
                    // Indexes 0 and 1 follow the select order, setLatitude then setLongitude.
                    mlat=cursor.getDouble(0);
                    mlong=cursor.getDouble(1);
                    Log.e("aaaaaa", "aaaaaa" + mlat);
                    Log.e("aaaaaa", "aaaaaa" + mlong);
                    loaa.add(mlong);
                    calcu.add(mlong);
                    markerOptions.icon(bitmapDescriptors);
                    Log.e("I am using normal color","I am using mormal color");
                    markerOptions.title( camps +" At");
                    Geocoder geocoder = new Geocoder(this);
                    List<Address> addresses = null;
                    String addressText = "";
                    try {
                        addresses = geocoder.getFromLocation(savedLatitude, savedLongitude, 1);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (addresses != null && addresses.size() > 0) {
                        Address address = addresses.get(0);
                        addressText = String.format(
                                "%s, %s, %s",
                                address.getMaxAddressLineIndex() > 0 ? address.getAddressLine(0) : "",
                                address.getLocality(),
                                address.getCountryName());
                    }
                    markerOptions.snippet(addressText);
                }
                while(cursor.moveToNext());
            }
            cursor.close();
        }
        // Added once after the loop, with the last title and snippet set.
        googleMap.addMarker(markerOptions);
        Log.e("aaa", "aaa" + results);

    }

    @Override
    protected void onDestroy() {
        // Both location listeners were registered in onCreate; release them with the screen.
        if (appLocationService != null)
            appLocationService.locationManager.removeUpdates(appLocationService);
        if (gs != null)
            gs.locationManager.removeUpdates(gs);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This only delegates, so Back finishes the screen normally and onDestroy still releases
        // the listeners.
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Outlines a 700 m circle around position in red, width 3, and keeps it in mCircle. fillColor
     * is set twice and the later 0x00000000 wins, so shadeColor never shows and the inside stays
     * clear.
     */
    private void drawMarkerWithCircle(LatLng position){
        double radiusInMeters = 700.0;
        int strokeColor = 0xffff0000; //red outline
        int shadeColor = 0x44ff0000; //translucent red fill

        CircleOptions circleOptions = new CircleOptions().center(position).radius(radiusInMeters).fillColor(shadeColor).strokeColor(strokeColor).strokeWidth(3).fillColor(0x00000000);
        mCircle = googleMap.addCircle(circleOptions);
    }

}
