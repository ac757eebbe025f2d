/*
 * Lets a backer withdraw commission to a bank card, acting as the view half of a presenter pair.
 * The presenter gets the starting total from the launching intent and is asked for the last used
 * card. It calls back into the show methods, while this class forwards clicks and picker results
 * to it. A card is chosen on a bank-card list page (request 101) and a bank area on a common
 * select page (request 102), each opened by route string with a Bundle of options. showBankCard
 * enables the confirm button and showCommission disables it, so its final state depends on which
 * callback arrives last.
 */
package cn.caltelio.mmd.talent.component.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.common.model.bean.WalletBankCardBean;
import cn.caltelio.mmd.common.model.bean.WalletDictSearchBean;
import cn.caltelio.antifraud.DebugLogger;
import cn.caltelio.mmd.talent.R;
import cn.caltelio.antifraud.WithdrawPresenter;
import cn.caltelio.antifraud.WithdrawView;
import cn.caltelio.utillib.StringUtils;

public class BackerWithdrawActivity extends BaseMvpActivity<WithdrawPresenter, WithdrawView> implements WithdrawView {

    @BindView(R.id.commission_bank_card_layout)
    LinearLayout mAddCardLayout;

    @BindView(R.id.bank_card_img)
    ImageView mBankCardImg;

    @BindView(R.id.bank_name_txt)
    TextView mBankNameTxt;

    @BindView(R.id.card_number_txt)
    TextView mCardNumberTxt;

    @BindView(R.id.confirm_txt)
    TextView mConfirmTxt;

    @BindView(R.id.commission_change_card_layout)
    LinearLayout mChangeCardLayout;

    @BindView(R.id.input_money_txt)
    TextView mTotalCommissionTxt;

    @BindView(2131427997)
    TextView mTakeCommissionHintTxt;

    @BindView(2131428000)
    TextView mWithdrawBankAddrTxt;

    @BindView(2131427999)
    TextView mWithdrawBankAddrTipTxt;

    /**
     * fromType 1 is passed to the card list page. Request code 101 is what onActivityResult
     * matches to read the chosen card back.
     */
    private void openBankCardPicker() {
        Bundle bundle = new Bundle();
        bundle.putInt("fromType", 1);
        startActivityForResult("mmd://open?page=bankCardList", 101, bundle);
    }

    @Override // cn.caltelio.antifraud.WithdrawView
    public void showBindCardRequired() {
        mAddCardLayout.setVisibility(View.VISIBLE);
        mChangeCardLayout.setVisibility(View.GONE);
    }

    @Override // cn.caltelio.antifraud.WithdrawView
    public void showAmountTooLow() {
        showToast(R.string.talent_backer_commission_take_not_enough_hint);
    }

    @Override // cn.caltelio.antifraud.WithdrawView
    public void showNoCardTip() {
        showToast(R.string.talent_backer_commission_take_no_bank_card);
    }

    @Override // cn.caltelio.antifraud.WithdrawView
    public void showNoCityTip() {
        showToast(R.string.talent_withdraw_commit_area_tip);
    }

    @Override // cn.caltelio.antifraud.WithdrawView
    public void showBankCard(WalletBankCardBean cardBean) {
        // The card number needs at least four characters, and only the last four are shown. For
        // example, a 16-digit number shows digits 13 to 16; a shorter one makes substring throw.
        String bankCardNo = cardBean.getBankCardNo();
        mAddCardLayout.setVisibility(View.GONE);
        mChangeCardLayout.setVisibility(View.VISIBLE);
        mBankNameTxt.setText(cardBean.getBankName());
        mCardNumberTxt.setText(getString(R.string.talent_backer_commission_safe_card_number, new Object[]{bankCardNo.substring(bankCardNo.length() - 4, bankCardNo.length())}));
        // Image loading is wrapped because it can throw once the activity is being destroyed. The
        // failure is only logged, and the rest of the card still shows.
        try {
            GlideUtil.with(this)
                    .load(cardBean.getBigBankLogoImgUrl())
                    .placeholder(R.color.common_gray_light)
                    .into(mBankCardImg);
        } catch (Exception e) {
            DebugLogger.logError("glide error,maybe activity is destroyed !");
        }
        String province = cardBean.getProvince();
        String city = cardBean.getCity();
        // If province or city is missing, the area text is cleared and the none tip shown.
        // Otherwise the two values are joined with no separator.
        if (StringUtils.isNull(province) || StringUtils.isNull(city)) {
            mWithdrawBankAddrTipTxt.setText(R.string.talent_withdraw_none_tip);
            mWithdrawBankAddrTxt.setText(null);
        } else {
            mWithdrawBankAddrTipTxt.setText(R.string.talent_withdraw_selected_tip);
            mWithdrawBankAddrTxt.setText(province + city);
        }
        // Showing a card enables the confirm button; a later showCommission disables it again.
        mConfirmTxt.setBackgroundResource(R.drawable.btn_common_selector);
        mConfirmTxt.setClickable(true);
    }

    @Override // cn.caltelio.antifraud.WithdrawView
    public void onWithdrawResult(boolean isSuccess) {
        if (isSuccess) {
            showToast(R.string.talent_backer_commission_take_success_hint);
            // RESULT_OK tells the caller the withdrawal went through.
            setResult(RESULT_OK);
            onBackPressed();
            return;
        }
        showToast(R.string.talent_backer_commission_take_fail_hint);
    }

    @Override // cn.caltelio.antifraud.WithdrawView
    public void showCommission(int totalCommissionFen) {
        mTotalCommissionTxt.setText(StringUtils.formatMoney(totalCommissionFen));
        // Uses a threshold of 1000 in the argument's unit. For example, 999 gets the hint colour
        // and the limit text, while 1000 or more gets the positive colour and the take-all hint.
        if (totalCommissionFen >= 1000) {
            mTotalCommissionTxt.setTextColor(ContextCompat.getColor(this, R.color.common_color_dialog_positive));
            mTakeCommissionHintTxt.setText(getString(R.string.talent_backer_commission_take_all_hint));
        } else {
            mTotalCommissionTxt.setTextColor(ContextCompat.getColor(this, R.color.talent_color_commission_money_input_hint));
            mTakeCommissionHintTxt.setText(getString(R.string.talent_backer_commission_take_limit));
        }
        // Disables confirm whatever the amount; only a later showBankCard enables it again.
        mConfirmTxt.setBackgroundResource(R.drawable.btn_common_disable_shape);
        mConfirmTxt.setClickable(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 101 answers openBankCardPicker and 102 answers onSelectBankAddr. Results other than
        // RESULT_OK are ignored for both.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                WalletBankCardBean changeCard = (WalletBankCardBean) data.getSerializableExtra("WalletBankCardBean");
                if (changeCard != null) {
                    // The presenter is updated before the view so both hold the same card.
                    presenter.setBankCardBean(changeCard);
                    showBankCard(changeCard);
                }
            }
        } else if (requestCode == 102 && resultCode == RESULT_OK) {
            WalletDictSearchBean dictSearchBean = (WalletDictSearchBean) data.getSerializableExtra("select_item");
            // Unlike a changed card, the chosen area is only handed to the presenter and nothing
            // is shown here directly.
            presenter.addCityInfo(dictSearchBean);
        }
    }

    @OnClick(2131427512)
    public void onAddCardLayoutClick() {
        openBankCardPicker();
    }

    @OnClick(2131427513)
    public void onChangeCardLayoutClick() {
        openBankCardPicker();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.talent_activity_backer_withdraw);
        ButterKnife.bind(this);
        setCenterTitleById(R.string.talent_backer_commission_take_out_commission);
        // If the extra is missing, the total starts at 0. The total is passed before the last card
        // is requested.
        presenter.initIntentData(getIntent().getIntExtra("totalCommissionMoney", 0));
        presenter.requestLastCard();
    }

    @OnClick(2131428136)
    public void onSelectBankAddr() {
        // Choosing an area needs a card first; without one, only the no-card toast is shown.
        if (presenter.getBankCardBean() == null) {
            showNoCardTip();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("title_key", getString(R.string.talent_wallet_select_area));
            // type_key 8 and key_level 2 are passed to the select page. Its choice comes back
            // under request 102 as the select_item extra.
            bundle.putInt("type_key", 8);
            bundle.putInt("key_level", 2);
            startActivityForResult("mmd://open?page=commonSelect", 102, bundle);
        }
    }

    @OnClick(2131427524)
    public void onTakeOutClick() {
        // The click goes straight to the presenter; this class makes no checks of its own before
        // withdrawing.
        presenter.onTakeOutClick();
    }

    @Override // cn.caltelio.mmd.common.component.activity.BaseMvpActivity
    protected Class<WithdrawPresenter> getPresenterClass() {
        return WithdrawPresenter.class;
    }

    @Override // cn.caltelio.mmd.common.component.activity.BaseMvpActivity
    protected Class<WithdrawView> getModelClass() {
        return WithdrawView.class;
    }
}
