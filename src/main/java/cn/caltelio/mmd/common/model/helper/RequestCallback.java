/*
 * Callbacks for a request's stages: start, success, failure, error, and finish.
 */
package cn.caltelio.mmd.common.model.helper;

public interface RequestCallback<T> {

    void onStart();

    void onSuccess(T data, String desc);

    void onFailure(String desc);

    void onError(String desc, String code);

    void onFinish();
}
