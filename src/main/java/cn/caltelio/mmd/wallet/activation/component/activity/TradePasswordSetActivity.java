/*
 * Lets the user type a six-digit numeric trade password on a custom keyboard during wallet
 * activation, then hands it to the presenter for submission. Tapping confirm only asks the
 * presenter for a public key. The presenter then calls submitTradePwd back, which sends the typed
 * text together with that key. Later callbacks either fill a ResultStatusBean for the result
 * screen or open another page by router string. Finishing is broadcast as a
 * WalletActiveFinishEvent on the default EventBus, which this screen also subscribes to, so all
 * activation screens listening for it close together.
 */
package cn.caltelio.mmd.wallet.activation.component.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.caltelio.lib.widget.keyboard.EditTextTouchListener;
import cn.caltelio.lib.widget.keyboard.KeyboardController;
import cn.caltelio.antifraud.StatisticsUtils;
import cn.caltelio.antifraud.TradePasswordSetPresenter;
import cn.caltelio.antifraud.TradePasswordSetView;
import cn.caltelio.antifraud.WalletActiveFinishEvent;
import cn.caltelio.mmd.common.component.widget.KeyBoardLinearLayout;
import cn.caltelio.mmd.common.component.widget.KeyBoardScrollView;
import cn.caltelio.mmd.component.widget.PwdCheckBox;
import cn.caltelio.mmd.common.model.bean.ApplyInfoBean;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.apply.model.bean.ResultStatusBean;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 钱包交易密码设置
 */
public class TradePasswordSetActivity extends WalletBaseActivity<TradePasswordSetPresenter, TradePasswordSetView>
        implements TradePasswordSetView {

    @BindView(R.id.trade_password_edit_text)
    EditText mTradePasswordEdit;

    @BindView(R.id.trade_password_status_check)
    PwdCheckBox mTradePasswordStatusCb;

    @BindView(R.id.trade_password_confirm)
    TextView mConfirmTxt;

    @BindView(R.id.trade_password_clear)
    ImageView mClearImg;

    // 自定义键盘部分
    @BindView(R.id.root_view_layout)
    KeyBoardLinearLayout mRootViewLayout;

    @BindView(R.id.root_scrollview)
    KeyBoardScrollView mRootScrollView;

    /**
     * Custom keyboard controller shared by the field's touch listener, the root layout, the scroll
     * view and onKeyDown. It stays null until initKeyBoard runs in onCreate.
     */
    private KeyboardController keyboardHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind looks up views by id, and the init
        // steps below read the bound fields, so this order is required.
        setContentView(R.layout.activity_trade_password_set);
        ButterKnife.bind(this);

        initData();
        initView();
        initKeyBoard();

        // Registration is paired with unregister in onDestroy, so walletActiveFinish only receives
        // events while the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        // Stores the launching intent's "from_type" extra with the presenter; it is null if the
        // caller did not set it.
        presenter.saveType(getIntent().getStringExtra("from_type"));
    }

    private void initView() {
        setCenterTitleById(R.string.trade_password_title);
        mTradePasswordStatusCb.setEditText(mTradePasswordEdit, false);
        // Confirm stays disabled until tradePwdChanged sees exactly six characters.
        mConfirmTxt.setEnabled(false);
        mConfirmTxt.setTextColor(Color.WHITE);
    }

    /**
     * 初始化键盘
     */
    private void initKeyBoard() {
        keyboardHelper = new KeyboardController(this, mRootViewLayout, mRootScrollView);
        // Touches on the password field are routed through the shared keyboard controller; the
        // numeric arguments are passed as they stand.
        mTradePasswordEdit.setOnTouchListener(new EditTextTouchListener(keyboardHelper, 1, -1));
        // The numeric password input type limits the field to digits and masks them.
        mTradePasswordEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);

        // The root layout and the scroll view get the same controller instance as the field, so
        // all three act on one keyboard state.
        mRootViewLayout.setSelfKeyBoard(keyboardHelper);
        mRootScrollView.setSelfKeyBoard(keyboardHelper);
    }

    @Override
    public void onSetPasswordSuccess() {
        // Closes this screen, then broadcasts so that every subscribed activation screen closes
        // too.
        closeSelf();
        EventBus.getDefault().post(new WalletActiveFinishEvent());
    }

    @Override
    public void onVerifyFailed() {
        showToast(R.string.trade_password_verify_fail);
    }

    @Override
    public void onRequestFinished() {
        closeSelf();
    }

    @Override
    public void onOpenMedicalBeautyPage() {
        // Opens the pre-authorization page by router string, then tells the activation screens to
        // close.
        startActivity("mmd://open?page=medicalBeautyPreAuthPage");
        EventBus.getDefault().post(new WalletActiveFinishEvent());
    }

    @Override
    public void openApplyMerchandise(ApplyInfoBean applyInfoBean) {
        Bundle bundle = new Bundle();
        // The apply info travels as a Parcelable under "EXTRA_APPLY_INFO" to the merchandise page.
        bundle.putParcelable("EXTRA_APPLY_INFO", applyInfoBean);
        startActivity("mmd://open?page=applyMerchandisePage", bundle);
        EventBus.getDefault().post(new WalletActiveFinishEvent());
    }

    @Override
    public void openResultStatus(ResultStatusBean resultStatusBean) {
        // The bean goes under "result_type_key", the key WalletActivateResultStatusActivity reads
        // back with getSerializableExtra. finish() then removes this screen from the back stack.
        Intent intent = new Intent(this, WalletActivateResultStatusActivity.class);
        intent.putExtra("result_type_key", resultStatusBean);
        startActivity(intent);
        finish();
    }

    @Override
    public void showAwaitResult(ResultStatusBean resultStatusBean, int applyCode) {
        // Only fills display fields of the caller's bean and starts nothing. applyCode is not read
        // here.
        resultStatusBean.setTitleDesc(getString(R.string.activate_result_title));
        resultStatusBean.setStatusImageResId(R.drawable.result_status_await);
        resultStatusBean.setButtonDesc(getString(R.string.activate_result_button_des_back_home));
    }

    @Override
    public void showOkResult(ResultStatusBean resultStatusBean, int applyCode, boolean isOpenApply) {
        resultStatusBean.setTitleDesc(getString(R.string.activate_result_title));
        resultStatusBean.setStatusImageResId(R.drawable.result_status_ok);
        // isOpenApply picks button type 4 with the "to pay" label; otherwise it picks type 1 with
        // "use now". The result screen hands this type to its presenter when the button is
        // clicked.
        if (isOpenApply) {
            resultStatusBean.setButtonType(4);
            resultStatusBean.setButtonDesc(getString(R.string.activate_result_button_des_to_pay));
        } else {
            resultStatusBean.setButtonType(1);
            resultStatusBean.setButtonDesc(getString(R.string.activate_result_button_des_use_now));
        }
    }

    @Override
    public void submitTradePwd(String inputPwd, String publicKey) {
        // The presenter receives the trimmed field text along with inputPwd and publicKey as it
        // passed them.
        presenter.submitTradePwd(
                mTradePasswordEdit.getText().toString().trim(), inputPwd, publicKey);
    }

    @Override
    public void showErrorResult(ResultStatusBean resultStatusBean) {
        // Same title as the await result, but with the error image and a failure reason. The
        // reason makes the result screen show its reason row.
        resultStatusBean.setTitleDesc(getString(R.string.activate_result_title));
        resultStatusBean.setStatusImageResId(R.drawable.result_status_error);
        resultStatusBean.setButtonDesc(getString(R.string.activate_result_button_des_back_home));
        resultStatusBean.setReasonDesc(getString(R.string.activate_result_reason_failed));
    }

    @OnClick(R.id.trade_password_confirm)
    void confirmTradePwd() {
        // Submission happens only once the presenter calls submitTradePwd back with a key.
        presenter.requestPublicKey();
    }

    @OnClick(R.id.trade_password_clear)
    public void clearTradePwd() {
        // Emptying the field fires tradePwdChanged, which disables confirm and hides this clear
        // icon.
        mTradePasswordEdit.setText("");
    }

    /**
     * Bound to both the field and its container, but the body is empty. Input there is handled by
     * the touch listener set in initKeyBoard.
     */
    @OnClick({R.id.trade_password_edit_layout, R.id.trade_password_edit_text})
    void inputPwd() {

    }

    @OnTextChanged(R.id.trade_password_edit_text)
    public void tradePwdChanged() {
        // Runs on every text change. Confirm is enabled only at a trimmed length of exactly 6, so
        // five digits keep it off and a sixth turns it on. Any non-empty text shows the clear
        // icon.
        String tradePwd = mTradePasswordEdit.getText().toString().trim();
        mConfirmTxt.setEnabled(tradePwd.length() == 6);
        if (tradePwd.length() > 0) {
            mClearImg.setVisibility(View.VISIBLE);
        } else {
            mClearImg.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void walletActiveFinish(WalletActiveFinishEvent event) {
        // Delivered on the main thread whichever screen posts the event.
        closeSelf();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event (repeat count 0) is intercepted. If the custom keyboard is
        // showing, it is hidden, dismissed and hidden again, and false is returned without calling
        // super. Otherwise, and for repeats, the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (keyboardHelper != null && keyboardHelper.keyboardShown) {
                keyboardHelper.hideSoftInput();
                keyboardHelper.dismiss();
                keyboardHelper.hide();
                return false;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Page-in and page-out analytics use the "setPayPasswordPage" name and are paired across
        // onStart and onStop.
        StatisticsUtils.getInstance().onEvent(getString(R.string.event_name_on_page_in, "setPayPasswordPage"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        StatisticsUtils.getInstance().onEvent(getString(R.string.event_name_on_page_out, "setPayPasswordPage"));
    }

    @Override
    protected Class<TradePasswordSetPresenter> getPresenterClass() {
        // Tells the base class which presenter type and view type to use.
        return TradePasswordSetPresenter.class;
    }

    @Override
    protected Class<TradePasswordSetView> getModelClass() {
        return TradePasswordSetView.class;
    }
}
