package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.PreferenceStore;

/**
 * Marks the scan guide as shown, so the next scan opens the camera at once.
 */
public class TagPresenter implements BasePresenter {
    private final QRGuideView mView;

    public TagPresenter(QRGuideView view) {
        mView = view;
    }

    public void tagShown() {
        PreferenceStore.saveQrGuideShownFlag(true);
    }

    @Override
    public void clear() {
    }
}
