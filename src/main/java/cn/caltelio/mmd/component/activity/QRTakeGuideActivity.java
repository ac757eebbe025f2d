/*
 * A guide screen showing an image. Tapping the take area opens ChildCaptureActivity with a
 * slide-from-bottom animation, closes this screen, and tells TagPresenter that the tag was shown.
 */
package cn.caltelio.mmd.component.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.QRGuideView;
import cn.caltelio.antifraud.R;
import cn.caltelio.antifraud.TagPresenter;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;

public class QRTakeGuideActivity extends BaseMvpActivity<TagPresenter, QRGuideView> implements QRGuideView {

    @BindView(R.id.qr_code_take_guide_img)
    ImageView mGuideImg;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_guide);
        setCenterTitleById(R.string.title_qr_guide_page);
        // Binding comes after setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @Override protected Class<TagPresenter> getPresenterClass() {
        return TagPresenter.class;
    }

    @Override protected Class<QRGuideView> getModelClass() {
        return QRGuideView.class;
    }

    @OnClick({ R.id.take_click_area })
    public void startQRScan() {
        Intent intent = new Intent();
        intent.setClass(this, ChildCaptureActivity.class);
        this.startActivity(intent);
        // Applied right after startActivity so it affects that transition: the new screen slides
        // in from the bottom while this one stays put.
        this.overridePendingTransition(R.anim.side_bottom_in, R.anim.activity_stay);
        this.closeSelf();
        // Runs after closeSelf, so the presenter is notified even as this screen closes.
        presenter.tagShown();
    }
}
