/*
 * Scans the runtime class of the given object for methods marked with FlutterRouter and registers
 * each one, together with that class, in the FlutterPluginManager singleton under the scheme and
 * the annotation's path. Only the class is kept, not obj itself, so a later route call runs on a
 * freshly built instance.
 */
package com.syvero.flutterrouter;

import java.lang.reflect.Method;

public class AnnotationProcessor {
    private static String TAG = "AnnotationProcessor";
    public static void inject(Object obj, String scheme) {
        injectMethod(obj, scheme);
    }
    private static void  injectMethod(Object obj, String scheme) {
        Class c= obj.getClass();//获取obj所有方法 包括私有，静态，不包括继承  如果某个方法有该注解，那么就回调给那个类（该类中有相应的方法进行注入）
        Method[] ms =c.getDeclaredMethods();
        for (Method m:ms) {
            FlutterRouter myMethod =m.getAnnotation( FlutterRouter. class );
            if (myMethod!= null) { // 有注解
                String path = myMethod.path();
                FlutterPluginManager.getInstance().injectMethod(scheme, path, m, c);
            }
        }
    }
}
