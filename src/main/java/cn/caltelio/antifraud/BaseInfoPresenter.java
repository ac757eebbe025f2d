package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.WalletDictSearchBean;
import cn.caltelio.mmd.wallet.cashloan.model.bean.FormDataBean;

/**
 * Base-info step of the CPS form: loads the saved section, keeps each selection in the form, lets
 * the next button through only when every field is filled, and submits the section.
 */
public class BaseInfoPresenter extends CpsFormPresenter<CashLoanRepayView> {
    private static final String APPLY_TYPE = "apply_type_base_info";

    public BaseInfoPresenter(CashLoanRepayView view) {
        super(view, APPLY_TYPE);
    }

    @Override
    protected void showForm(FormDataBean data) {
        mView.showBaseInfo(data);
    }

    /** Education, marriage, housing, area, address, income source, pay day and income. */
    @Override
    protected void setNextEnabled(boolean enabled) {
        if (enabled) {
            mView.enableNextButton();
        } else {
            mView.disableNextButton();
        }
    }

    @Override
    protected void openNext(String nextPage) {
        mView.openNextPage(nextPage);
    }

    /**
     * The income is typed in yuan and kept in cents, as showBaseInfo divides it by 100.
     */
    public void handleSubmitData(String address, String incomeMoney) {
        mFormData.text21 = address;
        mFormData.number01 = Integer.parseInt(incomeMoney.trim()) * 100;
        submitForm();
    }

    /**
     * The request code is the selection type: 7 education, 12 marriage, 13 housing, 8 area, 14
     * income source, 18 pay day.
     */
    public void initSelection(int type, WalletDictSearchBean bean) {
        switch (type) {
            case 7:
                mFormData.text02 = bean.getName();
                mFormData.text20 = bean.getValue();
                mView.setEducationValue(bean.getName());
                break;
            case 12:
                mFormData.text32 = bean.getName();
                mFormData.text33 = bean.getValue();
                mView.setMarriageValue(bean.getName());
                break;
            case 13:
                mFormData.text28 = bean.getName();
                mFormData.text29 = bean.getValue();
                mView.setHouseValue(bean.getName());
                break;
            case 8:
                String[] area = splitArea(bean);
                mFormData.text26 = area[0];
                mFormData.text27 = area[1];
                mFormData.text22 = area[2];
                mFormData.text23 = area[3];
                mFormData.text24 = area[4];
                mFormData.text25 = area[5];
                mView.setAreaValue(area[0] + " " + area[2] + " " + area[4]);
                break;
            case 14:
                mFormData.text30 = bean.getName();
                mFormData.text31 = bean.getValue();
                mView.setIncomeSourceValue(bean.getName());
                break;
            case 18:
                mFormData.number02 = Integer.parseInt(bean.getName());
                mView.setPayDayValue(bean.getName());
                break;
            default:
                break;
        }
    }

    @Override
    public void clear() {
        mModel.cancelBaseInfo();
    }
}
