/*
 * Screen that shows a description image from the presenter and lets the user apply. onCreate binds
 * views and then requests the image URL, which showImgUrl loads with GlideUtil. The apply click
 * goes to the presenter, and its callbacks lead either to onPusherApplied, which opens the success
 * screen and closes this one, or to showNeedRealName, which opens the walletApply page link. Two
 * more clicks open help and agreement web pages.
 */
package cn.caltelio.mmd.talent.component.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.Logger;
import cn.caltelio.antifraud.MePresenter;
import cn.caltelio.antifraud.MeView;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.talent.R;

/**
 * 成为推客
 *
 */

public class BackerApplyActivity extends BaseMvpActivity<MePresenter, MeView> implements MeView {

    @BindView(R.id.description_img)
    ImageView mDescriptionImg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.talent_activity_backer_apply);
        ButterKnife.bind(this);
        presenter.requestImgUrl();
    }

    @Override
    public void showImgUrl(final String url) {
        // The try block keeps a Glide failure from crashing the screen. The logged text points to
        // the case where the activity was already destroyed when the URL arrived.
        try {
            GlideUtil.with(BackerApplyActivity.this).asBitmap().load(url).into(mDescriptionImg);
        } catch (Exception e) {
            Logger.logError("glide error,maybe activity is destroyed !");
        }
    }

    @OnClick({2131427392})
    public void onApplyBtnClick() {
        presenter.applyMeMePusher();
    }

    @Override
    public void onPusherApplied() {
        startActivity(new Intent(BackerApplyActivity.this, BackerApplySucceedActivity.class));
        // finish closes the apply form after the success screen starts, so the form is not left on
        // the back stack.
        finish();
    }

    @Override
    public void showNeedRealName() {
        startActivity("mmd://open?page=walletApply");

    }

    @OnClick({2131427818})
    public void onQuestionClick() {
        startActivity(UrlConfig.webBaseUrl + "wallet/help/help-ph.html");
    }

    @OnClick({2131427404})
    public void onBackClick() {
        onBackPressed();
    }

    @OnClick({2131427815})
    public void onProtocolClick() {
        startActivity(UrlConfig.htmlBaseUrl + "html/phagreement.html");
    }

    @Override
    protected Class<MePresenter> getPresenterClass() {
        return MePresenter.class;
    }

    @Override
    protected Class<MeView> getModelClass() {
        return MeView.class;
    }

}
