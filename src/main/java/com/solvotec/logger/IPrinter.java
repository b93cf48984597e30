/*
 * Logging methods for each Android level, plus json and xml pretty-printers; t sets a tag and
 * returns the printer, so the next call can be chained on it.
 */
package com.solvotec.logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 日志打印; 由Logger.t(printer, tag)带上tag后调用
 */
public interface IPrinter {

    IPrinter t(String tag);

    void d(String message, Object... args);

    void d(Throwable throwable, String message, Object... args);

    void d(Object object);

    void e(String message, Object... args);

    void e(Throwable throwable, String message, Object... args);

    void w(String message, Object... args);

    void i(String message, Object... args);

    void v(String message, Object... args);

    void wtf(String message, Object... args);

    void json(String json);

    void json(JSONObject json);

    void json(JSONArray json);

    void xml(String xml);
}
