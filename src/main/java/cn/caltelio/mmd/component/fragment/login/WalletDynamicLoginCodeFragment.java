/*
 * Shows a four-box entry screen for a one-time code sent to the phone number passed in the
 * fragment arguments. Each box's text watcher moves focus forward, and a delete key press in any
 * box clears the rightmost filled box. When the fourth box gets a digit, the four are joined and
 * submitted through the presenter, which reports back through restartCountdown,
 * notifyLoginCompleted and openCashLoanHome. A 61-second countdown keeps the resend text
 * unclickable until it finishes. The host activity is captured as a LoginView in onAttach and is
 * used for its contact source and for navigation.
 */
package cn.caltelio.mmd.component.fragment.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.caltelio.antifraud.AuthView;
import cn.caltelio.antifraud.BaseMvpFragment;
import cn.caltelio.antifraud.LoginCodePresenter;
import cn.caltelio.antifraud.LoginView;
import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.common.model.bean.CashLoanStatusBean;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.antifraud.WebViewActivity;
import cn.caltelio.mmd.wallet.cashloan.component.activity.CashLoanApplyHomeActivity;
import cn.caltelio.utillib.StringUtils;

public class WalletDynamicLoginCodeFragment extends BaseMvpFragment<LoginCodePresenter, AuthView> implements View.OnKeyListener, AuthView {
    @BindView(R.id.phone_number_txt)
    TextView mPhoneNumView;
    @BindView(R.id.code_one_edit)
    EditText mFirstEdit;
    @BindView(R.id.code_two_edit)
    EditText mSecondEdit;
    @BindView(R.id.code_three_edit)
    EditText mThirdEdit;
    @BindView(R.id.code_forth_edit)
    EditText mForthEdit;
    @BindView(R.id.reget_code_txt)
    TextView mRegetCodeTxt;
    @BindView(R.id.login_txt)
    TextView mLoginTxt;
    /**
     * Host activity, set in onAttach only when it implements LoginView; both the submit path and
     * the back click read it.
     */
    LoginView mLoginView;
    /**
     * Fetched lazily by whichever of hideKeyboard or showKeyboard runs first, then reused.
     */
    InputMethodManager imm;

    /**
     * Counts 61000 ms in 1000 ms steps. Started by onCreateView and by restartCountdown, and
     * cancelled in onDestroyView so it stops writing to the resend text once the view is gone.
     */
    private final CountDownTimer mCountDownTimer = new CountDownTimer(61000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates the remaining time, so 45999 ms shows as 45 and a first
            // tick just under 61000 ms shows as 60.
            mRegetCodeTxt.setText(getResources().getString(R.string.login_code_reget_after_time, (millisUntilFinished / 1000)));
        }

        @Override
        public void onFinish() {
            // Undoes disableRegetCode, so the resend text accepts clicks again and gets its active
            // colour.
            mRegetCodeTxt.setClickable(true);
            mRegetCodeTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.common_yellow_dark));
            mRegetCodeTxt.setText(getResources().getString(R.string.login_code_reget));
        }
    };

    /**
     * All four boxes share this fragment's onKey, so a delete press in any box is handled by
     * deleteLastCodeDigit.
     */
    private void initEditListeners() {
        focusCodeEdit(0);
        mFirstEdit.setOnKeyListener(this);
        mSecondEdit.setOnKeyListener(this);
        mThirdEdit.setOnKeyListener(this);
        mForthEdit.setOnKeyListener(this);
    }

    private void disableRegetCode() {
        mRegetCodeTxt.setClickable(false);
        mRegetCodeTxt.setTextColor(ContextCompat.getColor(getContext(), R.color.common_black_light));
    }

    private void disableLoginButton() {
        mLoginTxt.setEnabled(false);
    }

    /**
     * Checks from the fourth box back and clears only the rightmost non-empty one; if all four are
     * empty nothing happens. Clearing fires that box's watcher, which moves focus to it. For
     * example, with "1","2","3" entered, the third box is cleared and codeThreeChanged calls
     * focusCodeEdit(2).
     */
    private void deleteLastCodeDigit() {
        if (!StringUtils.isNull(mForthEdit.getText().toString())) {
            mForthEdit.getText().clear();
        } else if (!StringUtils.isNull(mThirdEdit.getText().toString())) {
            mThirdEdit.getText().clear();
        } else if (!StringUtils.isNull(mSecondEdit.getText().toString())) {
            mSecondEdit.getText().clear();
        } else if (!StringUtils.isNull(mFirstEdit.getText().toString())) {
            mFirstEdit.getText().clear();
        }
    }

    /**
     * Passes the page title and address to WebViewActivity under the "title" and "web_url" extras.
     */
    private void openWebPage(String title, String url) {
        Intent intent = new Intent(getHostActivity(), WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("web_url", url);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Makes exactly one box focusable so the user cannot tap a box out of sequence. A position
     * outside 0..3, such as 4, is ignored and leaves focus as it was.
     */
    private void focusCodeEdit(int position) {
        EditText[] passwordEdits = {mFirstEdit, mSecondEdit, mThirdEdit, mForthEdit};
        if (position >= 0 && position < passwordEdits.length) {
            for (int i = 0; i < passwordEdits.length; i++) {
                if (position == i) {
                    // Focusability is set before requestFocus, because requestFocus does not take
                    // focus on a view that is not focusable.
                    passwordEdits[i].setFocusableInTouchMode(true);
                    passwordEdits[i].setFocusable(true);
                    passwordEdits[i].requestFocus();
                } else {
                    passwordEdits[i].setFocusable(false);
                    passwordEdits[i].setFocusableInTouchMode(false);
                    passwordEdits[i].clearFocus();
                }
            }
        }
    }

    private void hideKeyboard() {
        if (imm == null) {
            imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // Uses the fourth box's window token; all four boxes sit in the same window.
        imm.hideSoftInputFromWindow(mForthEdit.getWindowToken(), 0);
    }

    private void showKeyboard() {
        if (imm == null) {
            imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        imm.showSoftInput(mFirstEdit, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void notifyLoginCompleted() {
        mLoginView.getContactSource().loginCompleted();
    }

    @Override
    public void restartCountdown() {
        // The resend text is disabled before the timer restarts; the click comes back in the
        // timer's onFinish.
        disableRegetCode();
        mCountDownTimer.start();
    }

    @Override
    public void openCashLoanHome(CashLoanStatusBean cashLoanStatusBean) {
        startActivity(new Intent(getContext(), CashLoanApplyHomeActivity.class));
    }

    @OnClick({R.id.normal_login_back_img})
    void closePage() {
        mLoginView.saveParam("fragment_dynamic_login_main", "back_fragment");
    }

    /**
     * Runs on every text change of the fourth box, including the clear done by
     * deleteLastCodeDigit. With boxes "1","2","3","4", the joined code is "1234".
     */
    @OnTextChanged(R.id.code_forth_edit)
    public void codeFourChanged() {
        if (!StringUtils.isNull(mForthEdit.getText().toString())) {
            String passwordOne = mFirstEdit.getText().toString().trim();
            String passwordTwo = mSecondEdit.getText().toString().trim();
            String passwordThree = mThirdEdit.getText().toString().trim();
            String passwordFour = mForthEdit.getText().toString().trim();
            hideKeyboard();
            String dynamicPassword = passwordOne + passwordTwo + passwordThree + passwordFour;
            // An authorized contact source takes the plain submit; otherwise the third-party
            // submit also receives the source's qlType and key suffix.
            if (mLoginView.getContactSource().isAuthorized()) {
                presenter.handleLoginSubmit(dynamicPassword);
            } else {
                presenter.handThirdleLoginSubmit(mLoginView.getContactSource().getQlType(), mLoginView.getContactSource().getKeySuffix(), dynamicPassword);
            }
        } else {
            // After the fourth box is cleared, focus stays on it and the login button is disabled.
            focusCodeEdit(3);
            disableLoginButton();
        }
    }

    /**
     * A digit moves focus to the second box. When the box is emptied, focus stays on it so
     * deletion keeps walking backward.
     */
    @OnTextChanged(R.id.code_one_edit)
    public void codeOneChanged() {
        String passwordOne = mFirstEdit.getText().toString();
        if (!StringUtils.isNull(passwordOne)) {
            focusCodeEdit(1);
        } else {
            focusCodeEdit(0);
        }
    }

    @OnTextChanged(R.id.code_three_edit)
    public void codeThreeChanged() {
        String passwordThree = mThirdEdit.getText().toString();
        if (!StringUtils.isNull(passwordThree)) {
            focusCodeEdit(3);
        } else {
            focusCodeEdit(2);
        }
    }

    @OnTextChanged(R.id.code_two_edit)
    public void codeTwoChanged() {
        String passwordTwo = mSecondEdit.getText().toString();
        if (!StringUtils.isNull(passwordTwo)) {
            focusCodeEdit(2);
        } else {
            focusCodeEdit(1);
        }
    }

    /**
     * Any host that is not a LoginView leaves mLoginView null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof LoginView) {
            mLoginView = (LoginView) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_dynam_code, container, false);
        ButterKnife.bind(this, view);

        // Expects "phone_number" and "serial_no" arguments. The presenter must store them before
        // getPhoneNum is read on the next step.
        presenter.saveLoginInfo(getArguments().getString("phone_number"), getArguments().getString("serial_no"));

        //设置手机号码文本
        mPhoneNumView.setText(presenter.getPhoneNum());
        // Sets the same starting state as restartCountdown: focus on the first box, keyboard
        // raised, resend disabled, countdown running.
        initEditListeners();
        showKeyboard();
        disableRegetCode();
        mCountDownTimer.start();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * Only a key-down of the delete key is handled. Returning true consumes it, so the box's own
     * deletion does not also run. Key-ups and other keys return false and are processed normally.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_DEL || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        deleteLastCodeDigit();
        return true;
    }

    @OnClick(R.id.reget_code_txt)
    public void reGetCode() {
        presenter.handleGetCode();
    }

    @OnClick(R.id.login_txt)
    public void startLogin() {

    }

    @Override
    protected Class<LoginCodePresenter> getPresenterClass() {
        return LoginCodePresenter.class;
    }

    @Override
    protected Class<AuthView> getModelClass() {
        return AuthView.class;
    }

    @OnClick(R.id.wallet_login_privacy_protocol_txt)
    void skipToPrivacyProtocol() {
        // The link address is built by formatting the string resource with UrlConfig.webBaseUrl.
        openWebPage(getString(R.string.login_regist_desc3), getString(R.string.login_regist_desc3_url, UrlConfig.webBaseUrl));
    }

    @OnClick(R.id.wallet_login_service_protocol_txt)
    void skipToServiceProtocol() {
        openWebPage(getString(R.string.login_regist_desc2), getString(R.string.login_regist_desc2_url, UrlConfig.webBaseUrl));
    }
}
