package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.WalletDictSearchBean;
import cn.caltelio.mmd.wallet.cashloan.model.bean.FormDataBean;

/**
 * Company-info step of the CPS form: loads the saved section, keeps each selection in the form,
 * lets the next button through only when every field is filled, and submits the section.
 */
public class CompanyInfoPresenter extends CpsFormPresenter<CashLoanConfirmView> {
    private static final String APPLY_TYPE = "apply_type_company_info";

    public CompanyInfoPresenter(CashLoanConfirmView view) {
        super(view, APPLY_TYPE);
    }

    @Override
    protected void showForm(FormDataBean data) {
        mView.showCompanyInfo(data);
    }

    @Override
    protected void openNext(String nextPage) {
        mView.openNextPage(nextPage);
    }

    /**
     * Company name, position, industry, area, address and profession.
     */
    @Override
    protected void setNextEnabled(boolean enabled) {
        if (enabled) {
            mView.enableNextButton();
        } else {
            mView.disableNextButton();
        }
    }

    public void handleSubmitData(String companyName, String address, String position) {
        mFormData.text01 = companyName;
        mFormData.text34 = address;
        mFormData.text43 = position;
        submitForm();
    }

    /**
     * The request code is the selection type: 8 area, 6 industry, 15 profession.
     */
    public void initSelection(int type, WalletDictSearchBean bean) {
        switch (type) {
            case 8:
                String[] area = splitArea(bean);
                mFormData.text41 = area[0];
                mFormData.text42 = area[1];
                mFormData.text35 = area[2];
                mFormData.text36 = area[3];
                mFormData.text37 = area[4];
                mFormData.text38 = area[5];
                mView.setAreaValue(area[0] + " " + area[2] + " " + area[4]);
                break;
            case 6:
                mFormData.text39 = bean.getName();
                mFormData.text40 = bean.getValue();
                mView.setIndustryValue(bean.getName());
                break;
            case 15:
                mFormData.text05 = bean.getName();
                mFormData.text04 = bean.getValue();
                mView.setProfessionValue(bean.getName());
                break;
            default:
                break;
        }
    }

    @Override
    public void clear() {
        mModel.cancelCompanyInfo();
    }
}
