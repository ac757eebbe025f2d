/*
 * Runs the repayment screen as the view half of WalletRepayDetailPresenter. onCreate passes the
 * order id to the presenter, and the layout is set later by showBankCardInfo, showNoBankCard or
 * showNetError. When a card is shown, initBankCardView inflates a phone and verification-code row
 * and wires watchers that toggle the delete icons and the send-code and repay buttons, then
 * attaches a custom keyboard. The presenter drives the send-code button through showCodeCountdown,
 * showResendCode and resetSendCodeButton. mPhoneEdit, mVerifyCodeEdit, mSendVerifyCodeTxt and
 * mKeyboard stay null until initBankCardView runs, which is why several callbacks check them
 * first.
 */
package cn.caltelio.mmd.wallet.repay.component.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.lib.widget.keyboard.EditTextTouchListener;
import cn.caltelio.lib.widget.keyboard.KeyboardController;
import cn.caltelio.antifraud.BankCardAdapter;
import cn.caltelio.antifraud.BankCardDialog;
import cn.caltelio.antifraud.MessageBean;
import cn.caltelio.antifraud.R;
import cn.caltelio.antifraud.ResultOfPayPresenter;
import cn.caltelio.antifraud.WalletRepayDetailPresenter;
import cn.caltelio.antifraud.UiHelper;
import cn.caltelio.antifraud.DialogFactory;
import cn.caltelio.antifraud.WalletBankCardView;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.component.widget.KeyBoardLinearLayout;
import cn.caltelio.mmd.common.component.widget.KeyBoardScrollView;
import cn.caltelio.mmd.common.model.bean.WalletBankCardBean;
import cn.caltelio.mmd.common.model.helper.FontUtils;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;
import cn.caltelio.mmd.wallet.pay.component.activity.ResultOfPayActivity;
import cn.caltelio.mmd.wallet.pay.model.bean.PayResultBuilder;
import cn.caltelio.mmd.wallet.pay.model.bean.ResultOfPayBean;
import cn.caltelio.mmd.wallet.walletcard.component.activity.WalletCardAddNewActivity;
import cn.caltelio.mmd.wallet.walletcard.component.activity.WalletCardHelpActivity;
import cn.caltelio.router.Router;
import cn.caltelio.utillib.NetworkUtils;
import cn.caltelio.utillib.StringUtils;

import java.util.List;

/**
 * Repayment screen. The user picks a bound bank card, receives a verification code on the card's
 * phone and confirms the repayment. It acts as the view for WalletRepayDetailPresenter.
 */
public class WalletRepayDetailActivity extends WalletBaseActivity<WalletRepayDetailPresenter, WalletBankCardView> implements WalletBankCardView {
    @BindView(R.id.add_bank_card_icon_img)
    ImageView mAddBankCardIconImg;
    @BindView(R.id.add_bank_card_info_txt)
    TextView mAddBankCardInfoTxt;
    @BindView(R.id.bank_card_icon_img)
    ImageView mBankCardIconImg;
    @BindView(R.id.bank_card_layout)
    RelativeLayout mBankCardLayout;
    @BindView(R.id.bank_card_name_txt)
    TextView mBankCardNameTxt;
    @BindView(R.id.bank_card_num_txt)
    TextView mBankCardNumTxt;
    @BindView(R.id.change_bank_card_txt)
    TextView mChangeBankCardTxt;
    /**
     * Not bound by ButterKnife; assigned from the inflated phone row in initBankCardView and shown
     * only while the phone field has focus or text.
     */
    private ImageView mDeleteImg;
    /**
     * Starts with the masked phone from StringUtils.maskPhone; its text length decides whether the
     * send-code button is clickable.
     */
    private EditText mPhoneEdit;
    @BindView(2131428318)
    LinearLayout mPhoneLayout;
    @BindView(2131428316)
    TextView mRepayAmountTxt;
    @BindView(2131428771)
    TextView mRepayTxt;
    @BindView(2131428767)
    KeyBoardLinearLayout mRootLayout;
    @BindView(2131428768)
    KeyBoardScrollView mScrollView;
    @BindView(2131428609)
    TextView mTitleRightTxt;
    @BindView(2131428603)
    TextView mTitleTxt;
    /**
     * Its text, checked by StringUtils.isValidVerifyCode, decides whether the repay button is
     * clickable; repay() submits it.
     */
    private EditText mVerifyCodeEdit;
    @BindView(2131428716)
    ViewFlipper mViewFlipper;
    @BindView(2131428717)
    LinearLayout mViewFlipperLayout;
    /**
     * Created in initKeyboard. Callers check keyboardShown and then call hideSoftInput, dismiss
     * and hide in that order to close it.
     */
    private KeyboardController mKeyboard;
    /**
     * Label and clickability change with the countdown state reported by the presenter, and with
     * the phone length.
     */
    private TextView mSendVerifyCodeTxt;
    private ImageView mVerifyCodeDeleteImg;

    /**
     * Builds one child for the ViewFlipper in showLimitList. Text size comes from a pixel
     * dimension, and a single line with END ellipsizing cuts long messages at the end with an
     * ellipsis.
     */
    private TextView createMessageView(String message) {
        TextView textView = new TextView(this);
        textView.setTypeface(FontUtils.loadFangZhengNormalFont(this));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // The unit is pixels, which matches getDimension, since that call returns pixels.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(cn.caltelio.mmd.wallet.R.dimen.common_text_size_24px));
        textView.setTextColor(androidx.core.content.ContextCompat.getColor(this, cn.caltelio.mmd.wallet.R.color.common_color_dialog_title));
        textView.setText(message);
        textView.setLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }

    /**
     * isDestroyed exists only from API 17, so older versions always go ahead. On newer ones the
     * whole setup, including the Glide load, is skipped once the activity is destroyed.
     */
    private void initBankCardView(String bankIconUrl, String bankName, String cardNumber, String phone) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !isDestroyed()) {
            GlideUtil.with(this).load(bankIconUrl).placeholder(cn.caltelio.mmd.wallet.R.drawable.order_icon_default).error(cn.caltelio.mmd.wallet.R.drawable.order_icon_default).centerCrop().into(this.mBankCardIconImg);
            this.mBankCardNameTxt.setText(bankName);
            this.mBankCardNumTxt.setText(cardNumber);
            // A fresh row is inflated on each call with no parent, and the view fields below are
            // rebound to it. Listeners therefore belong to the newest row only.
            View inflate = LayoutInflater.from(this).inflate(cn.caltelio.mmd.wallet.R.layout.view_wallet_repay, null);
            this.mPhoneEdit = (EditText) inflate.findViewById(cn.caltelio.mmd.wallet.R.id.phone_edit);
            this.mDeleteImg = (ImageView) inflate.findViewById(cn.caltelio.mmd.wallet.R.id.phone_delete_img);
            this.mVerifyCodeEdit = (EditText) inflate.findViewById(cn.caltelio.mmd.wallet.R.id.repay_verify_code_edit);
            this.mVerifyCodeDeleteImg = (ImageView) inflate.findViewById(cn.caltelio.mmd.wallet.R.id.repay_verify_code_delete_img);
            this.mSendVerifyCodeTxt = (TextView) inflate.findViewById(cn.caltelio.mmd.wallet.R.id.repay_send_verify_code_txt);
            // The displayed number is masked. The focus listener below clears any text containing
            // '*' so a full number can be typed.
            this.mPhoneEdit.setText(StringUtils.maskPhone(phone));
            this.mPhoneEdit.clearFocus();
            this.mPhoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    // Losing focus hides the delete icon even when text remains. Gaining focus
                    // shows it only for non-empty text.
                    if (!hasFocus) {
                        WalletRepayDetailActivity.this.mDeleteImg.setVisibility(View.GONE);
                    } else if (!StringUtils.isNull(WalletRepayDetailActivity.this.mPhoneEdit.getText().toString())) {
                        WalletRepayDetailActivity.this.mDeleteImg.setVisibility(View.VISIBLE);
                        // a masked number is cleared so the user types the full one
                        if (WalletRepayDetailActivity.this.mPhoneEdit.getText().toString().contains("*")) {
                            WalletRepayDetailActivity.this.mPhoneEdit.setText("");
                        }
                    }
                }
            });
            // Runs after each edit, including the programmatic setText calls in this class, so
            // masking or clearing the field also updates the icon and the send button.
            this.mPhoneEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    if (!StringUtils.isNull(WalletRepayDetailActivity.this.mPhoneEdit.getText().toString())) {
                        WalletRepayDetailActivity.this.mDeleteImg.setVisibility(View.VISIBLE);
                    } else {
                        WalletRepayDetailActivity.this.mDeleteImg.setVisibility(View.GONE);
                    }
                    // Here one character is enough to enable sending. After a countdown ends,
                    // resetSendCodeButton and showResendCode re-enable the button only at 11 or
                    // more characters.
                    if (WalletRepayDetailActivity.this.mPhoneEdit.getText().toString().length() >= 1) {
                        WalletRepayDetailActivity.this.mSendVerifyCodeTxt.setBackgroundResource(cn.caltelio.mmd.wallet.R.drawable.btn_common_selector);
                        WalletRepayDetailActivity.this.mSendVerifyCodeTxt.setClickable(true);
                    } else {
                        WalletRepayDetailActivity.this.mSendVerifyCodeTxt.setBackgroundResource(cn.caltelio.mmd.wallet.R.drawable.btn_common_unenable_shape);
                        WalletRepayDetailActivity.this.mSendVerifyCodeTxt.setClickable(false);
                    }
                    // Once the phone field reaches 11 characters, both the system input method and
                    // the custom keyboard are closed.
                    if (WalletRepayDetailActivity.this.mPhoneEdit.getText().toString().length() >= 11) {
                        if (WalletRepayDetailActivity.this.mPhoneEdit.hasFocus()) {
                            ((InputMethodManager) WalletRepayDetailActivity.this.getSystemService("input_method")).hideSoftInputFromWindow(WalletRepayDetailActivity.this.mVerifyCodeEdit.getWindowToken(), 0);
                        }
                        if (WalletRepayDetailActivity.this.mKeyboard != null && WalletRepayDetailActivity.this.mKeyboard.keyboardShown) {
                            WalletRepayDetailActivity.this.mKeyboard.hideSoftInput();
                            WalletRepayDetailActivity.this.mKeyboard.dismiss();
                            WalletRepayDetailActivity.this.mKeyboard.hide();
                        }
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                }
            });
            // Clearing the text fires the watcher above, which hides this icon and disables the
            // send button.
            this.mDeleteImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (WalletRepayDetailActivity.this.mPhoneEdit != null) {
                        WalletRepayDetailActivity.this.mPhoneEdit.setText("");
                    }
                }
            });
            // The field and the presenter's stored code info are reset together, so a rebuilt row
            // starts with no code on either side.
            this.mVerifyCodeEdit.setText("");
            this.presenter.cleanVerifyCodeInfo();
            this.mVerifyCodeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (!hasFocus) {
                        WalletRepayDetailActivity.this.mVerifyCodeDeleteImg.setVisibility(View.GONE);
                    } else if (!StringUtils.isNull(WalletRepayDetailActivity.this.mVerifyCodeEdit.getText().toString())) {
                        WalletRepayDetailActivity.this.mVerifyCodeDeleteImg.setVisibility(View.VISIBLE);
                    }
                }
            });
            // Mirrors the phone watcher for the code field, but gates the repay button instead of
            // the send button.
            this.mVerifyCodeEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    if (!StringUtils.isNull(WalletRepayDetailActivity.this.mVerifyCodeEdit.getText().toString())) {
                        WalletRepayDetailActivity.this.mVerifyCodeDeleteImg.setVisibility(View.VISIBLE);
                    } else {
                        WalletRepayDetailActivity.this.mVerifyCodeDeleteImg.setVisibility(View.GONE);
                    }
                    // Valid code enables repay and returns early. Any other text, including empty,
                    // falls through and disables it.
                    if (StringUtils.isValidVerifyCode(WalletRepayDetailActivity.this.mVerifyCodeEdit.getText().toString())) {
                        WalletRepayDetailActivity.this.mRepayTxt.setBackgroundResource(cn.caltelio.mmd.wallet.R.drawable.btn_common_selector);
                        WalletRepayDetailActivity.this.mRepayTxt.setClickable(true);
                        return;
                    }
                    WalletRepayDetailActivity.this.mRepayTxt.setBackgroundResource(cn.caltelio.mmd.wallet.R.drawable.btn_common_unenable_shape);
                    WalletRepayDetailActivity.this.mRepayTxt.setClickable(false);
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                }
            });
            this.mVerifyCodeDeleteImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (WalletRepayDetailActivity.this.mVerifyCodeEdit != null) {
                        WalletRepayDetailActivity.this.mVerifyCodeEdit.setText("");
                    }
                }
            });
            this.mSendVerifyCodeTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the field text as it is. If the user never focused the field, that is
                    // still the masked string containing '*'.
                    WalletRepayDetailActivity.this.presenter.requestVerifyCode(WalletRepayDetailActivity.this.mPhoneEdit.getText().toString());
                }
            });
            // Existing children are removed first so repeated calls don't stack rows.
            // showNoBankCard empties the same layout.
            this.mPhoneLayout.removeAllViews();
            this.mPhoneLayout.addView(inflate);
            // Must run after the edit fields are assigned, because initKeyboard only attaches
            // touch listeners to fields that are non-null.
            initKeyboard();
        }
    }

    /**
     * Each call creates a new KeyboardController and hands that same instance to the root layout,
     * the scroll view and both fields' touch listeners.
     */
    private void initKeyboard() {
        this.mKeyboard = new KeyboardController(this, this.mRootLayout, this.mScrollView);
        if (this.mPhoneEdit != null) {
            this.mPhoneEdit.setOnTouchListener(new EditTextTouchListener(this.mKeyboard, 1, -1));
        }
        if (this.mVerifyCodeEdit != null) {
            this.mVerifyCodeEdit.setOnTouchListener(new EditTextTouchListener(this.mKeyboard, 1, -1));
        }
        this.mRootLayout.setSelfKeyBoard(this.mKeyboard);
        this.mScrollView.setSelfKeyBoard(this.mKeyboard);
    }

    @Override
    public void openPayResult() {
        // Builds the success page content with PayResultBuilder. It marks the result as coming
        // from repayment and sets both skip and back actions to ACTION_TO_WALLET_ACTIVITY.
        Intent intent = new Intent(this, ResultOfPayActivity.class);
        intent.putExtra("result_pay_bean", new PayResultBuilder().withTitle(getString(cn.caltelio.mmd.wallet.R.string.wallet_repay_title)).withResultImg(cn.caltelio.mmd.wallet.R.drawable.wallet_repay_seccess).withResult(getString(cn.caltelio.mmd.wallet.R.string.wallet_repay_success_desc)).withContent(getString(cn.caltelio.mmd.wallet.R.string.wallet_repay_success_info)).withBtnContent(getString(cn.caltelio.mmd.wallet.R.string.wallet_repay_back)).withPayResultStatus(ResultOfPayBean.PAY_RESULT_STATUS_OTHER).withWhereFromType(ResultOfPayBean.PAY_RESULT_FROM_REPAYMENT).build());
        intent.putExtra("skip_action", ResultOfPayPresenter.ACTION_TO_WALLET_ACTIVITY);
        intent.putExtra("back_action", ResultOfPayPresenter.ACTION_TO_WALLET_ACTIVITY);
        startActivity(intent);
    }

    @Override
    public void showNetError() {
        // Ends on the network-error layout. The title, back button and retry area below are looked
        // up in that layout.
        setContentView(cn.caltelio.mmd.wallet.R.layout.activity_wallet_repay_detail);
        setContentView(cn.caltelio.mmd.wallet.R.layout.activity_net_error);
        ((TextView) findViewById(cn.caltelio.mmd.wallet.R.id.toolbar_center_title_txt)).setText(cn.caltelio.mmd.wallet.R.string.wallet_repay_title);
        ImageButton imageButton = (ImageButton) findViewById(cn.caltelio.mmd.wallet.R.id.net_error_back_imgbtn);
        LinearLayout linearLayout = (LinearLayout) findViewById(cn.caltelio.mmd.wallet.R.id.net_error_linearlayout);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WalletRepayDetailActivity.this.exit();
            }
        });
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry stays on this page and shows the inherited no-network message when
                // offline. Otherwise it asks the presenter for bound cards with true, as
                // onActivityResult does.
                if (!NetworkUtils.isNetworkAvailable(WalletRepayDetailActivity.this)) {
                    WalletRepayDetailActivity.this.showErrorNoNetwork();
                } else {
                    WalletRepayDetailActivity.this.presenter.requestBindCard(true);
                }
            }
        });
    }

    /**
     * Called by the presenter to restore the plain send label. The button ends clickable only when
     * the phone field has 11 or more characters; with 10 it is left disabled with the grey shape.
     */
    @Override
    public void resetSendCodeButton() {
        if (this.mSendVerifyCodeTxt != null) {
            this.mSendVerifyCodeTxt.setText(getString(cn.caltelio.mmd.wallet.R.string.wallet_send_verify_code));
            this.mSendVerifyCodeTxt.setBackgroundResource(cn.caltelio.mmd.wallet.R.drawable.btn_common_selector);
            if (this.mPhoneEdit != null && this.mPhoneEdit.getText().toString().length() >= 11) {
                this.mSendVerifyCodeTxt.setBackgroundResource(cn.caltelio.mmd.wallet.R.drawable.btn_common_selector);
                this.mSendVerifyCodeTxt.setClickable(true);
                return;
            }
            this.mSendVerifyCodeTxt.setBackgroundResource(cn.caltelio.mmd.wallet.R.drawable.btn_common_unenable_shape);
            this.mSendVerifyCodeTxt.setClickable(false);
        }
    }

    @Override
    public void showResendCode() {
        // Same length rule as resetSendCodeButton, but with the resend label. A null button means
        // the card row was never built, and nothing happens.
        if (this.mSendVerifyCodeTxt != null) {
            this.mSendVerifyCodeTxt.setText(getString(cn.caltelio.mmd.wallet.R.string.wallet_resend_verify_code));
            if (this.mPhoneEdit != null && this.mPhoneEdit.getText().toString().length() >= 11) {
                this.mSendVerifyCodeTxt.setBackgroundResource(cn.caltelio.mmd.wallet.R.drawable.btn_common_selector);
                this.mSendVerifyCodeTxt.setClickable(true);
                return;
            }
            this.mSendVerifyCodeTxt.setBackgroundResource(cn.caltelio.mmd.wallet.R.drawable.btn_common_unenable_shape);
            this.mSendVerifyCodeTxt.setClickable(false);
        }
    }

    @Override
    public void showPhoneError() {
        UiHelper.showToast(getString(cn.caltelio.mmd.wallet.R.string.wallet_repay_error_phone_no)).show();
    }

    @Override
    public void showBindResult() {
    }

    /**
     * The card bean is attached only when non-null. The dialog's add-card path passes null, so the
     * add screen gets just the order id and the "repayment" scene. Request code 4132 is matched in
     * onActivityResult.
     */
    @Override
    public void openAddCard(String orderId, WalletBankCardBean walletBankCardBean) {
        Intent intent = new Intent(this, WalletCardAddNewActivity.class);
        if (walletBankCardBean != null) {
            intent.putExtra("card_bean", walletBankCardBean);
        }
        intent.putExtra("orderId", orderId);
        intent.putExtra("scene", "repayment");
        startActivityForResult(intent, 4132);
    }

    @Override
    public void showBankCardInfo(String bankIconUrl, String bankName, String cardNumber, String phone, boolean bindLayout) {
        // bindLayout true sets the layout and binds views, which has to happen before any
        // @BindView field below is touched. The repayment messages are requested only then. With
        // false, the views already bound are reused.
        if (bindLayout) {
            setContentView(cn.caltelio.mmd.wallet.R.layout.activity_wallet_repay_detail);
            ButterKnife.bind(this);
            this.mTitleTxt.setText(cn.caltelio.mmd.wallet.R.string.wallet_repay_title);
            this.mTitleRightTxt.setText(cn.caltelio.mmd.wallet.R.string.wallet_bank_limit_desc);
            this.presenter.getRepaymentMsg();
        }
        // Runs on every call, bound or not. A missing amount extra arrives as -1 and a missing id
        // as null.
        this.presenter.initAmountAndId(getIntent().getIntExtra("key_repay_amount", -1), getIntent().getStringExtra("key_repay_id"));
        this.mAddBankCardIconImg.setVisibility(View.GONE);
        this.mAddBankCardInfoTxt.setVisibility(View.GONE);
        this.mBankCardIconImg.setVisibility(View.VISIBLE);
        this.mBankCardNameTxt.setVisibility(View.VISIBLE);
        this.mBankCardNumTxt.setVisibility(View.VISIBLE);
        this.mChangeBankCardTxt.setVisibility(View.VISIBLE);
        // Tapping the card row goes through presenter.handleAddCard in both the card and the
        // no-card state.
        this.mBankCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WalletRepayDetailActivity.this.presenter.handleAddCard();
            }
        });
        initBankCardView(bankIconUrl, bankName, cardNumber, phone);
        // Repay starts disabled because the code field was just cleared. The code watcher enables
        // it again once a valid code is typed.
        this.mRepayTxt.setBackgroundResource(cn.caltelio.mmd.wallet.R.drawable.btn_common_unenable_shape);
        this.mRepayTxt.setClickable(false);
    }

    @Override
    public void showCardsWithSelected(List<WalletBankCardBean> list, WalletBankCardBean walletBankCardBean) {
        // The custom keyboard is closed before the card dialog opens, using the same three-step
        // close as onBackPressed.
        if (this.mKeyboard != null && this.mKeyboard.keyboardShown) {
            this.mKeyboard.hideSoftInput();
            this.mKeyboard.dismiss();
            this.mKeyboard.hide();
        }
        // Picking a card hands it to presenter.checkAuthBankCard. The add entry opens the add
        // screen with the presenter's order id and no card bean.
        BankCardDialog dialog = DialogFactory.createBankCardDialog(this, list, walletBankCardBean, new BankCardAdapter.OnBankCardSelectListener() {
            @Override
            public void onBankCardSelected(WalletBankCardBean walletBankCardBean) {
                WalletRepayDetailActivity.this.presenter.checkAuthBankCard(walletBankCardBean);
            }

            @Override
            public void onAddCardClick() {
                WalletRepayDetailActivity.this.openAddCard(WalletRepayDetailActivity.this.presenter.getOrderId(), null);
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
            }
        });
        dialog.show();
    }

    @Override
    public void showLimitList(List<MessageBean> list) {
        // Children are rebuilt from the list in order, so a child index equals the message's list
        // position. An empty list leaves the strip visible with nothing to flip.
        this.mViewFlipperLayout.setVisibility(View.VISIBLE);
        this.mViewFlipper.removeAllViews();
        for (MessageBean msgContent : list) {
            this.mViewFlipper.addView(createMessageView(msgContent.getMsgContent()));
        }
        // Flipping is stopped first when already running, then started for the new children.
        if (this.mViewFlipper.isFlipping()) {
            this.mViewFlipper.stopFlipping();
        }
        this.mViewFlipper.startFlipping();
    }

    @OnClick({2131428601})
    public void backImgBtnClick() {
        onBackPressed();
    }

    @OnClick({2131428717})
    public void viewFlipperLayoutClick() {
        // Sends the index of the message currently shown. This matches the list position passed to
        // showLimitList because children are added in list order.
        this.presenter.clickMsgItem(this.mViewFlipper.getDisplayedChild());
    }

    @Override
    public void showSelectedCard(WalletBankCardBean walletBankCardBean) {
        // Updates the card row in place without rebuilding it: new logo, name, number and masked
        // phone. Clearing focus keeps the focus listener from wiping the fresh masked number.
        GlideUtil.with(this).load(walletBankCardBean.getBigBankLogoImgUrl()).placeholder(cn.caltelio.mmd.wallet.R.drawable.order_icon_default).error(cn.caltelio.mmd.wallet.R.drawable.order_icon_default).centerCrop().into(this.mBankCardIconImg);
        this.mBankCardNameTxt.setText(walletBankCardBean.getBankName());
        this.mBankCardNumTxt.setText(walletBankCardBean.getBankCardNo());
        if (this.mPhoneEdit != null) {
            this.mPhoneEdit.setText(StringUtils.maskPhone(walletBankCardBean.getPhone()));
            this.mPhoneEdit.clearFocus();
        }
        // Any running countdown is cancelled before the new card is stored. Then the code field
        // and the presenter's code info are cleared, as in initBankCardView.
        this.presenter.cancelTimeCount();
        this.presenter.setCardBean(walletBankCardBean);
        this.mVerifyCodeEdit.setText("");
        this.presenter.cleanVerifyCodeInfo();
    }

    @OnClick({2131428609})
    public void rightTitleClick() {
        startActivity(new Intent(this, WalletCardHelpActivity.class));
    }

    @Override
    public void showNoBankCard(boolean bindLayout) {
        if (bindLayout) {
            setContentView(cn.caltelio.mmd.wallet.R.layout.activity_wallet_repay_detail);
            ButterKnife.bind(this);
            this.mTitleTxt.setText(cn.caltelio.mmd.wallet.R.string.wallet_repay_title);
            this.mTitleRightTxt.setText(cn.caltelio.mmd.wallet.R.string.wallet_bank_limit_desc);
            this.presenter.getRepaymentMsg();
        }
        this.presenter.initAmountAndId(getIntent().getIntExtra("key_repay_amount", -1), getIntent().getStringExtra("key_repay_id"));
        this.mBankCardIconImg.setVisibility(View.GONE);
        this.mBankCardNameTxt.setVisibility(View.GONE);
        this.mBankCardNumTxt.setVisibility(View.GONE);
        this.mChangeBankCardTxt.setVisibility(View.GONE);
        this.mPhoneLayout.removeAllViews();
        this.mAddBankCardIconImg.setVisibility(View.VISIBLE);
        this.mAddBankCardInfoTxt.setVisibility(View.VISIBLE);
        this.mBankCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WalletRepayDetailActivity.this.presenter.handleAddCard();
            }
        });
        // With no card there is no code field, so repay stays disabled.
        this.mRepayTxt.setBackgroundResource(cn.caltelio.mmd.wallet.R.drawable.btn_common_unenable_shape);
        this.mRepayTxt.setClickable(false);
    }

    /**
     * Delegates to the inherited handleBackClick. The network-error back button uses this path.
     */
    @Override
    public void exit() {
        handleBackClick();
    }

    /**
     * The presenter supplies the remaining seconds as text, which is formatted into the countdown
     * string. The button stays disabled throughout, whatever the phone length.
     */
    @Override
    public void showCodeCountdown(String seconds) {
        if (this.mSendVerifyCodeTxt != null) {
            this.mSendVerifyCodeTxt.setText(getString(cn.caltelio.mmd.wallet.R.string.wallet_repay_second, seconds));
            this.mSendVerifyCodeTxt.setBackgroundResource(cn.caltelio.mmd.wallet.R.drawable.btn_common_unenable_shape);
            this.mSendVerifyCodeTxt.setClickable(false);
        }
    }

    @Override
    public void openUrl(String url) {
        startActivity(url);
    }

    @Override
    public void openWebPage(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("web_url", url);
        // Opens the in-app web page through Router with the URL under "web_url" and side-slide
        // animations.
        Router.createRequestFromString("mmd://open?page=web").setAnimation(cn.caltelio.mmd.common.R.anim.side_right_in, cn.caltelio.mmd.common.R.anim.side_left_out).setExtras(bundle).go(this);
    }

    /**
     * Fires only while the repay button is clickable, which the code watcher allows just for a
     * valid code. The null check covers the no-card layout.
     */
    @OnClick({2131428771})
    void repay() {
        if (this.mVerifyCodeEdit != null) {
            this.presenter.repay(this.mVerifyCodeEdit.getText().toString());
        }
    }

    @Override
    protected Class<WalletRepayDetailPresenter> getPresenterClass() {
        return WalletRepayDetailPresenter.class;
    }

    @Override
    protected Class<WalletBankCardView> getModelClass() {
        return WalletBankCardView.class;
    }

    /**
     * Calls super first so the base class still sees every result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4132 is the request code used in startAddCard. After a card is added, the bound cards
        // are requested again.
        if (requestCode == 4132 && resultCode == Activity.RESULT_OK) {
            this.presenter.requestBindCard(true);
        }
    }

    @Override
    public void setAmount(String amount) {
        // Shows the amount string exactly as the presenter formats it.
        this.mRepayAmountTxt.setText(amount);
    }

    /**
     * While the custom keyboard is shown, back only closes it. A second press leaves the screen
     * through the default handling.
     */
    @Override
    public void onBackPressed() {
        if (this.mKeyboard == null || !this.mKeyboard.keyboardShown) {
            super.onBackPressed();
            return;
        }
        this.mKeyboard.hideSoftInput();
        this.mKeyboard.dismiss();
        this.mKeyboard.hide();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * No content view is set here. The presenter is asked for order details right after
     * super.onCreate, with a null order id if the extra is absent.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.presenter.initDetailInfo(getIntent().getStringExtra("orderId"));
    }
}
