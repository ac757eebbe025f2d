/*
 * Callback that also receives loaded data with a description string.
 */
package cn.caltelio.mmd.common.model.helper;

public interface DataCallback<T> extends RequestCallback<T> {

    void onDataLoaded(T data, String desc);
}
