/*
 * Request callback with an added notice that the status was checked.
 */
package cn.caltelio.mmd.common.model.helper;

public interface PusherStatusCallback<T> extends RequestCallback<T> {

    void onStatusChecked();
}
