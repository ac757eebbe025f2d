/*
 * Presenter that keeps a ConfirmView reference and has nothing to release on clear.
 */
package cn.caltelio.antifraud;

public class BlankViewPresenter implements BasePresenter {

    private final ConfirmView mView;

    public BlankViewPresenter(ConfirmView view) {
        this.mView = view;
    }

    @Override
    public void clear() {
    }
}
