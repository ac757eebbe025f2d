/*
 * Lets the user change the pay password using an old-password field and a new-password field
 * driven by a custom keyboard controller. Each field shows its delete icon only while it has focus
 * and holds text, and every edit recomputes the save button's background from both lengths. Save,
 * forget and the show/hide icons all call the presenter, which replies through callbacks such as
 * showOldPwd, showResetSuccessTip, openVerifyFace and closePage. The screen registers with
 * EventBus in onCreate and unregisters in onDestroy, so a ForgetPayPwdFinishEvent closes it only
 * while it is alive.
 */
package cn.caltelio.mmd.wallet.pay.component.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.lib.widget.keyboard.EditTextTouchListener;
import cn.caltelio.lib.widget.keyboard.KeyboardController;
import cn.caltelio.antifraud.WalletSetPwdView;
import cn.caltelio.antifraud.ForgetPayPwdFinishEvent;
import cn.caltelio.antifraud.R;
import cn.caltelio.antifraud.WalletSetPwdPresenter;
import cn.caltelio.mmd.common.component.widget.KeyBoardLinearLayout;
import cn.caltelio.mmd.common.component.widget.KeyBoardScrollView;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen for changing the pay password. The presenter toggles visibility through the WalletSetPwdView
 * callbacks, and the save, forget and visibility icons all go through the presenter.
 */
public class WalletResetPayPasswordActivity extends WalletBaseActivity<WalletSetPwdPresenter, WalletSetPwdView> implements WalletSetPwdView {
    /**
     * Created in setupKeyBoard and shared by both fields, the root layout and the scroll view;
     * onBackPressed reads its keyboardShown flag.
     */
    private KeyboardController keyBoardHelper;
    @BindView(R.id.forget_txt)
    TextView mForgetPwdTxt;
    @BindView(2131428056)
    ImageView mNewPwdDeleteImg;
    @BindView(2131428757)
    EditText mNewPwdEdit;
    @BindView(2131428057)
    ImageView mNewPwdShowImg;
    @BindView(2131428089)
    ImageView mOldPwdDeleteImg;
    @BindView(2131428759)
    EditText mOldPwdEdit;
    @BindView(2131428090)
    ImageView mOldPwdShowImg;
    @BindView(2131428359)
    KeyBoardLinearLayout mRootLayout;
    @BindView(2131428772)
    TextView mSaveTxt;
    @BindView(2131428360)
    KeyBoardScrollView mScrollView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cn.caltelio.mmd.wallet.R.layout.activity_reset_pay_password);
        setCenterTitle(getString(cn.caltelio.mmd.wallet.R.string.wallet_reset_pwd_title));
        ButterKnife.bind(this);
        // Listeners are attached after ButterKnife.bind, because they use the bound fields.
        bindEditListeners();
        setupKeyBoard();
        // Registered last and unregistered in onDestroy, so forgetPayPwdFinish is only delivered
        // while this screen exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void showResetSuccessTip() {
        showToast(cn.caltelio.mmd.wallet.R.string.wallet_reset_pwd_success);
    }

    @Override
    public void showOldPwd() {
        this.mOldPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        // Changing the transformation can move the cursor, so it is put back at the end of the
        // text.
        this.mOldPwdEdit.setSelection(this.mOldPwdEdit.getText().toString().length());
        this.mOldPwdShowImg.setImageResource(cn.caltelio.mmd.wallet.R.drawable.trade_pwd_show);
    }

    @Override
    public void hideOldPwd() {
        this.mOldPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // A number class with the password variation gives a masked numeric field.
        this.mOldPwdEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        this.mOldPwdEdit.setSelection(this.mOldPwdEdit.getText().toString().length());
        this.mOldPwdShowImg.setImageResource(cn.caltelio.mmd.wallet.R.drawable.trade_pwd_hide);
    }

    @Override
    public void showNewPwd() {
        // Showing only swaps the transformation; the hide path also resets the input type to a
        // masked number field.
        this.mNewPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        this.mNewPwdEdit.setSelection(this.mNewPwdEdit.getText().toString().length());
        this.mNewPwdShowImg.setImageResource(cn.caltelio.mmd.wallet.R.drawable.trade_pwd_show);
    }

    @Override
    public void hideNewPwd() {
        this.mNewPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        this.mNewPwdEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        this.mNewPwdEdit.setSelection(this.mNewPwdEdit.getText().toString().length());
        this.mNewPwdShowImg.setImageResource(cn.caltelio.mmd.wallet.R.drawable.trade_pwd_hide);
    }

    @Override
    public void showPwdSameTip() {
        showToast(cn.caltelio.mmd.wallet.R.string.wallet_reset_pwd_same);
    }

    @Override
    public void closePage() {
        finish();
        // Called right after finish so that the close uses the slide animation instead of the
        // default one.
        overridePendingTransition(cn.caltelio.mmd.wallet.R.anim.side_left_in, cn.caltelio.mmd.wallet.R.anim.side_right_out);
    }

    @Override
    public void openVerifyFace() {
        startActivity(new Intent(this, WalletVerifyFaceActivity.class));
    }

    @Override
    protected Class<WalletSetPwdPresenter> getPresenterClass() {
        return WalletSetPwdPresenter.class;
    }

    @Override
    protected Class<WalletSetPwdView> getModelClass() {
        return WalletSetPwdView.class;
    }

    private void bindEditListeners() {
        // Gaining focus shows the delete icon only if the field already has text. Losing focus
        // always hides it, so at most the focused field shows its icon.
        this.mOldPwdEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (WalletResetPayPasswordActivity.this.mOldPwdEdit.getText().toString().length() <= 0) {
                        return;
                    }
                    WalletResetPayPasswordActivity.this.mOldPwdDeleteImg.setVisibility(View.VISIBLE);
                    return;
                }
                WalletResetPayPasswordActivity.this.mOldPwdDeleteImg.setVisibility(View.GONE);
            }
        });
        this.mOldPwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // If the field has text, the icon is shown only while it has focus. If the field
                // is empty, the icon is hidden. In both cases the save button is refreshed
                // afterwards.
                if (WalletResetPayPasswordActivity.this.mOldPwdEdit.getText().toString().length() > 0) {
                    if (WalletResetPayPasswordActivity.this.mOldPwdEdit.hasFocus()) {
                        WalletResetPayPasswordActivity.this.mOldPwdDeleteImg.setVisibility(View.VISIBLE);
                    }
                } else {
                    WalletResetPayPasswordActivity.this.mOldPwdDeleteImg.setVisibility(View.GONE);
                }
                WalletResetPayPasswordActivity.this.updateSaveButton();
            }
        });
        this.mNewPwdEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (WalletResetPayPasswordActivity.this.mNewPwdEdit.getText().toString().length() <= 0) {
                        return;
                    }
                    WalletResetPayPasswordActivity.this.mNewPwdDeleteImg.setVisibility(View.VISIBLE);
                    return;
                }
                WalletResetPayPasswordActivity.this.mNewPwdDeleteImg.setVisibility(View.GONE);
            }
        });
        // Mirrors the old-password watcher, so typing in either field re-checks both lengths.
        this.mNewPwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (WalletResetPayPasswordActivity.this.mNewPwdEdit.getText().toString().length() > 0) {
                    if (WalletResetPayPasswordActivity.this.mNewPwdEdit.hasFocus()) {
                        WalletResetPayPasswordActivity.this.mNewPwdDeleteImg.setVisibility(View.VISIBLE);
                    }
                } else {
                    WalletResetPayPasswordActivity.this.mNewPwdDeleteImg.setVisibility(View.GONE);
                }
                WalletResetPayPasswordActivity.this.updateSaveButton();
            }
        });
    }

    private void setupKeyBoard() {
        this.keyBoardHelper = new KeyboardController(this, this.mRootLayout, this.mScrollView);
        this.mOldPwdEdit.setOnTouchListener(new EditTextTouchListener(this.keyBoardHelper, 1, -1));
        // Both fields pass the same controller and arguments, so they share one keyboard.
        this.mNewPwdEdit.setOnTouchListener(new EditTextTouchListener(this.keyBoardHelper, 1, -1));
        // The root and scroll views get the same controller, so they can work with the keyboard
        // that the fields open.
        this.mRootLayout.setSelfKeyBoard(this.keyBoardHelper);
        this.mScrollView.setSelfKeyBoard(this.keyBoardHelper);
    }

    @OnClick(2131428089)
    public void deleteOldPwd() {
        // Setting empty text fires the watcher, which hides the delete icon and turns the save
        // button grey.
        this.mOldPwdEdit.setText("");
    }

    @OnClick(2131428056)
    public void deleteNewPwd() {
        this.mNewPwdEdit.setText("");
    }

    @OnClick(2131428090)
    public void whetherShowOldPds() {
        this.presenter.clickOldPwdVisible();
    }

    @OnClick(2131428057)
    public void whetherShowNewPds() {
        this.presenter.clickNewPwdVisible();
    }

    @OnClick(2131427808)
    public void forgetPwd() {
        // The forget flow starts with presenter.isLock; the presenter may then call
        // openVerifyFace.
        this.presenter.isLock();
    }

    @OnClick(2131428772)
    public void save() {
        // updateSaveButton only changes the background and not the enabled state, so this sends
        // both raw strings whatever their lengths.
        this.presenter.getPublicKey(this.mOldPwdEdit.getText().toString(), this.mNewPwdEdit.getText().toString());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void forgetPayPwdFinish(ForgetPayPwdFinishEvent event) {
        // Fired on the main thread when the forget-password flow posts its finish event.
        closeSelf();
    }

    @Override
    public void onBackPressed() {
        // When the keyboard is shown, Back only closes it. A second Back then leaves the screen.
        if (this.keyBoardHelper != null && this.keyBoardHelper.keyboardShown) {
            this.keyBoardHelper.hideSoftInput();
            this.keyBoardHelper.dismiss();
            this.keyBoardHelper.hide();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // Both passwords must be six digits before the save button looks clickable.
    private void updateSaveButton() {
        // For example, "123456" with "12345" gives the not-click shape, and a sixth digit in the
        // new field switches it to the selector.
        if (this.mOldPwdEdit.getText().toString().length() == 6 && this.mNewPwdEdit.getText().toString().length() == 6) {
            this.mSaveTxt.setBackgroundResource(cn.caltelio.mmd.wallet.R.drawable.btn_common_selector);
        } else {
            this.mSaveTxt.setBackgroundResource(cn.caltelio.mmd.wallet.R.drawable.btn_common_not_click_shape);
        }
    }
}
