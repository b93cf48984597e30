package com.syvero.phoenix;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.google.gson.GsonBuilder;
import com.idlefish.flutterboost.FlutterBoost;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric and prints what each screen shows.
 * <pre>
 * -Dstart.activity=class   the screen to open (default: the launcher activity of the manifest)
 * -Dstart.extras=k=v,...   its extras (whole numbers become int, true/false boolean, else text)
 * -Dstart.router=toon://host/path?k=v&amp;...   call a router path instead ("activity" and "context" are
 *                          a plain activity)
 * -Dstart.do=step;...      then, in order: click:idOrText (a tap; a list scrolls to the row)  longclick:idOrText
 *                          type:id=text (taps the field first)  key:id=search|done|send|go|next (the keyboard's
 *                          action key)  swipe:pagerId  wait:ms  back
 *                          tab:text (a tap on that tab of the main window, though a page shows the same text)
 *                          router:toon://host/path?k=v (called from the screen on top)
 *                          dart:channel method {json} (a Flutter page's call to the app; calls to Dart are printed)
 *                          pick:name.png (the system's picker answers the app's last ask with a picture of that name)
 *                          link:words (a tap on the link those words form within a shown text)
 *                          revoke (the server no longer accepts the app's stored login; the app is not told)
 *                          launch (the start screen opens anew with what the app stored, as when the user starts it again)
 * -Dstart.wait=ms          time given to the app after each step (default 4000)
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w412dp-h915dp", shadows = Start.Back.class)  // a phone's screen
public class Start {

    private String last = "";
    private final Set<Activity> finished = new HashSet<>();
    private int toDart;
    private int toasts;
    private Activity caller;
    /** The screens started for a result: the request, and the screen that asked. */
    private final Map<Activity, ShadowActivity.IntentForResult> asked = new HashMap<>();
    private final Map<Activity, Activity> askedBy = new HashMap<>();
    /** Screens covered by another one (paused and stopped). */
    private final Set<Activity> covered = new HashSet<>();
    /** The last thing the app asked of the system (a picker), and the screen that asked. */
    private Intent systemAsk;
    private Activity systemAsker;

    @Test
    public void start() {
        Harness.startServer();
        long wait = Long.getLong("start.wait", 4000);
        String router = System.getProperty("start.router", "");
        if (!router.isEmpty()) {
            callRouter(router);
        } else {
            Harness.launch(startIntent());
        }
        settle(wait);
        for (String step : System.getProperty("start.do", "").split(";")) {
            if (step.trim().isEmpty()) {
                continue;
            }
            System.out.println("-> " + step.trim());
            doStep(step.trim());
            settle(wait);
        }
        String toast = Harness.toast();
        if (toast != null) {
            System.out.println("(last toast: " + toast + ")");
        }
    }

    private static final Map<String, Integer> ACTIONS = new HashMap<>();

    static {
        ACTIONS.put("search", EditorInfo.IME_ACTION_SEARCH);
        ACTIONS.put("done", EditorInfo.IME_ACTION_DONE);
        ACTIONS.put("send", EditorInfo.IME_ACTION_SEND);
        ACTIONS.put("go", EditorInfo.IME_ACTION_GO);
        ACTIONS.put("next", EditorInfo.IME_ACTION_NEXT);
    }

    private static String extras(Bundle bundle) {
        StringBuilder sb = new StringBuilder("{");
        for (String key : bundle.keySet()) {
            sb.append(sb.length() > 1 ? ", " : "").append(key).append('=').append(bundle.get(key));
        }
        return sb.append('}').toString();
    }

    private Intent startIntent() {
        Intent intent = new Intent();
        String cls = System.getProperty("start.activity", "");
        if (cls.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, PackageManager.MATCH_ALL);
            cls = found.get(0).activityInfo.name;
            intent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        }
        intent.setClassName(RuntimeEnvironment.getApplication(), cls);
        Bundle extras = new Bundle();
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String key = pair.substring(0, eq).trim();
                String value = pair.substring(eq + 1).trim();
                if (value.matches("-?\\d{1,9}")) {
                    extras.putInt(key, Integer.parseInt(value));
                } else if (value.equals("true") || value.equals("false")) {
                    extras.putBoolean(key, Boolean.parseBoolean(value));
                } else {
                    extras.putString(key, value);
                }
            }
        }
        intent.putExtras(extras);
        return intent;
    }

    private void callRouter(String url) {
        if (Harness.current() == null && caller == null) {
            caller = Robolectric.buildActivity(Activity.class).setup().get();
        }
        Activity caller = Harness.current() != null ? Harness.current() : this.caller;
        Uri uri = Uri.parse(url);
        Map<String, Object> params = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        params.put("activity", caller);
        params.put("context", caller);
        String path = url.contains("?") ? url.substring(0, url.indexOf('?')) : url;
        System.out.println("-> " + path + " " + uri.getQueryParameterNames());
        AndroidRouter.open(path, params).call(new Resolve<Object>() {
            @Override
            public void call(Object value) {
                System.out.println("<- " + value);
            }
        }, new Reject() {
            @Override
            public void call(Exception e) {
                System.out.println("<- rejected: " + e);
            }
        });
    }

    private void doStep(String step) {
        int colon = step.indexOf(':');
        String verb = colon < 0 ? step : step.substring(0, colon);
        String arg = colon < 0 ? "" : step.substring(colon + 1);
        switch (verb) {
            case "click":
            case "longclick":
                if (!Harness.tap(arg, verb.equals("longclick"))) {
                    System.out.println("(" + arg + " lies outside the screen, clicked without a touch)");
                    Harness.click(arg);
                }
                break;
            case "tab":
                View tab = Harness.find(Harness.find("window_template_tab_bar"), arg);
                if (tab == null) {
                    throw new AssertionError("no tab " + arg + "\n" + Harness.describe());
                }
                Harness.tap(tab, false);
                break;
            case "revoke":
                ((Map<?, ?>) StandInServer.running().state.get("userTokens")).remove(AndroidRouter.open("toon://TUserProvider/getUserToken").getValue());
                break;
            case "launch":
                Harness.launch(startIntent());
                break;
            case "link":
                Harness.tapLink(arg);
                break;
            case "key":
                Harness.pressAction(arg.substring(0, arg.indexOf('=')), ACTIONS.get(arg.substring(arg.indexOf('=') + 1)));
                break;
            case "router":
                callRouter(arg);
                break;
            case "dart":
                dart(arg);
                break;
            case "swipe":
                Harness.swipe(arg);
                break;
            case "type":
                Harness.tapAndType(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
                break;
            case "wait":
                Harness.idle(Long.parseLong(arg));
                break;
            case "pick":
                File picture = new File(systemAsker.getCacheDir(), arg);
                Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.GRAY);
                try (FileOutputStream out = new FileOutputStream(picture)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                shadowOf(systemAsker).receiveResult(systemAsk, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
                break;
            case "back":
                if (Harness.dialog() != null) {
                    Harness.dialog().onBackPressed();
                } else {
                    Harness.current().onBackPressed();
                }
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /** Plays Dart: sends "channel method {json arguments}" to the app's plugin and prints its reply. */
    private void dart(String arg) {
        String[] call = arg.split(" ", 3);
        Object args = call.length < 3 ? new HashMap<>() : new GsonBuilder().setObjectToNumberStrategy(in -> {
            String n = in.nextString();
            return n.matches("-?\\d{1,9}") ? (Number) Integer.valueOf(n) : Double.valueOf(n);
        }).create().fromJson(call[2], Map.class);
        FlutterBoost.instance().engineProvider().getDartExecutor().handleMessageFromDart(call[0], new MethodCall(call[1], args), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                System.out.println("<- " + result);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                System.out.println("<- error " + errorCode + ": " + errorMessage);
            }

            @Override
            public void notImplemented() {
                System.out.println("<- not implemented");
            }
        });
    }

    /** Gives the app time, follows the screens it opens, and prints each new view of the screen. */
    private void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Intent next = Harness.nextStarted();
            if (next != null) {
                // the same start, with the request code a result is asked for
                Activity opener = Harness.current();
                ShadowActivity.IntentForResult request = shadowOf(Harness.screens().isEmpty() ? caller : Harness.screens().get(0)).getNextStartedActivityForResult();
                if (next.getComponent() == null) {
                    System.out.println("(the app asked for " + next + ")");
                    systemAsk = next;
                    systemAsker = opener;
                } else {
                    if (opener != null && Harness.controller(opener) != null && covered.add(opener)) {
                        Harness.controller(opener).pause().stop();
                    }
                    Activity opened = Harness.launch(next);
                    if (opener != null && request.requestCode >= 0) {
                        asked.put(opened, request);
                        askedBy.put(opened, opener);
                    }
                }
            }
            frame(Harness.current() == null ? null : Harness.current().getWindow().getDecorView());
            print();
            Harness.idle(100);
        }
        print();
    }

    /** What a drawn frame does for a scroll on its way (a pager turning to its page): Robolectric draws none. */
    private static void frame(View view) {
        if (view == null || !view.isShown()) {
            return;
        }
        view.computeScroll();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            frame(((ViewGroup) view).getChildAt(i));
        }
    }

    private void print() {
        for (Activity activity : Harness.screens()) {
            if (activity.isFinishing() && finished.add(activity)) {
                Intent data = shadowOf(activity).getResultIntent();
                System.out.println("(" + activity.getClass().getSimpleName() + " finished, result "
                        + shadowOf(activity).getResultCode() + (data == null || data.getExtras() == null ? "" : " " + extras(data.getExtras())) + ")");
                back(activity);
            }
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("(toast: " + Harness.toast() + ")");
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MethodChannel");
        for (; toDart < logs.size(); toDart++) {
            System.out.println("(" + logs.get(toDart).msg + ")");
        }
        String screen = Harness.describe();
        StringBuilder popup = new StringBuilder();
        if (Harness.popup() != null) {
            Harness.describe(Harness.popup(), popup, 1);
        }
        if (popup.length() > 0) {
            screen += "== popup " + shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getClass().getName() + "\n" + popup;
        }
        if (!screen.equals(last)) {
            System.out.print(screen);
            last = screen;
        }
    }

    /** The screen beneath comes back (restart), gets the result it asked for, and resumes. */
    private void back(Activity finished) {
        Activity beneath = Harness.current();
        boolean restarted = covered.remove(beneath);
        if (restarted) {
            Harness.controller(beneath).restart();
        }
        ShadowActivity.IntentForResult request = asked.remove(finished);
        Activity opener = askedBy.remove(finished);
        if (request != null && !opener.isDestroyed()) {
            shadowOf(opener).receiveResult(request.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        }
        if (restarted) {
            Harness.controller(beneath).resume();
        }
    }

    /** The system's back ends in the screen's own finish(), as on a device (Robolectric's own skips it). */
    @Implements(Activity.class)
    public static class Back extends ShadowActivity {
        @RealObject
        private Activity screen;

        @Implementation
        @Override
        protected void onBackPressed() {
            screen.finish();
        }
    }
}
