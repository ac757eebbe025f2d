package cn.caltelio.antifraud;

import android.os.Handler;

import java.util.concurrent.TimeUnit;

import cn.caltelio.mmd.common.model.helper.UrlConfig;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends ReportThread's queued events on its handler thread. On an answer the queue is cleared
 * (emptied for the tasks that hold it too, then message 1) and the reply reaches the callback; a failed send is tried again up to
 * ReportConfig's retry count, then the callback gets null.
 */
public class ReportTask implements Runnable {
    private final int attempt;
    private final VtCallback callback;
    private final JSONArray events;
    private final Handler handler;

    public ReportTask(int attempt, VtCallback callback, JSONArray events, Handler handler) {
        this.attempt = attempt;
        this.callback = callback;
        this.events = events;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (events.length() == 0) {
            return; // an earlier task sent them
        }
        ReportConfig config = ReportConfig.getInstance();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(config.getConnectTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(config.getReadTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(config.getWriteTimeout(), TimeUnit.MILLISECONDS).build();
        Request request = new Request.Builder().url(UrlConfig.urlValue01 + "antifraud/report")
                .post(RequestBody.create(MediaType.parse("application/json"), events.toString())).build();
        try (Response response = client.newCall(request).execute()) {
            if (response.isSuccessful()) {
                JSONObject result = new JSONObject(response.body().string());
                while (events.length() > 0) events.remove(0);
                handler.sendEmptyMessage(1);
                if (callback != null) callback.onResult(result);
                return;
            }
        } catch (Exception e) {
            DebugLogger.W("report failed: " + e.getMessage());
        }
        if (attempt < config.getMaxRetry()) {
            handler.post(new ReportTask(attempt + 1, callback, events, handler));
        } else if (callback != null) {
            callback.onResult(null);
        }
    }
}
