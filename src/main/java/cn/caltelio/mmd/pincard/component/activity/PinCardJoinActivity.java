/*
 * Shows the page where a user joins an existing card group purchase. It is the view half of an MVP
 * pair with PinCardDetailPresenter. On creation, and again on each ScreenOnEvent from EventBus, it
 * reads the shareGroupId extra and asks the presenter for page data. The presenter pushes results
 * back through the PinCardJoinView callbacks, which fill the card, store, rule image, remaining
 * seats, member avatars and countdown. Clicks on quantity, confirm, share, store and the top menu
 * are only forwarded to the presenter, which decides what to show or which page to open next.
 */
package cn.caltelio.mmd.pincard.component.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.AppMetaUtils;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import cn.caltelio.antifraud.PinCardDetailPresenter;
import cn.caltelio.antifraud.PinCardJoinView;
import cn.caltelio.antifraud.ScreenOnEvent;
import cn.caltelio.antifraud.ShareDialogHelper;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.common.component.widget.CountDownView;
import cn.caltelio.mmd.common.component.widget.RoundedCornerTransform;
import cn.caltelio.mmd.pincard.R;
import cn.caltelio.mmd.pincard.component.widget.PinGroupLayout;
import cn.caltelio.mmd.pincard.model.bean.PinCardJoinBean;
import cn.caltelio.utillib.ScreenUtil;
import cn.caltelio.utillib.StringUtils;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PinCardJoinActivity extends BaseMvpActivity<PinCardDetailPresenter, PinCardJoinView> implements CountDownView.OnTimerOverListener, PinCardJoinView {
    @BindView(R.id.card_img)
    ImageView mCardImg;
    @BindView(R.id.card_desc_txt)
    TextView mCardDescTxt;
    @BindView(R.id.card_type_txt)
    TextView mCardTypeTxt;
    @BindView(R.id.number_reduce_txt)
    TextView mNumberReduceTxt;
    @BindView(R.id.number_add_txt)
    TextView mNumberAddTxt;
    @BindView(R.id.number_txt)
    TextView mNumberTxt;
    @BindView(R.id.total_money_txt)
    TextView mTotalMoneyTxt;
    @BindView(R.id.pin_group_layout)
    PinGroupLayout mPinGroupLayout;
    @BindView(R.id.remain_seat_txt)
    TextView mRemainSeatTxt;
    @BindView(R.id.confirm_pin_card_txt)
    TextView mConfirmTxt;
    @BindView(R.id.confirm_share_txt)
    TextView mShareTxt;

    @BindView(R.id.store_number_txt)
    TextView mStoreNumberTxt;
    @BindView(R.id.store_name_txt)
    TextView mStoreNameTxt;
    @BindView(R.id.store_address_txt)
    TextView mStoreAddressTxt;
    @BindView(R.id.store_distance_txt)
    TextView mStoreDistanceTxt;
    @BindView(R.id.store_distance_layout)
    LinearLayout mStoreDistanceLayout;

    @BindView(R.id.rule_content_img)
    ImageView mRuleContentImg;

    @BindView(R.id.remain_time_layout)
    LinearLayout mRemainTimeLayout;
    @BindView(R.id.count_down_view)
    CountDownView mCountDownView;

    /**
     * Must run after ButterKnife.bind in onCreate, because mCountDownView stays null until the
     * binding assigns it.
     */
    private void initView() {
        mCountDownView.setOnTimerOverListener(this);
    }

    @Override
    public void onTimerOver() {
        // The view changes nothing itself when the countdown ends; it only reports to the
        // presenter, and any change to the page has to come back through a view callback.
        presenter.recordTimeOver();
    }

    @Override
    public void showJoinClosed() {
        // Puts the page into its closed state by hiding the top share menu, the share button and
        // the countdown row, and swapping the confirm label and seat text. Nothing in this class
        // shows those views again.
        setMenuVisibility(View.GONE);
        mConfirmTxt.setText(R.string.pincard_join_start);
        mShareTxt.setVisibility(View.GONE);
        mRemainTimeLayout.setVisibility(View.GONE);
        mRemainSeatTxt.setText(R.string.pincard_join_remain_over);
    }

    @OnClick(R.id.number_reduce_txt)
    void clickReduce() {
        presenter.handleNumberReduce();
    }

    @OnClick(R.id.number_add_txt)
    void clickAdd() {
        presenter.handleNumberAdd();
    }

    @OnClick(R.id.confirm_pin_card_txt)
    void clickConfirm() {
        // The WeChat app id is read through AppMetaUtils under the key WEIXIN_APP_ID_NAME on every
        // click, and a new IWXAPI is built from it. Both go to the presenter, which decides
        // whether to continue.
        final String appId = AppMetaUtils.readMetaData(this, "WEIXIN_APP_ID_NAME");
        final IWXAPI iWXAPI = WXAPIFactory.createWXAPI(this, appId);
        presenter.handleConfirm(appId, iWXAPI);
    }

    @OnClick(R.id.confirm_share_txt)
    void clickShare() {
        presenter.handleShare();
    }

    @OnClick(R.id.use_store_layout)
    void clickUseStore() {
        presenter.clickStoreLayout();
    }

    @Override
    public void showJoinNotice(String text) {
        mNumberTxt.setText(text);
    }

    @Override
    public void showTotalMoney(int money) {
        // The int amount goes through StringUtils.formatAmount and is then placed into the
        // common_price format string, the same way the order commit page shows its prices.
        mTotalMoneyTxt.setText(getString(R.string.common_price, StringUtils.formatAmount(money)));
    }

    @Override
    public void shareToWechat(int shareGroupId) {
        ShareDialogHelper.shareToWechat(this, shareGroupId);
    }

    @Override
    public void openOrderCommit(String groupId, final int quantity) {
        Intent intent = new Intent(this, PinCardOrderCommitActivity.class);
        // Type 1 sends PinCardOrderCommitActivity down its group branch. Any value other than 0
        // makes it read shareGroupId instead of shareSkuId, and it reads quantity with a default
        // of 1.
        intent.putExtra("pinCardType", 1);
        intent.putExtra("shareGroupId", groupId);
        intent.putExtra("quantity", quantity);
        startActivity(intent);
    }

    @Override
    public void openBrandDetail(final String brandId) {
        Intent intent = new Intent(this, BrandDetailActivity.class);
        intent.putExtra("brandId", brandId);
        startActivity(intent);
    }

    @Override
    public void openStoreList(final String storeId) {
        Intent intent = new Intent(this, PinCardStoreListActivity.class);
        // The store id travels under the extraSkyCode key, with extraFromType fixed at 3 for this
        // caller.
        intent.putExtra("extraFromType", 3);
        intent.putExtra("extraSkyCode", storeId);
        startActivity(intent);
    }

    @Override
    public void showJoinCountdown(long leftTimeMillis) {
        // The countdown starts only when setRemainingTime returns true. Otherwise the time is
        // handed over, but start is not called.
        if (mCountDownView.setRemainingTime(leftTimeMillis)) {
            mCountDownView.start();
        }
    }

    @Override
    public void showButtonsDisabled() {
        // Only the look changes: the click listeners stay attached, so confirm and share clicks
        // still reach the presenter. The confirm text colour is left as it is; only the share text
        // is turned white.
        mConfirmTxt.setBackgroundResource(R.drawable.btn_common_disable_shape);
        mShareTxt.setBackgroundResource(R.drawable.btn_common_disable_shape);
        mShareTxt.setTextColor(getResources().getColor(R.color.common_white));
    }

    @Override
    public void showNotAddTip() {
        showToast(R.string.pincard_sponsor_not_add_tip);
    }

    @Override
    public void showNotReduceTip() {
        showToast(R.string.pincard_sponsor_not_reduce_tip);
    }

    @Override
    public void showJoinInstructions(PinCardJoinBean.InstructionsInfoBean instructions) {
        GlideUtil.with(this)
                .asBitmap()
                .load(instructions.shareShowsPic)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .into(new CustomViewTarget<ImageView, Bitmap>(mRuleContentImg) {
                    // On a failed load, and later when the resource is cleared, the image view is
                    // left untouched, with no placeholder or error image.
                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                    }

                    @Override
                    protected void onResourceCleared(Drawable placeholderDrawable) {
                    }

                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> imageTransition) {
                        // scale the rule image to the screen width, keeping its aspect ratio
                        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mRuleContentImg.getLayoutParams();
                        int screenWidth = ScreenUtil.getScreenWidth(PinCardJoinActivity.this);
                        // Example: a 1080 px wide screen and a 540 x 900 bitmap give a scale of
                        // 2.0, so the view becomes 1080 x 1800.
                        float scale = (float) screenWidth * 1.0f / (float) bitmap.getWidth();
                        linearParams.width = screenWidth;
                        linearParams.height = (int) ((float) bitmap.getHeight() * scale);
                        mRuleContentImg.setImageBitmap(bitmap);
                    }
                });
    }

    @Override
    public void showJoinShareCard(PinCardJoinBean.ShareCardInfoBean shareCardInfoBean) {

        mCardDescTxt.setText(getString(R.string.pincard_join_card_name, shareCardInfoBean.shareCardName));
        mCardTypeTxt.setText(getString(R.string.pincard_join_card_type, shareCardInfoBean.peopleNumber));
        showTotalMoney(shareCardInfoBean.shareCardAmount);
        // skipMemoryCache(true) makes every call fetch the card picture again instead of reusing
        // the in-memory copy. The light grey colour stands in while it loads and if it fails.
        GlideUtil.with(this).load(shareCardInfoBean.brandCardPic).skipMemoryCache(true).placeholder(R.color.common_gray_light).error(R.color.common_gray_light).transforms(new RoundedCornerTransform(this, 5)).into(mCardImg);

    }

    @Override
    public void showJoinStore(PinCardJoinBean.StoreInfoBean storeInfoBean) {
        mStoreNameTxt.setText(storeInfoBean.storeName);
        mStoreAddressTxt.setText(storeInfoBean.storeAddress);
        mStoreDistanceTxt.setText(storeInfoBean.distance);
        // The distance row is hidden whenever StringUtils.isNull reports the distance as null.
        // Otherwise it shows, with the text already set on the line above.
        mStoreDistanceLayout.setVisibility(StringUtils.isNull(storeInfoBean.distance) ? View.GONE : View.VISIBLE);
        mStoreNumberTxt.setText(getString(R.string.pincard_join_use_store, storeInfoBean.usableStoreCount));
    }

    @Override
    public void showJoinInfo(PinCardJoinBean pinCardJoinBean) {
        mRemainSeatTxt.setText(getString(R.string.pincard_join_remain_seat, pinCardJoinBean.remainPeopleNumber));
    }

    @Override
    public void showMemberAvatars(List<String> avatarUrls) {
        mPinGroupLayout.setMemberAvatars(avatarUrls);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: the layout has to exist before ButterKnife.bind, and bind has to
        // finish before initView and any presenter callback touch the bound views.
        setContentView(R.layout.activity_pin_card_join);
        setCenterTitle(getResources().getString(R.string.pincard_join_title));
        setMenuIcon(R.drawable.common_icon_share);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
        // The group id is passed on as read; if the extra is missing, getStringExtra gives null.
        final String groupId = getIntent().getStringExtra("shareGroupId");
        presenter.handlePageInfo(groupId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void screenOnEvent(ScreenOnEvent message) {
        final String groupId = getIntent().getStringExtra("shareGroupId");
        presenter.handlePageInfo(groupId);
    }

    @Override
    protected Class<PinCardDetailPresenter> getPresenterClass() {
        return PinCardDetailPresenter.class;
    }

    @Override
    protected Class<PinCardJoinView> getModelClass() {
        return PinCardJoinView.class;
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the register call in onCreate. Without it, EventBus would
        // keep this destroyed activity as a subscriber.
        ShareDialogHelper.dismissShareDialog();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onMenuClick() {
        // The share icon set in onCreate behaves exactly like the share button; showJoinClosed
        // hides both.
        presenter.handleShare();
    }
}
