package cn.caltelio.antifraud;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 把响应体写入文件，并在主线程回调下载进度
 */
public class FileResponseParser {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String destFileDir;
    private final String destFileName;
    private OkHttpCallback<?> callback;

    public FileResponseParser(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public void setCallback(OkHttpCallback<?> callback) {
        this.callback = callback;
    }

    public File saveFile(Response response) throws IOException {
        File dir = new File(destFileDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, destFileName);
        ResponseBody body = response.body();
        final long total = body.contentLength();
        long current = 0L;
        long start = System.currentTimeMillis();
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                current += len;
                if (callback != null) {
                    final long done = current;
                    long elapsed = Math.max(1L, System.currentTimeMillis() - start);
                    final long speed = done * 1000L / elapsed;
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onProgress(total, done, total > 0 ? done * 1.0f / total : 0f, speed);
                        }
                    });
                }
            }
            out.flush();
        }
        return file;
    }
}
