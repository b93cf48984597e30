/*
 * A process-wide singleton that links action classes to ViewState instances and their targets.
 * Handlers run on one background thread, and results come back through the main looper. The
 * instance lock guards the bindings map and the reflective method cache. Each Binding's target
 * list is copy-on-write, so main-thread delivery can iterate it while bind or unBind change it.
 * The expected call order is bind, then dispatch any number of times, then unBind; ActionPromise
 * calls deliver to reach the targets.
 */
package com.tmail.common.archframework.avs;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tmail.common.archframework.annotations.Action;
import com.tmail.common.archframework.annotations.ActionReject;
import com.tmail.common.archframework.annotations.ActionResolve;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Action的分发: bind把一个Action类和一个ViewState类连到绑定对象上(页面等).
 * dispatch的action按发出的顺序在后台线程交给ViewState的@Action方法;
 * ViewState回的结果在主线程交给该Action类的所有绑定对象: 有对应key的@ActionResolve/@ActionReject方法就调它,
 * 没有时对象若实现了Promise就调resolve/reject.
 * 同一对Action类和ViewState类共用一个ViewState, 最后一个绑定对象解绑时cleanUp.
 */
public class ActionDispatcher {

    private static final String TAG = "ActionDispatcher";

    private static final ActionDispatcher INSTANCE = new ActionDispatcher();

    /**
     * Keyed by the exact action class. Each list holds at most one Binding per ViewState class,
     * because bind reuses a binding that already exists for that class.
     */
    private final Map<Class<?>, List<Binding>> bindings = new HashMap<>();

    /**
     * A single thread, so handlers for all actions run one at a time in the order they were
     * submitted.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Keyed by class name plus annotation simple name, then by action or result key; methods fills
     * it lazily and nothing clears it.
     */
    private final Map<String, Map<String, List<Method>>> methodCache = new HashMap<>();

    public static ActionDispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * Reuses the ViewState of an existing binding for stateClass, otherwise creates one through
     * its no-argument constructor. A target that is already present is not added twice, so
     * repeated binds from one page add nothing.
     */
    public synchronized void bind(Class<? extends AbstractAction> actionClass, Class<? extends AbstractViewState> stateClass, Object target) {
        List<Binding> list = bindings.get(actionClass);
        if (list == null) {
            list = new ArrayList<>();
            bindings.put(actionClass, list);
        }
        Binding binding = null;
        for (Binding b : list) {
            if (b.state.getClass() == stateClass) {
                binding = b;
            }
        }
        if (binding == null) {
            try {
                binding = new Binding(stateClass.newInstance());
            } catch (Exception e) {
                // If the state class cannot be instantiated, for example because it has no
                // accessible no-argument constructor, the caller of bind gets an
                // IllegalStateException.
                throw new IllegalStateException("can not create " + stateClass.getName(), e);
            }
            list.add(binding);
        }
        if (!binding.targets.contains(target)) {
            binding.targets.add(target);
        }
    }

    /**
     * Removes target from every ViewState bound to actionClass. A binding left with no targets is
     * dropped, and its cleanUp runs here on the caller's thread while the lock is held.
     */
    public synchronized void unBind(Class<? extends AbstractAction> actionClass, Object target) {
        List<Binding> list = bindings.get(actionClass);
        if (list == null) {
            return;
        }
        // Iterates a copy because bindings are removed from list during the loop.
        for (Binding binding : new ArrayList<>(list)) {
            binding.targets.remove(target);
            if (binding.targets.isEmpty()) {
                list.remove(binding);
                binding.state.cleanUp();
            }
        }
        // Drops the empty list so later dispatches of this class find nothing.
        if (list.isEmpty()) {
            bindings.remove(actionClass);
        }
    }

    public void dispatch(final AbstractAction action) {
        if (action == null) {
            return;
        }
        List<Binding> list;
        synchronized (this) {
            // The lookup uses action.getClass() exactly, so a subclass of a bound action class
            // finds no bindings unless that subclass is bound itself.
            List<Binding> bound = bindings.get(action.getClass());
            list = bound == null ? new ArrayList<Binding>() : new ArrayList<>(bound);
        }
        for (final Binding binding : list) {
            final List<Method> methods = methods(binding.state.getClass(), Action.class, action.getType());
            if (methods.isEmpty()) {
                continue;
            }
            worker.execute(new Runnable() {
                @Override
                public void run() {
                    // Each handler call gets a fresh promise that carries this binding and type,
                    // so its results reach only this binding's targets.
                    ActionPromise promise = new ActionPromise(binding, action.getType());
                    try {
                        methods.get(0).setAccessible(true);
                        methods.get(0).invoke(binding.state, action.getPayload(), promise);
                    } catch (InvocationTargetException e) {
                        Log.e(TAG, action.getType() + " failed", e.getCause());
                    } catch (IllegalAccessException e) {
                        Log.e(TAG, action.getType() + " failed", e);
                    }
                }
            });
        }
    }

    /**
     * Called from any thread by ActionPromise. Posting to the main handler keeps results on the
     * main thread and in the order they were sent. Targets are read when the post runs, so a
     * target unbound in the meantime gets nothing.
     */
    void deliver(final Binding binding, final String key, final LightBundle data, final int code, final String msg, final boolean resolved) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Object target : binding.targets) {
                    if (resolved) {
                        resolveTo(target, key, data);
                    } else {
                        rejectTo(target, key, code, msg);
                    }
                }
            }
        });
    }

    private void resolveTo(Object target, String key, LightBundle data) {
        List<Method> methods = methods(target.getClass(), ActionResolve.class, key);
        if (methods.isEmpty()) {
            if (target instanceof Promise) {
                ((Promise) target).resolve(key, data);
            }
            return;
        }
        for (Method method : methods) {
            call(method, target, data);
        }
    }

    private void rejectTo(Object target, String key, int code, String msg) {
        List<Method> methods = methods(target.getClass(), ActionReject.class, key);
        if (methods.isEmpty()) {
            if (target instanceof Promise) {
                ((Promise) target).reject(key, code, msg);
            }
            return;
        }
        for (Method method : methods) {
            // A two-parameter method receives (code, msg); a method with any other parameter count
            // is invoked with no arguments.
            if (method.getParameterTypes().length == 2) {
                call(method, target, code, msg);
            } else {
                call(method, target);
            }
        }
    }

    /**
     * Unwraps InvocationTargetException and rethrows the target's exception unchanged if it is
     * unchecked, otherwise wrapped in RuntimeException, so it propagates out of the main-thread
     * Runnable in deliver.
     */
    private static void call(Method method, Object target, Object... args) {
        try {
            method.setAccessible(true);
            method.invoke(target, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 类及其父类上标了该key的方法; 子类覆盖的方法只算一次, 调用时仍走子类的实现
     */
    private synchronized List<Method> methods(Class<?> cls, Class<?> annotation, String key) {
        // On the first request for a class and annotation, builds the whole key-to-methods table
        // by walking from cls up through its superclasses, stopping before Object.
        String cacheKey = cls.getName() + "#" + annotation.getSimpleName();
        Map<String, List<Method>> byKey = methodCache.get(cacheKey);
        if (byKey == null) {
            byKey = new HashMap<>();
            Set<String> seen = new HashSet<>();
            for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method method : c.getDeclaredMethods()) {
                    for (String value : values(method, annotation)) {
                        // Because the walk starts at the subclass, the subclass's Method is the
                        // one recorded. For example, key "load" on both Child.onLoad(LightBundle)
                        // and Base.onLoad(LightBundle) yields one entry, Child's.
                        String signature = value + "/" + method.getName() + java.util.Arrays.toString(method.getParameterTypes());
                        if (seen.add(signature)) {
                            List<Method> list = byKey.get(value);
                            if (list == null) {
                                list = new ArrayList<>();
                                byKey.put(value, list);
                            }
                            list.add(method);
                        }
                    }
                }
            }
            methodCache.put(cacheKey, byKey);
        }
        // Returns the cached list itself, or a new empty list when the key is absent; callers only
        // read it.
        List<Method> found = byKey.get(key);
        return found == null ? new ArrayList<Method>() : found;
    }

    private static String[] values(Method method, Class<?> annotation) {
        if (annotation == Action.class) {
            Action action = method.getAnnotation(Action.class);
            return action == null || method.getParameterTypes().length != 2 ? new String[0] : action.value();
        }
        if (annotation == ActionResolve.class) {
            ActionResolve resolve = method.getAnnotation(ActionResolve.class);
            return resolve == null ? new String[0] : new String[]{resolve.value()};
        }
        ActionReject reject = method.getAnnotation(ActionReject.class);
        return reject == null ? new String[0] : new String[]{reject.value()};
    }

    /**
     * Pairs one shared ViewState with the targets that receive its results; bind creates it and
     * unBind drops it once targets is empty.
     */
    static final class Binding {
        final AbstractViewState state;
        final List<Object> targets = new CopyOnWriteArrayList<>();

        Binding(AbstractViewState state) {
            this.state = state;
        }
    }
}
