/*
 * Runs a form screen with three pick-from-list fields and three typed fields, with a presenter
 * making the decisions. On creation it binds the views, wires every field to this activity's
 * listeners, and asks the presenter to load page data, which arrives through showCompanyInfo.
 * Tapping a select field opens CommonSelectActivity with a type code that doubles as the request
 * code, and the returned item goes to presenter.initSelection. Every edit sends all six current
 * values back to the presenter, which switches the next button on or off. Tapping next submits the
 * three typed values, and openNextPage follows the returned URL or falls back to
 * CPSContactInfoActivity.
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
import cn.caltelio.antifraud.CashLoanConfirmView;
import cn.caltelio.antifraud.CompanyInfoPresenter;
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
 * The generic arguments fix the presenter type behind the inherited presenter field and the view
 * interface the presenter calls back into.
 */
public class CPSCompanyInfoActivity extends
        WalletBaseActivity<CompanyInfoPresenter, CashLoanConfirmView>
        implements CashLoanConfirmView, CommonSelectInputView.ClickSelectListener, EditTextChangeListener {

    /**
     * The view fields stay null until ButterKnife.bind runs in onCreate and the matching binding
     * class fills them in.
     */
    @BindView(R.id.company_name_view)
    CommonInputView mCompanyNameView;

    @BindView(R.id.area_view)
    CommonSelectInputView mAreaView;

    /**
     * The tag strings are loaded from resources during binding. onClickSelect compares a tapped
     * view's tag against them to pick the list to open.
     */
    @BindString(2132018103)
    String mAreaTag;

    @BindView(R.id.address_view)
    CommonInputView mAddressView;

    @BindView(2131428251)
    CommonInputView mPositionView;

    @BindView(R.id.industry_view)
    CommonSelectInputView mIndustryView;

    @BindString(2132018105)
    String mIndustryTag;

    @BindView(2131428260)
    CommonSelectInputView mProfessionView;

    @BindString(2132018112)
    String mProfessionTag;

    @BindView(2131428060)
    TextView mNextTxt;

    /**
     * The base activity uses these class objects to work out its presenter and view types, so they
     * must agree with the generic arguments.
     */
    @Override
    protected Class<CompanyInfoPresenter> getPresenterClass() {
        return CompanyInfoPresenter.class;
    }

    @Override
    protected Class<CashLoanConfirmView> getModelClass() {
        return CashLoanConfirmView.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be in place before binding, because the binding finds every field by
        // id in this content.
        setContentView(cn.caltelio.mmd.wallet.R.layout.activity_cps_company_info);
        setCenterTitle(getResources().getString(cn.caltelio.mmd.wallet.R.string.wallet_cps_info_title));
        ButterKnife.bind(this);

        // initView must follow bind, because before that the fields are null.
        initView();
        presenter.handlePageInfo();

    }

    /**
     * Area, industry and profession get both tap and change listeners. Company name, address and
     * position are typed, so they only need change listeners.
     */
    private void initView() {
        mAreaView.setClickSelectListener(this);
        mAreaView.setOnEditTextChangeListener(this);

        mIndustryView.setClickSelectListener(this);
        mIndustryView.setOnEditTextChangeListener(this);

        mProfessionView.setClickSelectListener(this);
        mProfessionView.setOnEditTextChangeListener(this);

        mCompanyNameView.setOnEditTextChangeListener(this);
        mAddressView.setOnEditTextChangeListener(this);
        mPositionView.setOnEditTextChangeListener(this);
    }

    @Override
    public void enableNextButton() {
        mNextTxt.setBackgroundResource(cn.caltelio.mmd.wallet.R.drawable.btn_common_selector);
        mNextTxt.setClickable(true);
    }

    @Override
    public void disableNextButton() {
        mNextTxt.setBackgroundResource(cn.caltelio.mmd.wallet.R.drawable.btn_common_not_click_shape);
        mNextTxt.setClickable(false);
    }

    @Override
    public void showCompanyInfo(FormDataBean bean) {
        // The area field shows three values joined by single spaces, in the order text41, text35,
        // text37.
        mCompanyNameView.setEditTextValue(bean.text01);
        mPositionView.setEditTextValue(bean.text43);
        mIndustryView.setEditTextValue(bean.text39);
        mAreaView.setEditTextValue(bean.text41 + " " + bean.text35 + " " + bean.text37);
        mAddressView.setEditTextValue(bean.text34);
        mProfessionView.setEditTextValue(bean.text05);
    }

    @Override
    public void onInputChanged(View inputView, String content) {
        ArrayList<String> inputViewList = new ArrayList<>();
        inputViewList.add(mCompanyNameView.getEditTextValue());
        inputViewList.add(mPositionView.getEditTextValue());
        inputViewList.add(mIndustryView.getEditTextValue());
        inputViewList.add(mAreaView.getEditTextValue());
        inputViewList.add(mAddressView.getEditTextValue());
        // The order is company name, position, industry, area, address, profession. Reordering
        // changes which value the presenter finds at each index.
        inputViewList.add(mProfessionView.getEditTextValue());
        presenter.checkInputStatus(inputViewList);
    }

    /**
     * These setters each overwrite one select field's text and leave the others untouched.
     */
    @Override
    public void setAreaValue(String value) {
        mAreaView.setEditTextValue(value);
    }

    @Override
    public void openNextPage(String skipPageUrl) {
        // A URL that StringUtils.isNull accepts as present is opened through the base class's
        // string overload of startActivity. Otherwise the flow moves on to the contact-information
        // screen.
        if (!StringUtils.isNull(skipPageUrl)) {
            startActivity(skipPageUrl);
        } else {
            startActivity(new Intent(this, CPSContactInfoActivity.class));
        }
    }

    @Override
    public void setIndustryValue(String value) {
        mIndustryView.setEditTextValue(value);
    }

    @Override
    public void setProfessionValue(String value) {
        mProfessionView.setEditTextValue(value);
    }

    /**
     * The binding's debounced click listener calls this method. Only the three typed values are
     * passed; chosen values reach the presenter through initSelection.
     */
    @OnClick(2131428060)
    void next() {
        presenter.handleSubmitData(mCompanyNameView.getEditTextValue(), mAddressView.getEditTextValue(), mPositionView.getEditTextValue());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no data, is ignored, so the field keeps its previous text.
        if (resultCode == RESULT_OK && data != null) {
            //选择成功
            WalletDictSearchBean bean = (WalletDictSearchBean) data.getSerializableExtra("select_item");
            // requestCode equals the type code from onClickSelect, for example 6 for industry, so
            // the presenter can route the item to the right field.
            presenter.initSelection(requestCode, bean);
        }
    }

    @Override
    public void onClickSelect(View view) {
        // A null tag matches no branch, because equalsIgnoreCase returns false for null.
        String selectTargetTag = (String) view.getTag();
        Intent intent = new Intent(this, CommonSelectActivity.class);
        // When nothing matches, the picker still opens with an empty title, type 0 and request
        // code 0.
        String tag = "";
        int requestCode = 0;
        int pageType = 0;
        // the selection type also serves as the request code
        if (mAreaTag.equalsIgnoreCase(selectTargetTag)) {
            tag = mAreaTag;
            pageType = 8;
            requestCode = 8;
        } else if (mIndustryTag.equalsIgnoreCase(selectTargetTag)) {
            tag = mIndustryTag;
            pageType = 6;
            requestCode = 6;
        } else if (mProfessionTag.equalsIgnoreCase(selectTargetTag)) {
            tag = mProfessionTag;
            pageType = 15;
            requestCode = 15;
        }
        // CommonSelectActivity reads the title and list type from these extras, and it returns its
        // choice under select_item.
        intent.putExtra("title_key", tag);
        intent.putExtra("type_key", pageType);
        startActivityForResult(intent, requestCode);
    }
}
