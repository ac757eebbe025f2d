package cn.caltelio.antifraud;

import cn.caltelio.okhttp.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 请求回调
 *
 * @param <T>
 */
public abstract class OkHttpCallback<T> implements ResponseCallback<T> {

    /**
     * 请求开始之前
     *
     * @param request 请求的实体
     */
    public void onRequestStart(BaseRequest request) {
    }

    /**
     * 请求结束之前
     *
     * @param request 请求的实体
     */
    public void onRequestEnd(BaseRequest request) {
    }

    /**
     * 请求之前
     *
     * @param response
     */
    public void onBefore(T response, Call call) {
    }

    /**
     * 请求成功
     *
     * @param response
     */
    public abstract void onSuccess(T response, Call call, Response rawResponse);


    /**
     * 调用失败
     *
     * @param e
     */
    public void onCallFailed(Call call, Exception e) {
    }

    /**
     * 请求失败，打印异常
     *
     * @param e
     */
    public void onFailure(T response, Exception e) {
        // Every hook except onSuccess defaults to doing nothing. Here a stack trace is printed
        // only when an exception is given, and null is allowed.
        if (null != e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求被取消
     *
     * @param call
     */
    public void onCallCancelled(Call call, Exception e) {
    }

    public void onCallFailedWithResponse(Call call, Response response, Exception e) {
    }

    /**
     * 返回进度
     */
    public void onProgress(long total, long current, float progress, long netSpeed) {
    }

    /**
     * 上传进度
     */
    public void onUploadProgress(long total, long current, float progress, long netSpeed) {
    }

}
