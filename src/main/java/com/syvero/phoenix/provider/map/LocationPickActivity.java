/*
 * Builds a one-screen place picker in code, with a title, a position line, a name field and a
 * confirm button. onCreate lays out the views and then calls locate(). locate() either uses the
 * newest cached fix or asks one provider for a single update. onLocated keeps the fix,
 * reverse-geocodes it, and fills the position line and, if it is still empty, the name. Confirm is
 * enabled only while a fix is held and the trimmed name is non-empty; confirm() then packs both
 * into the result and finishes.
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
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.phoenix.R;
import com.syvero.tutils.JsonConversionUtil;
import com.welreren.content.business.map.PluginMapLocationBean;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Stands in for the map module's place picker, whose map SDK is not in this program: the place is
 * the device's position from the location service, named by the user, and it goes back under
 * "mapLocationBean" (its JSON when the caller asks for a string) as the map module answers.
 */
public class LocationPickActivity extends Activity {

    /**
     * Read as a boolean in confirm(). True returns the bean as a JSON string; false or absent
     * returns the bean object.
     */
    static final String EXTRA_RETURN_JSON = "isReturnJsonStr";

    private EditText mName;

    private TextView mPosition;

    private Button mConfirm;

    /**
     * Null until onLocated runs. confirm() reads it without a check, which only the button's
     * enabled state makes sound.
     */
    private Location mLocation;

    private Address mAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.map_pick_title);
        mPosition = new TextView(this);
        mPosition.setId(R.id.map_pick_position);
        mPosition.setText(R.string.map_pick_locating);
        mName = new EditText(this);
        mName.setId(R.id.map_pick_name);
        mName.setHint(R.string.map_pick_name_hint);
        mConfirm = new Button(this);
        mConfirm.setText(R.string.forum_ok);
        // Disabled at first because there is neither a fix nor a name yet; only updateConfirm
        // enables it.
        mConfirm.setEnabled(false);
        layout.addView(title);
        layout.addView(mPosition);
        layout.addView(mName);
        layout.addView(mConfirm);
        setContentView(layout);
        mName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateConfirm();
            }
        });
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        // Called last so that mPosition and mName already exist, even when a cached fix makes
        // onLocated run synchronously.
        locate();
    }

    private void locate() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            // getProviders(true) lists only enabled providers. The loop keeps the fix with the
            // latest getTime, so a gps fix 10 s old beats a network fix 5 min old.
            List<String> providers = manager.getProviders(true);
            Location last = null;
            for (String provider : providers) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            }
            // Removed only after the search, so a passive cached fix can still be used, but
            // passive is never the provider asked for a new update.
            providers.remove(LocationManager.PASSIVE_PROVIDER);
            if (last != null) {
                onLocated(last);
            } else if (providers.isEmpty()) {
                mPosition.setText(R.string.map_pick_no_location);
            } else {
                // With no cached fix, the first remaining provider is asked for one update. It is
                // delivered on the main looper, so onLocated may touch views.
                manager.requestSingleUpdate(providers.get(0), new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        onLocated(location);
                    }
                }, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // Without location permission the line shows the no-location text, and confirm stays
            // disabled because mLocation stays null.
            mPosition.setText(R.string.map_pick_no_location);
        }
    }

    private void onLocated(Location location) {
        mLocation = location;
        if (Geocoder.isPresent()) {
            try {
                // Asks for at most one address, in the Chinese locale; this synchronous lookup
                // runs on the main thread here.
                List<Address> addresses = new Geocoder(this, Locale.CHINA)
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    mAddress = addresses.get(0);
                }
            } catch (IOException e) {
                // the coordinates alone still place it
            }
        }
        mPosition.setText(addressLine());
        // The feature name is filled in only while the user has typed nothing, so their own text
        // is never overwritten.
        if (mAddress != null && TextUtils.isEmpty(mName.getText()) && !TextUtils.isEmpty(mAddress.getFeatureName())) {
            mName.setText(mAddress.getFeatureName());
        }
        updateConfirm();
    }

    private String addressLine() {
        // getMaxAddressLineIndex is -1 for an address with no lines; then the coordinates are
        // shown instead, e.g. "31.2,121.4".
        if (mAddress != null && mAddress.getMaxAddressLineIndex() >= 0) {
            return mAddress.getAddressLine(0);
        }
        return mLocation.getLatitude() + "," + mLocation.getLongitude();
    }

    private void updateConfirm() {
        // The name is trimmed, so a name of only spaces keeps the button disabled.
        mConfirm.setEnabled(mLocation != null && !TextUtils.isEmpty(mName.getText().toString().trim()));
    }

    private void confirm() {
        PluginMapLocationBean bean = new PluginMapLocationBean();
        bean.setContent(mName.getText().toString().trim());
        bean.setLocation(addressLine());
        bean.setLatitude(mLocation.getLatitude());
        bean.setLongitude(mLocation.getLongitude());
        Intent data = new Intent();
        // The key is the same either way; the caller must read it with the getter that matches the
        // flag it passed to openLocationMap.
        if (getIntent().getBooleanExtra(EXTRA_RETURN_JSON, false)) {
            data.putExtra("mapLocationBean", JsonConversionUtil.toJson(bean));
        } else {
            data.putExtra("mapLocationBean", bean);
        }
        // Leaving by back instead gives the default canceled result with no data.
        setResult(RESULT_OK, data);
        finish();
    }
}
