package cn.caltelio.antifraud;

import cn.caltelio.okhttp.request.BaseRequest;

import okhttp3.Response;

/**
 * 网络请求的回调：在后台线程解析响应，无网络时得到通知
 */
public interface ResponseCallback<T> {

    /**
     * 解析响应，运行在后台线程
     */
    T parseResponse(Response response) throws Exception;

    /**
     * 无网络，请求没有发出
     */
    default void onDisconnected(BaseRequest request) {
    }
}
