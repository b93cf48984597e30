package com.syvero.phoenix;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvero.customhomepage.AppConfig;
import com.syvero.customhomepage.util.HomePreferencesUtil;
import com.syvero.network.common.RouterManager;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.syvero.topline.util.ToplinePreferencesUtil;
import com.welreren.content.business.util.ClickDelayUtil;
import com.welreren.tuser.common.utils.UserCommonConfigs;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import base.utils.CSTAuthModuleSPUtil;
import standin.StandInServer;
import standin.StartPaths;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared test harness: starts the stand-in server, starts screens the way the system does, lets time pass
 * (the paused main looper and background threads), follows the screens the app opens, and reads or drives
 * what a user sees.
 */
public final class Harness {

    private static final List<Activity> SCREENS = new ArrayList<>();
    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new HashMap<>();

    private Harness() {
    }

    /**
     * Robolectric starts each test with a new Application and empty storage, as a new install; the app's static
     * caches would keep the previous test's: the preferences some stores took from the first Application, the
     * home page's signed-in user, and the last tap time of the click throttle, on a clock that starts again with
     * each test. Before each test's Application is created, the previous test's requests are let finish and
     * these are dropped (registered in META-INF/services).
     */
    public static final class FreshInstall implements TestEnvironmentLifecyclePlugin {
        private static final Class<?>[] STORES = {
                CSTAuthModuleSPUtil.class,
                RealNameAuthUtil.class,
                ToplinePreferencesUtil.class,
                HomePreferencesUtil.class,
                ClickDelayUtil.class,
        };

        @Override
        public void onSetupApplicationState() {
            try {
                // what the previous test's requests bring back lands before its stores are dropped
                if (StandInServer.running() != null) {
                    StandInServer.running().awaitQuiet(5000);
                }
                for (Class<?> store : STORES) {
                    clear(store, null, true);
                }
                clear(AppConfig.class, AppConfig.newInstance(), false);
            } catch (IllegalAccessException | InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }

        /** Sets the class's static (or the object's own) fields that are not final to their initial value. */
        private static void clear(Class<?> cls, Object object, boolean statics) throws IllegalAccessException {
            for (Field field : cls.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) == statics && !Modifier.isFinal(modifiers)) {
                    field.setAccessible(true);
                    field.set(object, field.getType() == long.class ? (Object) 0L : null);
                }
            }
        }
    }

    /**
     * Starts the stand-in server (once per JVM) and grants the permissions the manifest asks for, as a user who
     * allowed them. A kick-out's prompt that an earlier test left unshown is dropped, as a new start has none.
     */
    public static StandInServer startServer() {
        SCREENS.clear();
        CONTROLLERS.clear();
        UserCommonConfigs.COMMON_PROMPT = "";
        StandInServer server = StandInServer.start();
        StartPaths.register(server);
        standin.FeedPaths.register(server);
        standin.HomePaths.register(server);
        standin.TransitPaths.register(server);
        standin.UserPaths.register(server);
        standin.ContentPaths.register(server);
        standin.ToplinePaths.register(server);
        standin.ForumPaths.register(server);
        standin.ForumPostPaths.register(server);
        standin.RouterPaths.register(server);
        grantPermissions();
        // the Application asked for the route table before the first test started the server
        if (RouterManager.getStatus() != RouterManager.Status.Ok) {
            RouterManager.getBasicRouterIps();
            waitUntil(() -> RouterManager.getStatus() == RouterManager.Status.Ok, 5000);
        }
        return server;
    }

    public static void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                shadowOf(app).grantPermissions(info.requestedPermissions);
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts an activity as the system would (create, start, resume, visible) and makes it the current screen. */
    public static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            Activity activity = controller.get();
            SCREENS.add(activity);
            CONTROLLERS.put(activity, controller);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no activity " + intent.getComponent(), e);
        }
    }

    public static Activity launch(Class<? extends Activity> cls) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** What moves a started screen through its lifecycle (pause, stop, restart, resume, window focus); null if not started by launch. */
    public static ActivityController<? extends Activity> controller(Activity activity) {
        return CONTROLLERS.get(activity);
    }

    /** Lets about ms of time pass: the main looper runs what is due while background threads work. */
    public static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
        ShadowLooper.idleMainLooper();
    }

    /** Lets time pass until the condition holds; false on timeout. A condition that reads a view not shown yet (null) does not hold yet. */
    public static boolean waitUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!holds(condition)) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            idle(50);
        }
        return true;
    }

    private static boolean holds(BooleanSupplier condition) {
        try {
            return condition.getAsBoolean();
        } catch (NullPointerException notShownYet) {
            return false;
        }
    }

    /** The next activity the app asked to start, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the app to start an activity and starts it; null on timeout. */
    public static Activity follow(long timeoutMs) {
        Intent[] next = new Intent[1];
        if (!waitUntil(() -> (next[0] = nextStarted()) != null, timeoutMs)) {
            return null;
        }
        return launch(next[0]);
    }

    /** Follows started activities until one of the given class is on screen; null on timeout. */
    public static <T extends Activity> T followTo(Class<T> cls, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            Activity a = follow(end - System.currentTimeMillis());
            if (a == null) {
                return null;
            }
            if (cls.isInstance(a)) {
                return cls.cast(a);
            }
        }
        return null;
    }

    /** Every screen started since the server was started, oldest first. */
    public static List<Activity> screens() {
        return SCREENS;
    }

    /** The screen on top: the last started activity that is not finishing. */
    public static Activity current() {
        for (int i = SCREENS.size() - 1; i >= 0; i--) {
            if (!SCREENS.get(i).isFinishing() && !SCREENS.get(i).isDestroyed()) {
                return SCREENS.get(i);
            }
        }
        return null;
    }

    /** The dialog on top, if one is showing. */
    public static Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The root of what the user sees: the showing dialog, else the current activity. */
    public static View top() {
        Dialog dialog = dialog();
        if (dialog != null) {
            return dialog.getWindow().getDecorView();
        }
        Activity activity = current();
        return activity == null ? null : activity.getWindow().getDecorView();
    }

    /** A shown view by id name (as in R.id.name) or by its visible text; null if none. */
    public static View find(View root, String idOrText) {
        if (root == null || !root.isShown()) {
            return null;
        }
        if (root.getId() != View.NO_ID && idOrText.equals(idName(root))) {
            return root;
        }
        if (root instanceof TextView && idOrText.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), idOrText);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static View find(String idOrText) {
        return find(top(), idOrText);
    }

    /** A shown view by id name or text, as find, scrolling the lists on screen row by row until it shows; null if none. */
    public static View scrollTo(String idOrText) {
        View found = find(idOrText);
        List<View> lists = new ArrayList<>();
        collectLists(top(), lists);
        for (View list : lists) {
            for (int i = 0; found == null && i < rows(list); i++) {
                if (list instanceof RecyclerView) {
                    ((RecyclerView) list).scrollToPosition(i);
                } else {
                    ((AbsListView) list).setSelection(i);
                }
                ShadowLooper.idleMainLooper();
                found = find(idOrText);
            }
        }
        return found;
    }

    private static int rows(View list) {
        if (list instanceof RecyclerView) {
            return ((RecyclerView) list).getAdapter() == null ? 0 : ((RecyclerView) list).getAdapter().getItemCount();
        }
        return ((AbsListView) list).getCount();
    }

    private static void collectLists(View view, List<View> into) {
        if (view == null || !view.isShown()) {
            return;
        }
        if (view instanceof RecyclerView || view instanceof AbsListView) {
            into.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectLists(((ViewGroup) view).getChildAt(i), into);
        }
    }

    /**
     * Taps the view as a user would: the tap goes to the nearest view that takes clicks, or to the list the
     * row belongs to; throws if it is not on screen.
     */
    public static void click(String idOrText) {
        View view = find(idOrText);
        if (view == null) {
            throw new AssertionError("not on screen: " + idOrText + "\n" + describe());
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            View parent = (View) view.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                idle(50);
                return;
            }
            view = parent;
        }
        view.performClick();
        idle(50);
    }

    /** The content of the popup window showing above the screen, or null. */
    public static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup.getContentView() : null;
    }

    /**
     * Touches the view as a finger does: a showing popup window is looked at first, else the screen, whose lists
     * scroll to the row; then a touch down and up at the centre of its shown part (held for a long press) goes
     * through its window to whatever takes it there. False if no part of it is within the screen.
     */
    public static boolean tap(String idOrText, boolean longPress) {
        View view = popup() == null ? null : find(popup(), idOrText);
        if (view == null) {
            view = scrollTo(idOrText);
        }
        if (view == null) {
            throw new AssertionError("not on screen: " + idOrText + "\n" + describe());
        }
        return tap(view, longPress);
    }

    /** Touches the shown view as tap does; false if no part of it is within the screen. */
    public static boolean tap(View view, boolean longPress) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        ShadowLooper.idleMainLooper();
        Rect shown = new Rect();
        if (!view.getGlobalVisibleRect(shown)) {
            return false;
        }
        float x = shown.exactCenterX();
        float y = shown.exactCenterY();
        View window = view.getRootView();
        long down = SystemClock.uptimeMillis();
        touch(window, down, MotionEvent.ACTION_DOWN, x, y);
        if (longPress) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        }
        touch(window, down, MotionEvent.ACTION_UP, x, y);
        idle(100);
        return true;
    }

    /**
     * Taps the link the words carry within a shown text (a ClickableSpan in a sentence). Robolectric lays text out
     * without glyph widths, so a touch cannot find the words: the link is clicked as the text's LinkMovementMethod
     * clicks it on a touch. Throws if no shown text holds the words as a link.
     */
    public static void tapLink(String words) {
        TextView view = holding(top(), words);
        int middle = view == null ? -1 : view.getText().toString().indexOf(words) + words.length() / 2;
        ClickableSpan[] links = view != null && view.getText() instanceof Spanned
                ? ((Spanned) view.getText()).getSpans(middle, middle, ClickableSpan.class) : new ClickableSpan[0];
        if (links.length == 0) {
            throw new AssertionError("no shown link: " + words + "\n" + describe());
        }
        links[0].onClick(view);
        idle(100);
    }

    private static TextView holding(View view, String words) {
        if (view == null || !view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(words)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = holding(((ViewGroup) view).getChildAt(i), words);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void touch(View window, long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        window.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Types as a user does: the screen has the window focus, the field is tapped and takes the focus, then the text goes in. */
    public static void tapAndType(String id, String text) {
        Activity activity = current();
        if (dialog() == null && activity != null && !activity.hasWindowFocus() && controller(activity) != null) {
            controller(activity).windowFocusChanged(true);
            idle(50);
        }
        tap(id, false);
        View view = popup() == null ? null : find(popup(), id);
        view = view == null ? find(id) : view;
        if (!(view instanceof EditText)) {
            throw new AssertionError("no text field on screen: " + id + "\n" + describe());
        }
        if (!view.isFocused()) {
            view.requestFocus();
        }
        ((EditText) view).setText(text);
        ((EditText) view).setSelection(((EditText) view).length());
        idle(50);
    }

    /** Presses the keyboard's action key of the text field (EditorInfo.IME_ACTION_SEARCH and the like), as the input method does. */
    public static void pressAction(String id, int action) {
        View view = find(id);
        if (!(view instanceof TextView)) {
            throw new AssertionError("no text field on screen: " + id + "\n" + describe());
        }
        ((TextView) view).onEditorAction(action);
        idle(50);
    }

    /** Swipes the pager to its next page. */
    public static void swipe(String id) {
        View view = find(id);
        if (!(view instanceof ViewPager)) {
            throw new AssertionError("no pager on screen: " + id + "\n" + describe());
        }
        ((ViewPager) view).setCurrentItem(((ViewPager) view).getCurrentItem() + 1);
        idle(50);
    }

    /** A finger dragging the list up past its end, then lifting. */
    public static void pullUp(View layout) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() - 10;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 16, MotionEvent.ACTION_MOVE, x, y - step * 60, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - 600, 0));
        idle(50);
    }

    /** Types into the text field. */
    public static void type(String id, String text) {
        View view = find(id);
        if (!(view instanceof EditText)) {
            throw new AssertionError("no text field on screen: " + id + "\n" + describe());
        }
        ((EditText) view).setText(text);
        idle(50);
    }

    /** The latest toast text, or null. */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** What the user sees on top: one line per shown view with an id or a text. */
    public static String describe() {
        StringBuilder sb = new StringBuilder();
        Dialog dialog = dialog();
        Activity activity = current();
        sb.append("== ").append(activity == null ? "(no activity)" : activity.getClass().getName()).append('\n');
        if (activity != null) {
            describe(activity.getWindow().getDecorView(), sb, 1);
        }
        if (dialog != null) {
            sb.append("== dialog ").append(dialog.getClass().getName()).append('\n');
            describe(dialog.getWindow().getDecorView(), sb, 1);
        }
        return sb.toString();
    }

    static void describe(View view, StringBuilder sb, int depth) {
        if (!view.isShown()) {
            return;
        }
        String id = view.getId() != View.NO_ID ? idName(view) : null;
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : view instanceof WebView ? ((WebView) view).getUrl() : null;
        CharSequence hint = view instanceof TextView ? ((TextView) view).getHint() : null;
        if (id != null || (text != null && text.length() > 0)) {
            for (int i = 0; i < depth; i++) {
                sb.append("  ");
            }
            sb.append(view.getClass().getSimpleName());
            if (id != null) {
                sb.append(" #").append(id);
            }
            if (text != null && text.length() > 0) {
                sb.append(" \"").append(text).append('"');
            } else if (hint != null && hint.length() > 0) {
                sb.append(" (hint \"").append(hint).append("\")");
            }
            if (view instanceof CompoundButton) {
                sb.append(((CompoundButton) view).isChecked() ? " [checked]" : " [unchecked]");
            }
            if (!view.isEnabled()) {
                sb.append(" [disabled]");
            }
            if (view.isSelected()) {
                sb.append(" [selected]");
            }
            if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
                sb.append(" [page ").append(((ViewPager) view).getCurrentItem() + 1).append('/')
                        .append(((ViewPager) view).getAdapter().getCount()).append(']');
            }
            sb.append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), sb, depth + 1);
            }
        }
    }

    private static String idName(View view) {
        try {
            if ("android".equals(view.getResources().getResourcePackageName(view.getId()))) {
                return null;
            }
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return null;
        }
    }
}
