/*
 * Returns the OkHttp Response itself, closed and cast to T. onSuccess does nothing unless a
 * subclass overrides it.
 */
package cn.caltelio.antifraud;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 直接返回原始响应的回调
 *
 * @param <T>
 */
public class RawResponseCallback<T> extends OkHttpCallback<T> {

    @Override
    public void onSuccess(T response, Call call, Response rawResponse) {
    }

    @Override
    public T parseResponse(Response response) {
        response.close();
        return (T) response;
    }
}
