/*
 * Builds and sends a POST request body over a caller-supplied HttpURLConnection, either as
 * multipart/form-data from text and file parts collected beforehand, or as a single raw body. The
 * constructor configures the connection, the add methods and addHeader only record entries in
 * maps, and one start method then applies the headers and writes the whole body in one pass. The
 * boundary is generated once per instance, so every part of a request shares it.
 */
package com.syvero.network.utils.scould;

import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 轻量级的http 上传工具类
 */
public class HttpMultipartExecutor {
    /** content body type **/
    private static final String TYPE_TEXT_CHARSET = "text/plain; charset=UTF-8\r\n";
    private static final String TYPE_OCTET_STREAM = "application/octet-stream\r\n";
    /** Content Type: multipart/form-data **/
    private static final String TYPE_MULTIPART_FORM_DATA = "multipart/form-data";

    /** Content Disposition: form-data; **/
    private static final String CONTENT_DISPOSITION = "Content-Disposition: ";
    private static final String CONTENT_TYPE = "Content-Type: ";
    /** Content-Transfer-Encoding: **/
    private static final String BIT_ENCODING = "Content-Transfer-Encoding: 8bit\r\n\r\n";
    private static final String BINARY_ENCODING = "Content-Transfer-Encoding: binary\r\n\r\n";
    private static final String TWOHYPHENS = "--";
    /** 很常用的两个符号的组合,\r 是回车，\n代表换行 **/
    private static final String CRLF = "\r\n";
    private static final String DOUBLE_CRLF = "\r\n\r\n";
    /**
     * Applied to the connection in the constructor; a value given to setTimeout later is only
     * stored in this field.
     */
    private int mTimeOut = 15 * 1000;
    /**
     * Upper bound in bytes for the copy buffer used by writeFileToOut and writeToOut.
     */
    private int mDefaultBuffer = 6 * 1024;
    /**
     * Keyed by parameter name, so adding the same name twice keeps only the last value; as a
     * HashMap it also writes parts in no guaranteed order.
     */
    private final Map<String, String> mTextParts = new HashMap<String, String>();
    private final Map<String, File> mFileParts = new HashMap<String, File>();
    private final Map<String, String> mHeaders = new HashMap<String, String>();
    private final HttpURLConnection mConn;
    /** 定义数据分隔线 **/
    private final String mBoundary = generateBoundary();
    private final String mBody_boundary;
    private final String mEnd_boundary;

    private static final char[] MULTIPART_CHARS = "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    /**
     * Picks 30 characters at random from the 64-character set above to form the boundary.
     */
    private String generateBoundary() {
        final StringBuffer buf = new StringBuffer();
        final Random rand = new Random();
        for (int i = 0; i < 30; i++) {
            buf.append(MULTIPART_CHARS[rand.nextInt(MULTIPART_CHARS.length)]);
        }
        return buf.toString();
    }

    public HttpMultipartExecutor(HttpURLConnection conn) throws ProtocolException {
        this.mConn = conn;
        // set default
        mBody_boundary = TWOHYPHENS + mBoundary + CRLF;
        // Example: with boundary B, each part opens with --B followed by CRLF and the body ends
        // with --B-- followed by two CRLFs.
        mEnd_boundary = TWOHYPHENS + mBoundary + TWOHYPHENS + DOUBLE_CRLF;
        conn.setReadTimeout(mTimeOut);
        conn.setConnectTimeout(mTimeOut);
        conn.setDoInput(true);
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        conn.setRequestMethod("POST");
    }

    public HttpMultipartExecutor addBodyPart(String paramName, String value) {
        mTextParts.put(paramName, value);
        return this;
    }

    public HttpMultipartExecutor addBodyPart(String paramName, File value) {
        mFileParts.put(paramName, value);
        return this;
    }

    /**
     * 设置表头内容
     */
    public HttpMultipartExecutor addHeader(String key, String value) {
        mHeaders.put(key, value);
        return this;
    }

    /**
     * Only headers recorded through addHeader are set, so a multipart Content-Type carrying
     * getBoundary() has to be supplied that way before this call. All text parts are written
     * before any file part.
     */
    public void startWitnMultipart() {
        for (Map.Entry<String, String> entry : mHeaders.entrySet()) {
            mConn.setRequestProperty(entry.getKey(), entry.getValue());
        }
        DataOutputStream out = null;
        try {
            out = new DataOutputStream(mConn.getOutputStream());
            // 发送text内容
            for (Map.Entry<String, String> entry : mTextParts.entrySet()) {
                // Each text part is the delimiter, Content-Type, Content-Disposition with the
                // field name, the 8bit encoding header whose trailing blank line ends the part
                // headers, then the value and CRLF.
                out.writeBytes(mBody_boundary);
                out.writeBytes(CONTENT_TYPE + TYPE_TEXT_CHARSET);
                out.writeBytes(CONTENT_DISPOSITION + "form-data; name=\""
                        + entry.getKey() + "\"" + CRLF);
                out.writeBytes(BIT_ENCODING);
                out.writeBytes(entry.getValue() + CRLF);
            }
            // 发送文件字段
            for (Map.Entry<String, File> entry : mFileParts.entrySet()) {
                out.writeBytes(mBody_boundary);
                out.writeBytes(CONTENT_TYPE + TYPE_OCTET_STREAM);
                out.writeBytes(CONTENT_DISPOSITION + "form-data; name=\""
                        + entry.getKey() + "\"" + "; filename=\"" + entry.getValue().getName()
                        + "\"\r\n");
                out.writeBytes(BINARY_ENCODING);
                writeFileToOut(entry.getValue(), out);
                // Ends the file bytes so the next delimiter starts on its own line.
                out.writeBytes(CRLF);
            }
            // 结束整个请求体
            out.writeBytes(mEnd_boundary);
            out.flush();
        } catch (IOException e) {
            // An IOException is printed and not rethrown, so callers get no signal that the upload
            // failed.
            e.printStackTrace();
        } finally {
            closeSilently(out);
        }
    }

    /**
     * Sends body as the whole body, without multipart framing. A null body does nothing at all, not even
     * setting headers. Types other than String, File or InputStream open and close the stream
     * without writing anything.
     */
    public void startWitnOnly(Object body) {
        if (body == null) return;
        for (Map.Entry<String, String> entry : mHeaders.entrySet()) {
            mConn.setRequestProperty(entry.getKey(), entry.getValue());
        }
        DataOutputStream out = null;
        try {
            out = new DataOutputStream(mConn.getOutputStream());
            if(body instanceof String){
                out.writeBytes((String)body);
            }else if(body instanceof File){
                writeFileToOut((File)body,out);
            }else if(body instanceof InputStream){
                writeToOut((InputStream)body,out);
            }
            out.flush();
        } catch (IOException e) {
            // As in startWitnMultipart, the failure is printed and the caller is not told.
            e.printStackTrace();
        } finally {
            closeSilently(out);
        }
    }

    private void writeFileToOut(File file, OutputStream output) throws IOException {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // available() only sizes the buffer; the loop still reads to end of file. Example:
            // when available() reports 2000 the buffer is 2000 bytes, when it reports 100000 the
            // buffer is capped at 6144.
            int size = Math.min(mDefaultBuffer, in.available());
            // 长度为0的缓冲区会让read一直返回0
            byte[] buffer = new byte[size > 0 ? size : mDefaultBuffer];
            for (int byteRead = 0; (byteRead = in.read(buffer)) != -1; ) {
                output.write(buffer, 0, byteRead);
            }
        } finally {
            closeSilently(in);
        }
    }

    /**
     * Closes the input stream passed in, whether the copy succeeds or fails, so the caller's
     * stream cannot be reused after startWitnOnly.
     */
    private void writeToOut(InputStream input,OutputStream output) throws IOException {
        try {
            int size = Math.min(mDefaultBuffer, input.available());
            // 长度为0的缓冲区会让read一直返回0
            byte[] buffer = new byte[size > 0 ? size : mDefaultBuffer];
            for (int byteRead = 0; (byteRead = input.read(buffer)) != -1; ) {
                output.write(buffer, 0, byteRead);
            }
        } finally {
            closeSilently(input);
        }
    }
    /**
     * 关闭流
     */
    private void closeSilently(Closeable out) {
        // Close failures are printed and swallowed, so cleanup in finally blocks never replaces an
        // earlier exception.
        try {
            if (out != null) {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置超时
     */
    public void setTimeout(int timeOut) {
        // Only updates the field; the constructor has already copied the earlier value to the
        // connection's connect and read timeouts.
        this.mTimeOut = timeOut;
    }
    /**
     * get boundary chunk
     */
    public String getBoundary(){
        return mBoundary;
    }

}
