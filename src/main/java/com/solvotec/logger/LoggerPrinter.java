/*
 * Implements IPrinter on top of android.util.Log. Every level method, and json and xml after
 * pretty-printing, ends in log. log picks the tag, formats the text and sends it to logcat and to
 * the adapter according to the thresholds in settings.
 */
package com.solvotec.logger;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

class LoggerPrinter implements IPrinter {

    private static final int JSON_INDENT = 2;

    final Logger.Settings settings = new Logger.Settings();
    /**
     * The tag is per thread, so t on one thread never tags another thread's line.
     */
    private final ThreadLocal<String> mTag = new ThreadLocal<>();

    @Override
    public IPrinter t(String tag) {
        mTag.set(tag);
        return this;
    }

    @Override
    public void d(String message, Object... args) {
        log(Log.DEBUG, null, message, args);
    }

    @Override
    public void d(Throwable throwable, String message, Object... args) {
        log(Log.DEBUG, throwable, message, args);
    }

    @Override
    public void d(Object object) {
        // No arguments are passed, so the text is not run through String.format and a "%" in it is
        // kept as it is.
        log(Log.DEBUG, null, String.valueOf(object));
    }

    @Override
    public void e(String message, Object... args) {
        log(Log.ERROR, null, message, args);
    }

    @Override
    public void e(Throwable throwable, String message, Object... args) {
        log(Log.ERROR, throwable, message, args);
    }

    @Override
    public void w(String message, Object... args) {
        log(Log.WARN, null, message, args);
    }

    @Override
    public void i(String message, Object... args) {
        log(Log.INFO, null, message, args);
    }

    @Override
    public void v(String message, Object... args) {
        log(Log.VERBOSE, null, message, args);
    }

    @Override
    public void wtf(String message, Object... args) {
        log(Log.ASSERT, null, message, args);
    }

    @Override
    public void json(String json) {
        if (json == null) {
            d("Empty/Null json content");
            return;
        }
        try {
            String trimmed = json.trim();
            // A leading '[' selects JSONArray, and anything else is parsed as an object; invalid
            // input is logged at ERROR with its exception.
            if (trimmed.startsWith("[")) {
                d(new JSONArray(trimmed).toString(JSON_INDENT));
            } else {
                d(new JSONObject(trimmed).toString(JSON_INDENT));
            }
        } catch (JSONException e) {
            e(e, "Invalid Json");
        }
    }

    @Override
    public void json(JSONObject json) {
        // The object is turned into a string and reparsed, so its output gets the same 2-space
        // indent as json(String).
        json(json == null ? null : json.toString());
    }

    @Override
    public void json(JSONArray json) {
        json(json == null ? null : json.toString());
    }

    @Override
    public void xml(String xml) {
        if (xml == null) {
            d("Empty/Null xml content");
            return;
        }
        try {
            Source input = new StreamSource(new StringReader(xml));
            StreamResult output = new StreamResult(new StringWriter());
            // An identity Transformer with INDENT set re-serializes the XML, and any parse failure
            // is logged as "Invalid xml".
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.transform(input, output);
            d(output.getWriter().toString());
        } catch (Exception e) {
            e(e, "Invalid xml");
        }
    }

    private void log(int priority, Throwable throwable, String message, Object... args) {
        String tag = mTag.get() == null ? "Logger" : mTag.get();
        // The tag is cleared after one use, so t applies only to the next line logged on this
        // thread.
        mTag.remove();
        // Formatting runs only when there are arguments: ("x=%d", 5) gives "x=5", and a null
        // message gives empty text.
        String text = message == null ? "" : (args != null && args.length > 0 ? String.format(message, args) : message);
        if (throwable != null) {
            text = text + "\n" + Log.getStackTraceString(throwable);
        }
        // With the defaults, logLevel VERBOSE (2) lets every line reach logcat and fileLevel
        // MAX_VALUE sends none to file. After logToFile(Log.ERROR), e and wtf lines (priorities 6
        // and 7) also go to the adapter.
        if (priority >= settings.logLevel) {
            Log.println(priority, tag, text);
        }
        if (settings.adapter != null && priority >= settings.fileLevel) {
            // The tag is passed to the adapter as its logName.
            settings.adapter.e(tag, text);
        }
    }
}
