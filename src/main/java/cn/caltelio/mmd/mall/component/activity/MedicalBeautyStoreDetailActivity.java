/*
 * Shows a store detail screen. onCreate binds the views, attaches a listener that measures the tag
 * area, and asks StoreDetailPresenter for the detail using the "storeId" intent extra.
 * bindStoreDetail then fills in text, images, tag chips and three RecyclerViews, and hides each
 * section whose data is empty. Once measured, the tag area and the description start collapsed,
 * and tap handlers switch them between the stored sizes. Taps from the environment and license
 * adapters open a full-screen image with a scale-and-fade animation; opening and closing share one
 * 400 ms tap guard. The two consult buttons require login and then start an Ntalker chat or open
 * the dialer.
 */
package cn.caltelio.mmd.mall.component.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.AppMetaUtils;
import cn.caltelio.antifraud.SingleItemView;
import cn.caltelio.antifraud.StoreDetailPresenter;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.common.component.widget.CircleTransform;
import cn.caltelio.mmd.mall.R;
import cn.caltelio.mmd.mall.component.adapter.MedicalBeautyStoreDetailDoctorAdapter;
import cn.caltelio.mmd.mall.component.adapter.MedicalBeautyStoreDetailEnvironmentAdapter;
import cn.caltelio.mmd.mall.component.adapter.MedicalBeautyStoreDetailLicenseAdapter;
import cn.caltelio.mmd.mall.model.bean.StoreDetail;
import cn.caltelio.utillib.StringUtils;
import cn.xiaoneng.uiapi.Ntalker;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.android.flexbox.FlexboxLayout;

/**
 * Passes itself into all three adapters as their click listener, and acts as the SingleItemView
 * whose bindStoreDetail receives the loaded StoreDetail.
 */
public class MedicalBeautyStoreDetailActivity extends BaseMvpActivity<StoreDetailPresenter, SingleItemView> implements MedicalBeautyStoreDetailDoctorAdapter.DoctorClickListener, MedicalBeautyStoreDetailEnvironmentAdapter.EnvironmentClickListener, MedicalBeautyStoreDetailLicenseAdapter.LicenseClickListener, SingleItemView {
    @BindView(cn.caltelio.antifraud.R.id.doctor_count_txt)
    TextView mDoctorCountTxt;
    @BindView(cn.caltelio.antifraud.R.id.num_1_view)
    View mNum1View;
    @BindView(cn.caltelio.antifraud.R.id.num_2_view)
    View mNum2View;
    @BindView(cn.caltelio.antifraud.R.id.advisory_count_txt)
    TextView mAdvisoryCountTxt;
    @BindView(cn.caltelio.antifraud.R.id.doctor_count_layout)
    LinearLayout mDoctorCountLayout;
    @BindView(cn.caltelio.antifraud.R.id.doctor_group_count_txt)
    TextView mDoctorCountInGroupTxt;
    @BindView(cn.caltelio.antifraud.R.id.doctor_group_layout)
    LinearLayout mDoctorGroupLayout;
    @BindView(cn.caltelio.antifraud.R.id.doctor_recyclerview)
    RecyclerView mDoctorRecyclerView;
    @BindView(2131427977)
    ImageView mPreferentialImg;
    @BindView(2131427979)
    TextView mPreferentialTxt;
    @BindView(cn.caltelio.antifraud.R.id.hospital_name_txt)
    TextView mHospitalNameTxt;
    @BindView(2131428016)
    TextView mReservationCountTxt;
    @BindView(R.id.hospital_addr_txt)
    TextView mHospitalAddrTxt;
    @BindView(R.id.hospital_desc_txt)
    TextView mHospitalDescTxt;
    @BindView(cn.caltelio.antifraud.R.id.hospital_desc_layer_view)
    View mHospitalDescLayerView;
    @BindView(cn.caltelio.antifraud.R.id.handle_desc_txt)
    TextView mHandleHospitalDescTxt;
    @BindView(cn.caltelio.antifraud.R.id.hospital_certificate_recyclerview)
    RecyclerView mCertificateRecyclerView;
    @BindView(cn.caltelio.antifraud.R.id.hospital_environment_recyclerview)
    RecyclerView mEnvironmentRecyclerView;
    @BindView(cn.caltelio.antifraud.R.id.hospital_certificate_layout)
    LinearLayout mCertificateLayout;
    @BindView(cn.caltelio.antifraud.R.id.hospital_environment_layout)
    LinearLayout mEnvironmentLayout;
    @BindView(cn.caltelio.antifraud.R.id.handle_desc_layout)
    LinearLayout mHandleHospitalDescLayout;
    @BindView(cn.caltelio.mmd.mall.R.id.logo_img)
    ImageView mLogoImg;
    @BindView(2131427978)
    LinearLayout mPreferentialLayout;
    @BindView(2131428233)
    FlexboxLayout mTagsLayout;
    @BindView(cn.caltelio.antifraud.R.id.handle_tag_layout)
    LinearLayout mHandleTagsLayout;
    @BindView(cn.caltelio.antifraud.R.id.handle_tag_txt)
    TextView mHandleTagTxt;
    @BindView(cn.caltelio.antifraud.R.id.operate_layout)
    LinearLayout mOperateLayout;
    /**
     * Full-screen preview shown over the page; VISIBLE means open, which onBackPressed checks
     * before leaving.
     */
    @BindView(2131428161)
    ImageView mShowLargeImg;
    @BindView(2131428290)
    ImageView mTopBgImg;
    @BindView(cn.caltelio.mmd.mall.R.id.content_layout)
    ScrollView mContentLayout;
    /**
     * Both animation sets are built on first use and reused for every later open or close.
     */
    private AnimationSet hideAnimation;
    private AnimationSet showAnimation;
    /**
     * Pixel heights of the tag FlexboxLayout. The collapsed height is one chip row plus margin and
     * padding, set when the last chip lays out; the expanded height is the full wrapped height,
     * read once all chips are present. Both stay 0 until measured.
     */
    private int tagsCollapsedHeight = 0;
    private int tagsExpandedHeight = 0;
    /**
     * False while the tag area sits at tagsCollapsedHeight; handleTagLayout flips it after each
     * toggle.
     */
    private boolean tagsExpanded = false;
    /**
     * Full line count of the description, captured at its first layout and restored when
     * expanding.
     */
    private int descLineCount = 0;
    /**
     * False while the description is cut to four lines and true once it is expanded;
     * handleHospitalDescLayout reads it before flipping it.
     */
    private boolean descCollapsed;
    /**
     * Time in ms of the last accepted open or close of the large image; the starting 0 lets the
     * first tap through.
     */
    private long lastClickTime = 0;

    /**
     * Sets the tag area padding, whose top and bottom values (the 6px and 30px dimens) addTag also
     * adds into the collapsed height. Then registers a one-shot listener that records the full
     * height.
     */
    private void setupTagsLayout() {
        mTagsLayout.setPadding(getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_42px), getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_6px), getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_66px), getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_30px));
        mTagsLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // wait until every tag has been added before measuring the full height
                if (presenter.getStoreDetailBean() == null || mTagsLayout.getChildCount() != presenter.getStoreDetailBean().getTagList().size()) {
                    return;
                }
                // Height with every chip in place. The listener removes itself so later resizes,
                // such as those from handleTagLayout, don't overwrite it.
                tagsExpandedHeight = mTagsLayout.getHeight();
                mTagsLayout.removeOnLayoutChangeListener(this);
                // Example: collapsed 80 px and expanded 200 px gives 200 > 120, so the toggle
                // stays. An expanded height of 100 px is not above 120, so the toggle is hidden.
                if (tagsExpandedHeight > tagsCollapsedHeight * 1.5) {
                    tagsExpanded = false;
                } else {
                    mHandleTagsLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Builds one tag chip and appends it to mTagsLayout; isHighlight picks the alternate
     * background and text colour. Only the chip flagged isLast starts the collapsed-height
     * measurement.
     */
    private void addTag(boolean isLast, String text, boolean isHighlight) {
        final TextView tag = new TextView(this);
        tag.setBackgroundResource(isHighlight ? R.drawable.shape_bg_tags_detail_highlight : R.drawable.shape_bg_tags_detail);
        tag.setTextColor(ContextCompat.getColor(this, isHighlight ? R.color.common_tag_txt_color : R.color.common_black));
        tag.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.common_text_size_24px));
        tag.setText(text);
        tag.setPadding(getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_20px), getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_10px), getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_20px), getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_10px));
        // The 24px top and left margins space the chips apart; the same top margin is counted into
        // the collapsed height below.
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_24px), getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_24px), 0, 0);
        mTagsLayout.addView(tag, params);
        if (isLast) {
            tag.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // collapsed height shows a single row of tags
                    tagsCollapsedHeight = tag.getHeight() + getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_24px) + getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_6px) + getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_30px);
                    // The cast requires mTagsLayout's parent to be a LinearLayout. Fixing the
                    // height here is what clips the chips to the first row.
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTagsLayout.getLayoutParams();
                    lp.height = tagsCollapsedHeight;
                    mTagsLayout.setLayoutParams(lp);
                    // Same rule as in setupTagsLayout. Whichever listener runs second sees both
                    // heights set; until then the height not yet measured is still 0.
                    if (tagsExpandedHeight > tagsCollapsedHeight * 1.5) {
                        tagsExpanded = false;
                    } else {
                        mHandleTagsLayout.setVisibility(View.GONE);
                    }
                    // Removed after the first pass so later layouts, including the height change
                    // just made, don't run this again.
                    tag.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    private void showLargeImage(String url) {
        // lastClickTime is shared with clickLargeImage, so opening and closing the large image
        // within 400 ms of each other is ignored while the 300 ms animation runs.
        long now = System.currentTimeMillis();
        // ignore taps within 400 ms of the previous one
        if (now - lastClickTime <= 400) {
            return;
        }
        lastClickTime = now;
        // Placeholder and error both use the light gray colour, so a slow or failed load shows a
        // gray box.
        GlideUtil.with(this).load(url).placeholder(R.color.common_gray_light).error(R.color.common_gray_light).into(mShowLargeImg);
        // Scales from 0 to full size around the view's centre while fading in, both over 300 ms.
        if (showAnimation == null) {
            showAnimation = new AnimationSet(true);
            showAnimation.setDuration(300);
            showAnimation.addAnimation(new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
            showAnimation.addAnimation(new AlphaAnimation(0, 1));
        }
        // Made visible right after the animation starts, so onBackPressed sees the preview as open
        // at once.
        mShowLargeImg.startAnimation(showAnimation);
        mShowLargeImg.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindStoreDetail(StoreDetail drugStoreListModel) {
        if (drugStoreListModel != null) {
            mOperateLayout.setVisibility(View.VISIBLE);
            mContentLayout.setVisibility(View.VISIBLE);
            // Whatever getStoreName returns is loaded as the top background image URL, and
            // getBusinessHours supplies the hospital name text further down.
            GlideUtil.with(this).load(drugStoreListModel.getStoreName()).placeholder(R.color.common_gray_light).error(R.color.common_gray_light).into(mTopBgImg);
            GlideUtil.with(this).load(drugStoreListModel.getMerchantLogoPath()).placeholder(R.drawable.circle_bg_gray).error(R.drawable.circle_bg_gray).transform(new Transformation[]{new CircleTransform(this)}).into(mLogoImg);
            mHospitalNameTxt.setText(drugStoreListModel.getBusinessHours());
            GlideUtil.with(this).load(drugStoreListModel.getStoreActivityIconUrl()).placeholder(R.color.common_gray_light).error(R.color.common_gray_light).transform(new RoundedCorners(getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_6px))).into(mPreferentialImg);
            // The icon is loaded either way; only the surrounding layout is hidden when the
            // activity text is empty.
            if (StringUtils.isEmpty(drugStoreListModel.getActivityInfo())) {
                mPreferentialLayout.setVisibility(View.GONE);
            } else {
                mPreferentialTxt.setText(drugStoreListModel.getActivityInfo());
            }
            mAdvisoryCountTxt.setText(drugStoreListModel.getConsultationNumber());
            mReservationCountTxt.setText(drugStoreListModel.getReservationNumber());
            // Example: three activities put "3" in the count text and pass "3" into the
            // doctor_count_desc string. A null or empty list hides both number views and both
            // doctor sections.
            if (drugStoreListModel.getActivityList() != null && drugStoreListModel.getActivityList().size() != 0) {
                mDoctorCountTxt.setText(String.valueOf(drugStoreListModel.getActivityList().size()));
                mDoctorCountInGroupTxt.setText(getString(R.string.doctor_count_desc, drugStoreListModel.getActivityList().size() + ""));
                mDoctorRecyclerView.setAdapter(new MedicalBeautyStoreDetailDoctorAdapter(this, drugStoreListModel.getActivityList(), mDoctorRecyclerView));
            } else {
                mNum1View.setVisibility(View.GONE);
                mNum2View.setVisibility(View.GONE);
                mDoctorCountLayout.setVisibility(View.GONE);
                mDoctorGroupLayout.setVisibility(View.GONE);
            }
            // isLast is true only at the final index, so exactly one chip registers the
            // collapsed-height listener.
            for (int i = 0; i < drugStoreListModel.getTagList().size(); i++) {
                StoreDetail.StoreTag tag = drugStoreListModel.getTagList().get(i);
                addTag(i == drugStoreListModel.getTagList().size() - 1, tag.getTagName(), tag.isHighlight());
            }
            mHospitalAddrTxt.setText(drugStoreListModel.getAddress());
            mHospitalDescTxt.setText(drugStoreListModel.getStoreTitle());
            // The line count is only known after layout, so it is read in a one-shot global layout
            // listener. Example: a 7-line text is cut to 4 lines with the toggle shown, and
            // descLineCount keeps 7; a 3-line text hides the toggle and the fade layer.
            mHospitalDescTxt.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    descLineCount = mHospitalDescTxt.getLineCount();
                    if (descLineCount <= 4) {
                        mHandleHospitalDescLayout.setVisibility(View.GONE);
                        mHospitalDescLayerView.setVisibility(View.GONE);
                    } else {
                        mHospitalDescTxt.setLines(4);
                        descCollapsed = false;
                    }
                    mHospitalDescTxt.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            // The license and environment lists each get an adapter only when non-empty. Their
            // taps come back through onLicenseClick or onEnvironmentClick, which both open the
            // large image.
            if (drugStoreListModel.getServiceList().size() > 0) {
                mCertificateRecyclerView.setAdapter(new MedicalBeautyStoreDetailLicenseAdapter(this, drugStoreListModel.getServiceList(), mCertificateRecyclerView));
            } else {
                mCertificateLayout.setVisibility(View.GONE);
            }
            if (drugStoreListModel.getStoreImages().size() > 0) {
                mEnvironmentRecyclerView.setAdapter(new MedicalBeautyStoreDetailEnvironmentAdapter(this, drugStoreListModel.getStoreImages(), mEnvironmentRecyclerView));
            } else {
                mEnvironmentLayout.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(2131427655)
    public void clickAdvisoryByOnline() {
        if (!AppConfig.getInstance().getUser().hasLogin()) {
            openLoginForResult(0);
            return;
        }
        String realName = AppConfig.getInstance().getUser().getNickName();
        String userPhone = AppConfig.getInstance().getUser().getPhone();
        // Falls back to the masked phone number when StringUtils.isNull reports the nickname as
        // null.
        String displayName = StringUtils.isNull(realName) ? StringUtils.maskPhone(userPhone) : realName;
        String settingId = AppMetaUtils.readMetaData(this, "XN_SETTING_ID");
        // Login is called before startChat so the chat opens under this user.
        Ntalker.getInstance().login(userPhone, displayName, 0);
        Ntalker.getInstance().startChat(this, settingId, "", "", "", null);
    }

    @OnClick(2131427656)
    public void clickAdvisoryByPhone() {
        if (!AppConfig.getInstance().getUser().hasLogin()) {
            openLoginForResult(0);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // The number is whatever getStoreDescription returns on the presenter's stored detail.
        Uri data = Uri.parse("tel:" + presenter.getStoreDetailBean().getStoreDescription());
        intent.setData(data);
        startActivity(intent);
    }

    @OnClick(2131428161)
    public void clickLargeImage() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime <= 400) {
            return;
        }
        lastClickTime = now;
        // Mirrors the open animation: shrinks toward the centre while fading out over 300 ms.
        if (hideAnimation == null) {
            hideAnimation = new AnimationSet(true);
            hideAnimation.setDuration(300);
            hideAnimation.addAnimation(new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
            hideAnimation.addAnimation(new AlphaAnimation(1, 0));
        }
        mShowLargeImg.startAnimation(hideAnimation);
        mShowLargeImg.setVisibility(View.GONE);
    }

    @Override
    public void onDoctorClick(String doctorId) {
        Bundle bundle = new Bundle();
        bundle.putString("key_doctor_id", doctorId);
        startActivity("mmd://open?page=doctorDetailPage", bundle);
    }

    @Override
    public void onEnvironmentClick(String imageUrl) {
        showLargeImage(imageUrl);
    }

    @Override
    public void onLicenseClick(String imageUrl) {
        showLargeImage(imageUrl);
    }

    @OnClick(2131427639)
    public void handleHospitalDescLayout() {
        int textResId;
        int iconResId;
        if (descCollapsed) {
            mHospitalDescTxt.setLines(4);
            mHospitalDescLayerView.setVisibility(View.VISIBLE);
            textResId = R.string.expand_desc;
            iconResId = R.drawable.icon_tag_group_down;
        } else {
            mHospitalDescTxt.setLines(descLineCount);
            mHospitalDescLayerView.setVisibility(View.GONE);
            textResId = R.string.collapse_desc;
            iconResId = R.drawable.icon_tag_group_up;
        }
        mHandleHospitalDescTxt.setText(textResId);
        Drawable handleIcon = getResources().getDrawable(iconResId);
        // 这一步必须要做,否则不会显示.
        handleIcon.setBounds(0, 0, handleIcon.getMinimumWidth(), handleIcon.getMinimumHeight());
        mHandleHospitalDescTxt.setCompoundDrawables(null, null, handleIcon, null);
        // Flipped last, so the next tap takes the other branch.
        descCollapsed = !descCollapsed;
    }

    @OnClick(2131427641)
    public void handleTagLayout() {
        int textResId;
        int iconResId;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTagsLayout.getLayoutParams();
        if (tagsExpanded) {
            lp.height = tagsCollapsedHeight;
            textResId = R.string.expand_desc;
            iconResId = R.drawable.icon_tag_group_down;
        } else {
            lp.height = tagsExpandedHeight;
            textResId = R.string.collapse_desc;
            iconResId = R.drawable.icon_tag_group_up;
        }
        mTagsLayout.setLayoutParams(lp);
        mHandleTagTxt.setText(textResId);
        Drawable handleIcon = getResources().getDrawable(iconResId);
        // 这一步必须要做,否则不会显示.
        handleIcon.setBounds(0, 0, handleIcon.getMinimumWidth(), handleIcon.getMinimumHeight());
        mHandleTagTxt.setCompoundDrawables(null, null, handleIcon, null);
        tagsExpanded = !tagsExpanded;
    }

    @Override
    @OnClick(2131427421)
    public void onBackPressed() {
        if (mShowLargeImg.getVisibility() == View.VISIBLE) {
            clickLargeImage();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_activity_medical_beauty_store_detail);
        ButterKnife.bind(this);
        setupTagsLayout();
        // The store id comes from the "storeId" intent extra; if the extra is missing,
        // getStringExtra passes null to the presenter.
        presenter.requestDetailInfo(getIntent().getStringExtra("storeId"));
    }

    @Override
    protected Class<StoreDetailPresenter> getPresenterClass() {
        return StoreDetailPresenter.class;
    }

    @Override
    protected Class<SingleItemView> getModelClass() {
        return SingleItemView.class;
    }
}
