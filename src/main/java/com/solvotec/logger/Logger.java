/*
 * Static helpers over LoggerPrinter: each printer holds its own Settings, which init returns for
 * chained configuration.
 */
package com.solvotec.logger;

/**
 * 日志入口: initPrinter创建printer, init(printer)设置级别和落地方式, t(printer, tag)打印
 */
public final class Logger {

    private Logger() {
    }

    public static IPrinter initPrinter() {
        return new LoggerPrinter();
    }

    public static Settings init(IPrinter printer) {
        // Works only with printers made by initPrinter; any other IPrinter causes a
        // ClassCastException.
        return ((LoggerPrinter) printer).settings;
    }

    public static IPrinter t(IPrinter printer, String tag) {
        return printer.t(tag);
    }

    /**
     * 级别用android.util.Log的优先级(2 VERBOSE ... 7 ASSERT)
     */
    public static final class Settings {
        int logLevel = android.util.Log.VERBOSE;
        /**
         * MAX_VALUE is above every priority, so nothing is written to file until logToFile lowers
         * it.
         */
        int fileLevel = Integer.MAX_VALUE;
        LogAdapter adapter;

        /**
         * 不低于这个级别的日志打到logcat
         */
        public Settings logLevel(int level) {
            logLevel = level;
            return this;
        }

        /**
         * 不低于这个级别的日志交给LogAdapter写文件
         */
        public Settings logToFile(int level) {
            fileLevel = level;
            return this;
        }

        public Settings logAdapter(LogAdapter logAdapter) {
            adapter = logAdapter;
            if (adapter != null) {
                // local() is called once here and its return value is ignored; ToonLogAdapter
                // builds its writer in that call.
                adapter.local();
            }
            return this;
        }
    }
}
