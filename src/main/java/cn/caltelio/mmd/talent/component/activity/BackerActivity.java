/*
 * Screen that shows an avatar, a name, a level image and three numeric figures, and routes to
 * related pages. onCreate inflates the layout, binds views through ButterKnife and asks the
 * presenter for data, which arrives in showBackerInfo. That method loads two images with GlideUtil
 * and fills three text fields through FormatUtil.format. The withdraw click is handed to the
 * presenter, and showWithdrawPage opens BackerWithdrawActivity with request code 101; an OK result
 * there triggers a fresh data request. The level-info popup is created on first use, reused on
 * later clicks and dismissed when the activity is destroyed.
 */
package cn.caltelio.mmd.talent.component.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.common.component.widget.CircleTransform;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.talent.model.bean.GeekRankInfo;
import cn.caltelio.antifraud.BackerInfoPresenter;
import cn.caltelio.antifraud.BackerInfoView;
import cn.caltelio.utillib.FormatUtil;

/**
 * 人才推客主页面
 *
 */

public class BackerActivity extends BaseMvpActivity<BackerInfoPresenter, BackerInfoView> implements BackerInfoView {

    @BindView(R.id.backer_name_txt)
    TextView mBackerNameTxt;
    @BindView(R.id.current_commission_money_txt)
    TextView mCurrentCommissionTxt;
    @BindView(R.id.backer_avatar_img)
    ImageView mBackerAvatarImg;
    @BindView(R.id.backer_level_img)
    ImageView mBackerLevelImg;
    @BindView(R.id.backer_level_info_img)
    ImageView mBackerLevelInfoImg;
    @BindView(2131428055)
    TextView mTotalCommissionTxt;
    @BindView(2131428126)
    TextView mWaitCommissionTxt;

    /**
     * Created on first use in showLevelInfo and kept for reuse; null until the level description
     * is first clicked.
     */
    private PopupWindow levelPopup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Binding has to follow setContentView so the layout's views exist. It also has to come
        // before the presenter request, in case showBackerInfo runs while views are still unbound.
        super.onCreate(savedInstanceState);
        setContentView(cn.caltelio.mmd.talent.R.layout.talent_activity_backer);
        ButterKnife.bind(this);
        presenter.requestBackerInfo();
    }

    @OnClick(2131427404)
    public void onBackClick() {
        onBackPressed();
    }

    private void showLevelInfo() {
        if (null == levelPopup) {
            View levelView = LayoutInflater.from(this).inflate(cn.caltelio.mmd.talent.R.layout.talent_layout_backer_level_info, null);
            // The last argument makes the popup focusable, so it takes touches and key events
            // while it is shown.
            levelPopup = new PopupWindow(levelView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            levelPopup.setTouchable(true);
            // A PopupWindow relies on a background drawable to close on outside touches. An empty
            // ColorDrawable supplies one without drawing anything visible.
            levelPopup.setBackgroundDrawable(new ColorDrawable());
        }
        // The single popup instance is anchored below the level-info image each time it is shown.
        levelPopup.showAsDropDown(mBackerLevelInfoImg);
    }

    @Override
    public void showBackerInfo(GeekRankInfo backerInfo) {
        // The avatar is cropped with CircleTransform. The same holder drawable serves as the
        // placeholder while loading and as the error image on failure.
        GlideUtil.with(this).asBitmap().load(backerInfo.getHeadImage())
                .placeholder(cn.caltelio.mmd.talent.R.drawable.talent_geek_task_img_holder)
                .error(cn.caltelio.mmd.talent.R.drawable.talent_geek_task_img_holder)
                .transform(new CircleTransform(this))
                .into(mBackerAvatarImg);
        mBackerNameTxt.setText(backerInfo.getNickName());
        GlideUtil.with(this).asBitmap().load(backerInfo.getRankId())
                .placeholder(cn.caltelio.mmd.talent.R.drawable.talent_geek_task_img_holder)
                .error(cn.caltelio.mmd.talent.R.drawable.talent_geek_task_img_holder)
                .into(mBackerLevelImg);
        mCurrentCommissionTxt.setText(FormatUtil.format(backerInfo.getRankValue()));
        mTotalCommissionTxt.setText(FormatUtil.format(backerInfo.getTotalNum()));
        mWaitCommissionTxt.setText(FormatUtil.format(backerInfo.getLevel()));
    }

    @OnClick(2131427435)
    public void onBackerLevelDescClick() {
        showLevelInfo();
    }

    @OnClick(2131427439)
    public void onBackerQAClick() {
        startActivity(UrlConfig.webBaseUrl + "wallet/help/help-ph.html");
    }

    @OnClick(2131427429)
    public void onBackerFansClick() {
        startActivity(new Intent(BackerActivity.this, BackerFansActivity.class));
    }

    @OnClick(2131427406)
    public void onBackerCommissionClick() {
        startActivity(new Intent(BackerActivity.this, BackerCommissionActivity.class));
    }

    @OnClick(2131427998)
    public void onTakeOutClick() {
        presenter.onTakeOutClick();
    }

    @Override
    public void showWithdrawPage(int totalCommissionMoney) {
        Intent intent = new Intent(BackerActivity.this, BackerWithdrawActivity.class);
        // The amount travels under the extra key totalCommissionMoney, so the receiving screen has
        // to use this exact key to read the int.
        intent.putExtra("totalCommissionMoney", totalCommissionMoney);
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Data is reloaded only when the withdraw screen returns RESULT_OK for request 101, so a
        // cancelled withdraw leaves the shown figures as they were.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            presenter.requestBackerInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The popup is dismissed only if it was ever created, so it does not stay attached to a
        // window that is going away.
        if (null != levelPopup) {
            levelPopup.dismiss();
        }
    }

    /**
     * Returns the classes matching the base class's two type arguments.
     */
    @Override
    protected Class<BackerInfoPresenter> getPresenterClass() {
        return BackerInfoPresenter.class;
    }

    @Override
    protected Class<BackerInfoView> getModelClass() {
        return BackerInfoView.class;
    }

}
