package com.solbeto.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a provider class of the router. The generated mirror
 * com.solbeto.router.module.Mirror_&lt;scheme&gt;_&lt;host in lowercase&gt; registers it.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface RouterModule {

    String scheme();

    String host();
}
