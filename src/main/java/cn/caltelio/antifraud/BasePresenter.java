/*
 * Presenter contract; both presenters here cancel their pending upload in clear.
 */
package cn.caltelio.antifraud;

public interface BasePresenter {

    void clear();
}
