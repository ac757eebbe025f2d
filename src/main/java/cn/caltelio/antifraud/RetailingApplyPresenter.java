package cn.caltelio.antifraud;

import android.Manifest;

import cn.caltelio.mmd.common.model.bean.LocationBean;
import cn.caltelio.mmd.wallet.newretailing.model.bean.RetailingMerchantInfo;
import cn.caltelio.mmd.wallet.newretailing.model.bean.RetailingOrderInfo;

import java.util.List;

/**
 * The new-retail apply page: the merchant's order, the amount (a whole number) over the merchant's
 * terms, the purpose chosen from the merchant's tags, and the order made through ApplyRepo with
 * where the user is and the device's fraud id.
 */
public class RetailingApplyPresenter implements BasePresenter {

    public static final String[] LOCATION_PERMISSION = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    private final BankCardView mView;
    private final ApplyRepo mRepo = new ApplyRepo();
    private RetailingMerchantInfo mInfo;
    private String mPurpose;
    private boolean mAmountValid;
    private LocationBean mLocation;

    public RetailingApplyPresenter(BankCardView view) {
        mView = view;
    }

    public void initData(RetailingMerchantInfo info) {
        mInfo = info;
        if (info == null) {
            return;
        }
        mView.showMerchantName(info.getMerchantName());
        mView.showApplyTip(info.getRemark(), String.valueOf(info.getStageNum()));
        mView.showRepayDays(String.valueOf(info.getRepayDays()));
        mView.setAmountMaxLength(6);
        if (info.getTags() != null) {
            mView.setPurposeOptions(info.getTags());
        }
        mView.setSubmitEnabled(false);
    }

    public LocationCallback getLocationCallback() {
        return new LocationCallback() {
            @Override
            public void onLocationReceived(LocationBean location) {
                mLocation = location;
            }

            @Override
            public void onLocationError(int errorCode, String errorMsg) {
                mLocation = null;
            }
        };
    }

    /** A whole amount shows what the merchant's terms repay (ApplyRepo.getRepaymentDue); anything else is refused. */
    public void checkApplyAmount(String amount) {
        mAmountValid = amount != null && amount.matches("[1-9]\\d*");
        mView.setSubmitEnabled(mAmountValid && mPurpose != null);
        if (!mAmountValid) {
            mView.showIntegerAmountTip();
            mView.showRepayAmount("");
        } else if (mInfo != null) {
            mRepo.getRepaymentDue(mInfo.getOrderId(), Integer.parseInt(amount), mInfo.getStageNum(), mInfo.getRepayDays(), new ViewStatusCallback<Integer>(mView) {
                @Override
                public void onSuccess(Integer repaymentDue, String code) {
                    mView.showRepayAmount(cn.caltelio.utillib.StringUtils.formatAmount(repaymentDue));
                }
            });
        }
    }

    public void resetApplyAmount() {
        mAmountValid = false;
        mView.showRepayAmount("");
        mView.setSubmitEnabled(false);
    }

    public void handPurposeSelected(int pos) {
        List<String> tags = mInfo == null ? null : mInfo.getTags();
        if (tags == null || pos < 0 || pos >= tags.size()) {
            return;
        }
        mPurpose = tags.get(pos);
        mView.showPurpose(mPurpose);
        mView.setSubmitEnabled(mAmountValid);
    }

    /** The order is made by ApplyRepo.createNewRetailOrder: "000" opens it, "5006" first shows the server's word on it. */
    public void submitApply(String amount) {
        if (mInfo == null || !mAmountValid || mPurpose == null) {
            return;
        }
        String location = mLocation == null ? "" : mLocation.getLongitude() + "," + mLocation.getLatitude();
        mRepo.createNewRetailOrder(mInfo.getOrderId(), Integer.parseInt(amount), mPurpose, mInfo.getStageNum(), mInfo.getRepayDays(),
                location, mView.getTdId(), new ViewStatusCallback<RetailingOrderInfo>(mView) {
                    @Override
                    public void onSuccess(RetailingOrderInfo order, String code) {
                        if ("5006".equals(code)) {
                            mView.showOrderTipDialog(order.getDesc(), order.getOrderNo());
                        } else {
                            mView.openOrderDetail(order.getOrderNo());
                        }
                    }
                });
    }

    @Override
    public void clear() {
        mRepo.cancelRequestRepay();
        mRepo.cancelSubmitApp();
    }
}
