/*
 * Adds a bank name field and a bank area field to the shared card-add screen, and submission needs
 * both. Tapping the name row or its edit calls presenter.getCardHelpList, and the list comes back
 * through showBankList. ChooseActivity then returns the chosen name under request 201. Tapping the
 * area row opens CommonSelectActivity, whose result under 1011 goes to presenter.handleAreaResult,
 * and setBankCity is the callback that fills the area field. The overridden hooks
 * isExtraInputValid, hasExtraSubmitBlock and getExtraParams add the two fields to the base
 * screen's checks and request parameters.
 */
package cn.caltelio.mmd.wallet.cashloan.component.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.R;
import cn.caltelio.antifraud.BankCardAddPresenter;
import cn.caltelio.antifraud.BankSelectView;
import cn.caltelio.antifraud.CashLoanBankView;
import cn.caltelio.mmd.common.model.bean.WalletDictSearchBean;
import cn.caltelio.mmd.wallet.common.component.activity.CommonSelectActivity;
import cn.caltelio.mmd.wallet.walletcard.component.activity.ChooseActivity;
import cn.caltelio.mmd.wallet.walletcard.component.activity.WalletCardAddActivity;
import cn.caltelio.mmd.wallet.walletcard.component.activity.WalletCardScanActivity;
import cn.caltelio.utillib.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CashLoanCardBindActivity extends WalletCardAddActivity<BankCardAddPresenter, BankSelectView> implements CashLoanBankView {

    @BindView(R.id.bank_name_edit)
    EditText mBankNameEdit;

    @BindView(R.id.bank_city_edit)
    EditText mBankCityEdit;

    @BindView(R.id.tips_cashloan_textview)
    TextView mTipsCashLoanTxt;

    @BindView(R.id.get_bank_name_relativelayout)
    RelativeLayout mBankNameRelativeLayout;

    @BindView(R.id.get_bank_city_relativelayout)
    RelativeLayout mBankCityRelativeLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so this title replaces whatever the base setup wrote.
        mTitleTxt.setText(R.string.bank_card_dialog_add);
    }

    @Override
    protected Class<BankCardAddPresenter> getPresenterClass() {
        return BankCardAddPresenter.class;
    }

    @Override
    protected Class<BankSelectView> getModelClass() {
        return BankSelectView.class;
    }

    @Override
    protected void initContentView() {
        // This one bind also fills the base class fields, because
        // CashLoanCardBindActivity_ViewBinding calls the base binding before binding its own
        // views.
        setContentView(R.layout.wallet_activity_cash_loan_card_bind);
        ButterKnife.bind(this);
    }

    @Override
    public void showBankList(ArrayList<String> choiceList) {
        Intent intent = new Intent(CashLoanCardBindActivity.this, ChooseActivity.class);
        intent.putExtra("title", getString(R.string.card_add_choose_title));
        intent.putExtra("values", choiceList);

        // onActivityResult handles request 201 and copies the "result" extra into the name field.
        startActivityForResult(intent, 201);
    }

    @Override
    public void setBankName(String name) {
        mBankNameEdit.setText(name);
    }

    /**
     * Returns true for whatever StringUtils.isNull treats as empty. Used only for the area check,
     * which shows no toast.
     */
    private boolean isEmptyInput(String inputValue) {
        return StringUtils.isNull(inputValue) ? true : false;
    }

    public void showBankCityLayout() {
        mBankCityRelativeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setBankCity(String city) {
        mBankCityEdit.setText(city);
    }

    /**
     * Valid only when both trimmed fields are non-empty. No message is shown here; messages come
     * from hasExtraSubmitBlock.
     */
    @Override
    protected boolean isExtraInputValid() {
        String cardNameInput =  mBankNameEdit.getText().toString().trim();
        String cardCityInput = mBankCityEdit.getText().toString().trim();

        if(StringUtils.isNull(cardNameInput) || StringUtils.isNull(cardCityInput)) {
            return false;
        }

        return true;
    }

    @Override
    protected Map<String, Object> getExtraParams() {
        Map<String, Object> extraParams = new HashMap<String, Object>();

        String cardNameInput =  mBankNameEdit.getText().toString().trim();
        String cardCityInput = mBankCityEdit.getText().toString().trim();

        // The area text is split on a tab into province and optional city. For example, "A\tB"
        // gives province "A" and city "B", while "A" gives only province "A".
        String[] cardAreas = cardCityInput.split("\t");
        if(cardAreas.length > 0) {
            extraParams.put("province", cardAreas[0]);

            if(cardAreas.length > 1) {
                extraParams.put("city", cardAreas[1]);
            }
        } else {
            extraParams.put("province", cardCityInput);
        }

        // bankName is always put, even when the field is empty.
        extraParams.put("bankName", cardNameInput);

        return extraParams;
    }

    /**
     * Returning true blocks submit. An empty name shows a toast, but an empty area blocks
     * silently. The check short-circuits, so the area is not looked at when the name is empty.
     */
    @Override
    protected boolean hasExtraSubmitBlock() {
        String cardNameInput =  mBankNameEdit.getText().toString().trim();
        String cardCityInput = mBankCityEdit.getText().toString().trim();

        if (validateBankName(cardNameInput) || isEmptyInput(cardCityInput)) {
            return true;
        }

        return false;
    }

    private boolean validateBankName(String bankNameInput) {
        if(StringUtils.isNull(bankNameInput)) {
            showToast(R.string.card_add_bank_name_null_error_tip2);
            return true;
        }

        return false;
    }

    @Override
    public void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    @OnClick({R.id.get_bank_name_relativelayout, R.id.bank_name_edit})
    public void getBankName() {
        presenter.getCardHelpList();
    }

    @OnClick({R.id.get_bank_city_relativelayout, R.id.bank_city_edit})
    public void getCityName() {
        Intent intent = new Intent(this, CommonSelectActivity.class);
        intent.putExtra("title_key", getString(R.string.wallet_select_area));
        // The type sent as "type_key" is read back from the result and handed on to
        // handleAreaResult together with the selected item.
        intent.putExtra("type_key", 8);

        intent.putExtra("key_level", 2);
        startActivityForResult(intent, 1011);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super gets every result first, including codes this class does not handle, such as
        // request 1 from startCardScan.
        super.onActivityResult(requestCode, resultCode, data);

        // Both branches rely on data being non-null whenever the result is RESULT_OK.
        if (resultCode == RESULT_OK && 201 == requestCode) {
            mBankNameEdit.setText(data.getStringExtra("result"));
        } else if(resultCode == RESULT_OK && 1011 == requestCode) {
            int custType = data.getIntExtra("type_key", 0);
            WalletDictSearchBean walletDictSearchBean = (WalletDictSearchBean) data.getSerializableExtra("select_item");

            presenter.handleAreaResult(custType, walletDictSearchBean);
        }
    }

    @Override
    protected void initView() {
        // The two extra fields get the base class's text watchers and focus listeners before
        // super.initView runs.
        addTextWatchers(mBankNameEdit, mBankCityEdit);
        setFocusListeners(mBankNameEdit, mBankCityEdit);

        super.initView();
    }

    @Override
    protected void startCardScan() {
        Intent intent = new Intent(this, WalletCardScanActivity.class);
        startActivityForResult(intent, 1);
    }

    public void showConfirmButton(boolean certifyStatus) {
        mCardAddClickBtn.setText(R.string.common_dialog_sure);
    }

    public void openChoiceCertify() {
        // Starts the choice-certify screen with no extras. This activity stays on the back stack.
        Intent intent = new Intent(CashLoanCardBindActivity.this, CashLoanChoiceCertifyActivity.class);
        startActivity(intent);
    }

    @Override
    public void openWebPage(String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("data", url);
        // Uses the same web route and keys as the agreement dialogs: the title goes in "title" and
        // the url in "data".
        startActivity("mmd://open?page=web", bundle);
    }
}
