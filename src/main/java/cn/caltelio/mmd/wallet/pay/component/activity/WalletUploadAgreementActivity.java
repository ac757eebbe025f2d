/*
 * Lets the user add agreement pictures from the camera screen and submit them with an order
 * number. onCreate inflates the layout, sets the title from "key_title", shows an optional
 * reminder, and asks the presenter for cached agreements under "key_key". showWalletAgreements and
 * showAddPlaceholder each replace the grid's adapter with a new one that is tied to the presenter.
 * Camera results go to presenter.addAgreementPicture. addAgreement appends to whichever adapter is
 * current. upload sends that adapter's list together with the order number and key from the
 * intent.
 */
package cn.caltelio.mmd.wallet.pay.component.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.PermissionUtil;
import cn.caltelio.antifraud.R;
import cn.caltelio.antifraud.WalletAgreementPresenter;
import cn.caltelio.antifraud.WalletAgreementView;
import cn.caltelio.mmd.common.scan.component.activity.WalletCommonCameraActivity;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;
import cn.caltelio.mmd.wallet.pay.component.adapter.UploadContractAdapter;
import cn.caltelio.mmd.wallet.pay.model.bean.WalletAgreementBean;
import cn.caltelio.utillib.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects agreement pictures from the camera screen and uploads them. The upload button's state
 * is switched by enableUpload and disableUpload.
 */
public class WalletUploadAgreementActivity extends WalletBaseActivity<WalletAgreementPresenter, WalletAgreementView> implements WalletAgreementView, PermissionUtil.PermissionCallbacks {
    /**
     * Null until showWalletAgreements or showAddPlaceholder runs. Each of those calls swaps in a
     * new instance, so earlier entries are lost.
     */
    private UploadContractAdapter mAdapter;

    @BindView(2131428695)
    RelativeLayout mAgreementRelativeLayout;

    @BindView(2131428694)
    TextView mDescTxt;

    @BindView(R.id.agreement_grid_view)
    GridView mGridView;

    @BindView(R.id.agreement_reminder_txt)
    TextView mReminderTxt;

    @BindView(2131428783)
    TextView mUploadTxt;

    @Override
    protected Class<WalletAgreementPresenter> getPresenterClass() {
        return WalletAgreementPresenter.class;
    }

    @Override
    protected Class<WalletAgreementView> getModelClass() {
        return WalletAgreementView.class;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1030 is the request code used in openCamera. Only a completed camera result adds a
        // picture, read from the "file_path" and "bitmap_degree" extras.
        if (requestCode == 1030 && Activity.RESULT_OK == resultCode) {
            // The string extra "file_path" and the Uri extra "bitmap_degree" are passed to the
            // presenter as they stand.
            this.presenter.addAgreementPicture(data.getStringExtra("file_path"), (Uri) data.getParcelableExtra("bitmap_degree"));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passing this as the callbacks receiver means the granted and denied lists come back
        // through onPermissionsGranted and onPermissionsDenied below.
        PermissionUtil.handlePermissionResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before ButterKnife.bind, so the bound fields exist when the
        // reminder logic below uses them.
        setContentView(cn.caltelio.mmd.wallet.R.layout.activity_wallet_upload_agreement);
        setCenterTitle(getIntent().getStringExtra("key_title"));
        ButterKnife.bind(this);
        String stringExtra = getIntent().getStringExtra("EXTRA_REMINDER");
        // The reminder text is shown only when StringUtils.isNull reports false for the extra. The
        // agreement layout's parent params are cast to LinearLayout params to add a bottom margin
        // under it.
        if (!StringUtils.isNull(stringExtra)) {
            this.mReminderTxt.setVisibility(View.VISIBLE);
            ((LinearLayout.LayoutParams) this.mAgreementRelativeLayout.getLayoutParams()).setMargins(0, 0, 0, getResources().getDimensionPixelSize(cn.caltelio.mmd.wallet.R.dimen.common_mar_pad_len_20px));
            this.mReminderTxt.setText(stringExtra);
        }
        // The same "key_key" value is sent again by upload, so the cache lookup and the upload
        // refer to the same agreement set.
        this.presenter.getAgreementBeanFromCache(getIntent().getStringExtra("key_key"));
    }

    @Override
    public void showWalletAgreements(ArrayList<WalletAgreementBean> agreementBeanList) {
        this.mAdapter = new UploadContractAdapter(this, this.presenter);
        this.mAdapter.setAgreements(agreementBeanList);
        // getIntExtra falls back to 0 when "extra_max_pic_count" is missing, and that value goes
        // to the adapter as its limit.
        this.mAdapter.setMaxCount(getIntent().getIntExtra("extra_max_pic_count", 0));
        this.mGridView.setAdapter(this.mAdapter);
        // Once a real list is shown, the description is hidden and the upload button is made
        // active.
        this.mDescTxt.setVisibility(View.GONE);
        enableUpload();
    }

    @Override
    public void showAddPlaceholder() {
        // Placeholder adapter with a single WalletAgreementBean(TYPE_ADD, null, null) entry. It is
        // replaced when showWalletAgreements runs.
        this.mAdapter = new UploadContractAdapter(this, this.presenter);
        List<WalletAgreementBean> placeholderAgreements = new ArrayList<>();
        placeholderAgreements.add(new WalletAgreementBean(WalletAgreementBean.TYPE_ADD, null, null));
        this.mAdapter.setAgreements(placeholderAgreements);
        this.mAdapter.setMaxCount(getIntent().getIntExtra("extra_max_pic_count", 0));
        this.mGridView.setAdapter(this.mAdapter);
    }

    @Override
    public void openCamera() {
        // The camera screen is told the type "patch_contract". Request code 1030 is what
        // onActivityResult checks before it accepts a picture.
        Intent intent = new Intent(this, WalletCommonCameraActivity.class);
        intent.putExtra("key_camera_type", "patch_contract");
        startActivityForResult(intent, 1030);
    }

    @Override
    public void enableUpload() {
        // Only clickability, the background drawable and the description's visibility change.
        // disableUpload sets the opposite state of all three.
        this.mUploadTxt.setClickable(true);
        this.mUploadTxt.setBackgroundResource(cn.caltelio.mmd.wallet.R.drawable.btn_common_selector);
        this.mDescTxt.setVisibility(View.GONE);
    }

    @Override
    public void disableUpload() {
        this.mUploadTxt.setClickable(false);
        this.mUploadTxt.setBackgroundResource(cn.caltelio.mmd.wallet.R.drawable.btn_common_not_click_shape);
        this.mDescTxt.setVisibility(View.VISIBLE);
    }

    @Override
    public void finishWithResult() {
        // RESULT_OK tells the caller the upload completed, and the slide animation is applied
        // after finish.
        setResult(Activity.RESULT_OK);
        finish();
        overridePendingTransition(cn.caltelio.mmd.wallet.R.anim.side_left_in, cn.caltelio.mmd.wallet.R.anim.side_right_out);
    }

    @Override
    public void addAgreement(WalletAgreementBean agreement) {
        // mAdapter is null until showAddPlaceholder or showWalletAgreements has run, and pictures
        // arriving earlier are dropped.
        if (this.mAdapter != null) {
            // A false return from the adapter shows the repeat-agreement toast. Upload is enabled
            // afterwards in either case.
            if (!this.mAdapter.addAgreement(agreement)) {
                showToast(cn.caltelio.mmd.wallet.R.string.wallet_upload_agreement_repeat);
            }
            enableUpload();
        }
    }

    @OnClick(2131428783)
    public void upload() {
        // The order number and key come from the intent and are sent with the constant 1 and the
        // adapter's current list.
        this.presenter.uploadAgreement(getIntent().getStringExtra("key_order_no"), getIntent().getStringExtra("key_key"), 1, this.mAdapter.getAgreementList());
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Granted permissions go to the presenter together with their request code. Denials are
        // handled by the empty method below, so nothing happens.
        this.presenter.onPermissionsGranted(requestCode, perms);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }
}
