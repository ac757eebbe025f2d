/*
 * Shows the page for sponsoring a pin card as a passive view in an MVP pairing with
 * PinCardSponsorPresenter. onCreate sets the layout, binds the views, attaches a page listener to
 * the banner and then hands the brandId and brandCardId extras to the presenter. From then on,
 * user input (banner swipes, type buttons, quantity add and reduce, confirm) is only forwarded to
 * the presenter. The presenter calls back the show, hide, select and open methods, which write
 * text, visibility, backgrounds and images or start the order commit screen.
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

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.PinCardSponsorPresenter;
import cn.caltelio.antifraud.PinCardSponsorView;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.common.component.widget.scaleviewpager.ScaleBannerView;
import cn.caltelio.mmd.common.component.widget.scaleviewpager.ViewHolderCreator;
import cn.caltelio.mmd.pincard.R;
import cn.caltelio.mmd.pincard.component.adapter.SponsorBannerHolder;
import cn.caltelio.mmd.pincard.model.bean.PinCardSponsorBean;
import cn.caltelio.utillib.ScreenUtil;
import cn.caltelio.utillib.StringUtils;

import java.util.ArrayList;

public class PinCardSponsorActivity extends BaseMvpActivity<PinCardSponsorPresenter, PinCardSponsorView> implements PinCardSponsorView {
    @BindView(R.id.get_money_txt)
    TextView mGetMoneyTxt;
    @BindView(R.id.number_add_img)
    ImageView mNumberAddImg;
    @BindView(R.id.number_reduce_img)
    ImageView mNumberReduceImg;
    @BindView(R.id.number_txt)
    TextView mNumberTxt;
    @BindView(2131427966)
    ScaleBannerView mScaleBannerView;
    @BindView(R.id.card_power_img)
    ImageView mCardPowerImg;
    @BindView(R.id.card_detail_img)
    ImageView mCardDetailImg;
    @BindView(R.id.pay_money_txt)
    TextView mPayMoneyTxt;
    @BindView(2131428191)
    TextView mTypeFirstTxt;
    @BindView(2131428192)
    TextView mTypeSecondTxt;

    /**
     * Gives the generic presenter type as a Class object; getModelClass does the same for the view
     * interface.
     */
    @Override
    protected Class<PinCardSponsorPresenter> getPresenterClass() {
        return PinCardSponsorPresenter.class;
    }

    @Override
    protected Class<PinCardSponsorView> getModelClass() {
        return PinCardSponsorView.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because bind looks up every @BindView id
        // in the activity's content.
        setContentView(R.layout.activity_pin_card_sponsor);
        setCenterTitle("");
        ButterKnife.bind(this);
        // This runs after bind, since mScaleBannerView is null until then.
        setupBannerListener();
        // getStringExtra returns null for a missing extra, and that null is passed to the
        // presenter unchanged.
        presenter.handlePageInfo(getIntent().getStringExtra("brandId"), getIntent().getStringExtra("brandCardId"));
    }

    @Override
    public void hideSecondType() {
        mTypeSecondTxt.setVisibility(View.GONE);
    }

    @Override
    public void hideFirstType() {
        mTypeFirstTxt.setVisibility(View.GONE);
    }

    @Override
    public void clearMoneyTexts() {
        mPayMoneyTxt.setText("");
        mGetMoneyTxt.setText("");
    }

    @Override
    public void selectFirstType() {
        // Exactly one of the two type buttons carries the selected background. This callback and
        // selectSecondType swap which one.
        mTypeFirstTxt.setBackgroundResource(R.drawable.icon_sponsor_number_select);
        mTypeSecondTxt.setBackgroundResource(R.drawable.icon_sponsor_number_unselect);
    }

    @Override
    public void selectSecondType() {
        mTypeSecondTxt.setBackgroundResource(R.drawable.icon_sponsor_number_select);
        mTypeFirstTxt.setBackgroundResource(R.drawable.icon_sponsor_number_unselect);
    }

    @Override
    public void hideCardPowerImage() {
        // INVISIBLE rather than GONE keeps the image's space in the layout; hideCardDetailImage
        // does the same.
        mCardPowerImg.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideCardDetailImage() {
        mCardDetailImg.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showFirstType(PinCardSponsorBean.ShareCardListBean card) {
        // Visibility is restored here because hideFirstType may have set the button to GONE
        // earlier.
        mTypeFirstTxt.setVisibility(View.VISIBLE);
        mTypeFirstTxt.setText(getString(R.string.pincard_sponsor_type, card.peopleNumber));
    }

    @Override
    public void showSecondType(PinCardSponsorBean.ShareCardListBean card) {
        mTypeSecondTxt.setVisibility(View.VISIBLE);
        mTypeSecondTxt.setText(getString(R.string.pincard_sponsor_type, card.peopleNumber));
    }

    @Override
    public void openOrderCommit(int shareSkuId, int quantity) {
        // The order screen receives pinCardType 0 along with the chosen sku id and quantity as int
        // extras.
        Intent intent = new Intent(this, PinCardOrderCommitActivity.class);
        intent.putExtra("pinCardType", 0);
        intent.putExtra("shareSkuId", shareSkuId);
        intent.putExtra("quantity", quantity);
        startActivity(intent);
    }

    @Override
    public void showCardNumber(String title) {
        mNumberTxt.setText(title);
    }

    @Override
    public void showCardPowerImage(String imageUrl) {
        mCardPowerImg.setVisibility(View.VISIBLE);
        // SIZE_ORIGINAL makes Glide decode the full-size bitmap, so onResourceReady sees the real
        // image dimensions for the aspect-ratio math.
        GlideUtil.with(this).asBitmap().load(imageUrl).override(
                Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(new CustomViewTarget<ImageView, Bitmap>(mCardPowerImg) {
            // A failed load leaves the view visible but without an image, since this callback does
            // nothing.
            @Override
            public void onLoadFailed(Drawable errorDrawable) {
            }

            @Override
            protected void onResourceCleared(Drawable placeholderDrawable) {
            }

            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                // Stretch to the screen width, keeping the image's aspect ratio
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mCardPowerImg.getLayoutParams();
                int realWidth = ScreenUtil.getScreenWidth(PinCardSponsorActivity.this);
                // Example: on a 1080 px wide screen a 540 x 300 bitmap gives scale 2.0, so the
                // height becomes 600 px.
                float scale = realWidth * 1.0f / bitmap.getWidth();
                float realHeight = scale * bitmap.getHeight();
                layoutParams.width = realWidth;
                // The float height is truncated by the int cast, so 600.9 becomes 600.
                layoutParams.height = (int) realHeight;
                mCardPowerImg.setImageBitmap(bitmap);
            }
        });
    }

    @Override
    public void showCardDetailImage(String imageUrl) {
        mCardDetailImg.setVisibility(View.VISIBLE);
        GlideUtil.with(this).asBitmap().load(imageUrl).override(
                Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(new CustomViewTarget<ImageView, Bitmap>(mCardDetailImg) {
            @Override
            public void onLoadFailed(Drawable errorDrawable) {
            }

            @Override
            protected void onResourceCleared(Drawable placeholderDrawable) {
            }

            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                // Fit the screen width minus the side margins, keeping the image's aspect ratio
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mCardDetailImg.getLayoutParams();
                // The cast applies to getDimension before the multiplication. With a 1080 px
                // screen and a 36 px margin the width is 1080 - 72 = 1008, and a 504 x 200 bitmap
                // then gets height 400.
                int realWidth = ScreenUtil.getScreenWidth(PinCardSponsorActivity.this) -
                        (int) getResources().getDimension(R.dimen.common_mar_pad_len_36px) * 2;
                float scale = realWidth * 1.0f / bitmap.getWidth();
                float realHeight = scale * bitmap.getHeight();
                layoutParams.width = realWidth;
                layoutParams.height = (int) realHeight;
                mCardDetailImg.setImageBitmap(bitmap);
            }
        });
    }

    @Override
    public void showGetTimes(int times) {
        // showGetTimes and showGetMoney both write mGetMoneyTxt, so the later call wins.
        mGetMoneyTxt.setText(getString(R.string.pincard_sponsor_get_times,  times));
    }

    @Override
    public void showPayMoney(int money) {
        // The amount arrives as an int and is turned into display text by StringUtils.formatMoney
        // before it is put into the string resource.
        mPayMoneyTxt.setText(getString(R.string.pincard_sponsor_pay_money, StringUtils.formatMoney(money)));
    }

    @Override
    public void showGetMoney(int money) {
        mGetMoneyTxt.setText(getString(R.string.pincard_sponsor_get_money, StringUtils.formatMoney(money)));
    }

    @Override
    public void showSponsorCards(ArrayList mSponsorServerImgs) {
        // With one page or none the indicator is hidden and looping is off; with two or more both
        // are turned on.
        mScaleBannerView.setIndicatorVisible(mSponsorServerImgs.size() > 1);
        mScaleBannerView.setCanLoop(mSponsorServerImgs.size() > 1);
        mScaleBannerView.setPages(mSponsorServerImgs, new ViewHolderCreator<SponsorBannerHolder>() {
            @Override
            public SponsorBannerHolder createHolder() {
                return new SponsorBannerHolder();
            }
        });
    }

    @Override
    public void showNotReduceTip() {
        // Shows the pincard_sponsor_not_reduce_tip toast. showNotAddTip shows the not-add tip.
        showToast(R.string.pincard_sponsor_not_reduce_tip);
    }

    @Override
    public void showNotAddTip() {
        showToast(R.string.pincard_sponsor_not_add_tip);
    }

    private void setupBannerListener() {
        mScaleBannerView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only the final selected position matters here; the presenter decides what
                // selecting that card changes.
                presenter.changeCardSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * The binding class connects this handler to the first type button; it only forwards to the
     * presenter, and clickThreeType does the same for the second button.
     */
    @OnClick({2131428191})
    void clickFiveType() {
        presenter.handleFirstType();
    }

    @OnClick({2131428192})
    void clickThreeType() {
        presenter.handleSecondType();
    }

    /**
     * The quantity buttons hold no count themselves; the presenter owns the number and updates it
     * through showCardNumber.
     */
    @OnClick({2131427817})
    void clickReduce() {
        presenter.handleNumberReduce();
    }

    @OnClick({2131427815})
    void clickAdd() {
        presenter.handleNumberAdd();
    }

    /**
     * The binding attaches this to confirm_txt, a view that has no field of its own here.
     */
    @OnClick({2131427526})
    void clickConfirm() {
        presenter.handleConfirm();
    }
}
