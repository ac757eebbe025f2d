/*
 * Lets a user bind a bank card with two extra fields, bank name and bank city, on top of the card,
 * name, ID, phone and code inputs that the parent add-card screen handles. The bank name comes
 * from a chooser list, which the presenter supplies through showBankList. The city comes from an
 * area selector whose result goes back to the presenter. Both choices return through
 * onActivityResult, told apart by request code. On the bind button, the parent's checks and this
 * class's extra checks run in order, then the network is checked, and the presenter gets every
 * value plus a map of bank name, province and city.
 */
package cn.caltelio.mmd.wallet.newretailing.component;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.R;
import cn.caltelio.antifraud.BankCardAddPresenter;
import cn.caltelio.antifraud.BankSelectView;
import cn.caltelio.mmd.common.model.bean.WalletDictSearchBean;
import cn.caltelio.mmd.wallet.common.component.activity.CommonSelectActivity;
import cn.caltelio.mmd.wallet.walletcard.component.activity.ChooseActivity;
import cn.caltelio.mmd.wallet.walletcard.component.activity.WalletCardAddActivity;
import cn.caltelio.mmd.wallet.walletcard.component.activity.WalletCardScanActivity;
import cn.caltelio.utillib.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RetailingCardBindActivity extends WalletCardAddActivity<BankCardAddPresenter, BankSelectView> implements BankSelectView {
    @BindView(R.id.get_bank_name_relativelayout)
    RelativeLayout mBankNameRelativeLayout;

    @BindView(R.id.bank_name_edit)
    EditText mBankNameEdit;

    @BindView(R.id.get_bank_city_relativelayout)
    RelativeLayout mBankCityRelativeLayout;

    @BindView(R.id.bank_city_edit)
    EditText mBankCityEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContentView() {
        setContentView(cn.caltelio.mmd.wallet.R.layout.activity_new_retailing_card_bind);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        setFocusListeners(mBankNameEdit);
        addTextWatchers(mBankCityEdit);
        super.initView();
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
    protected void startCardScan() {
        // Request code 1 is not matched in onActivityResult below, so its result reaches only the
        // superclass handler.
        startActivityForResult(new Intent(this, WalletCardScanActivity.class), 1);
    }

    @Override
    public void setBankName(String bankName) {
        mBankNameEdit.setText(bankName);
    }

    @Override
    public void finishWithResult() {
        // Finishes the screen with RESULT_OK, so the caller sees a success result.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected boolean isExtraInputValid() {
        // Both texts are trimmed before the isNull check, so surrounding spaces never reach it;
        // the result is true only when neither check flags its field.
        String bankNameString = mBankNameEdit.getText().toString().trim();
        String bankCityString = mBankCityEdit.getText().toString().trim();
        boolean bonkNameInvalid = StringUtils.isNull(bankNameString);
        boolean bankCityInvalid = StringUtils.isNull(bankCityString);
        return !bonkNameInvalid && !bankCityInvalid;
    }

    @Override
    protected Map<String, Object> getExtraParams() {
        Map<String, Object> params = new HashMap<>();
        String bankNameString = mBankNameEdit.getText().toString().trim();
        String bankCityString = mBankCityEdit.getText().toString().trim();
        // The city text is split on tabs: "A\tB" gives province A and city B, "A" gives only
        // province A, and anything after a second tab is dropped.
        String[] cityArray = bankCityString.split("\t");
        if (cityArray.length > 0) {
            params.put("province", cityArray[0]);
            if (cityArray.length > 1) {
                params.put("city", cityArray[1]);
            }
        } else {
            params.put("province", bankCityString);
        }
        // The map holds at most three keys, and bankName is added in every case.
        params.put("bankName", bankNameString);
        return params;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 301 is the request code from showBankList, so the chosen string under "result" becomes
        // the bank name.
        if (resultCode == RESULT_OK && 301 == requestCode) {
            mBankNameEdit.setText(data.getStringExtra("result"));
        } else if (resultCode == RESULT_OK && 3011 == requestCode) {
            presenter.handleAreaResult(data.getIntExtra("type_key", 0), (WalletDictSearchBean) data.getSerializableExtra("select_item"));
        }
    }

    @OnClick({2131427812, 2131427456})
    public void getBankName() {
        // Doesn't open the chooser itself: the presenter fetches the list and calls back
        // showBankList.
        presenter.getCardHelpList();
    }

    @Override
    public void showBankList(ArrayList<String> datas) {
        Intent intent = new Intent(this, ChooseActivity.class);
        intent.putExtra("title", getString(cn.caltelio.mmd.wallet.R.string.card_add_choose_title));
        intent.putExtra("values", datas);
        // Request code 301 ties the chosen value to the bank-name branch of onActivityResult.
        startActivityForResult(intent, 301);
    }

    @OnClick({2131427811, 2131427453})
    public void getCityName() {
        Intent intent = new Intent(this, CommonSelectActivity.class);
        intent.putExtra("title_key", getString(cn.caltelio.mmd.wallet.R.string.wallet_select_area));
        // type_key and key_level are passed to the selector as given; the type_key the selector
        // sends back is forwarded to the presenter in onActivityResult.
        intent.putExtra("type_key", 8);
        intent.putExtra("key_level", 2);
        startActivityForResult(intent, 3011);
    }

    @Override
    public void setBankCity(String city) {
        mBankCityEdit.setText(city);
    }

    @Override
    public void openWebPage(String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("data", url);
        // Opens the page through a route string, with the title and URL under "title" and "data".
        startActivity("mmd://open?page=web", bundle);
    }

    @OnClick(2131428270)
    public void onProtocolClick() {
        presenter.requestProtocol(null);
    }

    @OnClick(2131427525)
    public void bindCardClick() {
        String cardNo = getAccountNo();
        String name = getName();
        String idCard = getID();
        String phone = getPhone();
        String code = getCode();
        // Each check runs only if all before it returned false, and the first one returning true
        // stops the submit, so the bank name and city checks run last.
        if (checkAccountNo(cardNo) || checkName(name) || checkIdCard(idCard) || checkPhone(phone) || checkSerialNo() || checkCode(code) || hasExtraSubmitBlock()) {
            return;
        }
        // Network is checked only after all input passes, so input errors still show while
        // offline.
        if (!isNetworkAvailable3()) {
            showErrorNoNetwork();
            return;
        }
        // getExtraParams reads the fields again, so the map holds the same values that were just
        // checked.
        presenter.submitRequest(cardNo, name, idCard, phone, code, getExtraParams());
    }

    @Override
    protected boolean hasExtraSubmitBlock() {
        String bankNameString = mBankNameEdit.getText().toString().trim();
        String bankCityString = mBankCityEdit.getText().toString().trim();
        // Bank name is checked first and shows a toast when empty; an empty city blocks submission
        // without a message from this class.
        return checkBankNameEmpty(bankNameString) || isCityEmpty(bankCityString);
    }

    private boolean checkBankNameEmpty(String bankNameString) {
        boolean isBonkNameInvalid = StringUtils.isNull(bankNameString);
        if (isBonkNameInvalid) {
            showToast(cn.caltelio.mmd.wallet.R.string.card_add_bank_name_null_error_tip2);
        }
        return isBonkNameInvalid;
    }

    private boolean isCityEmpty(String bankCityString) {
        return StringUtils.isNull(bankCityString);
    }
}
