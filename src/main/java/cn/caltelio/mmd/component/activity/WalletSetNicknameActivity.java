/*
 * Lets the user edit a nickname and returns the confirmed value to the calling screen. onCreate
 * binds the views, installs the focus and text listeners, and then calls presenter.getNickname.
 * Because the listeners are installed first, any text later placed by setNickname already updates
 * the clear image and the save control. Every text change asks the presenter for the text's
 * length, which decides both controls, and then passes the text to checkNameChanged. Save hands
 * the text to confirmNickname, and finishWithNickname sends the result back.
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

import cn.caltelio.antifraud.NicknameView;
import cn.caltelio.antifraud.NicknamePresenter;
import cn.caltelio.antifraud.R;

/**
 * Screen for editing the nickname. The presenter answers through the NicknameView methods, and
 * the saved value goes back to the caller as a result.
 */
public class WalletSetNicknameActivity extends BaseFragmentActivity<NicknamePresenter, NicknameView> implements NicknameView {
    /**
     * Save control. Its clickable flag and background are always changed together, so the two stay
     * in step wherever the state changes.
     */
    @BindView(R.id.wallet_set_nickname_save_Txt)
    TextView mNicknameConfirmTxt;
    /**
     * Clear image. It is visible only while the field has focus and the presenter reports a length
     * above zero.
     */
    @BindView(R.id.name_delete_img)
    ImageView mNicknameDeleteImg;
    @BindView(R.id.wallet_nickname_edit)
    EditText mNicknameEdit;

    /**
     * Must run after ButterKnife.bind, because both listeners dereference the bound fields.
     */
    private void setupInputListeners() {
        this.mNicknameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the field gains focus, the image appears only if the presenter's length is
                // positive. When it loses focus, the image is always hidden.
                if (hasFocus) {
                    if (WalletSetNicknameActivity.this.presenter.getNickNameLength(WalletSetNicknameActivity.this.mNicknameEdit.getText().toString()) <= 0) {
                        return;
                    }
                    WalletSetNicknameActivity.this.mNicknameDeleteImg.setVisibility(View.VISIBLE);
                    return;
                }
                WalletSetNicknameActivity.this.mNicknameDeleteImg.setVisibility(View.GONE);
            }
        });

        mNicknameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                WalletSetNicknameActivity.this.presenter.getUsefulNickName(WalletSetNicknameActivity.this.mNicknameEdit.getText().toString());
                // Text that arrives while the field is unfocused, as from setNickname, does not show
                // the image. An empty result hides it either way.
                if (WalletSetNicknameActivity.this.presenter.getNickNameLength(WalletSetNicknameActivity.this.mNicknameEdit.getText().toString()) > 0) {
                    if (WalletSetNicknameActivity.this.mNicknameEdit.hasFocus()) {
                        WalletSetNicknameActivity.this.mNicknameDeleteImg.setVisibility(View.VISIBLE);
                    }
                } else {
                    WalletSetNicknameActivity.this.mNicknameDeleteImg.setVisibility(View.GONE);
                }
                // The threshold of one applies to the presenter's measure of the text, not to
                // String.length(), so the presenter decides what counts as a non-empty nickname.
                if (WalletSetNicknameActivity.this.presenter.getNickNameLength(WalletSetNicknameActivity.this.mNicknameEdit.getText().toString()) >= 1) {
                    WalletSetNicknameActivity.this.mNicknameConfirmTxt.setBackgroundResource(R.drawable.btn_common_selector);
                    WalletSetNicknameActivity.this.mNicknameConfirmTxt.setClickable(true);
                } else {
                    WalletSetNicknameActivity.this.mNicknameConfirmTxt.setClickable(false);
                    WalletSetNicknameActivity.this.mNicknameConfirmTxt.setBackgroundResource(R.drawable.btn_common_not_click_shape);
                }
                // Runs after the button state has been set from the length. Anything this call
                // changes on the button, for example through disableSave, is not overwritten in
                // the same pass.
                WalletSetNicknameActivity.this.presenter.checkNameChanged(WalletSetNicknameActivity.this.mNicknameEdit.getText().toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /**
     * Emptying the field fires afterTextChanged, which hides the clear image and disables save.
     */
    @OnClick({2131232059})
    public void deleteNickname() {
        this.mNicknameEdit.setText("");
    }

    /**
     * setText fires the text watcher, so the image and button state follow the new value.
     */
    @Override
    public void setNickname(String nickname) {
        this.mNicknameEdit.setText(nickname);
        // The cursor moves to the end only when the field is focused. For "abc" the selection is
        // set to 3.
        if (this.mNicknameEdit.hasFocus()) {
            this.mNicknameEdit.setSelection(this.mNicknameEdit.getText().toString().length());
        }
    }

    @Override
    public void finishWithNickname(String nickname) {
        // Returns the value under "nickname" with RESULT_OK, then finishes. The transition is
        // overridden after finish() so it applies to this exit.
        Intent intent = new Intent();
        intent.putExtra("nickname", nickname);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.side_left_in, R.anim.side_right_out);
    }

    /**
     * Sends the raw field text with no local check. What follows is left to the presenter.
     */
    @OnClick({2131233312})
    public void nicknameConfirm() {
        this.presenter.confirmNickname(this.mNicknameEdit.getText().toString());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_set_nickname);
        setCenterTitle(getString(R.string.wallet_set_nickname_title));
        // Binding must come after setContentView, because it looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
        setupInputListeners();
        // Called last so the listeners are already in place for any value it leads to being set.
        this.presenter.getNickname();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected Class<NicknamePresenter> getPresenterClass() {
        return NicknamePresenter.class;
    }

    @Override
    protected Class<NicknameView> getModelClass() {
        return NicknameView.class;
    }

    @Override
    public void showNicknameError() {
        showToast(R.string.wallet_nickname_error);
    }

    @Override
    public void disableSave() {
        // Same pair of changes as the empty-text branch of the text watcher.
        this.mNicknameConfirmTxt.setClickable(false);
        this.mNicknameConfirmTxt.setBackgroundResource(R.drawable.btn_common_not_click_shape);
    }
}
