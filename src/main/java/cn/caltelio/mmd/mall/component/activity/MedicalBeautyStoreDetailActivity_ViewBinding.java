/*
 * Wires the store-detail activity to its inflated layout. The constructor looks up each required
 * child view by resource id, stores it into the activity's fields, and attaches click handlers
 * that forward to activity methods. Views that carry a click handler are also kept in this
 * object's own fields so that unbind can later detach their listeners. unbind clears both the
 * activity's view fields and those listener references, and it may run only once, because a second
 * call throws. The view tree passed in must already contain every listed id, since each lookup is
 * required and fails otherwise.
 */
package cn.caltelio.mmd.mall.component.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.mall.R;

import com.google.android.flexbox.FlexboxLayout;

public class MedicalBeautyStoreDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It becomes null once unbind has run, and that null is how a
     * repeated unbind is detected.
     */
    private MedicalBeautyStoreDetailActivity target;

    /**
     * Click-target views kept only so unbind can remove their listeners. The last three of them
     * get no field on the activity, so these references are the only handle to them here.
     */
    private View handleTagView;
    private View handleDescView;
    private View showLargeImgView;
    private View advisoryPhoneView;
    private View advisoryOnlineView;
    private View backImgView;

    /**
     * Each findRequired call looks up the id under the given root and fails with the quoted field
     * or method description if the view is absent or of the wrong type. A layout change that drops
     * or retypes one of these ids therefore surfaces here at bind time rather than as a later null
     * dereference.
     */
    public MedicalBeautyStoreDetailActivity_ViewBinding(final MedicalBeautyStoreDetailActivity medicalBeautyStoreDetailActivity, View view) {
        this.target = medicalBeautyStoreDetailActivity;
        medicalBeautyStoreDetailActivity.mTopBgImg = Utils.findRequiredViewAsType(view, R.id.top_bg_img, "field 'mTopBgImg'", ImageView.class);
        medicalBeautyStoreDetailActivity.mLogoImg = Utils.findRequiredViewAsType(view, R.id.logo_img, "field 'mLogoImg'", ImageView.class);
        medicalBeautyStoreDetailActivity.mHospitalNameTxt = Utils.findRequiredViewAsType(view, R.id.hospital_name_txt, "field 'mHospitalNameTxt'", TextView.class);
        medicalBeautyStoreDetailActivity.mPreferentialLayout = Utils.findRequiredViewAsType(view, R.id.preferential_layout, "field 'mPreferentialLayout'", LinearLayout.class);
        medicalBeautyStoreDetailActivity.mPreferentialImg = Utils.findRequiredViewAsType(view, R.id.preferential_img, "field 'mPreferentialImg'", ImageView.class);
        medicalBeautyStoreDetailActivity.mPreferentialTxt = Utils.findRequiredViewAsType(view, R.id.preferential_txt, "field 'mPreferentialTxt'", TextView.class);
        medicalBeautyStoreDetailActivity.mAdvisoryCountTxt = Utils.findRequiredViewAsType(view, R.id.advisory_count_txt, "field 'mAdvisoryCountTxt'", TextView.class);
        medicalBeautyStoreDetailActivity.mReservationCountTxt = Utils.findRequiredViewAsType(view, R.id.reservation_count_txt, "field 'mReservationCountTxt'", TextView.class);
        // These two are bound as plain View without a type check, so any view class in the layout
        // is accepted for them.
        medicalBeautyStoreDetailActivity.mNum2View = Utils.findRequiredView(view, R.id.num_2_view, "field 'mNum2View'");
        medicalBeautyStoreDetailActivity.mNum1View = Utils.findRequiredView(view, R.id.num_1_view, "field 'mNum1View'");
        medicalBeautyStoreDetailActivity.mDoctorCountLayout = Utils.findRequiredViewAsType(view, R.id.doctor_count_layout, "field 'mDoctorCountLayout'", LinearLayout.class);
        medicalBeautyStoreDetailActivity.mDoctorCountTxt = Utils.findRequiredViewAsType(view, R.id.doctor_count_txt, "field 'mDoctorCountTxt'", TextView.class);
        medicalBeautyStoreDetailActivity.mTagsLayout = Utils.findRequiredViewAsType(view, R.id.tags_layout, "field 'mTagsLayout'", FlexboxLayout.class);
        // The tag toggle is both a field and a click target. It is looked up once as a plain View,
        // then cast for the field, and that same instance receives the listener.
        View handleTagView = Utils.findRequiredView(view, R.id.handle_tag_layout, "field 'mHandleTagsLayout' and method 'handleTagLayout'");
        medicalBeautyStoreDetailActivity.mHandleTagsLayout = Utils.castView(handleTagView, R.id.handle_tag_layout, "field 'mHandleTagsLayout'", LinearLayout.class);
        this.handleTagView = handleTagView;
        // The debouncing listener suppresses clicks that arrive in quick succession, so rapid
        // repeated taps do not each reach handleTagLayout.
        handleTagView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Calls through the captured final parameter, not through target. This is still
                // correct after unbind only because unbind removes the listener first.
                medicalBeautyStoreDetailActivity.handleTagLayout();
            }
        });
        medicalBeautyStoreDetailActivity.mHandleTagTxt = Utils.findRequiredViewAsType(view, R.id.handle_tag_txt, "field 'mHandleTagTxt'", TextView.class);
        medicalBeautyStoreDetailActivity.mHospitalAddrTxt = Utils.findRequiredViewAsType(view, R.id.hospital_addr_txt, "field 'mHospitalAddrTxt'", TextView.class);
        medicalBeautyStoreDetailActivity.mDoctorGroupLayout = Utils.findRequiredViewAsType(view, R.id.doctor_group_layout, "field 'mDoctorGroupLayout'", LinearLayout.class);
        medicalBeautyStoreDetailActivity.mDoctorCountInGroupTxt = Utils.findRequiredViewAsType(view, R.id.doctor_group_count_txt, "field 'mDoctorCountInGroupTxt'", TextView.class);
        medicalBeautyStoreDetailActivity.mDoctorRecyclerView = Utils.findRequiredViewAsType(view, R.id.doctor_recyclerview, "field 'mDoctorRecyclerView'", RecyclerView.class);
        medicalBeautyStoreDetailActivity.mHospitalDescTxt = Utils.findRequiredViewAsType(view, R.id.hospital_desc_txt, "field 'mHospitalDescTxt'", TextView.class);
        medicalBeautyStoreDetailActivity.mHospitalDescLayerView = Utils.findRequiredView(view, R.id.hospital_desc_layer_view, "field 'mHospitalDescLayerView'");
        // Same field-plus-click pattern as the tag toggle, here for expanding or collapsing the
        // hospital description.
        View handleDescView = Utils.findRequiredView(view, R.id.handle_desc_layout, "field 'mHandleHospitalDescLayout' and method 'handleHospitalDescLayout'");
        medicalBeautyStoreDetailActivity.mHandleHospitalDescLayout = Utils.castView(handleDescView, R.id.handle_desc_layout, "field 'mHandleHospitalDescLayout'", LinearLayout.class);
        this.handleDescView = handleDescView;
        handleDescView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                medicalBeautyStoreDetailActivity.handleHospitalDescLayout();
            }
        });
        medicalBeautyStoreDetailActivity.mHandleHospitalDescTxt = Utils.findRequiredViewAsType(view, R.id.handle_desc_txt, "field 'mHandleHospitalDescTxt'", TextView.class);
        medicalBeautyStoreDetailActivity.mCertificateLayout = Utils.findRequiredViewAsType(view, R.id.hospital_certificate_layout, "field 'mCertificateLayout'", LinearLayout.class);
        medicalBeautyStoreDetailActivity.mCertificateRecyclerView = Utils.findRequiredViewAsType(view, R.id.hospital_certificate_recyclerview, "field 'mCertificateRecyclerView'", RecyclerView.class);
        medicalBeautyStoreDetailActivity.mEnvironmentLayout = Utils.findRequiredViewAsType(view, R.id.hospital_environment_layout, "field 'mEnvironmentLayout'", LinearLayout.class);
        medicalBeautyStoreDetailActivity.mEnvironmentRecyclerView = Utils.findRequiredViewAsType(view, R.id.hospital_environment_recyclerview, "field 'mEnvironmentRecyclerView'", RecyclerView.class);
        medicalBeautyStoreDetailActivity.mOperateLayout = Utils.findRequiredViewAsType(view, R.id.operate_layout, "field 'mOperateLayout'", LinearLayout.class);
        medicalBeautyStoreDetailActivity.mContentLayout = Utils.findRequiredViewAsType(view, R.id.content_layout, "field 'mContentLayout'", ScrollView.class);
        // The large image is both a field and a click target routed to clickLargeImage.
        View showLargeImgView = Utils.findRequiredView(view, R.id.show_large_img, "field 'mShowLargeImg' and method 'clickLargeImage'");
        medicalBeautyStoreDetailActivity.mShowLargeImg = Utils.castView(showLargeImgView, R.id.show_large_img, "field 'mShowLargeImg'", ImageView.class);
        this.showLargeImgView = showLargeImgView;
        showLargeImgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                medicalBeautyStoreDetailActivity.clickLargeImage();
            }
        });
        // Bound only for its click, with no activity field. The reference kept here is the sole
        // way unbind can detach this listener.
        View advisoryPhoneView = Utils.findRequiredView(view, R.id.hospital_advisory_phone_layout, "method 'clickAdvisoryByPhone'");
        this.advisoryPhoneView = advisoryPhoneView;
        advisoryPhoneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                medicalBeautyStoreDetailActivity.clickAdvisoryByPhone();
            }
        });
        View advisoryOnlineView = Utils.findRequiredView(view, R.id.hospital_advisory_online_layout, "method 'clickAdvisoryByOnline'");
        this.advisoryOnlineView = advisoryOnlineView;
        advisoryOnlineView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                medicalBeautyStoreDetailActivity.clickAdvisoryByOnline();
            }
        });
        // The back image calls the activity's onBackPressed, so a tap behaves like the system back
        // action.
        View backImgView = Utils.findRequiredView(view, R.id.back_img, "method 'onBackPressed'");
        this.backImgView = backImgView;
        backImgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                medicalBeautyStoreDetailActivity.onBackPressed();
            }
        });
    }

    @Override
    public void unbind() {
        // Reading target into a local first lets the null check and all later clearing act on the
        // same instance.
        MedicalBeautyStoreDetailActivity medicalBeautyStoreDetailActivity = this.target;
        if (medicalBeautyStoreDetailActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is cleared before the fields, so any later unbind call fails the null check above
        // instead of clearing twice.
        this.target = null;
        // Nulls every view field the constructor filled, letting the activity drop its references
        // to the view tree. Activity code that reads these fields after unbind sees null.
        medicalBeautyStoreDetailActivity.mTopBgImg = null;
        medicalBeautyStoreDetailActivity.mLogoImg = null;
        medicalBeautyStoreDetailActivity.mHospitalNameTxt = null;
        medicalBeautyStoreDetailActivity.mPreferentialLayout = null;
        medicalBeautyStoreDetailActivity.mPreferentialImg = null;
        medicalBeautyStoreDetailActivity.mPreferentialTxt = null;
        medicalBeautyStoreDetailActivity.mAdvisoryCountTxt = null;
        medicalBeautyStoreDetailActivity.mReservationCountTxt = null;
        medicalBeautyStoreDetailActivity.mNum2View = null;
        medicalBeautyStoreDetailActivity.mNum1View = null;
        medicalBeautyStoreDetailActivity.mDoctorCountLayout = null;
        medicalBeautyStoreDetailActivity.mDoctorCountTxt = null;
        medicalBeautyStoreDetailActivity.mTagsLayout = null;
        medicalBeautyStoreDetailActivity.mHandleTagsLayout = null;
        medicalBeautyStoreDetailActivity.mHandleTagTxt = null;
        medicalBeautyStoreDetailActivity.mHospitalAddrTxt = null;
        medicalBeautyStoreDetailActivity.mDoctorGroupLayout = null;
        medicalBeautyStoreDetailActivity.mDoctorCountInGroupTxt = null;
        medicalBeautyStoreDetailActivity.mDoctorRecyclerView = null;
        medicalBeautyStoreDetailActivity.mHospitalDescTxt = null;
        medicalBeautyStoreDetailActivity.mHospitalDescLayerView = null;
        medicalBeautyStoreDetailActivity.mHandleHospitalDescLayout = null;
        medicalBeautyStoreDetailActivity.mHandleHospitalDescTxt = null;
        medicalBeautyStoreDetailActivity.mCertificateLayout = null;
        medicalBeautyStoreDetailActivity.mCertificateRecyclerView = null;
        medicalBeautyStoreDetailActivity.mEnvironmentLayout = null;
        medicalBeautyStoreDetailActivity.mEnvironmentRecyclerView = null;
        medicalBeautyStoreDetailActivity.mOperateLayout = null;
        medicalBeautyStoreDetailActivity.mContentLayout = null;
        medicalBeautyStoreDetailActivity.mShowLargeImg = null;
        // Each listener is removed before its view reference is dropped. The anonymous listener
        // captures the activity, so leaving it on the view would keep the activity reachable from
        // that view.
        this.handleTagView.setOnClickListener(null);
        this.handleTagView = null;
        this.handleDescView.setOnClickListener(null);
        this.handleDescView = null;
        this.showLargeImgView.setOnClickListener(null);
        this.showLargeImgView = null;
        this.advisoryPhoneView.setOnClickListener(null);
        this.advisoryPhoneView = null;
        this.advisoryOnlineView.setOnClickListener(null);
        this.advisoryOnlineView = null;
        this.backImgView.setOnClickListener(null);
        this.backImgView = null;
    }
}
