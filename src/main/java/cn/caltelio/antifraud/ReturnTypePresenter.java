/*
 * Shows the return options for one merchandise order. initIntentData stores the order fields and
 * shows the order summary. requestReturnType loads the available types and fills the goods section
 * for type level 2 and the money section for level 1, for whichever of them is present.
 * onTypeClick passes the stored fields plus the chosen status on to the next view.
 */
package cn.caltelio.antifraud;

import java.util.ArrayList;

import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.mall.model.bean.OrderTypeInfo;

/**
 * desc  ：退货货款/退货退款
 */
public class ReturnTypePresenter implements PresenterContract {

    private OrderSummaryView mView;
    private ReturnTypeLoader mModel;

    /**
     * Set only by initIntentData and passed on unchanged by onTypeClick.
     */
    private int mCount;
    private int mReturnMoney;
    private String mMerchandiseOrderNo;
    private String mImgUrl;
    private String mMerchandiseName;
    private String mParams;

    private ArrayList<OrderTypeInfo> mTypes;

    public ReturnTypePresenter(OrderSummaryView view) {
        mView = view;
        mModel = new ReturnTypeLoader();
    }

    /**
     * Must run before onTypeClick, which forwards these stored fields and would otherwise send
     * nulls and zeros.
     */
    public void initIntentData(String merchandiseOrderNo, String imgUrl, String merchandiseName, String params, int count, int returnMoney) {
        mMerchandiseOrderNo = merchandiseOrderNo;
        mImgUrl = imgUrl;
        mMerchandiseName = merchandiseName;
        mParams = params;
        mCount = count;
        mReturnMoney = returnMoney;
        mView.showOrderStatus(imgUrl, merchandiseName, params, count);
    }

    public void onTypeClick(int returnTypeOrderStatus) {
        mView.showOrderSummary(mMerchandiseOrderNo, mImgUrl, mMerchandiseName, mParams, mCount, mReturnMoney, returnTypeOrderStatus);
    }

    public void requestReturnType() {
        VtCallback callback = new VtCallback<ArrayList<OrderTypeInfo>>() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onFinish() {
                mView.finishLoadView();
            }

            @Override
            public void onSuccess(ArrayList<OrderTypeInfo> types, String errorMsg) {
                // Kept so containsType can search the latest result.
                mTypes = types;
                OrderTypeInfo info;
                // Level 2 fills the goods section and level 1 the money section; a level missing
                // from the result leaves its section as it was.
                info = containsType(2);
                if (info != null) {
                    mView.showReturnGoodsInfo(info);
                }

                info = containsType(1);
                if (info != null) {
                    mView.showReturnMoneyInfo(info);
                }
            }

            @Override
            public void onError(String errorMsg, String errorCode) {
                //拓展返回错误码判断
                mView.showToast(errorMsg);
            }

            @Override
            public void onFailure(String errorMsg) {
                // Transport failure shows a toast with the message, while onCompleted below shows
                // the no-network state.
                mView.showErrorNetworkToast(errorMsg);
            }

            @Override
            public void onCompleted() {
                mView.showErrorNoNetwork();
            }
        };

        mModel.loadReturnTypes(callback);
    }

    /**
     * Linear search that returns the first entry whose level matches, or null when the list is
     * null, empty or has no match; for example, with levels [1, 2], type 2 returns the second
     * entry.
     */
    private OrderTypeInfo containsType(int type) {
        if (mTypes == null || mTypes.isEmpty()) {
            return null;
        }
        for (OrderTypeInfo info : mTypes) {
            if (info.getTypeLevel() == type) {
                return info;
            }
        }
        return null;
    }

    @Override
    public void clear() {
        mModel.cancelRequests();
    }
}
