/*
 * Contract for the more-info screen: shows coupon info and card status, or a network error.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.pincard.model.bean.CardDetail;
import cn.caltelio.mmd.pincard.model.bean.CouponInfoBean;

public interface PinCardMoreView extends BaseActivityView{

    void showMoreInfo(CouponInfoBean couponInfoBean);

    void showMoreStatus(CardDetail cardDetail);

    void showNetError();
}
