package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.WalletDictSearchBean;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.cashloan.model.bean.AddressBean;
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
        mModel.getMemberBaseInfo(params, new ViewStatusCallback<AddressBean>(mView) {
            @Override
            public void onSuccess(AddressBean bean, String code) {
                // BaseInfoApi keeps each field under the name written beside its key.
                putIfSet("gradeId", bean.getLivingYears());
                putIfSet("grade", bean.getCommunityName());
                putIfSet("schoolId", bean.getEducation());
                putIfSet("schoolName", bean.getOccupation());
                putIfSet("entranceSchoolYear", bean.getRoomNo());
                putIfSet("industryId", bean.getHousingType());
                putIfSet("industry", bean.getPostCode());
                putIfSet("educationDegreeId", bean.getFloor());
                putIfSet("educationDegree", bean.getUnitNo());
                putIfSet("monthIncomeId", bean.getStreet());
                putIfSet("countyId", bean.getCountyId());
                putIfSet("province", bean.getProvince());
                putIfSet("city", bean.getCity());
                putIfSet("county", bean.getHouseNo());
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
     * Its id and its name are both kept, as the server gives them back. An area name comes as
     * province, city and county parted by tabs.
     */
    public void initSelection(int type, WalletDictSearchBean bean) {
        if (bean == null) {
            return;
        }
        String name = bean.getName();
        switch (type) {
            case SelectItemPresenter.TYPE_SCHOOL_ROLL:
                select("gradeId", bean.getValue(), "grade", name);
                break;
            case SelectItemPresenter.TYPE_SCHOOL:
                select("schoolId", bean.getValue(), "schoolName", name);
                break;
            case SelectItemPresenter.TYPE_TIME:
                select("entranceSchoolYear", name, null, null);
                break;
            case SelectItemPresenter.TYPE_TRADE:
                select("industryId", bean.getValue(), "industry", name);
                break;
            case SelectItemPresenter.TYPE_EDUCATION:
                select("educationDegreeId", bean.getValue(), "educationDegree", name);
                break;
            case SelectItemPresenter.TYPE_INCOME:
                select("monthIncomeId", bean.getValue(), "monthIncome", name);
                break;
            case SelectItemPresenter.TYPE_AREA_PROVINCE:
                String[] parts = name.split("\t");
                select("countyId", bean.getValue(), "province", parts[0]);
                mSelected.put("city", parts.length > 1 ? parts[1] : "");
                mSelected.put("county", parts.length > 2 ? parts[2] : "");
                name = name.replace("\t", " ").trim();
                break;
            default:
                return;
        }
        mView.showSelectedItem(type, name);
    }

    private void select(String idKey, String id, String nameKey, String name) {
        mSelected.put(idKey, id);
        if (nameKey != null) {
            mSelected.put(nameKey, name);
        }
    }

    public void handleContactData(String name, String rawPhone) {
        String phone = OldMemberApplyPresenter.mobileOf(rawPhone);
        if (StringUtils.isEmpty(name) || phone == null) {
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
