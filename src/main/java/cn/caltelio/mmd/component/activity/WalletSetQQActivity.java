/*
 * Edits a QQ value passed in by the caller and returns the confirmed value. onCreate binds the
 * views, installs the focus and text listeners, and then hands the intent's "qq" extra to
 * presenter.getOrgQQ. The result goes back under the same "qq" key through finishWithQQ. Unlike
 * the nickname screen, length checks here use String.length() directly, so any non-empty text,
 * including spaces, enables confirm.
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

import cn.caltelio.antifraud.IdentityView;
import cn.caltelio.antifraud.QqPresenter;
import cn.caltelio.antifraud.R;

public class WalletSetQQActivity extends BaseFragmentActivity<QqPresenter, IdentityView> implements IdentityView {
    /**
     * Confirm control. Its clickable flag and background change together.
     */
    @BindView(R.id.wallet_set_QQ_save_Txt)
    TextView mQQConfirmTxt;
    /**
     * Clear image. It is visible only while the field is focused and non-empty.
     */
    @BindView(R.id.email_QQ_img)
    ImageView mQQDeleteImg;
    @BindView(R.id.wallet_QQ_edit)
    EditText mQQEdit;

    private void setupQQInputListeners() {
        this.mQQEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus shows the image only when there is text. Losing focus always hides
                // it.
                if (hasFocus) {
                    if (WalletSetQQActivity.this.mQQEdit.getText().toString().length() <= 0) {
                        return;
                    }
                    WalletSetQQActivity.this.mQQDeleteImg.setVisibility(View.VISIBLE);
                    return;
                }
                WalletSetQQActivity.this.mQQDeleteImg.setVisibility(View.GONE);
            }
        });
        mQQEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (WalletSetQQActivity.this.mQQEdit.getText().toString().length() > 0) {
                    // Text set while the field is unfocused, as from setQQ, does not show the
                    // image.
                    if (WalletSetQQActivity.this.mQQEdit.hasFocus()) {
                        WalletSetQQActivity.this.mQQDeleteImg.setVisibility(View.VISIBLE);
                    }
                } else {
                    WalletSetQQActivity.this.mQQDeleteImg.setVisibility(View.GONE);
                }
                // Text of length one or more enables confirm, and the return skips the disabling
                // lines below. Empty text, as after deleteQQ, leaves confirm unclickable.
                if (WalletSetQQActivity.this.mQQEdit.getText().toString().length() >= 1) {
                    WalletSetQQActivity.this.mQQConfirmTxt.setClickable(true);
                    WalletSetQQActivity.this.mQQConfirmTxt.setBackgroundResource(R.drawable.btn_common_selector);
                    return;
                }
                WalletSetQQActivity.this.mQQConfirmTxt.setClickable(false);
                WalletSetQQActivity.this.mQQConfirmTxt.setBackgroundResource(R.drawable.btn_common_not_click_shape);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    @OnClick({2131233310})
    public void confirmQQ() {
        // Passes the raw text on with no local check.
        this.presenter.confirmQQ(this.mQQEdit.getText().toString());
    }

    @OnClick({2131231529})
    public void deleteQQ() {
        // setText("") fires the text watcher, which hides the image and disables confirm.
        this.mQQEdit.setText("");
    }

    @Override
    public void setQQ(String qq) {
        // The watcher runs on this change. Unlike setNickname, the cursor position is not
        // adjusted.
        this.mQQEdit.setText(qq);
    }

    @Override
    public void finishWithQQ(String qq) {
        Intent intent = new Intent();
        intent.putExtra("qq", qq);
        // Returns the value with RESULT_OK and finishes. The transition is overridden after
        // finish() so it applies to this exit.
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.side_left_in, R.anim.side_right_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_set_qq);
        setCenterTitle(getString(R.string.wallet_set_qq_title));
        ButterKnife.bind(this);
        setupQQInputListeners();
        // getStringExtra returns null when the caller gave no "qq" extra, and that null is passed
        // on to the presenter as it is.
        this.presenter.getOrgQQ(getIntent().getStringExtra("qq"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected Class<QqPresenter> getPresenterClass() {
        return QqPresenter.class;
    }

    @Override
    protected Class<IdentityView> getModelClass() {
        return IdentityView.class;
    }

    @Override
    public void showQQError() {
        // Shows the QQ error message as a toast. Nothing on screen changes.
        showToast(R.string.wallet_set_qq_error);
    }
}
