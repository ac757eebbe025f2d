package cn.caltelio.antifraud;

import okhttp3.ab;
import okhttp3.e;

/**
 * 直接返回原始响应的回调
 *
 * @param <T>
 */
public class RawResponseCallback<T> extends OkHttpCallback<T> {

    @Override
    public void onSuccess(T response, e call, ab rawResponse) {
    }

    /**
     * Returns the response itself as T, closed before it is handed back.
     */
    @Override
    public T parseResponse(ab response) {
        response.close();
        return (T) response;
    }
}
