/*
 * Offers two router paths over Android's location service. getLocationGPS takes the newest cached
 * fix from the enabled providers, or asks one provider for a single update. It then resolves the
 * promise with the string from toGpsJson. openLocationMap starts LocationPickActivity for a result
 * under the caller's request code. toGpsJson writes the coordinates and adds province, city and
 * district when reverse geocoding finds an address.
 */
package com.syvero.phoenix.provider.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IRouter;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * The device location, from Android's location service, as the JSON of a GpsBean; and a place
 * picked from it (LocationPickActivity stands in for the map module's picker).
 */
@RouterModule(scheme = "toon", host = "mapProvider")
public class MapProvider implements IRouter {

    @RouterPath("/getLocationGPS")
    public void getLocationGPS(final Activity activity, final VPromise promise) {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        try {
            List<String> providers = manager.getProviders(true);
            Location last = null;
            for (String provider : providers) {
                Location location = manager.getLastKnownLocation(provider);
                // The largest getTime wins, so the most recent fix is chosen whatever its
                // accuracy.
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            }
            // Passive stays usable as a source of cached fixes but is never the provider asked for
            // a new one.
            providers.remove(LocationManager.PASSIVE_PROVIDER);
            if (last != null) {
                promise.resolve(toGpsJson(activity, last));
            } else if (providers.isEmpty()) {
                // With no cached fix and no active provider, the promise is rejected at once
                // instead of waiting for an update that cannot come.
                promise.reject(new Exception("location service is off"));
            } else {
                // Resolves later on the main looper; if no fix ever arrives, the promise is never
                // settled.
                manager.requestSingleUpdate(providers.get(0), new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        promise.resolve(toGpsJson(activity, location));
                    }
                }, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // A missing location permission rejects with the SecurityException itself.
            promise.reject(e);
        }
    }

    /** Opens the place picker; the place comes back to the activity's onActivityResult under requestCode. */
    @RouterPath("/openLocationMap")
    public void openLocationMap(Activity activity, int requestCode, boolean isReturnJsonStr) {
        Intent intent = new Intent(activity, LocationPickActivity.class);
        intent.putExtra(LocationPickActivity.EXTRA_RETURN_JSON, isReturnJsonStr);
        activity.startActivityForResult(intent, requestCode);
    }

    private String toGpsJson(Context context, Location location) {
        JSONObject gps = new JSONObject();
        try {
            gps.put("latitude", location.getLatitude());
            gps.put("longitude", location.getLongitude());
            if (Geocoder.isPresent()) {
                // Synchronous lookup in the Chinese locale, asking for at most one address.
                List<Address> addresses = new Geocoder(context, Locale.CHINA)
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    // Any of these may be null; JSONObject.put with a null value removes the key,
                    // so that field is then absent from the JSON.
                    gps.put("province", address.getAdminArea());
                    gps.put("city", address.getLocality());
                    gps.put("district", address.getSubLocality());
                }
            }
        } catch (JSONException | IOException e) {
            // the coordinates alone still answer
        }
        // After a JSON or geocoder failure, whatever was put before it is still returned.
        return gps.toString();
    }
}
