/*
 * Collects the user's name and ID-card number for wallet activation, mainly from an OCR scan.
 * onCreate binds the layout, prepares an unattached card view that holds the name and number
 * fields, and hands the ID-card data from the intent to IdCardInfoPresenter. Scanning goes through
 * a camera-permission request, then WalletIdCardShootActivity, then a fetch of the scan result in
 * onResume. The IdCardInfoView methods below are how the presenter updates the screen. Every edit
 * to either field makes the presenter re-check both values, and a successful submit opens
 * WalletFaceActivity.
 */
package cn.caltelio.mmd.wallet.activation.component.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.CommonDialog;
import cn.caltelio.antifraud.DefaultUiHelper;
import cn.caltelio.antifraud.IdCardInfoPresenter;
import cn.caltelio.antifraud.IdCardInfoView;
import cn.caltelio.antifraud.PermissionUtil;
import cn.caltelio.antifraud.StatisticsUtils;
import cn.caltelio.antifraud.WalletActiveFinishEvent;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.R2;
import cn.caltelio.mmd.wallet.activation.model.bean.WalletActiveProcessStatusBean;
import cn.caltelio.mmd.wallet.apply.model.bean.ResultStatusBean;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;
import cn.caltelio.utillib.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 1、添加OCR 身份证结果EditText。
 * 2、设计Next 按钮点击和姓名、身份证信息的可用性。
 */

public class WalletIdCardActivity extends WalletBaseActivity<IdCardInfoPresenter, IdCardInfoView> implements IdCardInfoView, PermissionUtil.PermissionCallbacks {

    @BindView(R2.id.photo_edit)
    EditText mPhotoEdit;

    @BindView(R2.id.photo_img)
    ImageView mPhotoImg;

    @BindView(R2.id.id_card_layout)
    LinearLayout mIdCardLayout;

    @BindView(R2.id.next_txt)
    TextView mNextTxt;

    //OCR 的UI相关界面。
    private View ocrCardView;
    /**
     * These belong to the separately inflated OCR card. They are found by hand in initOcrCardView
     * rather than bound with the layout, so they stay null until it runs.
     */
    private EditText mNameEdit;
    private ImageView mNameDeleteImg;
    private EditText mIdNoEdit;
    private ImageView idNoDeleteImg;

    /**
     * Built on the first back press and reused afterwards.
     */
    private CommonDialog quitDialog;


    @Override
    protected Class<IdCardInfoPresenter> getPresenterClass() {
        return IdCardInfoPresenter.class;
    }

    @Override
    protected Class<IdCardInfoView> getModelClass() {
        return IdCardInfoView.class;
    }


    /*二级返回页面*/
    @Override
    public void onBackPressed() {
        // While the dialog is showing, further back presses are ignored instead of showing it
        // again.
        if (quitDialog != null && quitDialog.isShowing()) {
            return;
        }
        showQuitDialog();
    }


    private void showQuitDialog() {
        if (quitDialog == null) {
            // Confirming works as on the face screen: it opens the main page and clears the
            // presenter's activation source.
            quitDialog = DefaultUiHelper.createDialogBuilder(this).setContent(getResources().getString(R.string.wallet_active_quit_tip))
                    .setPositiveText(getString(R.string.action_confirm))
                    .setNegativeText(getString(R.string.action_cancel))
                    .setListener(new CommonDialog.ConfirmDialogListener() {
                        @Override
                        public void onPositiveClick(CommonDialog dialog) {
                            super.onPositiveClick(dialog);
                            WalletIdCardActivity.this.startActivity("mmd://open?page=MainPage");
                            WalletIdCardActivity.this.presenter.clearActivateSource();
                        }

                        @Override
                        public void onNegativeClick(CommonDialog dialog) {
                            super.onNegativeClick(dialog);
                        }
                    }).create();
        }
        // Non-cancelable, so only the dialog's buttons close it.
        quitDialog.setCancelable(false);
        quitDialog.show();
    }


    private void initOcrCardView() {
        // Inflated without a parent. It stays off screen until showInputHints attaches it.
        ocrCardView = LayoutInflater.from(this).inflate(R.layout.view_ocr_id_card, null);
        // Looked up on the inflated card, not the activity, because the card is not yet part of
        // the window.
        mNameEdit = (EditText) ocrCardView.findViewById(R.id.name_edit);
        mNameDeleteImg = (ImageView) ocrCardView.findViewById(R.id.name_delete_img);
        mIdNoEdit = ((EditText) ocrCardView.findViewById(R.id.no_edit));
        idNoDeleteImg = ((ImageView) ocrCardView.findViewById(R.id.no_delete_img));
        // The listeners are wired before presenter.init can fill the fields, so text set by the
        // presenter also runs the watchers.
        bindNameEdit();
        bindIdNoEdit();
    }

    /**
     * 设置名字输入框相关事件处理
     */
    private void bindNameEdit() {
        mNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The full current name goes to the presenter on each change. Afterwards both
                // fields are sent to checkoutInfo, so a change to either one re-evaluates the
                // pair.
                presenter.getUsefulNameLength(mNameEdit.getText().toString());
                // Empty text always hides the delete icon. Non-empty text shows the icon only
                // while the field has focus, so text filled in by setName while the field is
                // unfocused leaves the icon unchanged until the focus listener below updates it.
                if (StringUtils.isNull(mNameEdit.getText().toString())) {
                    setNameDeleteVisible(false);
                } else {
                    if (mNameEdit.hasFocus()) {
                        setNameDeleteVisible(true);
                    }
                }
                presenter.checkoutInfo(mNameEdit.getText().toString(), mIdNoEdit.getText().toString());
            }
        });
        mNameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus loss the icon is hidden even if text remains.
                if (hasFocus && !StringUtils.isNull(mNameEdit.getText().toString())) {
                    setNameDeleteVisible(true);
                } else {
                    setNameDeleteVisible(false);
                }
            }
        });
        mNameDeleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing through setText runs afterTextChanged, which hides the icon and
                // re-checks the form.
                mNameEdit.setText("");
            }
        });

    }

    /**
     * 设置身份证号输入框相关事件处理
     */
    private void bindIdNoEdit() {
        //默认设置为输入框不可用，只能靠OCR 扫描得出结果。
        mIdNoEdit.setFocusable(false);
        // Because the field cannot take focus, hasFocus stays false and this watcher only ever
        // hides the delete icon. In this class the number is filled in through setIdNo.
        mIdNoEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Like the name watcher, this passes the number to the presenter and then
                // re-checks both fields.
                presenter.getUsefulIdNo(mIdNoEdit.getText().toString());
                if (StringUtils.isNull(mIdNoEdit.getText().toString())) {
                    setIdNoDeleteVisible(false);
                } else {
                    if (mIdNoEdit.hasFocus()) {
                        setIdNoDeleteVisible(true);
                    }
                }
                presenter.checkoutInfo(mNameEdit.getText().toString(), mIdNoEdit.getText().toString());

            }
        });
    }

    /**
     * 页面View 初始化相关动作。
     */
        private void initView() {
        setCenterTitle(getResources().getString(R.string.wallet_id_card_title));
        //初始按钮不可点击。
        mNextTxt.setClickable(false);
        // Must run before presenter.init, which may call back into setName, setIdNo or
        // showInputHints.
        initOcrCardView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be bound and the card inflated before presenter.init. EventBus
        // registration comes after, so the finish event can close this screen.
        setContentView(R.layout.activity_wallet_idcard);
        ButterKnife.bind(this);
        initView();
        //将获取的后台身份证数据传输到presenter中进行持有。
        presenter.init((WalletActiveProcessStatusBean) getIntent().getParcelableExtra("extra_id_card_info"));
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void walletActiveFinish(WalletActiveFinishEvent event) {
        closeSelf();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isScan is set in openCamera. The flag is reset after fetching so later resumes do
        // not fetch the scan result again.
        if (presenter.isScan()) {
            presenter.getScanInfo();
            presenter.setIsScan(false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        StatisticsUtils.getInstance().onEvent(getString(R.string.event_name_on_page_in, "activateOcrHomePage"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        StatisticsUtils.getInstance().onEvent(getString(R.string.event_name_on_page_out, "activateOcrHomePage"));
    }

    /**
     * 扫描身份证动作
     */
    @OnClick(R2.id.photo_edit)
    public void scanIdCard() {
        // Scanning starts with the camera permission request. openCamera is the IdCardInfoView
        // step that then opens the shooting screen.
        presenter.requestCameraStatePermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionUtil receives this activity as its PermissionCallbacks. The two callbacks
        // below pass the outcome and the original request code to the presenter.
        PermissionUtil.handlePermissionResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        presenter.onPermissionsGranted(requestCode, perms);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        presenter.onPermissionsDenied(requestCode, perms);
    }

    @OnClick(R2.id.next_txt)
    public void next() {
        //Next 就是下一步，流程走同样的逻辑。
        presenter.submitIdCardInfo(mNameEdit.getText().toString(), mIdNoEdit.getText().toString());
    }

    @Override
    public void showInputHints() {
        // ocrCardView is non-null once initView has run. A view can have only one parent, so this
        // must not run again while the card is attached. The presenter records that the card was
        // added.
        if (ocrCardView != null) {
            mIdCardLayout.addView(ocrCardView);
            presenter.setIsIdCardInfoAdd(true);
        }
    }

    @Override
    public void showScanSuccess() {
        // Scan success and failure change only the scan row's text and icon; setName and setIdNo
        // fill the fields.
        mPhotoEdit.setText(this.getString(R.string.wallet_id_card_success));
        mPhotoImg.setImageResource(R.drawable.icon_scan_successed);
    }

    @Override
    public void showScanFailure() {
        mPhotoEdit.setText(this.getString(R.string.wallet_id_card_fail));
        mPhotoImg.setImageResource(R.drawable.icon_scan_failed);
    }

    @Override
    public void openCamera() {

        // Setting isScan before leaving makes the next onResume fetch the scan result. Scan type 1
        // starts the shooting flow; the shoot screen sends 2 for its follow-up capture.
        presenter.setIsScan(true);
        Intent intent = new Intent(WalletIdCardActivity.this, WalletIdCardShootActivity.class);
        intent.putExtra("key_scan_type", 1);
        startActivity(intent);
    }

    @Override
    public void onSubmitSuccess() {
        final Intent intent = new Intent(WalletIdCardActivity.this, WalletFaceActivity.class);
        // Passing 0 turns off the face screen's quit dialog, so back returns here. is_from_id_card
        // makes that screen trigger activation with true.
        intent.putExtra("is_show_exit_dialog", 0);
        intent.putExtra("is_from_id_card", true);
        startActivity(intent);
    }

    @Override
    public void showNameError() {
        // Length errors appear only as toasts; the fields keep their text.
        DefaultUiHelper.makeToastRes(R.string.wallet_apply_name_length).show();
    }

    @Override
    public void showIdNoError() {
        DefaultUiHelper.makeToastRes(R.string.wallet_apply_idCard_length).show();
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        // Until this is first called, the button keeps its layout background, although initView
        // has already made it unclickable.
        if (enabled) {
            mNextTxt.setBackgroundResource(R.drawable.btn_common_selector);
            mNextTxt.setClickable(true);
        } else {
            mNextTxt.setBackgroundResource(R.drawable.btn_common_not_click_shape);
            mNextTxt.setClickable(false);
        }
    }

    public void setNameDeleteVisible(boolean isVisible) {
        if (isVisible) {
            mNameDeleteImg.setClickable(true);
            mNameDeleteImg.setVisibility(View.VISIBLE);
        } else {
            mNameDeleteImg.setClickable(false);
            mNameDeleteImg.setVisibility(View.GONE);
        }
    }

    public void setIdNoDeleteVisible(boolean isVisible) {
        if (isVisible) {
            idNoDeleteImg.setClickable(true);
            idNoDeleteImg.setVisibility(View.VISIBLE);
        } else {
            idNoDeleteImg.setClickable(false);
            idNoDeleteImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void setName(String name) {
        // The null check covers calls made before initOcrCardView. setText fires the watcher, so
        // this also re-checks the form. The cursor is then moved to the end of the new text.
        if (mNameEdit != null) {
            mNameEdit.setText(name);
            mNameEdit.setSelection(mNameEdit.getText().toString().length());
        }
    }

    @Override
    public void setIdNo(String idNo) {
        if (mIdNoEdit != null) {
            mIdNoEdit.setText(idNo);
            mIdNoEdit.setSelection(mIdNoEdit.getText().toString().length());
        }
    }

    @Override
    public void showErrorMessage(String desc) {
        // Errors open a full result screen rather than a toast. The bean carries the title, the
        // error icon, the presenter's description, the button text, the constant 1, the reason
        // text and a help-center link type, and is passed under result_type_key.
        ResultStatusBean errorResult = new ResultStatusBean(getString(R.string.wallet_id_card_result_title),
                R.drawable.result_status_error,
                desc,
                getString(R.string.wallet_id_card_result_btn_desc),
                1,
                getString(R.string.wallet_id_card_result_reason_desc),
                "h5_url_type_help_center"
        );
        Intent i = new Intent(WalletIdCardActivity.this, WalletActivateResultStatusActivity.class);
        i.putExtra("result_type_key", errorResult);
        startActivity(i);
    }
}
