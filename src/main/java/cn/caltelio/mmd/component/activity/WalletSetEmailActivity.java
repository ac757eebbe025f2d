/*
 * Edits an email address: the text field drives a delete icon and a confirm button, and confirming
 * hands the text to the presenter. onCreate binds the views, installs the listeners, then passes
 * the "email" intent extra to the presenter as the starting value. The presenter answers through
 * setEmail, showEmailError and finishWithEmail. The delete icon shows only while the field has
 * focus and text, and the confirm button is clickable only while the text is not empty.
 */
package cn.caltelio.mmd.component.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.WalletSetEmailPresenter;
import cn.caltelio.antifraud.PhoneVerifyView;
import cn.caltelio.antifraud.R;

public class WalletSetEmailActivity extends BaseFragmentActivity<WalletSetEmailPresenter, PhoneVerifyView> implements PhoneVerifyView {
    @BindView(R.id.wallet_email_edit)
    EditText mEmailEdit;//邮箱输入框

    @BindView(R.id.email_delete_img)
    ImageView mDeleteImg;//显示删除图标

    @BindView(R.id.wallet_set_email_save_Txt)
    TextView mEmailConfirmTxt;//邮箱确认按钮


    /**
     * Both listeners set the delete icon: the focus listener covers gaining or losing focus
     * without typing, and the text watcher covers each text change.
     */
    private void setupListeners() {
        mEmailEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //判断用户是否有输入内容
                if (hasFocus) {
                    // On gaining focus with empty text the icon is left as it is; the text watcher
                    // already hides it whenever the text becomes empty.
                    if(mEmailEdit.getText().toString().length() <= 0) {
                        return;
                    }
                    mDeleteImg.setVisibility(View.VISIBLE);
                } else {
                    mDeleteImg.setVisibility(View.GONE);
                }
            }
        });
        mEmailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Runs after every change, including setText from deleteEmail and setEmail. This
            // keeps the icon and button state in step with changes made in code too.
            @Override
            public void afterTextChanged(Editable s) {
                if (mEmailEdit.getText().toString().length() > 0) {
                    //如果当前edit有焦点，显示删除按钮
                    if (mEmailEdit.hasFocus()) {
                        mDeleteImg.setVisibility(View.VISIBLE);
                    }
                } else {
                    mDeleteImg.setVisibility(View.GONE);
                }
                // Only the length decides the button state: "a" enables it and "" disables it; the
                // text is not checked for an email shape here.
                if (mEmailEdit.getText().toString().length() < 1) {
                    mEmailConfirmTxt.setClickable(false);
                    mEmailConfirmTxt.setBackgroundResource(R.drawable.btn_common_not_click_shape);
                } else {
                    mEmailConfirmTxt.setClickable(true);
                    mEmailConfirmTxt.setBackgroundResource(R.drawable.btn_common_selector);
                }
            }
        });
    }

    @OnClick(R.id.email_delete_img)
    public void deleteEmail() {
        // Clearing through setText fires afterTextChanged, which hides the icon and makes the
        // confirm button not clickable.
        mEmailEdit.setText("");
    }

    /**
     * 确认提交邮箱
     * */
    @OnClick(R.id.wallet_set_email_save_Txt)
    public void confirmEmail() {
        // The raw text is passed without trimming, so surrounding spaces reach the presenter.
        presenter.confirmEmail(mEmailEdit.getText().toString());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_set_email);
        setCenterTitle(getString(R.string.wallet_set_email_title));
        // bind has to follow setContentView so the ids resolve, and has to precede setupListeners,
        // which uses the bound fields.
        ButterKnife.bind(this);

        setupListeners();
        // 获取信息
        String email = getIntent().getStringExtra("email");
        // getStringExtra returns null when the extra is absent, and that null is passed on as it
        // is.
        presenter.getOrgEmail(email);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected Class<WalletSetEmailPresenter> getPresenterClass() {
        return WalletSetEmailPresenter.class;
    }

    @Override
    protected Class<PhoneVerifyView> getModelClass() {
        return PhoneVerifyView.class;
    }

    @Override
    public void finishWithEmail(String email) {
        // The caller receives the email in the "email" extra with RESULT_OK before this screen
        // closes with the slide animations.
        Intent intent = new Intent();
        intent.putExtra("email", email);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.side_left_in, R.anim.side_right_out);
    }

    @Override
    public void showEmailError() {
        showToast(R.string.wallet_set_email_error);
    }

    @Override
    public void setEmail(String email) {
        mEmailEdit.setText(email);
    }
}
