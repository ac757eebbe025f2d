/*
 * Shows the bolt items for one order and routes every action on them through
 * WalletPatchBoltPresenter. onCreate passes the intent's PatchBoltListBean and order number to the
 * presenter, which answers with showBoltGroup or showNetError. The presenter also opens child
 * screens through the open* callbacks, each with its own request code, and onActivityResult turns
 * RESULT_OK replies into presenter updates. The adapter is given the presenter, so its item
 * actions reach the same presenter. finishPatchBolt ends the screen and returns the order number
 * only to some origins, and onDestroy asks the presenter to delete the agreement cache.
 */
package cn.caltelio.mmd.wallet.pay.component.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.WalletPatchBoltView;
import cn.caltelio.antifraud.WalletPatchBoltPresenter;
import cn.caltelio.mmd.common.model.bean.WalletDictSearchBean;
import cn.caltelio.mmd.common.scan.component.activity.WalletCommonCameraActivity;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.common.component.activity.CommonSelectActivity;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;
import cn.caltelio.mmd.wallet.order.model.bean.PatchBoltBean;
import cn.caltelio.mmd.wallet.pay.component.adapter.PatchBoltAdapter;
import cn.caltelio.mmd.wallet.pay.model.bean.PatchBoltListBean;
import cn.caltelio.mmd.wallet.pay.model.bean.SuningPatchBean;
import cn.caltelio.mmd.wallet.walletcard.component.activity.WalletCardAddNewActivity;
import cn.caltelio.utillib.StringUtils;

import java.util.List;

/**
 * Screen for the patch-bolt step. The presenter drives it through the WalletPatchBoltView callbacks,
 * and each child screen it opens reports back through onActivityResult using the request code it
 * was started with.
 */
public class WalletNewPatchBoltActivity extends WalletBaseActivity<WalletPatchBoltPresenter, WalletPatchBoltView> implements WalletPatchBoltView {
    /**
     * Made visible by showNetError and hidden again by showBoltGroup, so a successful reload
     * removes the error state.
     */
    @BindView(R.id.net_error_linearlayout)
    LinearLayout mNetErrorLayout;
    @BindView(R.id.new_patch_bolt_tip_txt)
    TextView mTipTxt;
    @BindView(R.id.new_patch_bolt_container_layout)
    RecyclerView mContainerLayout;
    /**
     * setPatchEnabled changes its enabled flag and background together; clickConfirm hands the
     * submit to the presenter.
     */
    @BindView(R.id.new_patch_bolt_confirm_btn)
    TextView mConfirmBtn;

    @Override
    public void openAddCard(String orderId) {
        Intent intent = new Intent(this, WalletCardAddNewActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("scene", "patchInfo");
        // Request code 31: a RESULT_OK reply makes onActivityResult call updatePatchBoltList with
        // the success status and the completed tip.
        startActivityForResult(intent, 31);
    }

    @Override
    public void showNetError() {
        // The same layout is the retry target, since clicking it reloads the bolt data.
        this.mNetErrorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void openCamera() {
        // Request code 29: on RESULT_OK the returned "file_path" extra goes to submitPatchBoltPic.
        startActivityForResult(new Intent(this, WalletCommonCameraActivity.class), 29);
    }

    @Override
    public void openCommonSelect(int typeKey, String title) {
        Intent intent = new Intent(this, CommonSelectActivity.class);
        intent.putExtra("title_key", title);
        intent.putExtra("type_key", typeKey);
        // The type key is also the request code, so onActivityResult can tell which selection came
        // back. Only keys 8, 12 and 20 are passed on to initSelection.
        startActivityForResult(intent, typeKey);
    }

    @Override
    public void finishPatchBolt() {
        int whereFromType;
        // The origin string from the launching intent is mapped to a number first. Any unknown
        // string maps to -1, which the second switch treats like the pay and message origins. For
        // example, "where_from_type_order_detail" becomes 2 and gets RESULT_OK with the order
        // number.
        String whereFromTypeStr = getIntent().getStringExtra("where_from_type_key");
        Intent dataIntent = new Intent();
        switch (whereFromTypeStr) {
            case "where_from_type_pay":
                whereFromType = 0;
                break;
            case "where_from_type_order_list":
                whereFromType = 1;
                break;
            case "where_from_type_order_detail":
                whereFromType = 2;
                break;
            case "where_from_type_message":
                whereFromType = 3;
                break;
            default:
                whereFromType = -1;
                break;
        }
        // Only the order-list and order-detail origins get RESULT_OK with the order number
        // back. Every other origin finishes with no result set, which the caller sees as canceled.
        switch (whereFromType) {
            case 1:
            case 2:
                String orderId = getIntent().getStringExtra("order_no_extra_key");
                dataIntent.putExtra("order_no_extra_key", orderId);
                setResult(Activity.RESULT_OK, dataIntent);
                break;
            default:
                break;
        }
        finish();
    }

    @Override
    public void openSuningPatch(SuningPatchBean bankCardInfo, String orderId) {
        Intent intent = new Intent(this, SuningPatchActivity.class);
        intent.putExtra("bankCardInfo", bankCardInfo);
        intent.putExtra("EXTRA_ORDER_ID", orderId);
        // Request code 33: on RESULT_OK the list is marked as successful and the returned
        // bankCardInfo parcelable goes to setSuningPatchBean.
        startActivityForResult(intent, 33);
    }

    @Override
    public void showBolts(List<PatchBoltBean> list) {
        // Only the adapter is replaced here. The RecyclerView keeps whatever layout manager
        // showBoltGroup installed.
        this.mContainerLayout.setAdapter(new PatchBoltAdapter(this, this.presenter, list));
    }

    @OnClick(R.id.net_error_linearlayout)
    void clickNetErrorLayout() {
        // Uses the same two extras as onCreate, so a retry starts again from the original intent
        // data.
        this.presenter.handlePatchBoltData((PatchBoltListBean) getIntent().getSerializableExtra("patch_bolt_extra_key"), getIntent().getStringExtra("order_no_extra_key"));
    }

    @OnClick(R.id.new_patch_bolt_confirm_btn)
    void clickConfirm() {
        this.presenter.submitPatchBolt();
    }

    @Override
    public void showBoltGroup(String promptWords, List<PatchBoltBean> patchBoltBeans) {
        // The tip row is hidden when promptWords is null or empty.
        this.mNetErrorLayout.setVisibility(View.GONE);
        this.mTipTxt.setVisibility(StringUtils.isNull(promptWords) ? View.GONE : View.VISIBLE);
        this.mTipTxt.setText(promptWords);
        // A new vertical LinearLayoutManager is installed on each call before the adapter is
        // attached.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        this.mContainerLayout.setLayoutManager(layoutManager);
        this.mContainerLayout.setAdapter(new PatchBoltAdapter(this, this.presenter, patchBoltBeans));
    }

    @Override
    public void openUploadAgreement(String boltCode, String imgPath, String imgName, int maxPicCount) {
        Intent intent = new Intent(this, WalletUploadAgreementActivity.class);
        intent.putExtra("key_order_no", getIntent().getStringExtra("order_no_extra_key"));
        intent.putExtra("key_key", boltCode);
        intent.putExtra("extra_max_pic_count", maxPicCount);
        intent.putExtra("EXTRA_REMINDER", imgName);
        // Bolt code "880" gets a fixed title string. Any other code uses imgPath as the title,
        // while imgName always goes out as the reminder text.
        if ("880".equals(boltCode)) {
            intent.putExtra("key_title", getString(cn.caltelio.mmd.wallet.R.string.wallet_upload_agreement_title));
        } else {
            intent.putExtra("key_title", imgPath);
        }
        // Request code 30: on RESULT_OK the list is marked as successful with an empty tip.
        startActivityForResult(intent, 30);
    }

    @Override
    public void setPatchEnabled(boolean enabled) {
        this.mConfirmBtn.setEnabled(enabled);
        this.mConfirmBtn.setBackgroundResource(enabled ? R.drawable.btn_common_selector : cn.caltelio.mmd.wallet.R.drawable.btn_common_unenable_shape);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. Canceled child screens leave the bolt list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // These three codes are the selection screens opened by openCommonSelect with those
            // type keys.
            if (requestCode == 8 || requestCode == 12 || requestCode == 20) {
                if (data != null) {
                    this.presenter.initSelection(requestCode, (WalletDictSearchBean) data.getSerializableExtra("select_item"));
                }
            } else if (requestCode == 29) {
                if (data != null) {
                    this.presenter.submitPatchBoltPic(data.getStringExtra("file_path"));
                }
            } else if (requestCode == 33) {
                if (data != null) {
                    this.presenter.updatePatchBoltList(PatchBoltBean.PATCH_BOLT_TYPE_STATUS_SUCCESS, getString(cn.caltelio.mmd.wallet.R.string.wallet_patch_longxin_completed_tip));
                    this.presenter.setSuningPatchBean((SuningPatchBean) data.getParcelableExtra("bankCardInfo"));
                }
            } else if (requestCode != 30) {
                if (requestCode == 31) {
                    this.presenter.updatePatchBoltList(PatchBoltBean.PATCH_BOLT_TYPE_STATUS_SUCCESS, getString(cn.caltelio.mmd.wallet.R.string.wallet_patch_longxin_completed_tip));
                }
            } else {
                this.presenter.updatePatchBoltList(PatchBoltBean.PATCH_BOLT_TYPE_STATUS_SUCCESS, "");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind comes before the presenter call, so the callbacks triggered by
        // handlePatchBoltData find the bound views.
        setContentView(R.layout.activity_wallet_new_patch_bolt);
        setCenterTitleById(cn.caltelio.mmd.wallet.R.string.patch_bolt_title);
        ButterKnife.bind(this);
        this.presenter.handlePatchBoltData((PatchBoltListBean) getIntent().getSerializableExtra("patch_bolt_extra_key"), getIntent().getStringExtra("order_no_extra_key"));
    }

    @Override
    protected Class<WalletPatchBoltPresenter> getPresenterClass() {
        return WalletPatchBoltPresenter.class;
    }

    @Override
    protected Class<WalletPatchBoltView> getModelClass() {
        return WalletPatchBoltView.class;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This runs after super.onDestroy, so it relies on the presenter field still being set at
        // that point.
        this.presenter.deleteAgreementCache();
    }
}
