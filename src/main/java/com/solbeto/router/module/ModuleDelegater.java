/*
 * The mirror classes each pass their provider object and path map here, with the caller's path and
 * ParamsWrapper. invoke builds the argument array with split and convert, calls the method by
 * reflection and stores any non-void result. Lookup, conversion and provider exceptions all
 * propagate to the caller.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.Resolve;
import com.solbeto.router.VPromise;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Runs one path of a mirror: looks the lowercased path up, binds the caller's arguments by the
 * "_AGRS" names, converts them to the "_TYPES", supplies VPromise/Resolve parameters itself and
 * keeps the return value in the wrapper.
 */
public final class ModuleDelegater {

    private ModuleDelegater() {
    }

    public static void invoke(String path, ParamsWrapper wrapper, Object original, HashMap mapping) throws Exception {
        // Lowercasing makes lookup case-insensitive, so "/checkBalance" finds the "/checkbalance"
        // keys; mirror keys must therefore be lowercase.
        String key = path.toLowerCase();
        Method method = (Method) mapping.get(key + "_METHOD");
        if (method == null) {
            throw new NoSuchMethodException("no router path " + path + " in " + original.getClass().getName());
        }
        List<String> names = split((String) mapping.get(key + "_AGRS"));
        List<String> types = split((String) mapping.get(key + "_TYPES"));
        // The argument count comes from the names, so _TYPES needs at least as many entries, in
        // the same order.
        Object[] args = new Object[names.size()];
        for (int i = 0; i < args.length; i++) {
            String type = types.get(i);
            int generic = type.indexOf('<');
            // Generic arguments are dropped before matching, so "java.util.List<java.lang.String>"
            // is compared as "java.util.List"; the check is > 0, so a type starting with '<' is
            // left whole.
            if (generic > 0) {
                type = type.substring(0, generic);
            }
            if (VPromise.class.getName().equals(type)) {
                // A VPromise parameter is always filled from the wrapper, never from the caller's
                // values, whatever its name.
                args[i] = wrapper.getPromise();
            } else if (Resolve.class.getName().equals(type)) {
                final VPromise promise = wrapper.getPromise();
                args[i] = (Resolve) promise::resolve;
            } else {
                args[i] = convert(wrapper.get(names.get(i)), type);
            }
        }
        Object result;
        try {
            result = method.invoke(original, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            // The provider's own exception is rethrown unwrapped so callers see it directly; a
            // cause that is an Error stays inside the InvocationTargetException.
            throw cause instanceof Exception ? (Exception) cause : e;
        }
        // A void method leaves the result unset, while a null from a non-void method is still
        // stored.
        if (method.getReturnType() != void.class) {
            wrapper.setResult(result);
        }
    }

    /** Splits "a,b<c,d>,e" at the commas outside angle brackets. */
    private static List<String> split(String text) {
        List<String> parts = new ArrayList<>();
        if (text == null || text.isEmpty()) {
            return parts;
        }
        int depth = 0;
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '<') {
                depth++;
            } else if (c == '>') {
                depth--;
            } else if (c == ',' && depth == 0) {
                // Depth counts open brackets so commas inside generics do not split: "a, Map<K,V>
                // ,b" gives "a", "Map<K,V>" and "b" after trimming.
                parts.add(text.substring(start, i).trim());
                start = i + 1;
            }
        }
        parts.add(text.substring(start).trim());
        return parts;
    }

    /** Values from Flutter or JSON arrive as Integer/Long/Double/String; a primitive left out is 0/false. */
    private static Object convert(Object value, String type) {
        switch (type) {
            case "int":
            case "java.lang.Integer":
                // Long 4294967297 becomes int 1 by narrowing, and "3.7" parses to Double 3.7 and
                // becomes 3; a missing boxed Integer stays null.
                return value == null ? (type.equals("int") ? 0 : null) : (Object) toNumber(value).intValue();
            case "long":
            case "java.lang.Long":
                return value == null ? (type.equals("long") ? 0L : null) : (Object) toNumber(value).longValue();
            case "double":
            case "java.lang.Double":
                return value == null ? (type.equals("double") ? 0d : null) : (Object) toNumber(value).doubleValue();
            case "float":
            case "java.lang.Float":
                return value == null ? (type.equals("float") ? 0f : null) : (Object) toNumber(value).floatValue();
            case "boolean":
            case "java.lang.Boolean":
                if (value == null) {
                    return type.equals("boolean") ? false : null;
                }
                // Non-Boolean values go through Boolean.valueOf on their text, so "TRUE" is true,
                // and 1 or "yes" is false.
                return value instanceof Boolean ? value : Boolean.valueOf(value.toString());
            case "java.lang.String":
                return value == null || value instanceof String ? value : String.valueOf(value);
            default:
                return value;
        }
    }

    private static Number toNumber(Object value) {
        if (value instanceof Number) {
            return (Number) value;
        }
        String text = value.toString().trim();
        // Text with a dot parses as Double and any other text as Long, so "12" gives 12L; text
        // that isn't a number, or a long that overflows, throws NumberFormatException.
        return text.contains(".") ? (Number) Double.valueOf(text) : (Number) Long.valueOf(text);
    }
}
