// Stand-in for the bank-login SDK (com.android.sdklibrary), which no registry serves: posts a JSON request
// with okhttp and answers on the main thread with the JSON object that came back, or null.
package com.android.sdklibrary.httpclient;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Iterator;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class HttpClient {
    private static final HttpClient INSTANCE = new HttpClient();
    private final OkHttpClient client = new OkHttpClient();

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    public void request(Context context, final String url, final JSONObject params, final JSONObject headers,
                        final ResponseCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpResponse response = null;
                Object result = null;
                try {
                    Request.Builder builder = new Request.Builder().url(url)
                            .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString()));
                    for (Iterator<String> keys = headers.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        builder.header(key, headers.optString(key));
                    }
                    Response answer = client.newCall(builder.build()).execute();
                    String body = answer.body() != null ? answer.body().string() : "";
                    response = new HttpResponse(answer.code(), body);
                    result = answer.isSuccessful() ? new JSONObject(body) : null;
                } catch (Exception e) {
                    result = null;
                }
                final HttpResponse done = response;
                final Object doneResult = result;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(done, doneResult);
                    }
                });
            }
        }).start();
    }
}
