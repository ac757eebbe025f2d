/*
 * Drives a shopping-cart screen. It loads the cart through ShoppingCartApi, keeps the returned
 * ShoppingCart in mCartList, and turns list clicks, selection changes and edit toggles into calls
 * on CartView. queryCartList must succeed before the other handlers run, since most of them read
 * mCartList. Every request wraps the call in a RequestCallback that shows and hides the load view,
 * sends error code "111" to login and shows other errors as a toast. Edit mode, the selected count
 * and the chosen instalment term are shared state: edit mode decides whether the operation button
 * deletes or checks stock, and the term set during selection is what checkout sends.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.mall.model.bean.Coupon;
import cn.caltelio.mmd.mall.model.bean.ShoppingCart;
import cn.caltelio.mmd.mall.model.bean.SubmitOrderMerchantItemBean;
import cn.caltelio.mmd.mall.model.bean.SubmitOrderQueryBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartPresenter implements BasePresenter {

    /**
     * Error code from the cart query that is shown as an empty cart rather than as a failure.
     */
    private static final String RESPONSE_CODE_EMPTY = "4012";
    private static final String CODE_LACK_OF_STOCK = "4013";
    /**
     * Term index restored when the selection drops to zero, so the next selection starts from the
     * first merchant tag.
     */
    private static final int TERM_DEFAULT_POSITION = 0;

    private final ShoppingCartApi mModel;
    private final MerchandiseDetailApi mMerchandiseDetailModel;

    /**
     * Last non-empty cart returned by queryCartList; an empty result does not replace it.
     */
    private ShoppingCart mCartList;
    private final CartView mView;
    /**
     * True while the list is in edit (delete) mode; it decides how row clicks and the operation
     * button behave.
     */
    private boolean isInEdit = false;
    /**
     * Position chosen by a long press, kept until deleteOneCartItems sends the delete and removes
     * that row on success; -1 until a long press records one.
     */
    private int mTempDeletePosition = -1;

    /**
     * Instalment term sent to the order as its periods; only handleTermChanged sets it, and only
     * with a value the cart accepts.
     */
    private String mCurrentTerm;
    /**
     * Latest selected count reported by the view; reset to 0 on reload and on each edit toggle,
     * and it gates the operation button.
     */
    private int mSelectedAmount;
    /**
     * Index into getMerchantTags() of the current term.
     */
    private int mCurrentTermPosition;

    public CartPresenter(CartView view) {
        mView = view;
        mModel = new ShoppingCartApi();
        mMerchandiseDetailModel = new MerchandiseDetailApi();
    }

    /**
     * 调用checkStock接口
     * 如果校验通过，则跳转到提交订单页
     */
    private void checkStock(JSONArray subList) {
        // The request body wraps the pay info under subItemList; a JSON failure is only logged,
        // and the request is still sent without that key.
        JSONObject info = new JSONObject();
        try {
            info.put("subItemList", subList);
        } catch (JSONException e) {
            DebugLogger.logError("when check stock ," + e.getMessage());
        }
        RequestCallback<String> listener = new RequestCallback<String>() {

            @Override
            public void onSuccess(String object, String msg) {
                // Stock passed: build the order from the cart and pass it to the submit screen
                // with the current term, the user's phone and order flag 2. mCurrentTerm must hold
                // a numeric string here, because parseInt throws NumberFormatException on anything
                // else.
                List<SubmitOrderMerchantItemBean> submitOrderMerchantItemBeans = mCartList.buildSubmitOrderList();
                SubmitOrderQueryBean bean = new SubmitOrderQueryBean();
                bean.setMerchantList(submitOrderMerchantItemBeans);
                bean.setPeriods(Integer.parseInt(mCurrentTerm));
                bean.setPhoneNo(AppConfig.getInstance().getUser().getPhone());
                bean.setOrderFlag(2);
                mView.openOrderSubmit(bean);
            }

            @Override
            public void onError(String errorMsg, String errorCode) {
                // Code "111" sends the user to login, as in each callback of this class; any other
                // code shows the server message.
                if (errorCode.equals("111")) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(errorMsg);
                }
            }

            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onFinish() {
                mView.finishLoadView();
            }

            @Override
            public void onFailure(String errorMessage) {
                mView.showErrorNetworkToast(errorMessage);
            }
        };
        // Checkout goes through the merchandise-detail inventory check; the order screen opens
        // only from its success callback.
        mMerchandiseDetailModel.checkInventory(info, listener);
    }

    @Override
    public void clear() {
        // Clears the cached requests of both models.
        mModel.clearCartCache();
        mMerchandiseDetailModel.clearRequestCache();
    }

    /**
     * 删除选中项
     */
    public void deleteCartItems() {
        // Without network nothing is sent and the selection stays as it is.
        if (!mView.isNetworkAvailable()) {
            mView.showErrorNoNetwork();
            return;
        }

        RequestCallback<String> listener = new RequestCallback<String>() {

            @Override
            public void onSuccess(String object, String msg) {
                // Rows leave the list only after the server confirms the delete.
                mView.removeSelectedItems();
            }

            @Override
            public void onError(String errorMsg, String errorCode) {
                if (errorCode.equals("111")) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(errorMsg);
                }
            }

            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onFinish() {
                mView.finishLoadView();
            }

            @Override
            public void onFailure(String errorMessage) {
                mView.showErrorNetworkToast(errorMessage);
            }
        };
        // The delete info is built from the cart's selection at call time.
        JSONArray info = mCartList.buildDeleteInfo();
        mModel.deleteCartList(info, listener);
    }

    /**
     * 删除条目
     */
    public void deleteOneCartItems() {
        if (!mView.isNetworkAvailable()) {
            mView.showErrorNoNetwork();
            return;
        }

        RequestCallback<String> listener = new RequestCallback<String>() {

            @Override
            public void onSuccess(String object, String msg) {
                // Removes the row that onItemLongClick recorded.
                mView.removeCartItem(mTempDeletePosition);
            }

            @Override
            public void onError(String errorMsg, String errorCode) {
                if (errorCode.equals("111")) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(errorMsg);
                }
            }

            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onFinish() {
                mView.finishLoadView();
            }

            @Override
            public void onFailure(String errorMessage) {
                mView.showErrorNetworkToast(errorMessage);
            }
        };
        // Deletes only the long-pressed row, through the same endpoint as the batch delete.
        JSONArray info = mCartList.buildDeleteInfoAt(mTempDeletePosition);
        mModel.deleteCartList(info, listener);
    }

    public void getCouponList(final int position) {
        // Coupons are looked up per merchant: the position picks both the merchandise list and the
        // merchant id.
        JSONArray merchandiseList = mCartList.buildCouponListInfo(position);
        String mobile = AppConfig.getInstance().getUser().getPhone();
        String merchantId = mCartList.getMerchantAt(position).getMerchantId();
        RequestCallback<List<Coupon>> l = new RequestCallback<List<Coupon>>() {

            @Override
            public void onSuccess(List<Coupon> object, String msg) {
                mView.showCouponList(object);
            }

            @Override
            public void onError(String errorMsg, String errorCode) {
                if (errorCode.equals("111")) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(errorMsg);
                }
            }

            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onFinish() {
                mView.finishLoadView();
            }

            @Override
            public void onFailure(String errorMessage) {
                mView.showErrorNetworkToast(errorMessage);
            }
        };
        mModel.querySuitableCoupons(mobile, merchantId, merchandiseList, l);
    }

    /**
     * 编辑时显示确定和编辑文字
     */
    public void handleEditTxtClick() {
        // Each call flips edit mode and clears the selected count, so a selection made in one mode
        // does not carry into the other.
        isInEdit = !isInEdit;
        mSelectedAmount = 0;
        if (isInEdit) {
            mView.enterEditMode();
        } else {
            // Leaving edit mode sends the edited items; editCartItems reloads the cart when that
            // request finishes.
            JSONArray info = mCartList.buildEditInfo();
            editCartItems(info);
        }
    }

    /**
     * 列表项数目变化时设置文字
     */
    public void handleListSizeChange(int size) {
        if (size == 0) {
            mView.showEmptyCart();
        } else {
            mView.setTitleTxt(size);
        }
    }

    /**
     * 点击item打开item对应详情
     */
    public void handleMerchandiseClick(int position) {
        // Clicks do nothing in edit mode.
        if (!isInEdit) {
            int type = mCartList.getPositionType(position);
            // 仅类型为1的条目可打开详情
            if (type != 1) {
                return;
            }
            String id = mCartList.getMerchandiseAt(position).getMerchandiseId();
            mView.openMerchandiseDetail(id);
        }
    }

    /**
     * 点击操作按钮时调用
     */
    public void handleOperationTxtClick() {
        // With items selected, the button asks to confirm deletion in edit mode or checks stock
        // before checkout otherwise; with nothing selected it prompts the user instead.
        if (mSelectedAmount > 0) {
            if (isInEdit) {
                mView.showDeleteConfirm(mCartList.getSelectedCount());
            } else {
                JSONArray info = mCartList.buildPayInfo();
                checkStock(info);
            }
        } else {
            mView.showNoMerchandiseSelected();
        }
    }

    /**
     * 选中的列表项数目变化时设置文字
     */
    public void handleSelectedAmountChange(int selectedCount) {
        this.mSelectedAmount = selectedCount;
        if (isInEdit) {
            mView.showDeleteCount(selectedCount);
            // In edit mode "all selected" is measured against getTotalCount; for example 3 of 3
            // checks the box, while 0 of 0 does not.
            boolean isSelectedAll = selectedCount == mCartList.getTotalCount() && selectedCount > 0;
            mView.setSelectAllChecked(isSelectedAll);
        } else {
            if (selectedCount > 0) {
                // Reapplies the stored term position to the merchant tags for the new selection;
                // the term changes only if the cart accepts the tag at that position.
                List<String> stages = mCartList.getMerchantTags();
                mView.showTotalPrice(mCartList.getSelectedTotalPrice());
                handleTermChanged(stages.get(mCurrentTermPosition), mCurrentTermPosition);
            } else if (selectedCount == 0) {
                // An empty selection resets the term position, but mCurrentTerm keeps its last
                // value.
                mCurrentTermPosition = TERM_DEFAULT_POSITION;
                mView.showTotalPrice(mCartList.getSelectedTotalPrice());
            }
            // Outside edit mode "all selected" is measured against getFirstListCount instead of
            // the total count.
            boolean isSelectedAll = selectedCount == mCartList.getFirstListCount() && selectedCount > 0;
            mView.setSelectAllChecked(isSelectedAll);
            mView.showStagesCount(selectedCount);
        }
    }

    public void onItemLongClick(int position) {
        // A long press on a row of type 1 records its position and asks for confirmation; the
        // delete itself happens in deleteOneCartItems.
        int type = mCartList.getPositionType(position);
        // 仅类型为1的条目可删除
        if (type != 1) {
            return;
        }
        mTempDeletePosition = position;
        mView.showDeleteOneDialog();
    }

    public void pickCoupon(final String couponId, final int position, String pkSpuId, String pkSkuId) {
        RequestCallback<String> listener = new RequestCallback<String>() {

            @Override
            public void onSuccess(String object, String msg) {
                // On success the coupon at position leaves the shown list before the success
                // message appears.
                mView.removeCoupon(position);
                mView.showPickCouponSuccess();
            }

            @Override
            public void onError(String errorMsg, String errorCode) {
                if (errorCode.equals("111")) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(errorMsg);
                }
            }

            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onFinish() {
                mView.finishLoadView();
            }

            @Override
            public void onFailure(String errorMessage) {
                mView.showErrorNetworkToast(errorMessage);
            }
        };
        mMerchandiseDetailModel.pickCoupon(couponId, pkSpuId, pkSkuId, listener);
    }

    public void queryCartList(final boolean showLoading) {
        // Without network the network error page shows; a user who is not logged in is sent to
        // login and this screen closes.
        if (!mView.isNetworkAvailable()) {
            mView.showNetError();
            return;
        }
        if (!AppConfig.getInstance().getUser().hasLogin()) {
            mView.startToLoginTransToMainActivity();
            mView.closeSelf();
            return;
        }

        // A reload leaves edit mode and clears the selection.
        mSelectedAmount = 0;
        isInEdit = false;
        RequestCallback<ShoppingCart> listener = new RequestCallback<ShoppingCart>() {
            @Override
            public void onSuccess(final ShoppingCart object, String msg) {
                // An empty cart keeps the previous mCartList; only a non-empty result replaces it.
                if (object.size() == 0) {
                    mView.showEmptyCart();
                } else {
                    mView.showCartInfo(object);
                    mCartList = object;
                }
            }

            @Override
            public void onError(String errorMsg, String errorCode) {
                // Besides "111", code 4012 shows the empty cart; any other code shows the message
                // and the network error page.
                switch (errorCode) {
                    case "111":
                        mView.startToLoginTransToMainActivity();
                        break;
                    case RESPONSE_CODE_EMPTY:
                        mView.showEmptyCart();
                        break;
                    default:
                        mView.showToast(errorMsg);
                        mView.showNetError();
                        break;
                }
            }

            @Override
            public void onStart() {
                // With showLoading false no load view appears, and onFinish stops the refresh
                // indicator instead.
                if (showLoading) {
                    mView.showLoadView();
                }
            }

            @Override
            public void onFinish() {
                if (showLoading) {
                    mView.finishLoadView();
                } else {
                    mView.hideRefreshing();
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                mView.showNetError();
            }
        };
        mModel.queryCartList(listener);
    }

    /**
     * 切换期数时调用
     */
    private void handleTermChanged(final String newTerm, int currentPosition) {
        // The term changes only if the cart reports newTerm as available, so mCurrentTerm only
        // holds an accepted value.
        if (mCartList.isSpecAvailable(newTerm)) {
            mCurrentTerm = newTerm;
            mCurrentTermPosition = currentPosition;
        }
    }

    /**
     * 编辑确定后会更新购物车
     */
    private void editCartItems(JSONArray info) {
        if (!mView.isNetworkAvailable()) {
            mView.showErrorNoNetwork();
            // Restores edit mode, undoing the toggle in handleEditTxtClick so the user stays in
            // editing.
            isInEdit = true;
            return;
        }

        RequestCallback<String> listener = new RequestCallback<String>() {
            // Success needs no handling here: onFinish leaves edit mode and reloads.
            @Override
            public void onSuccess(String object, String msg) {
            }

            @Override
            public void onError(String errorMsg, String errorCode) {
                if (errorCode.equals("111")) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(errorMsg);
                }
                mView.finishLoadView();
            }

            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onFinish() {
                // Whatever the result, the view leaves edit mode and the cart is reloaded with the
                // load view, which also resets edit state and selection.
                mView.exitEditMode();
                CartPresenter.this.queryCartList(true);
            }

            @Override
            public void onFailure(String errorMessage) {
                mView.showErrorNetworkToast(errorMessage);
                mView.finishLoadView();
            }
        };
        mModel.editCartList(info, listener);
    }
}
