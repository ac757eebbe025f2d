/*
 * Runs one blocking HTTP request over HttpURLConnection and reports its stages to an optional
 * ResponseCallback. execute() opens the connection with the shared headers and timeout, lifts an
 * mmTs entry out of the params into a header, and for POST writes a body whose format requestType
 * selects: 5 multipart, 2 JSON object, 4 JSON array, anything else form-encoded. It then checks
 * the status code and either streams a type-3 response to filePath or reads the response into
 * memory and parses it (1 string, 4 JSONArray, otherwise JSONObject). Start, finish and caught
 * exceptions go through the callback's handler, while success results and download or null-result
 * failures call the callback directly on the calling thread.
 */
package cn.caltelio.data.network;

import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpClient {
    public enum RequestMethod {
        GET ,   // HTTP GET
        POST ,   // HTTP POST
    }

    /**
     * Static, so headers added through ConfiguredHttpClient.addHeader apply to every connection
     * from every instance.
     */
    static Map<String, String> globalHeaders = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    /**
     * Static as well: send() posts the map held here, and execute() removes its mmTs entry.
     */
    static Map<String, Object> globalParams = new LinkedHashMap<>();
    int requestType;
    String filePath;
    ResponseCallback callback;
    int timeout;
    JSONArray jsonArrayBody;
    private boolean followRedirects = true;
    /**
     * Created lazily by boundary() and then reused, so the Content-Type header and every part
     * delimiter of one request use the same value.
     */
    private String multipartBoundary;

    HttpClient() {
    }

    private HttpURLConnection openConnection(String url, HttpClient.RequestMethod method) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        setupSsl(connection);
        // The same value bounds connecting and each read; ConfiguredHttpClient defaults it to
        // 10000 ms.
        connection.setConnectTimeout(this.timeout);
        connection.setReadTimeout(this.timeout);
        connection.setUseCaches(false);
        connection.setInstanceFollowRedirects(this.followRedirects);
        connection.setRequestMethod(method.toString());
        // Shared headers are applied first, so the mmTs, Content-Type and Content-Length values
        // set later replace any global entry with the same name.
        for (Map.Entry<String, String> header : globalHeaders.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }

        return connection;
    }

    void execute(String url, HttpClient.RequestMethod method, Map<String, Object> params) {
        HttpURLConnection connection = null;

        try {
            if (this.callback != null) {
                this.callback.dispatchStart();
            }

            connection = this.openConnection(url, method);
            if (params != null) {
                // mmTs travels as a request header, not a body field, and is removed so it is not
                // encoded into the body as well; a non-String value makes the cast throw, which
                // ends up as a dispatched failure.
                if (params.containsKey("mmTs")) {
                    connection.setRequestProperty("mmTs", (String) params.get("mmTs"));
                    params.remove("mmTs");
                }
            }

            if (method == HttpClient.RequestMethod.POST) {
                // Content-Type has to be set before the output stream is opened, which is why
                // buildBody receives the connection.
                byte[] body = this.buildBody(connection, this.callback, params);
                connection.setRequestProperty("Content-Length", Long.toString(body.length));
                // Fixed-length mode streams the body without the connection buffering it and
                // requires exactly body.length bytes to be written.
                connection.setFixedLengthStreamingMode(body.length);
                connection.setDoOutput(true);
                DataOutputStream dataOut = new DataOutputStream(connection.getOutputStream());
                dataOut.write(body);
                dataOut.close();
            }

            handleResponseCode(connection);
        } catch (Exception e) {
            if (this.callback != null) {
                this.callback.dispatchFailure(e);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }

            // Finish is dispatched after the connection is closed, for success and failure alike.
            if (this.callback != null) {
                this.callback.dispatchFinish();
            }
        }
    }

    private void handleResponseCode(HttpURLConnection connection) throws IOException, JSONException {
        int responseCode = connection.getResponseCode();
        // A status outside 200–299, such as 304 or 404, reports a failure and skips reading the
        // body.
        if (responseCode < 200 || responseCode >= 300) {
            if (this.callback != null) {
                this.callback.dispatchFailure(new Throwable("responseCode is " + responseCode));
                return;
            }
            return;
        }

        if (this.requestType == 3) {        //文件下载
            this.downloadToFile(connection);
        } else {       //其他
            this.readResponse(connection);
        }
    }

    private void handleResponse(ResponseCallback.ResponseData data) throws JSONException {
        byte[] body = data.getBody();
        String result = null;
        if (body != null) {
            try {
                // The charset comes from the charset parameter of the Content-Type header and
                // falls back to UTF-8; an unknown charset name falls back to the platform default
                // charset.
                result = new String(body, ResponseCallback.getCharset(data.headers, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                result = new String(body);
            }
        }

        if (result == null) {
            this.notifyError(new Exception("the result is null"));
        } else {
            if (this.callback == null) {
                return;
            }

            // Type 1 passes the raw string to onSuccess. Type 4 parses a JSONArray, and every
            // other type parses a JSONObject, so a body that is not JSON throws JSONException into
            // execute's catch. onSuccess runs on the calling thread here, not through the handler.
            if (this.requestType == 1) {//text/other
                this.callback.onSuccess(result);
            } else {
                Object res = null;
                if (this.requestType == 4) {
                    res = new JSONArray(result);
                } else {
                    res = new JSONObject(result);
                }
                this.callback.onSuccess(res);
            }
        }

    }

    private byte[] buildBody(HttpURLConnection connection, ResponseCallback callback, Map<String, Object> requestParams) throws IOException {
        if (this.requestType == 5) { //文件上传
            connection.setRequestProperty("Content-Type", String.format("multipart/form-data; charset=%s; boundary=%s", "UTF-8", this.boundary()));
            return this.encodeMultipart(requestParams);
        } else if (this.requestType == 2) {//普通类型
            connection.setRequestProperty("Content-Type", String.format("application/json; charset=%s", "UTF-8"));
            // new JSONObject(map) turns the params into one JSON object, e.g. {a=1} becomes
            // {"a":1}.
            String json = new JSONObject(requestParams).toString();
            return json == null ? new byte[0] : json.getBytes("UTF-8");
        } else if (requestType == 4) {//json array
            connection.setRequestProperty("Content-Type", String.format("application/json; charset=%s", "UTF-8"));
            // Type 4 ignores the params map and sends jsonArrayBody; when that is null, the POST
            // has an empty body with Content-Length 0.
            return jsonArrayBody == null ? new byte[0] : jsonArrayBody.toString().getBytes("UTF-8");
        } else {
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            return this.encodeForm(requestParams);
        }

    }

    /**
     * A null map yields an empty body. Values must be Strings or null, and null becomes an empty
     * value; for example {a="x y", b=null} encodes to a=x+y&b=.
     */
    private byte[] encodeForm(Map<String, Object> params) {
        if (params == null) {
            params = new TreeMap<>();
        }

        StringBuilder sb = new StringBuilder();

        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append("&");
                }

                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                sb.append('=');
                sb.append(URLEncoder.encode(entry.getValue() == null ? "" : (String) entry.getValue(), "UTF-8"));
            }
            return sb.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Encoding not supported: " + "UTF-8", e);
        }
    }

    private byte[] encodeMultipart(Map<String, Object> requestParams) throws IOException {
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bao);

        // Each entry becomes one part: FileParam values are streamed as file parts, and everything
        // else is written as text through String.valueOf, so a null value becomes the text null.
        for (Map.Entry<String, Object> entry : requestParams.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof ResponseCallback.FileParam) {
                ResponseCallback.FileParam param = (ResponseCallback.FileParam) value;
                this.writeFilePart(dos, key, param);
            } else {
                this.writeTextPart(dos, key, String.valueOf(value));
            }
        }

        // The closing delimiter carries two trailing dashes, which marks the end of the multipart
        // body.
        dos.writeBytes("--" + this.boundary() + "--");
        dos.writeBytes("\r\n");
        byte[] bytes = bao.toByteArray();
        bao.close();
        dos.close();
        return bytes;
    }

    private void writeFilePart(DataOutputStream dos, String key, ResponseCallback.FileParam param) throws IOException {
        dos.writeBytes("--" + this.boundary());
        dos.writeBytes("\r\n");
        // DataOutputStream.writeBytes keeps only the low byte of each char, so keys, file names
        // and text values are written as one byte per character.
        dos.writeBytes(String.format("Content-Disposition: form-data; name=\"%s\"; filename=\"%s\"", key, param.getFileName()));
        dos.writeBytes("\r\n");
        dos.writeBytes("Content-Type: application/octet-stream");
        dos.writeBytes("\r\n");
        dos.writeBytes("Content-Transfer-Encoding: binary");
        dos.writeBytes("\r\n");
        dos.writeBytes("\r\n");
        FileInputStream fis = new FileInputStream(param.getFile());
        try {
            //每次读取的最大字节
            int maxBufferSize = 1024 * 1024;
            // The read size follows available(), capped at 1 MB, and the loop stops at the first
            // read that returns 0 or -1.
            int bufferSize = Math.min(fis.available(), maxBufferSize);
            byte[] buffer = new byte[bufferSize];

            int len;
            while ((len = fis.read(buffer, 0, bufferSize)) > 0) {
                dos.write(buffer, 0, len);
                bufferSize = Math.min(fis.available(), maxBufferSize);
            }
        } finally {
            fis.close();
        }
        dos.writeBytes("\r\n");
    }

    private void writeTextPart(DataOutputStream dos, String key, String value) throws IOException {
        dos.writeBytes("--" + this.boundary());
        dos.writeBytes("\r\n");
        dos.writeBytes(String.format("Content-Disposition: form-data; name=\"%s\"", key));
        dos.writeBytes("\r\n");
        dos.writeBytes("Content-Type: text/plain");
        dos.writeBytes("\r\n");
        dos.writeBytes("\r\n");
        dos.writeBytes(value);
        dos.writeBytes("\r\n");
    }

    private byte[] readAll(InputStream inputStream) throws IOException {
        if (inputStream == null) {
            return new byte[0];
        } else {
            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];

            int len;
            // Reads to end of stream in 4 KB chunks, so the whole response body is held in memory.
            while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {
                bao.write(buffer, 0, len);
            }

            bao.flush();
            bao.close();
            return bao.toByteArray();
        }
    }

    private void readResponse(HttpURLConnection connection) throws IOException, JSONException {
        ResponseCallback.ResponseData data = new ResponseCallback.ResponseData();
        data.setContentLength(connection.getContentLength());
        data.setContentEncoding(connection.getContentEncoding());
        data.setContentType(connection.getContentType());
        data.setBody(this.readAll(connection.getInputStream()));

        // Only the first value of each header is kept, and the null key that HttpURLConnection
        // uses for the status line is skipped.
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            if (header.getKey() != null) {
                data.addHeader(header.getKey(), header.getValue().get(0));
            }
        }

        this.handleResponse(data);
    }


    //文件下载相关

    private void downloadToFile(HttpURLConnection connection) throws IOException {
        InputStream inputStream = connection.getInputStream();      //获得文件
        if (inputStream == null) {
            throw new IOException("Get InputStream from HttpURLConnection is null.");
        }

        // getContentLength returns -1 when the server gives no length.
        long fileTotalLength = connection.getContentLength();     //文件长度
        FileOutputStream fileOut = new FileOutputStream(getTargetFile());   //创建本地文件输出流
        try {
            final byte[] buffer = new byte[4096];
            long lastReported = 0;  //上一次变化的大小
            int received = 0;       //获取的字节数
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                fileOut.write(buffer, 0, len);
                received += len;
                long current = received;
                /** 判断百分比变化 */
                if ((current - lastReported) * 100 / fileTotalLength >= 1) {
                    // Progress is reported once at least 1% of the total has arrived since the
                    // last report. For a 1,000,000-byte file read in 4096-byte chunks, 12288 bytes
                    // is the first amount that reaches 1%, so a report follows every third read.
                    notifyProgress(current, fileTotalLength);
                    lastReported = current;
                }
            }
            // When the length was unknown, the received count is used as the total, so the final
            // progress shows completion and the size check passes.
            if (fileTotalLength < 0) {
                fileTotalLength = received;
            }
            notifyProgress(fileTotalLength, fileTotalLength);
            // If the number of received bytes differs from Content-Length, a failure is reported
            // and the written file stays on disk.
            if (received == fileTotalLength) {
                if (callback != null) {
                    callback.onSuccess(getTargetFile());
                }
            } else {
                if (callback != null) {
                    callback.onFailure(new Exception("received bytes length is not contentLength"));
                }
            }
        } finally {
            fileOut.close();
            inputStream.close();
        }
    }

    private void notifyProgress(long current, long total) {
        if (callback != null) {
            callback.dispatchProgress(current, total);
        }
    }

    private void notifyError(Throwable error) {
        if (callback != null) {
            callback.onFailure(error);
        }
    }

    /**
     * Creates missing parent directories and an empty file. An existing file is returned as it is,
     * and FileOutputStream in downloadToFile then truncates it.
     */
    public File getTargetFile() throws IOException {
        File file = new File(filePath);
        // 如果目标文件不存在
        if (!file.exists()) {
            File parentDir = file.getParentFile();
            // 创建父级目录
            if (parentDir.exists() || parentDir.mkdirs()) {
                // 创建文件
                file.createNewFile();
            }
        }
        return file;
    }

    private String boundary() {
        if (multipartBoundary == null) {
            // Derived from the current time in whole seconds, e.g. 1,234,567 ms gives "--1234".
            multipartBoundary = "--" + (int) (System.currentTimeMillis() / (1000));
        }
        return multipartBoundary;
    }

    private void setupSsl(URLConnection uc) {
        if (uc instanceof HttpsURLConnection) {
            HttpsURLConnection huc = (HttpsURLConnection) uc;

            try {
                // Requests TLSv1.2 from the AndroidOpenSSL provider on API 16 and later, and plain
                // TLS before that; on failure the error is printed and the connection keeps its
                // default socket factory.
                SSLContext sc = SSLContext.getInstance(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? "TLSv1.2" : "TLS", "AndroidOpenSSL");
                // null trust managers: the platform's default certificate validation applies
                sc.init(null, null, new SecureRandom());
                huc.setSSLSocketFactory(sc.getSocketFactory());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
