package cn.caltelio.antifraud;

import cn.caltelio.mmd.mall.model.bean.Coupon;
import cn.caltelio.mmd.mall.model.bean.ShoppingCart;
import cn.caltelio.mmd.mall.model.bean.SubmitOrderQueryBean;

import java.util.List;

public interface CartView extends BaseActivityView {
    void showCouponList(List<Coupon> coupons);

    void openOrderSubmit(SubmitOrderQueryBean submitOrderQueryBean);

    void showCartInfo(ShoppingCart cart);

    void setSelectAllChecked(boolean selected);

    void openMerchandiseDetail(String merchandiseId);

    void removeCoupon(int position);

    void showDeleteCount(int count);

    void showStagesCount(int count);

    void showTotalPrice(int price);

    void removeCartItem(int position);

    void showDeleteConfirm(int length);

    void setTitleTxt(int itemCount);

    void exitEditMode();

    void removeSelectedItems();

    void showDeleteOneDialog();

    void showNoMerchandiseSelected();

    void hideRefreshing();

    void showPickCouponSuccess();

    void showNetError();

    void showEmptyCart();

    void enterEditMode();
}
