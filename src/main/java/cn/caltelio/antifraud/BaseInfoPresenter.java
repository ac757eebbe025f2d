package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.WalletDictSearchBean;
import cn.caltelio.mmd.wallet.cashloan.model.bean.FormDataBean;
import cn.caltelio.utillib.StringUtils;

import java.util.List;

/**
 * Base-info step of the CPS form: loads the saved section, keeps each selection in the form, lets
 * the next button through only when every field is filled, and submits the section.
 */
public class BaseInfoPresenter implements PresenterContract {
    private static final String APPLY_TYPE = "apply_type_base_info";

    private CashLoanRepayView mView;
    private ApplyInfoApi mModel;
    private FormDataBean mFormData = new FormDataBean();

    public BaseInfoPresenter(CashLoanRepayView view) {
        mView = view;
        mModel = new ApplyInfoApi();
    }

    public void handlePageInfo() {
        mModel.loadApplyInfo(APPLY_TYPE, new ViewStatusCallback<FormDataBean>(mView) {
            @Override
            public void onSuccess(FormDataBean data, String desc) {
                mFormData = data;
                mView.showRepayInfo(data);
            }
        });
    }

    /**
     * Education, marriage, housing, area, address, income source, pay day and income, in the
     * activity's order: the next button is enabled only when none is empty.
     */
    public void checkInputStatus(List<String> inputs) {
        if (allFilled(inputs)) {
            mView.showLoading();
        } else {
            mView.hideLoading();
        }
    }

    /**
     * The income is typed in yuan and kept in cents, as showRepayInfo divides it by 100.
     */
    public void handleSubmitData(String address, String incomeMoney) {
        mFormData.text21 = address;
        mFormData.number01 = Integer.parseInt(incomeMoney.trim()) * 100;
        mModel.submitApplyInfo(APPLY_TYPE, mFormData, new ViewStatusCallback<String>(mView) {
            @Override
            public void onSuccess(String nextPage, String desc) {
                mView.openNextPage(nextPage);
            }
        });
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

    static boolean allFilled(List<String> inputs) {
        for (String input : inputs) {
            if (StringUtils.isNull(input) || input.trim().length() == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * The area selector returns "province\tcity\tdistrict" with the district code as value; the
     * city and province codes are its prefixes ("123456" gives "123400" and "120000"). Returns
     * province, its code, city, its code, district, its code.
     */
    static String[] splitArea(WalletDictSearchBean bean) {
        String[] names = bean.getName().split("\t");
        String districtId = bean.getValue();
        String[] area = new String[]{names[0], "", names.length > 1 ? names[1] : "", "",
                names.length > 2 ? names[2] : "", ""};
        if (!StringUtils.isNull(districtId) && districtId.length() >= 6) {
            area[1] = districtId.substring(0, 2) + "0000";
            area[3] = districtId.substring(0, 4) + "00";
            area[5] = districtId;
        }
        return area;
    }
}
