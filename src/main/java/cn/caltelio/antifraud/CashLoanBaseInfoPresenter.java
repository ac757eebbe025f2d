package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.WalletDictSearchBean;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.cashloan.model.bean.AddressBean2;
import cn.caltelio.utillib.PhoneValidator;
import cn.caltelio.utillib.StringUtils;

import java.util.HashMap;

/**
 * Presenter of the cash loan base info step. It keeps the ids of the values picked (or loaded
 * from the server) and submits them with the typed fields; students give school data, others
 * their work data.
 */
public class CashLoanBaseInfoPresenter implements BasePresenter {
    private CashLoanBillView mView;
    private BaseInfoApi mModel = new BaseInfoApi();
    private HashMap<String, Object> mSelected = new HashMap<>();

    public CashLoanBaseInfoPresenter(CashLoanBillView view) {
        mView = view;
    }

    public void requestBaseInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("timestamp", System.currentTimeMillis());
        params.put("sign", SignUtil.signParams(params));
        mModel.getMemberBaseInfo(params, new ViewStatusCallback<AddressBean2>(mView) {
            @Override
            public void onSuccess(AddressBean2 bean, String code) {
                putIfSet("gradeId", bean.getLivingYears());
                putIfSet("schoolId", bean.getEducation());
                putIfSet("entranceSchoolYear", bean.getRoomNo());
                putIfSet("industryId", bean.getHousingType());
                putIfSet("educationDegreeId", bean.getFloor());
                putIfSet("monthIncomeId", bean.getStreet());
                putIfSet("countyId", bean.getCountyId());
                putIfSet("contactName", bean.getLandmark());
                putIfSet("contactPhone", bean.getContact());
                mView.showAddress(bean);
            }
        });
    }

    private void putIfSet(String key, Object value) {
        if (value != null && !"".equals(value) && !Integer.valueOf(0).equals(value)) {
            mSelected.put(key, value);
        }
    }

    /**
     * A value picked in CommonSelectActivity; type is its type_key (SelectItemPresenter's types).
     * An area name comes as province, city and county parted by tabs.
     */
    public void initSelection(int type, WalletDictSearchBean bean) {
        if (bean == null) {
            return;
        }
        String key;
        String name = bean.getName();
        switch (type) {
            case SelectItemPresenter.TYPE_SCHOOL_ROLL:
                key = "gradeId";
                break;
            case SelectItemPresenter.TYPE_SCHOOL:
                key = "schoolId";
                break;
            case SelectItemPresenter.TYPE_TIME:
                key = "entranceSchoolYear";
                break;
            case SelectItemPresenter.TYPE_TRADE:
                key = "industryId";
                break;
            case SelectItemPresenter.TYPE_EDUCATION:
                key = "educationDegreeId";
                break;
            case SelectItemPresenter.TYPE_INCOME:
                key = "monthIncomeId";
                break;
            case SelectItemPresenter.TYPE_AREA_PROVINCE:
                key = "countyId";
                name = name.replace("\t", " ").trim();
                break;
            default:
                return;
        }
        mSelected.put(key, type == SelectItemPresenter.TYPE_TIME ? name : bean.getValue());
        mView.showSelectedItem(type, name);
    }

    /**
     * Keeps the last 11 digits of the picked number; anything that is then no mobile number is
     * refused.
     */
    public void handleContactData(String name, String rawPhone) {
        String phone = rawPhone == null ? "" : rawPhone.replaceAll("\\D", "");
        if (phone.length() > 11) {
            phone = phone.substring(phone.length() - 11);
        }
        if (StringUtils.isEmpty(name) || !PhoneValidator.isMobileNumber(phone)) {
            mView.showToast(R.string.select_contact_select_error);
            return;
        }
        mSelected.put("contactName", name);
        mSelected.put("contactPhone", phone);
        mView.showContact(name + " " + phone);
    }

    public void submit(boolean isStudent, String detailAddress, String company) {
        if (StringUtils.isEmpty(detailAddress) || (!isStudent && StringUtils.isEmpty(company))) {
            mView.showToast(R.string.wallet_big_cash_loan_input_error_hint);
            return;
        }
        HashMap<String, Object> params = new HashMap<>(mSelected);
        params.put("timestamp", System.currentTimeMillis());
        params.put("isStudent", isStudent ? 1 : 0);
        params.put("detailAddress", detailAddress);
        if (!isStudent) {
            params.put("company", company);
        }
        params.put("sign", SignUtil.signParams(params));
        mModel.submitMemberBaseInfo(params, new ViewStatusCallback<String>(mView) {
            @Override
            public void onSuccess(String data, String code) {
                mView.openNextPage();
            }
        });
    }

    @Override
    public void clear() {
        mModel.cancelRequests();
    }
}
