/*
 * Keeps no state: the constructor ignores its view and clear does nothing.
 */
package cn.caltelio.antifraud;

public class ExitPinCardResultPresenter implements BasePresenter {

    public ExitPinCardResultPresenter(ExitPinCardResultView view) {

    }

    @Override
    public void clear() {
    }
}
