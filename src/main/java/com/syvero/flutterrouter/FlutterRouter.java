/*
 * Runtime-retained method annotation whose path value, joined to a scheme, becomes the registry
 * key under which AnnotationProcessor registers the method.
 */
package com.syvero.flutterrouter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention( RetentionPolicy. RUNTIME )
@Target( ElementType. METHOD )
public @interface FlutterRouter {
    String path();
}
