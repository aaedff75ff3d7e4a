/*
 * Tracks the device's position through the host's location service. The constructor calls
 * getLocation at once. getLocation registers this object for network and GPS updates when those
 * providers are on and passes each provider's last known fix to onLocationChanged. That method
 * also receives live updates; it stores the fix and its coordinates and ignores null. getLatitude
 * and getLongitude read the stored fix, and showSettingsAlert lets the user open location settings
 * when canGetLocation is false.
 */
package syvirix.rancher.com.rancher.SettingsPackage.Location;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

/**
 * The device's position from the host's location service: the GPS fix when GPS is on, else the
 * network fix. canGetLocation() is false when neither provider is on.
 */
public class GPSTracker implements LocationListener {
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;
    /**
     * 1000 * 60 = 60000 ms, so updates come at most once a minute.
     */
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60;

    private final Context mContext;
    protected LocationManager locationManager;
    boolean canGetLocation = false;
    Location location;
    double latitude;
    double longitude;

    public GPSTracker(Context context) {
        this.mContext = context;
        // A newly built tracker therefore already has canGetLocation and any cached fix set.
        getLocation();
    }

    @SuppressLint("MissingPermission")
    public Location getLocation() {
        try {
            // The manager is fetched again on every call.
            locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            // If neither provider is on, nothing is registered and location keeps what it held
            // before.
            if (isGPSEnabled || isNetworkEnabled) {
                canGetLocation = true;
                // Network is handled before GPS, so when both are on and both have a cached fix,
                // the GPS fix is applied last and wins.
                if (isNetworkEnabled) {
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                            MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                    // getLastKnownLocation can return null; onLocationChanged skips null, so an
                    // earlier fix stays.
                    onLocationChanged(locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER));
                }
                if (isGPSEnabled) {
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                            MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                    onLocationChanged(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
                }
            }
        } catch (SecurityException e) {
            // Location permission is missing; location keeps any fix stored before the failure.
            canGetLocation = false;
        }
        return location;
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        // Prefers the stored fix. latitude is only set together with location, so with no fix this
        // returns 0.0.
        return location != null ? location.getLatitude() : latitude;
    }

    public double getLongitude() {
        // As with latitude, this gives 0.0 until a fix has been stored.
        return location != null ? location.getLongitude() : longitude;
    }

    /** Offers the host's location settings when no provider is on. */
    public void showSettingsAlert() {
        // The dialog is built on mContext, the context the tracker was created with.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle("GPS settings");
        alertDialog.setMessage("GPS is not enabled. Do you want to go to the settings menu?");
        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Cancel only dismisses the dialog; canGetLocation is left unchanged.
                dialog.cancel();
            }
        });
        alertDialog.show();
    }

    @Override
    public void onLocationChanged(Location fix) {
        // Receives both live updates and the cached fixes passed in by getLocation; a null fix
        // changes nothing.
        if (fix != null) {
            location = fix;
            latitude = fix.getLatitude();
            longitude = fix.getLongitude();
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
