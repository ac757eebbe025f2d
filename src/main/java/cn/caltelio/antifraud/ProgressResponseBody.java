/*
 * Wraps an OkHttp response body so that reading it reports cumulative download progress to the OSS
 * progress callback taken from the ExecutionContext. Content type and length are passed through
 * from the wrapped body. source() builds the counting source once and caches it, so every read
 * goes through one running total.
 */
package cn.caltelio.antifraud;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.network.ExecutionContext;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 下载文件的，进度监听。
 */
public class ProgressResponseBody<T extends OSSRequest> extends ResponseBody {
    private final ResponseBody upstream;
    private BufferedSource bufferedSource;
    private OSSProgressCallback listener;
    private T request;

    public ProgressResponseBody(ResponseBody responseBody, ExecutionContext progressConfig) {
        this.upstream = responseBody;
        this.listener = progressConfig.getProgressCallback();
        this.request = (T) progressConfig.getRequest();
    }

    @Override
    public MediaType contentType() {
        return upstream.contentType();
    }

    @Override
    public long contentLength() {
        return upstream.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapWithProgress(upstream.source()));
        }
        return bufferedSource;
    }

    private Source wrapWithProgress(Source source) {
        return new ForwardingSource(source) {
            private long totalRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // End of stream returns -1, which adds nothing, and no callback is made until a
                // byte has arrived. Example: reads of 8192 then 4000 bytes report 8192 then 12192,
                // each with upstream contentLength, which OkHttp gives as -1 when unknown.
                totalRead += bytesRead != -1 ? bytesRead : 0;
                if (listener != null && totalRead != -1 && totalRead != 0) {
                    listener.onProgress(request, totalRead, upstream.contentLength());
                }
                return bytesRead;
            }
        };
    }
}
