/*
 * Lets the user type a new pay password with a custom in-app keyboard, a show/hide toggle and a
 * clear button, and passes the text to the presenter on confirm. onCreate binds the views, sets
 * the title and initial button states, then wires one KeyboardController into the edit field, root
 * layout and scroll view. Focus and text callbacks from the generated binding keep the clear icon
 * and confirm background in step with the input. The PayPwdView callbacks post a PayPwdSetEvent on
 * the default EventBus or show a success toast.
 */
package cn.caltelio.mmd.wallet.activation.component.activity;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import cn.caltelio.lib.widget.keyboard.EditTextTouchListener;
import cn.caltelio.lib.widget.keyboard.KeyboardController;
import cn.caltelio.antifraud.PayPwdSetEvent;
import cn.caltelio.antifraud.PayPwdPresenter;
import cn.caltelio.antifraud.PayPwdView;
import cn.caltelio.mmd.common.component.widget.KeyBoardLinearLayout;
import cn.caltelio.mmd.common.component.widget.KeyBoardScrollView;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;
import cn.caltelio.utillib.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen for entering a new pay password. Confirm hands the raw text to the presenter, which
 * reports back through the PayPwdView callbacks.
 */
public class WalletSetPayPwdActivity extends WalletBaseActivity<PayPwdPresenter, PayPwdView> implements PayPwdView {
    /**
     * Starts false; handleShowPwd reads it before flipping it, so it decides the icon and
     * transformation for each click.
     */
    private boolean passwordVisible;

    @BindView(2131428777)
    KeyBoardLinearLayout mRootLayout;

    @BindView(2131428778)
    KeyBoardScrollView mScrollView;

    @BindView(2131428775)
    EditText mPayPwdEdit;

    @BindView(2131428774)
    TextView mConfirmBtn;

    @BindView(2131428779)
    ImageView mShowPwdImg;

    @BindView(2131428773)
    ImageView mClearPwdImg;

    /**
     * Created in initKeyBoard during onCreate; onKeyDown reads its keyboardShown flag, so it has
     * to exist before any key event arrives.
     */
    private KeyboardController keyBoardHelper;

    @Override
    protected Class<PayPwdPresenter> getPresenterClass() {
        return PayPwdPresenter.class;
    }

    @Override
    protected Class<PayPwdView> getModelClass() {
        return PayPwdView.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pay_pwd);
        // Binding has to come before init and initKeyBoard, because both read the bound views.
        ButterKnife.bind(this);
        init();
        initKeyBoard();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Back press (repeat count 0) is intercepted; other keys and held-down
        // repeats get the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getRepeatCount() != 0) {
            return super.onKeyDown(keyCode, event);
        } else if (this.keyBoardHelper.keyboardShown) {
            // Back closes the custom keyboard first instead of leaving the screen
            this.keyBoardHelper.hideSoftInput();
            this.keyBoardHelper.dismiss();
            this.keyBoardHelper.hide();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Recomputes both indicators from the trimmed text: the clear icon shows for any non-blank
     * text, and the confirm background switches to the active selector at six or more trimmed
     * characters, e.g. "12345" stays inactive while " 123456 " turns active. Only the background
     * changes; the confirm click listener stays attached either way.
     */
    private void updateButtonStates() {
        if (StringUtils.isNull(this.mPayPwdEdit.getText().toString()) || this.mPayPwdEdit.getText().toString().trim().length() <= 0) {
            this.mClearPwdImg.setVisibility(View.GONE);
        } else {
            this.mClearPwdImg.setVisibility(View.VISIBLE);
        }
        if (StringUtils.isNull(this.mPayPwdEdit.getText().toString()) || this.mPayPwdEdit.getText().toString().trim().length() < 6) {
            this.mConfirmBtn.setBackgroundResource(R.drawable.btn_common_not_click_shape);
        } else {
            this.mConfirmBtn.setBackgroundResource(R.drawable.btn_common_selector);
        }
    }

    private void updateShowPwdIcon() {
        if (this.passwordVisible) {
            this.mShowPwdImg.setImageResource(R.drawable.trade_pwd_show);
        } else {
            this.mShowPwdImg.setImageResource(R.drawable.trade_pwd_hide);
        }
    }

    /**
     * Losing focus always hides the clear icon; gaining focus restores it through
     * updateButtonStates, which also refreshes the confirm background.
     */
    private void updateClearIconForFocus(boolean focus) {
        if (!focus) {
            this.mClearPwdImg.setVisibility(View.GONE);
        } else {
            updateButtonStates();
        }
    }

    private void init() {
        setCenterTitleById(R.string.wallet_set_pay_pwd_title);
        updateButtonStates();
    }

    private void initKeyBoard() {
        // The controller receives the root layout and scroll view, and each of them is handed the
        // same controller back.
        this.keyBoardHelper = new KeyboardController(this, this.mRootLayout, this.mScrollView);
        this.mPayPwdEdit.setOnTouchListener(new EditTextTouchListener(this.keyBoardHelper, 1, -1));
        this.mRootLayout.setSelfKeyBoard(this.keyBoardHelper);
        this.mScrollView.setSelfKeyBoard(this.keyBoardHelper);
    }

    @Override
    public void postPayPwdEvent() {
        // Goes to whatever subscribers are registered on the default bus; nothing here closes the
        // screen.
        EventBus.getDefault().post(new PayPwdSetEvent());
    }

    @Override
    public void onSetPayPwdSuccess() {
        // Only shows a toast; the activity is not finished here.
        showToast(R.string.wallet_forget_pwd_set_success);
    }

    @OnFocusChange({2131428775})
    public void payPwdFocusChanged() {
        updateClearIconForFocus(this.mPayPwdEdit.hasFocus());
    }

    @OnTextChanged({2131428775})
    public void payPwdTextChanged() {
        updateButtonStates();
    }

    @OnClick({2131428774})
    public void handleConfirm() {
        // Passes the raw, untrimmed text, so spaces ignored by the length check are still
        // included.
        this.presenter.handleConfirm(this.mPayPwdEdit.getText().toString());
    }

    @OnClick({2131428779})
    void handleShowPwd() {
        // The icon and transformation follow the flag's value before the flip: with the flag
        // false, the first click sets the hide icon and masked input, then sets the flag true; the
        // next click reveals the text.
        updateShowPwdIcon();
        if (this.passwordVisible) {
            this.mPayPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            this.mPayPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        this.passwordVisible = !this.passwordVisible;
        // Setting a transformation method can reset the cursor, so it is moved back to the end of
        // the text.
        this.mPayPwdEdit.setSelection(this.mPayPwdEdit.getText().length());
    }

    @OnClick({2131428773})
    public void handleClearPwd() {
        // The text watcher fires on this change, so updateButtonStates then hides the clear icon
        // and sets the inactive confirm background.
        this.mPayPwdEdit.setText("");
    }
}
