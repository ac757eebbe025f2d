package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.cashloan.model.bean.UserProfileDicts;
import cn.caltelio.utillib.PhoneValidator;
import cn.caltelio.utillib.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Presenter of the WSM base info step: loads the stored profile and its lists, and submits the
 * form once every field is filled and both relations have mobile numbers.
 */
public class WSMBaseInfoPresenter implements BasePresenter {
    private WSMBaseInfoView mView;
    private MemberBaseInfoRequester mModel = new MemberBaseInfoRequester();

    public WSMBaseInfoPresenter(WSMBaseInfoView view) {
        mView = view;
    }

    public void requestBaseInfo() {
        mModel.requestBaseInfo(new ViewStatusCallback<UserProfileDicts>(mView) {
            @Override
            public void onSuccess(UserProfileDicts profile, String code) {
                mView.showUserProfile(profile);
            }
        });
    }

    /**
     * values maps each field's request key to its text.
     */
    public void submit(Map<String, String> values) {
        for (String value : values.values()) {
            if (StringUtils.isEmpty(value)) {
                mView.showToast(R.string.wallet_big_cash_loan_input_error_hint);
                return;
            }
        }
        if (!PhoneValidator.isMobileNumber(values.get("directRelationPhone"))
                || !PhoneValidator.isMobileNumber(values.get("otherRelationPhone"))) {
            mView.showToast(R.string.select_contact_select_error);
            return;
        }
        HashMap<String, Object> items = new HashMap<>(values);
        items.put("timestamp", System.currentTimeMillis());
        items.put("sign", SignUtil.signParams(items));
        mModel.submitBaseInfo(items, new ViewStatusCallback<String>(mView) {
            @Override
            public void onSuccess(String nextPage, String code) {
                mView.openNextPage(nextPage);
            }
        });
    }

    @Override
    public void clear() {
        mModel.cancelBaseInfoRequest();
        mModel.cancelSubmitBaseInfoRequest();
    }
}
