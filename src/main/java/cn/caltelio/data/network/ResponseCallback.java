/*
 * Base class for request callbacks. Each dispatch method used by HttpClient wraps an event in a
 * Message with a fixed code and posts it to a looper, the main looper by default. handleMessage
 * maps the code back to a hook: 0 success, 1 failure, 2 start, 3 finish, 4 progress. Subclasses
 * implement onSuccess and onFailure and may override the three no-op hooks. The nested types carry
 * a read response and a file to upload.
 */
package cn.caltelio.data.network;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class ResponseCallback<T> implements Handler.Callback {
    private MessageDispatcher handler;

    public ResponseCallback() {
        this((Looper)null);
    }

    public ResponseCallback(Looper looper) {
        // A null looper means the dispatched events run on the main thread.
        Looper looper_ = looper == null ? Looper.getMainLooper() : looper;
        this.handler = new MessageDispatcher(looper_, this);
    }

    /**
     * Reads the parameters after the first ';' of the Content-Type value, e.g. "application/json;
     * charset=GBK" gives "GBK". Matching is case-sensitive, so "Charset=GBK" is skipped, as is a
     * pair with more than one '='. A missing header or charset gives the default.
     */
    public static String getCharset(Map<String, String> headers, String defaultCharset) {
        String charsetName = headers.get("Content-Type");
        if (charsetName != null) {
            String[] params = charsetName.split(";");
            for (int i = 1; i < params.length; i++) {
                String[] pair = params[i].trim().split("=");
                if (pair.length == 2 && pair[0].equals("charset")) {
                    return pair[1];
                }
            }
        }
        return defaultCharset;
    }

    public void onStart() {
    }

    public void onFinish() {
    }

    public void onProgress(long current, long total) {
    }

    public abstract void onSuccess(T result);

    public abstract void onFailure(Throwable error);

    protected Message obtainMessage(int responseMessageId, Object response) {
        // Message.obtain takes a Message from Android's pool instead of allocating a new one each
        // time.
        Message msg = Message.obtain();
        msg.what = responseMessageId;
        msg.obj = response;
        return msg;
    }

    final void dispatchStart() {
        this.handler.sendMessage(this.obtainMessage(2, null));
    }

    final void dispatchFinish() {
        this.handler.sendMessage(this.obtainMessage(3, null));
    }

    final void dispatchProgress(long current, long total) {
        // Current and total are boxed into a two-element Object[] of Longs, which handleMessage
        // unboxes.
        this.handler.sendMessage(this.obtainMessage(4, new Object[]{current, total}));
    }

    final void dispatchFailure(Throwable error) {
        this.handler.sendMessage(this.obtainMessage(1, error));
    }

    @Override
    public boolean handleMessage(Message msg) {
        // An unknown code is ignored, yet the message still counts as handled because the method
        // returns true.
        switch(msg.what) {
            case 0:
                onSuccess((T)msg.obj);
                break;
            case 1:
                this.onFailure((Throwable) msg.obj);
                break;
            case 2:
                this.onStart();
                break;
            case 3:
                this.onFinish();
                break;
            case 4:
                Object[] progress = (Object[]) msg.obj;
                // A progress message with a missing or short payload is dropped instead of
                // throwing.
                if(progress != null && progress.length >= 2) {
                    this.onProgress(((Long)progress[0]).longValue(), ((Long)progress[1]).longValue());
                }
                break;
        }

        return true;
    }

    public static class ResponseData {
        private int contentLength;
        private String contentType;
        private String contentEncoding;
        /**
         * Public and filled through addHeader; handleResponse passes it to getCharset to find
         * Content-Type.
         */
        public Map<String, String> headers;
        private byte[] body;

        public ResponseData() {
            this.headers = Collections.synchronizedMap(new LinkedHashMap<String, String>());
        }

        public void setContentLength(int contentLength) {
            this.contentLength = contentLength;
        }

        public void setContentEncoding(String contentEncoding) {
            this.contentEncoding = contentEncoding;
        }

        public void addHeader(String name, String value) {
            this.headers.put(name, value);
        }

        public void setBody(byte[] body) {
            this.body = body;
        }

        public byte[] getBody() {
            return this.body;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }
    }

    /**
     * Marks a multipart value as a file: encodeMultipart writes fileName into the part header and
     * streams the bytes of file.
     */
    public static class FileParam {
        String fileName;
        File file;

        public FileParam() {
        }

        public String getFileName() {
            return this.fileName;
        }

        public File getFile() {
            return this.file;
        }
    }
}
