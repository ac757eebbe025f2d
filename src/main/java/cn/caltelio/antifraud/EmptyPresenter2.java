package cn.caltelio.antifraud;

/**
 * Presenter with no state; clear() has nothing to cancel.
 */
public class EmptyPresenter2 implements BasePresenter {

    public EmptyPresenter2(SimpleView2 view) {

    }

    @Override
    public void clear() {
    }
}
