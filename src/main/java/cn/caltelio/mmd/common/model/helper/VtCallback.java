/*
 * Request callback with an added notice that the request completed.
 */
package cn.caltelio.mmd.common.model.helper;

public interface VtCallback<T> extends RequestCallback<T> {

    public void onCompleted();
}
