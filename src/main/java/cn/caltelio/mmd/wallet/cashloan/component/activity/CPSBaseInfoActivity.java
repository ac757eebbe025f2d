/*
 * Runs a form screen with six pick-from-list fields and two typed fields, with a presenter making
 * the decisions. On creation it binds the views, wires every field to this activity's listeners,
 * and asks the presenter to load the page data, which arrives through showBaseInfo. Tapping a
 * select field opens CommonSelectActivity with a type code that doubles as the request code, and
 * the returned item goes to presenter.initSelection. Every edit sends all eight current values
 * back to the presenter, which switches the next button on or off. Tapping next submits the typed
 * values, and openNextPage follows the returned URL or falls back to the company-information
 * screen.
 */
package cn.caltelio.mmd.wallet.cashloan.component.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.R;
import cn.caltelio.antifraud.BaseInfoPresenter;
import cn.caltelio.antifraud.CashLoanRepayView;
import cn.caltelio.antifraud.CommonDialog;
import cn.caltelio.antifraud.DefaultUiHelper;
import cn.caltelio.mmd.common.component.widget.common.CommonInputView;
import cn.caltelio.mmd.common.component.widget.common.CommonSelectInputView;
import cn.caltelio.mmd.common.component.widget.common.EditTextChangeListener;
import cn.caltelio.mmd.common.model.bean.WalletDictSearchBean;
import cn.caltelio.mmd.wallet.cashloan.model.bean.FormDataBean;
import cn.caltelio.mmd.wallet.common.component.activity.CommonSelectActivity;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;
import cn.caltelio.utillib.StringUtils;

import java.util.ArrayList;

/**
 * The two type arguments fix the presenter type behind the inherited presenter field and the view
 * interface that the presenter calls back into. The two listener interfaces let this activity
 * handle taps on select fields and text changes in every field.
 */
public class CPSBaseInfoActivity extends WalletBaseActivity<BaseInfoPresenter, CashLoanRepayView>
    implements CashLoanRepayView, CommonSelectInputView.ClickSelectListener, EditTextChangeListener {

    /**
     * The view fields stay null until ButterKnife.bind runs in onCreate and the matching binding
     * class assigns them, so nothing may touch them earlier.
     */
    @BindView(R.id.education_view)
    CommonSelectInputView mEducationView;

    @BindView(2131427996)
    CommonSelectInputView mMarriageView;

    @BindView(R.id.house_view)
    CommonSelectInputView mHouseView;

    @BindView(R.id.area_view)
    CommonSelectInputView mAreaView;

    /**
     * Each tag string is loaded from resources during binding. onClickSelect compares a tapped
     * view's tag against these strings to decide which list to open.
     */
    @BindString(2132018086)
    String mAreaTag;

    @BindView(R.id.address_view)
    CommonInputView mAddressView;

    @BindView(R.id.income_source_view)
    CommonSelectInputView mIncomeSourceView;

    @BindString(2132018094)
    String mIncomeSourceTag;

    @BindView(2131428217)
    CommonSelectInputView mPayDayView;

    @BindString(2132018098)
    String mPayDayTag;

    @BindView(R.id.income_money_view)
    CommonInputView mIncomeMoneyView;

    @BindView(2131428060)
    TextView mNextTxt;

    @BindString(2132018088)
    String mEducationTag;

    @BindString(2132018096)
    String mMarriageTag;

    @BindString(2132018090)
    String mHouseTag;

    /**
     * The dialog is built on the first back press and reused after that, so it is never null once
     * onBackPressed has run.
     */
    private CommonDialog exitDialog;

    /**
     * The base activity uses these two class objects to work out its presenter and view types, so
     * they must match the generic arguments above.
     */
    @Override
    protected Class<BaseInfoPresenter> getPresenterClass() {
        return BaseInfoPresenter.class;
    }

    @Override
    protected Class<CashLoanRepayView> getModelClass() {
        return CashLoanRepayView.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because the binding looks up every field by id
        // inside this content.
        setContentView(cn.caltelio.mmd.wallet.R.layout.activity_cps_base_info);
        setCenterTitle(getResources().getString(cn.caltelio.mmd.wallet.R.string.wallet_cps_info_title));
        // This must come before initView, which dereferences the bound fields.
        ButterKnife.bind(this);

        initView();
        // Loading runs after the listeners are attached, so any values the presenter writes into
        // the fields meet fully wired views.
        presenter.handlePageInfo();
    }

    /**
     * The select fields get both a tap listener and a change listener. The two typed fields
     * (address and income amount) only need the change listener.
     */
    private void initView() {
        mEducationView.setClickSelectListener(this);
        mEducationView.setOnEditTextChangeListener(this);
        mMarriageView.setClickSelectListener(this);
        mMarriageView.setOnEditTextChangeListener(this);
        mHouseView.setClickSelectListener(this);
        mHouseView.setOnEditTextChangeListener(this);
        mAreaView.setClickSelectListener(this);
        mAreaView.setOnEditTextChangeListener(this);

        mIncomeSourceView.setClickSelectListener(this);
        mIncomeSourceView.setOnEditTextChangeListener(this);

        mPayDayView.setClickSelectListener(this);
        mPayDayView.setOnEditTextChangeListener(this);

        mAddressView.setOnEditTextChangeListener(this);
        mIncomeMoneyView.setOnEditTextChangeListener(this);
    }

    @Override
    public void enableNextButton() {
        // The presenter toggles the next button through this pair. This one enables it with the
        // active background, and disableNextButton disables it.
        mNextTxt.setBackgroundResource(cn.caltelio.mmd.wallet.R.drawable.btn_common_selector);
        mNextTxt.setClickable(true);
    }

    @Override
    public void disableNextButton() {
        mNextTxt.setBackgroundResource(cn.caltelio.mmd.wallet.R.drawable.btn_common_not_click_shape);
        mNextTxt.setClickable(false);
    }

    @Override
    public void showBaseInfo(FormDataBean bean) {
        // Each field shows one property of the bean. The select fields show the text of the stored
        // choice.
        mEducationView.setEditTextValue(bean.text02);
        mMarriageView.setEditTextValue(bean.text32);
        mHouseView.setEditTextValue(bean.text28);
        // The area field joins three values with single spaces, in the order text26, text22,
        // text24.
        mAreaView.setEditTextValue(bean.text26 + " " + bean.text22 + " " + bean.text24);
        mAddressView.setEditTextValue(bean.text21);

        mIncomeSourceView.setEditTextValue(bean.text30);
        // The income amount is shown divided by 100. A stored value of zero or less leaves the
        // field empty instead of showing 0.
        mIncomeMoneyView.setEditTextValue(bean.number01 > 0 ? String.valueOf(bean.number01 / 100) : "");
        // The pay day is shown as is, and a value of zero or less leaves the field empty.
        mPayDayView.setEditTextValue(bean.number02 > 0 ? String.valueOf(bean.number02) : "");
    }

    @Override
    public void onInputChanged(View inputView, String content) {
        // Both parameters are ignored. Every change rebuilds the full list from all eight fields,
        // so the presenter always judges the whole form.
        ArrayList<String> inputViewList = new ArrayList<>();
        inputViewList.add(mEducationView.getEditTextValue());
        inputViewList.add(mMarriageView.getEditTextValue());
        inputViewList.add(mHouseView.getEditTextValue());
        inputViewList.add(mAreaView.getEditTextValue());
        inputViewList.add(mAddressView.getEditTextValue());
        inputViewList.add(mIncomeSourceView.getEditTextValue());
        inputViewList.add(mPayDayView.getEditTextValue());
        // The order is education, marriage, house, area, address, income source, pay day, income
        // amount. Reordering changes which value the presenter finds at each index.
        inputViewList.add(mIncomeMoneyView.getEditTextValue());
        presenter.checkInputStatus(inputViewList);
    }

    /**
     * These setters each overwrite a single field's text. The base-info view interface declares
     * them as the way to fill one field after a selection.
     */
    @Override
    public void setPayDayValue(String value) {
        mPayDayView.setEditTextValue(value);
    }

    @Override
    public void setEducationValue(String value) {
        mEducationView.setEditTextValue(value);
    }

    @Override
    public void setMarriageValue(String value) {
        mMarriageView.setEditTextValue(value);
    }

    @Override
    public void setHouseValue(String value) {
        mHouseView.setEditTextValue(value);
    }

    @Override
    public void setAreaValue(String value) {
        mAreaView.setEditTextValue(value);
    }

    @Override
    public void setIncomeSourceValue(String value) {
        mIncomeSourceView.setEditTextValue(value);
    }

    @Override
    public void openNextPage(String skipPageUrl) {
        // A URL that StringUtils.isNull accepts as present is opened through the base class's
        // string overload of startActivity. Otherwise the flow moves on to CPSCompanyInfoActivity.
        if (!StringUtils.isNull(skipPageUrl)) {
            startActivity(skipPageUrl);
        } else {
            startActivity(new Intent(this, CPSCompanyInfoActivity.class));
        }
    }

    /**
     * The binding's click listener calls this method. Only the two typed values go to
     * handleSubmitData; chosen values reach the presenter through initSelection.
     */
    @OnClick(2131428060)
    void next() {
        presenter.handleSubmitData(mAddressView.getEditTextValue(), mIncomeMoneyView.getEditTextValue());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no data, is ignored, so the field keeps its previous
        // value.
        if (resultCode == RESULT_OK && data != null) {
            //选择成功
            WalletDictSearchBean bean = (WalletDictSearchBean) data.getSerializableExtra("select_item");
            // requestCode equals the type code that onClickSelect launched with, for example 12
            // for marriage. This lets the presenter tell which field the returned item belongs to.
            presenter.initSelection(requestCode, bean);
        }
    }

    /**
     * super is never called, so the back key alone never closes the screen; leaving always goes
     * through the dialog.
     */
    @Override
    public void onBackPressed() {
        if (exitDialog == null) {
            exitDialog = DefaultUiHelper.createDialogBuilder(CPSBaseInfoActivity.this)
                    .setContent(
                        getResources().getString(cn.caltelio.mmd.wallet.R.string.wallet_whether_exit))
                    .setPositiveText(getString(cn.caltelio.mmd.wallet.R.string.action_confirm))
                    .setNegativeText(getString(cn.caltelio.mmd.wallet.R.string.action_cancel))
                    .setListener(new CommonDialog.ConfirmDialogListener() {
                        @Override
                        public void onPositiveClick(CommonDialog dialog) {
                            super.onPositiveClick(dialog);
                            dialog.dismiss();
                            // Confirming opens the home page through a string route, and finish
                            // then removes this form from the back stack.
                            startActivity("mmd://open?page=homePage");
                            finish();
                        }

                        @Override
                        public void onNegativeClick(CommonDialog dialog) {
                            super.onNegativeClick(dialog);
                            dialog.dismiss();
                        }
                    }).create();
        }
        // The showing check keeps repeated back presses from calling show on a dialog that is
        // already open.
        if (!exitDialog.isShowing()) {
            exitDialog.show();
        }
    }

    @Override
    public void onClickSelect(View view) {
        // A view whose tag is null matches none of the branches below, because equalsIgnoreCase
        // returns false for null.
        String selectTargetTag = (String) view.getTag();
        Intent intent = new Intent(this, CommonSelectActivity.class);
        // These defaults survive when no tag matches, so the picker still opens with an empty
        // title, type 0 and request code 0.
        String tag = "";
        int requestCode = 0;
        int pageType = 0;
        // the selection type also serves as the request code
        if (mEducationTag.equalsIgnoreCase(selectTargetTag)) {
            tag = mEducationTag;
            pageType = 7;
            requestCode = 7;
        } else if (mMarriageTag.equalsIgnoreCase(selectTargetTag)) {
            tag = mMarriageTag;
            pageType = 12;
            requestCode = 12;
        } else if (mHouseTag.equalsIgnoreCase(selectTargetTag)) {
            tag = mHouseTag;
            pageType = 13;
            requestCode = 13;
        } else if (mAreaTag.equalsIgnoreCase(selectTargetTag)) {
            tag = mAreaTag;
            pageType = 8;
            requestCode = 8;
        } else if (mIncomeSourceTag.equalsIgnoreCase(selectTargetTag)) {
            tag = mIncomeSourceTag;
            pageType = 14;
            requestCode = 14;
        } else if (mPayDayTag.equalsIgnoreCase(selectTargetTag)) {
            tag = mPayDayTag;
            pageType = 18;
            requestCode = 18;
        }
        // CommonSelectActivity reads the title and list type from these extras. Its chosen item
        // comes back under the select_item extra.
        intent.putExtra("title_key", tag);
        intent.putExtra("type_key", pageType);
        startActivityForResult(intent, requestCode);
    }
}
