/*
 * Presenter with no state, whose clear does nothing.
 */
package cn.caltelio.antifraud;

public class EmptyPresenter implements BasePresenter {

    @Override
    public void clear() {

    }
}
