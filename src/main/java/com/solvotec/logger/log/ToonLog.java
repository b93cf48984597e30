/*
 * Routes tagged log calls to the Logger library only when the build's debug flag is set. When the
 * flag is off, every method returns at once and does not check its arguments. A static initializer
 * creates one shared printer and configures Logger with it and a ToonLogAdapter, and each method
 * writes through that printer via Logger.t(printer, tag). Each level (e, w, i, d, v, wtf) has a
 * plain-text form, and e, w, i and d also take a format with args. The e and d levels also accept
 * a Throwable. JSON, XML and object forms round it out.
 */
package com.solvotec.logger.log;

import com.solvotec.logger.BuildConfig;
import com.solvotec.logger.IPrinter;
import com.solvotec.logger.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class ToonLog {
    private static boolean debug = BuildConfig.IS_DEBUG;   //此处将log的开关接入到这里
    /**
     * Every log method uses this printer. It stays null when debug is off, and no method reaches
     * it then because each checks debug first.
     */
    private static IPrinter printer = null;

    static {
        // Runs once, when the class is first used, so the Logger setup is fixed at class load; the
        // numbers given to logLevel and logToFile are passed to Logger as they are.
        if (debug) {
            //初始化printer
            printer = Logger.initPrinter();
            //初始化Logger
            Logger.init(printer)
                    .logLevel(1)
                    .logToFile(3)
                    .logAdapter(new ToonLogAdapter());
        }
    }

    /**
     * Debug模式 log.E
     *
     * @param tag
     * @param content
     */
    public static void log_e(String tag, String content) {
        // With debug off the method returns silently, so a null content only throws in debug
        // builds.
        if (debug) {
            if (content == null) {
                throw new IllegalArgumentException("toon log content is null");
            } else {
                // Logger.t pairs the shared printer with the tag, and e emits the text at error
                // level.
                Logger.t(printer, tag).e(content);
            }
        }
    }

    /**
     * Debug模式 log.E
     *
     * @param tag
     * @param format
     * @param args
     */
    public static void log_e(String tag, String format, Object... args) {
        // The format and args go to Logger unformatted; only a null format is rejected, while null
        // or empty args pass through.
        if (debug) {
            if (format == null) {
                throw new IllegalArgumentException("Invalid format");
            } else {
                Logger.t(printer, tag).e(format, args);
            }
        }
    }

    /**
     * Debug模式log.E
     *
     * @param tag
     * @param throwable
     * @param format
     * @param args
     */
    public static void log_e(String tag, Throwable throwable, String format, Object... args) {
        if (debug) {
            // Both the format and the throwable must be non-null; if either is null, the method
            // throws before anything is logged.
            if (format == null || throwable == null) {
                throw new IllegalArgumentException("Invalid format or throwable is null");
            } else {
                Logger.t(printer, tag).e(throwable, format, args);
            }
        }
    }


    /**
     * Debug模式 log.W
     *
     * @param tag
     * @param content
     */
    public static void log_w(String tag, String content) {
        if (debug) {
            if (content == null) {
                throw new IllegalArgumentException("toon log content is null");
            } else {
                Logger.t(printer, tag).w(content);
            }
        }
    }

    /**
     * Debug模式 log.W
     *
     * @param tag
     * @param format
     * @param args
     */
    public static void log_w(String tag, String format, Object... args) {
        if (debug) {
            if (format == null) {
                throw new IllegalArgumentException("Invalid format");
            } else {
                Logger.t(printer, tag).w(format, args);
            }
        }
    }

    /**
     * Debug模式 log.I
     *
     * @param tag
     * @param content
     */
    public static void log_i(String tag, String content) {
        if (debug) {
            if (content == null) {
                throw new IllegalArgumentException("toon log content is null");
            } else {
                Logger.t(printer, tag).i(content);
            }
        }
    }

    /**
     * Debug模式 log.I
     *
     * @param tag
     * @param format
     * @param args
     */
    public static void log_i(String tag, String format, Object... args) {
        if (debug) {
            if (format == null) {
                throw new IllegalArgumentException("Invalid format");
            } else {
                Logger.t(printer, tag).i(format, args);
            }
        }
    }

    /**
     * Debug模式 log.D
     *
     * @param tag
     * @param content
     */
    public static void log_d(String tag, String content) {
        if (debug) {
            if (content == null) {
                throw new IllegalArgumentException("toon log content is null");
            } else {
                Logger.t(printer, tag).d(content);
            }
        }
    }

    /**
     * Debug模式 log.D
     * @param tag
     * @param format
     * @param args
     */
    public static void log_d(String tag, String format, Object... args) {
        if (debug) {
            if (format == null) {
                throw new IllegalArgumentException("Invalid format");
            } else {
                Logger.t(printer, tag).d(format, args);
            }
        }
    }

    /**
     * Debug模式 log.D
     *
     * @param tag
     * @param throwable
     * @param format
     * @param args
     */
    public static void log_d(String tag, Throwable throwable, String format, Object... args) {
        // Same checks as the error-level throwable form, but the entry is written at debug level.
        if (debug) {
            if (format == null || throwable == null) {
                throw new IllegalArgumentException("Invalid format or throwable is null");
            } else {
                Logger.t(printer, tag).d(throwable, format, args);
            }
        }
    }

    /**
     * Debug模式 log.V
     *
     * @param tag
     * @param content
     */
    public static void log_v(String tag, String content) {
        // The verbose level has only this plain-text form and no format variant.
        if (debug) {
            if (content == null) {
                throw new IllegalArgumentException("toon log content is null");
            } else {
                Logger.t(printer, tag).v(content);
            }
        }
    }

    /**
     * Debug模式 log.Wtf
     *
     * @param tag
     * @param content
     */
    public static void log_wtf(String tag, String content) {
        if (debug) {
            if (content == null) {
                throw new IllegalArgumentException("toon log content is null");
            } else {
                Logger.t(printer, tag).wtf(content);
            }
        }
    }

    /**
     * Debug模式 log.Json
     *
     * @param tag
     * @param content
     */
    public static void log_json(String tag, String content) {
        // Unlike the text methods, the JSON and XML forms do no null check and hand content
        // straight to Logger even when it is null.
        if (debug) {
            Logger.t(printer, tag).json(content);
        }
    }

    /**
     * Debug模式 log.Json
     *
     * @param tag
     * @param object
     */
    public static void log_json(String tag, JSONObject object) {
        if (debug) {
            Logger.t(printer, tag).json(object);
        }
    }

    /**
     * Debug模式 log.Json
     *
     * @param tag
     * @param array
     */
    public static void log_json(String tag, JSONArray array) {
        if (debug) {
            Logger.t(printer, tag).json(array);
        }
    }

    /**
     * Debug模式 log.Xml
     *
     * @param tag
     * @param content
     */
    public static void log_xml(String tag, String content) {
        if (debug) {
            Logger.t(printer, tag).xml(content);
        }
    }

    /**
     * Debug模式 log.D
     *
     * @param obj
     * @param tag
     */
    public static void log_obj(String tag, Object obj) {
        if (debug) {
            // A null object throws; otherwise the object itself, not a string, is passed to the
            // debug-level d call.
            if (obj == null) {
                throw new IllegalArgumentException(" Invalid object");
            } else {
                Logger.t(printer, tag).d(obj);
            }
        }
    }

}
