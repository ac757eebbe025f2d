package cn.caltelio.mmd.common.model.helper;

/**
 * Result of one request: success with its data, a reply that failed the signature check, no
 * network, or a business failure with the server's message and code.
 */
public interface ResponseListener<T> {

    void onSuccess(T data, String code);

    void onSignError();

    void onNetworkError(String msg);

    void onFailure(String msg, String code);

    void onStart();

    void onFinish();
}
