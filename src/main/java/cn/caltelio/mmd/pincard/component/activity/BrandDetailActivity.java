/*
 * Shows a brand's detail page: picture strip, nearest store, brand cards, open share groups and an
 * instruction image. onCreate binds the views, registers on EventBus, builds the three lists and
 * their adapters, and then asks the presenter to load the page for the "brandId" intent extra. The
 * presenter answers through the show* methods, which fill each section, and through the open*
 * methods, which start other screens. Clicks and adapter callbacks either go to the presenter or
 * start an activity directly. A ScreenOnEvent reloads the whole page, and onDestroy stops the
 * share-group adapter's timer and unregisters from EventBus.
 */
package cn.caltelio.mmd.pincard.component.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.target.CustomViewTarget;
import cn.caltelio.antifraud.BrandDetailPresenter;
import cn.caltelio.antifraud.BrandDetailView;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import cn.caltelio.antifraud.ScreenOnEvent;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.pincard.R;
import cn.caltelio.mmd.pincard.component.adapter.BrandDetailCardAdapter;
import cn.caltelio.mmd.pincard.component.adapter.BrandDetailImgAdapter;
import cn.caltelio.mmd.pincard.component.adapter.BrandDetailPinCardAdapter;
import cn.caltelio.mmd.pincard.model.bean.BrandDetailBean;
import cn.caltelio.utillib.ScreenUtil;
import cn.caltelio.utillib.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view, as the card adapter's click listener and as the share-group
 * adapter's share listener, so each adapter reports clicks straight back here.
 */
public class BrandDetailActivity extends BaseMvpActivity<BrandDetailPresenter, BrandDetailView> implements BrandDetailCardAdapter.OnCardClickListener, BrandDetailPinCardAdapter.OnShareClickListener, BrandDetailView {
    @BindView(R.id.brand_name_txt)
    TextView mBrandNameTxt;
    @BindView(R.id.store_name_txt)
    TextView mStoreNameTxt;
    @BindView(R.id.store_address_txt)
    TextView mStoreAddressTxt;
    @BindView(R.id.store_time_txt)
    TextView mStoreTimeTxt;
    @BindView(R.id.store_number_txt)
    TextView mStoreNumberTxt;
    @BindView(R.id.join_card_number_txt)
    TextView mJoinCardNumberTxt;
    @BindView(R.id.award_layout)
    LinearLayout mAwardLayout;
    @BindView(R.id.join_card_layout)
    LinearLayout mJoinCardLayout;
    @BindView(R.id.award_txt)
    TextView mAwardTxt;
    @BindView(R.id.rule_content_img)
    ImageView mRuleContentImg;
    @BindView(R.id.brand_img_recycler_view)
    RecyclerView mBrandImgRecyclerView;
    @BindView(R.id.card_recycler_view)
    RecyclerView mCardRecyclerView;
    @BindView(R.id.join_card_recycler_view)
    RecyclerView mJoinCardRecyclerView;
    /**
     * The three adapters are created once in the init methods and refilled in place with
     * replaceAll, so they must exist before any show* callback arrives.
     */
    private BrandDetailImgAdapter brandImgAdapter;
    private BrandDetailCardAdapter cardAdapter;
    private BrandDetailPinCardAdapter joinCardAdapter;

    private void initBrandImgRecycler() {
        mBrandImgRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mBrandImgRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every image, the last one included, gets a right-side gap of
                // common_mar_pad_len_12px and no other offset.
                rect.set(0, 0, BrandDetailActivity.this.getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_12px), 0);
            }
        });
        this.brandImgAdapter = new BrandDetailImgAdapter(this);
        this.mBrandImgRecyclerView.setAdapter(this.brandImgAdapter);
    }

    private void initCardRecycler() {
        this.mCardRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.cardAdapter = new BrandDetailCardAdapter(this);
        this.cardAdapter.setOnItemClickListener(this);
        this.mCardRecyclerView.setAdapter(this.cardAdapter);
        this.mCardRecyclerView.setNestedScrollingEnabled(false);
    }

    private void initJoinCardRecycler() {
        this.mJoinCardRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // This adapter runs a timer, which onDestroy stops; clicks on its share groups come back
        // through onShareClick.
        this.joinCardAdapter = new BrandDetailPinCardAdapter(this, 5);
        this.joinCardAdapter.setOnItemClickListener(this);
        this.mJoinCardRecyclerView.setAdapter(this.joinCardAdapter);
        this.mJoinCardRecyclerView.setNestedScrollingEnabled(false);
    }

    @OnClick({2131427526})
    void clickConfirm() {
        // Starts the sponsor flow with an empty card id, while onCardClick passes the id of the
        // card that was tapped.
        this.presenter.clickPinCardSponsor("");
    }

    @Override
    public void openPinCardSponsor(String brandId, String brandCardId) {
        // Called by the presenter once it has picked the brand and card; both ids go to the
        // sponsor screen as string extras.
        Intent intent = new Intent(this, PinCardSponsorActivity.class);
        intent.putExtra("brandId", brandId);
        intent.putExtra("brandCardId", brandCardId);
        startActivity(intent);
    }

    @Override
    public void onCardClick(BrandDetailBean.BrandCardInfoBean cardInfo) {
        // The card id is turned into text with String.valueOf, so an id of 42 reaches the
        // presenter as "42".
        this.presenter.clickPinCardSponsor(String.valueOf(cardInfo.brandCardId));
    }

    @Override
    public void showBrandInfo(BrandDetailBean.BrandInfoBean brandInfo) {
        this.brandImgAdapter.replaceAll(brandInfo.brandPicList);
        this.mBrandNameTxt.setText(brandInfo.brandName);
    }

    @Override
    public void showInstructions(BrandDetailBean.InstructionsInfoBean instructionsInfoBean) {
        // The award block is hidden when StringUtils.isEmpty reports the description as empty.
        int awardVisibility;
        boolean hasDesc = true;
        if (StringUtils.isEmpty(instructionsInfoBean.instructionsDesc)) {
            awardVisibility = View.GONE;
        } else {
            awardVisibility = View.VISIBLE;
        }
        this.mAwardLayout.setVisibility(awardVisibility);
        if (StringUtils.isEmpty(instructionsInfoBean.instructionsDesc)) {
            hasDesc = false;
        }
        this.mAwardTxt.setText(hasDesc ? instructionsInfoBean.instructionsDesc : "");
        // Loads shareShowsPic as a bitmap at its own size, so onResourceReady can scale by the
        // real pixel dimensions; a failed or cleared load leaves the image view unchanged.
        GlideUtil.with(this).asBitmap().load(instructionsInfoBean.shareShowsPic).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(new CustomViewTarget<ImageView, Bitmap>(this.mRuleContentImg) {
            @Override
            public void onLoadFailed(Drawable placeholder) {
            }

            // Scale the rule image to the screen width, keeping its aspect ratio
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> imageTransition) {
                // The cast needs the image's parent to be a LinearLayout; any other parent type
                // throws ClassCastException here.
                LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) BrandDetailActivity.this.mRuleContentImg.getLayoutParams();
                int width = ScreenUtil.getScreenWidth(BrandDetailActivity.this);
                float scaleRatio = ((float) width) * 1.0f;
                // Example: a 1080 px screen and a 720x1200 bitmap give a ratio of 1.5, so the view
                // becomes 1080 wide and 1800 tall.
                scaleRatio /= (float) bitmap.getWidth();
                imgParams.width = width;
                imgParams.height = (int) (((float) bitmap.getHeight()) * scaleRatio);
                BrandDetailActivity.this.mRuleContentImg.setImageBitmap(bitmap);
            }

            @Override
            protected void onResourceCleared(Drawable errorDrawable) {
            }
        });
    }

    @Override
    public void onShareClick(BrandDetailBean.ShareInfoBean.ShareGroupListBean shareGroupListBean) {
        // Opens the join page directly with the tapped group's id, without going through the
        // presenter.
        Intent intent = new Intent(this, PinCardJoinActivity.class);
        intent.putExtra("shareGroupId", shareGroupListBean.shareGroupId);
        startActivity(intent);
    }

    @Override
    public void showShareInfo(BrandDetailBean.ShareInfoBean shareInfo) {
        // The share-group section is only ever made visible here, so it stays shown once any share
        // info has arrived.
        this.mJoinCardLayout.setVisibility(View.VISIBLE);
        this.joinCardAdapter.replaceAll(shareInfo.shareGroupList);
        // Fills the participant count into the join-card-number string resource.
        this.mJoinCardNumberTxt.setText(getString(R.string.pincard_brand_detail_join_card_number, new Object[]{Integer.valueOf(shareInfo.sharePersons)}));
    }

    @OnClick({2131428073})
    void clickStoreLayout() {
        this.presenter.clickStoreLayout();
    }

    @Override
    public void showStore(BrandDetailBean.StoreBean store) {
        this.mStoreNameTxt.setText(getString(R.string.pincard_brand_detail_nearest_store, new Object[]{store.storeName}));
        // When StringUtils.isNull reports no distance, only the address is shown; otherwise
        // address and distance are formatted together.
        this.mStoreAddressTxt.setText(StringUtils.isNull(store.distance) ? store.storeAddress : getString(R.string.pincard_brand_detail_store_address, new Object[]{store.storeAddress, store.distance}));
        this.mStoreTimeTxt.setText(store.businessHours);
        // Shows how many other usable stores there are through the other-store string resource.
        this.mStoreNumberTxt.setText(getString(R.string.pincard_brand_detail_other_store, new Object[]{Integer.valueOf(store.usableStoreCount)}));
    }

    @OnClick({2131427691})
    void clickJoinCardLayout() {
        Intent intent = new Intent(this, BrandPinCardListActivity.class);
        // Passes on the same brandId that this page was opened with, so the list page loads the
        // same brand.
        intent.putExtra("brandId", getIntent().getStringExtra("brandId"));
        startActivity(intent);
    }

    @Override
    public void openStoreList(String brandId, String city) {
        // The list screen gets a from-type of 1 together with the brand id.
        Intent intent = new Intent(this, PinCardStoreListActivity.class);
        intent.putExtra("extraFromType", 1);
        intent.putExtra("extraBrandId", brandId);
        startActivity(intent);
    }

    @Override
    public void showBrandCards(List<BrandDetailBean.BrandCardInfoBean> cardList) {
        this.cardAdapter.replaceAll(cardList);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and the adapters must be built before
        // handlePageInfo, because the presenter's callbacks write into both.
        setContentView(R.layout.activity_brand_detail);
        setCenterTitle(getResources().getString(R.string.pincard_brand_detail_title));
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initBrandImgRecycler();
        initCardRecycler();
        initJoinCardRecycler();
        this.presenter.handlePageInfo(getIntent().getStringExtra("brandId"));
    }

    @Override
    protected void onDestroy() {
        // Stops the share-group adapter's timer before the screen goes away.
        if (this.joinCardAdapter != null) {
            this.joinCardAdapter.stopTimer();
        }
        // Matches the register call in onCreate, so no ScreenOnEvent is delivered to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected Class<BrandDetailPresenter> getPresenterClass() {
        return BrandDetailPresenter.class;
    }

    @Override
    protected Class<BrandDetailView> getModelClass() {
        return BrandDetailView.class;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void screenOnEvent(ScreenOnEvent event) {
        this.presenter.handlePageInfo(getIntent().getStringExtra("brandId"));
    }
}
