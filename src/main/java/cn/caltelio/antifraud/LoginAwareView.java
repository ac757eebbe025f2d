/*
 * Adds nothing beyond redeclaring BaseActivityView's isNetworkAvailable.
 */
package cn.caltelio.antifraud;

public interface LoginAwareView extends BaseActivityView {
    @Override
    boolean isNetworkAvailable();
}
