// Stand-in for FlutterBoost's BoostFlutterActivity, the Activity that holds a Flutter page.
// No Dart runs here, so the page opens with an empty container; its url and params ride in the Intent.
package com.idlefish.flutterboost.containers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class BoostFlutterActivity extends Activity {
    static final String EXTRA_URL = "url";
    static final String EXTRA_PARAMS = "params";
    static final String EXTRA_BACKGROUND_MODE = "background_mode";

    public enum BackgroundMode {
        opaque,
        transparent
    }

    public static NewEngineIntentBuilder withNewEngine() {
        return new NewEngineIntentBuilder();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike FlutterBoost's activity, which shows a Flutter view for the page url, this stub
        // never reads the url or params extras; only the background mode extra is used, giving a
        // transparent container for "transparent" and white for anything else, including a missing
        // extra.
        FrameLayout container = new FrameLayout(this);
        String mode = getIntent().getStringExtra(EXTRA_BACKGROUND_MODE);
        container.setBackgroundColor(BackgroundMode.transparent.name().equals(mode) ? Color.TRANSPARENT : Color.WHITE);
        setContentView(container);
    }

    public static class NewEngineIntentBuilder {
        private String url = "";
        private Map params;
        private BackgroundMode backgroundMode = BackgroundMode.opaque;

        public NewEngineIntentBuilder url(String url) {
            this.url = url;
            return this;
        }

        public NewEngineIntentBuilder params(Map params) {
            this.params = params;
            return this;
        }

        public NewEngineIntentBuilder backgroundMode(BackgroundMode backgroundMode) {
            this.backgroundMode = backgroundMode;
            return this;
        }

        public Intent build(Context context) {
            Intent intent = new Intent(context, BoostFlutterActivity.class);
            intent.putExtra(EXTRA_URL, url);
            intent.putExtra(EXTRA_PARAMS, params == null ? new HashMap() : new HashMap(params));
            intent.putExtra(EXTRA_BACKGROUND_MODE, backgroundMode.name());
            return intent;
        }
    }
}
