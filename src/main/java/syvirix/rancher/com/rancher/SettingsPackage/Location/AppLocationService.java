/*
 * Gets a position from one named location provider on request. getLocation registers this object
 * for that provider's updates and at once returns the cached last fix. The first later update is
 * stored in location and then unregisters the listener.
 */
package syvirix.rancher.com.rancher.SettingsPackage.Location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Asks the host's location service for a provider's position: registers for its updates and
 * returns the last fix it knows, or null when the provider is off.
 */
public class AppLocationService implements LocationListener {
    /**
     * Minimum movement between updates, in metres.
     */
    private static final long MIN_DISTANCE_FOR_UPDATE = 10;
    /**
     * 1000 * 60 * 2 = 120000 ms, so updates come at most every two minutes.
     */
    private static final long MIN_TIME_FOR_UPDATE = 1000 * 60 * 2;

    protected LocationManager locationManager;
    Location location;

    public AppLocationService(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @SuppressLint("MissingPermission")
    public Location getLocation(String provider) {
        // A provider that is off gets no registration and yields null.
        if (locationManager.isProviderEnabled(provider)) {
            locationManager.requestLocationUpdates(provider, MIN_TIME_FOR_UPDATE, MIN_DISTANCE_FOR_UPDATE, this);
            // Returns the cached fix, which is null when the provider has none yet. The update
            // requested above arrives later and only lands in the location field.
            location = locationManager.getLastKnownLocation(provider);
            return location;
        }
        return null;
    }

    @Override
    public void onLocationChanged(Location location) {
        this.location = location;
        // Unregisters after the first new fix, so each getLocation call brings at most one later
        // update.
        locationManager.removeUpdates(this);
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
