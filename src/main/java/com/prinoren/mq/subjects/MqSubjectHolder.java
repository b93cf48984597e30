/*
 * Describes one handler method that SubCollector calls for a topic. invoke picks each argument out
 * of the published map by parameter name. It either calls the method at once or posts the call to
 * the main looper.
 */
package com.prinoren.mq.subjects;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * 一个主题处理方法：目标类、方法，以及按顺序的参数名和参数类型(逗号分隔)
 */
public final class MqSubjectHolder {
    /**
     * When true, calls made off the main thread are posted to the main looper instead of run in
     * place.
     */
    final boolean mainThread;
    final Class<?> target;
    final Method method;
    final String[] argNames;
    /**
     * Kept only for toString, which is used in SubCollector's error log.
     */
    final String argTypes;

    public MqSubjectHolder(boolean mainThread, Class<?> target, Method method, String argNames, String argTypes) {
        this.mainThread = mainThread;
        this.target = target;
        this.method = method;
        // A null or empty list of names gives a method with no arguments.
        this.argNames = argNames == null || argNames.isEmpty() ? new String[0] : argNames.split(",");
        this.argTypes = argTypes;
    }

    /**
     * 按参数名从发布的参数中取值后调用
     */
    void invoke(final Object instance, Map<String, Object> values) throws Exception {
        final Object[] args = new Object[argNames.length];
        for (int i = 0; i < argNames.length; i++) {
            // A name absent from the map gives null, which a primitive parameter rejects with
            // IllegalArgumentException.
            args[i] = values.get(argNames[i]);
        }
        // A posted call returns before the handler runs, and its exceptions are only printed,
        // never passed back to publish.
        if (mainThread && Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        method.invoke(instance, args);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // On this path exceptions propagate, wrapped as InvocationTargetException, to the
            // catch in SubCollector.publish.
            method.invoke(instance, args);
        }
    }

    @Override
    public String toString() {
        return target.getName() + "." + method.getName() + "(" + argTypes + ")";
    }
}
