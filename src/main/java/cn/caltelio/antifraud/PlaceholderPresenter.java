/*
 * Presenter for a SimpleView that only keeps the view and has nothing to release in clear.
 */
package cn.caltelio.antifraud;

public class PlaceholderPresenter implements BasePresenter {

    private final SimpleView mView;

    public PlaceholderPresenter(SimpleView simpleView) {
        mView = simpleView;
    }

    @Override
    public void clear() {

    }
}
