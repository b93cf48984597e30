/*
 * A lazily created singleton. Its helpers start activities, optionally with extras or for a
 * result. It also builds objects reflectively through the first public constructor whose
 * parameters fit the given arguments. getCurrentVersionView only forwards a Context to that
 * generic matcher.
 */
package com.welreren.tuser.common.base.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.lang.reflect.Constructor;

/**
 * 按当前版本创建页面、presenter 等对象
 */
public class SpecialStartActivitiesUtil {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile SpecialStartActivitiesUtil mInstance;

    public static SpecialStartActivitiesUtil getInstance() {
        if (mInstance == null) {
            synchronized (SpecialStartActivitiesUtil.class) {
                if (mInstance == null) {
                    mInstance = new SpecialStartActivitiesUtil();
                }
            }
        }
        return mInstance;
    }

    public void startActivity(Activity activity, Class<? extends Activity> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    public void startActivity(Activity activity, Bundle bundle, Class<? extends Activity> cls) {
        Intent intent = new Intent(activity, cls);
        // A null bundle starts the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    public void startActivityForResult(Activity activity, Bundle bundle, Class<? extends Activity> cls, int requestCode) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 用Context创建当前版本的视图等对象
     */
    public Object getCurrentVersionView(Class<?> cls, Context context) {
        return getCurrentVersionObj(cls, context);
    }

    /**
     * 用与参数匹配的公共构造方法创建对象
     */
    public Object getCurrentVersionObj(Class<?> cls, Object... args) {
        // Only public constructors are considered. Reflection returns them in no fixed order, so
        // when several fit, which one is used is not specified.
        for (Constructor<?> constructor : cls.getConstructors()) {
            Class<?>[] types = constructor.getParameterTypes();
            if (types.length != args.length) {
                continue;
            }
            boolean match = true;
            for (int i = 0; i < types.length; i++) {
                // A null argument fits any parameter. A non-null one must be an instance of the
                // declared type. isInstance is false for primitive types, so only null can fit a
                // primitive parameter.
                if (args[i] != null && !types[i].isInstance(args[i])) {
                    match = false;
                    break;
                }
            }
            if (match) {
                try {
                    // Failures inside construction or from access checks are rethrown as
                    // IllegalStateException with the original cause.
                    return constructor.newInstance(args);
                } catch (Exception e) {
                    throw new IllegalStateException("cannot create " + cls.getName(), e);
                }
            }
        }
        // Reached when no public constructor has the same arity with compatible types; e.g.
        // passing one Context to a class with only a no-arg constructor.
        throw new IllegalArgumentException("no constructor of " + cls.getName() + " for " + args.length + " arguments");
    }
}
