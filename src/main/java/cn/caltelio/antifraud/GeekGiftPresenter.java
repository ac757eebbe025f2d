/*
 * Holds a view and a Cancellable model. Its one action beyond construction is clear, which cancels
 * the model.
 */
package cn.caltelio.antifraud;

public class GeekGiftPresenter implements PresenterContract{
    private ActionView mGeekGiftView;
    private Cancellable mGeekGiftModel;

    public GeekGiftPresenter(ActionView geekGiftView) {
        mGeekGiftView = geekGiftView;
        mGeekGiftModel = new Cancellable();
    }

    @Override
    public void clear() {
       mGeekGiftModel.cancel();
    }

}
