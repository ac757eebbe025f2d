/*
 * Adds to the base view a pair of calls that show and hide a loading indicator.
 */
package cn.caltelio.antifraud;

public interface ActivationLoadView extends BaseView {

    void showLoading();

    void hideLoading();
}
