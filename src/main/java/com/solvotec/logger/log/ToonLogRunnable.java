/*
 * Background writer that drains queued log lines and appends each one to a per-day text file,
 * prefixed with an HH:mm:ss time. The loop in run takes the head of the inherited
 * mPrintStreamOutList under this object's monitor and hands it to buildStream. buildStream picks a
 * directory from the line, calls initPrint when the day changes, and caches one FileOutputStream
 * and one PrintStream per directory. initPrint sets the day and file name and releases the cached
 * streams, so after a day change every directory reopens on the new file.
 */
package com.solvotec.logger.log;

import android.os.Environment;
import android.support.v4.util.ArrayMap;

import com.solvotec.logger.LogRunnable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ToonLogRunnable extends LogRunnable {
    // 保存流的Map
    private ArrayMap<String, FileOutputStream> mFileOutStreamMap = null;
    private ArrayMap<String, PrintStream> mPrintStreamMap = null;

    private SimpleDateFormat mDateFormat; // 写入文件时每行的时间的格式
    private String mFileName; // 存储日志的文件名字
    private int currDay;                            // 当前是在哪一天
    private Calendar mDate;    // 主要是用于判断跨天

    ToonLogRunnable() {
        mDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        // Here -1 never equals a DAY_OF_YEAR value, since those start at 1, so the first day check
        // always leads to initPrint.
        currDay = -1;
        mDate = Calendar.getInstance();
    }

    @Override
    protected void release() {
        // Print streams are flushed and closed before the file streams they wrap; closing a
        // PrintStream also closes the stream under it.
        try {
            Iterator<PrintStream> printIt = mPrintStreamMap.values().iterator();
            while (printIt.hasNext()) {
                PrintStream printStream = printIt.next();
                if (printStream != null) {
                    printStream.flush();
                    printStream.close();
                    printIt.remove();
                }
            }
            Iterator<FileOutputStream> streamIt = mFileOutStreamMap.values().iterator();
            while (streamIt.hasNext()) {
                FileOutputStream outputStrem = streamIt.next();
                if (outputStrem != null) {
                    outputStrem.close();
                    streamIt.remove();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Clearing after the catch leaves both maps empty even if a close threw partway through
        // the loops.
        mFileOutStreamMap.clear();
        mPrintStreamMap.clear();
    }

    private void initPrint() {

        mDate.setTimeInMillis(System.currentTimeMillis());
        currDay = mDate.get(Calendar.DAY_OF_YEAR);                                        // 当前是在哪一天
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // The name follows the yyyy-MM-dd pattern in the default locale plus .txt, so all of one
        // day's lines share one file in each directory.
        mFileName = format.format(System.currentTimeMillis()) + ".txt"; // 得到文件名，以当前时间
        if (mFileOutStreamMap == null) {                                                            // 默认不会为空，只考虑第一次执行
            mFileOutStreamMap = new ArrayMap<>();
        }
        if (mPrintStreamMap == null) {
            mPrintStreamMap = new ArrayMap<>();
        }
        if (mPrintStreamMap.size() > 0 || mFileOutStreamMap.size() > 0) {    // 说明缓存中有数据，把它关闭释放
            release();
        }
    }

    private void buildStream(String stream) throws FileNotFoundException {
        // Finds the first bracketed run of non-space characters, and its last dot-separated part
        // names the directory. For example, a line starting with [a.b.demo] logs to <external
        // storage>/demo/log. A line with no such token goes to ToonLogConfig.DIR_APP_LOG.
        Pattern pr = Pattern.compile("(?<=\\[)(\\S+)(?=\\])");
        Matcher mc = pr.matcher(stream);
        String logFilePathName = ToonLogConfig.DIR_APP_LOG;
        if (mc.find()) {
            String str = mc.group();
            String[] s = str.split("\\.");
            logFilePathName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + s[s.length - 1] + "/log";
        }
        // After midnight initPrint takes the new day's file name and closes every cached stream,
        // so the streams below are opened again on that day's file.
        mDate.setTimeInMillis(System.currentTimeMillis());
        if (mDate.get(Calendar.DAY_OF_YEAR) != currDay) {        // 比较是否跨天，如果是则直接重新生成名字和流信息
            initPrint();
        }
        // Streams are keyed by directory, so lines with different bracketed names go to separate
        // files, and each file is opened only once per day.
        FileOutputStream outputStrem = mFileOutStreamMap.get(logFilePathName);

        if (outputStrem == null) {
            File file = new File(logFilePathName);
            if (!file.exists()) {
                // mkdirs: <external storage>/<name> may not exist yet either.
                file.mkdirs();
            }
            // Opened in append mode, so a restart on the same day adds to the existing file
            // instead of truncating it.
            outputStrem = new FileOutputStream(logFilePathName + File.separator + mFileName, true);    // 输出文件的流
            mFileOutStreamMap.put(logFilePathName, outputStrem);
        }

        PrintStream mPrintStream = mPrintStreamMap.get(logFilePathName);
        if (mPrintStream == null) {
            mPrintStream = new PrintStream(outputStrem);    //// 输出文件的打印设置
            mPrintStreamMap.put(logFilePathName, mPrintStream);
        }
        PrintStreamToFile(mPrintStream, stream);
    }

    @Override
    public void run() {
        try {
            initPrint();
            while (isRun()) {
                // The head is removed while holding this object's monitor. wait(100) releases the
                // monitor and returns after about 100 ms at most, or on notify, so isRun is
                // checked again.
                synchronized (ToonLogRunnable.this) {
                    if (!mPrintStreamOutList.isEmpty()) {
                        // Lines are taken from index 0, so they are written in the order they were
                        // queued, and null entries are skipped.
                        String temp = mPrintStreamOutList.remove(0);
                        if (temp != null) {
                            buildStream(temp);
                        }
                    } else {
                        wait(100);
                    }
                }
            }
        } catch (Exception E) {
            // 如果这里有问题，有可能流没有关闭，要重新更新一下。
            E.printStackTrace();
            try {
                // Any exception, such as a FileNotFoundException from opening a log file, ends the
                // loop; start is then called, and a failure there is only printed.
                start();
            } catch (Exception re) {
                re.printStackTrace();
            }
        }
    }

    private void PrintStreamToFile(PrintStream output, String line) {
        if (output != null) {
            // Each line becomes time, colon and text, for example 09:05:30:hello.
            output.println(mDateFormat.format(System.currentTimeMillis()) + ":" + line);    // 写到指定的文件中去
            output.flush();                                                // 时时获取
        }
    }
}
