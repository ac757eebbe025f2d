/*
 * Loads and holds one coupon's detail for a coupon detail screen. initIntentData, or the setters,
 * must store the coupon id and code first, since both detail requests and the store list use them.
 * A successful gift-coupon or own-coupon request stores its bean in mBean, which the rule-detail
 * click and the back handler then read. The two requests differ only in the model call and the
 * bean type. A missing network and a failed request go to handleNetError(true), server error codes
 * go to a toast and handleNetError(false), and "111" opens login.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.mall.model.bean.CouponBase;
import cn.caltelio.mmd.model.bean.CouponAmountBean;
import cn.caltelio.mmd.model.bean.CouponBean;

public class CouponDetailPresenter implements BasePresenter {

	public static final String EXTRA_COUPON_ID = "couponId";
	public static final String EXTRA_COUPON_CODE = "couponCode";
	public static final String EXTRA_COUPON_TYPE = "couponType";
	/**
	 * setModel can replace this model.
	 */
	private CouponDetailModel mCouponDetailModel = new CouponDetailModel();
	/**
	 * Last detail loaded or set; null until a request succeeds or setDetailBean is called.
	 */
	private CouponBase mBean;
	private CouponDetailView mCouponDetailView;
	private String mCouponId;
	private String mCouponCode;

	public CouponDetailPresenter(CouponDetailView mCouponDetailView) {
		this.mCouponDetailView = mCouponDetailView;
	}

	private String getCouponCode() {
		return mCouponCode;
	}

	private String getCouponId() {
		return mCouponId;
	}

	private CouponBase getDetailBean() {
		return mBean;
	}

	@Override
	public void clear() {
		mCouponDetailModel.cancelCouponDetailRequests();
	}

	//点击查看规则
	public void handleCheckRuleDetailClick(){
		// Passes null when no detail is held, otherwise the detail's subtitle.
		mCouponDetailView.gotoRuleDetail(getDetailBean() == null?null:getDetailBean().getSubtitle());
	}

	//请求礼品券详情
	public void handleGetGiftCouponDetail() {
		if (!mCouponDetailView.isNetworkAvailable()) {
			// true marks a problem at the network level, as in onFailure; server error codes pass
			// false.
			mCouponDetailView.handleNetError(true);
			return;
		}

		mCouponDetailModel.getGiftCouponDetail(mCouponId, mCouponCode, new RequestCallback<CouponBean>() {
			@Override
			public void onStart() {
				mCouponDetailView.showLoadView();
			}

			@Override
			public void onFinish() {
				mCouponDetailView.finishLoadView();
			}

			@Override
			public void onFailure(String errorMessage) {//网络请求失败
				mCouponDetailView.handleNetError(true);
			}

			@Override
			public void onSuccess(CouponBean object, String msg) {//网络请求返回成功
				// The detail is stored before the view shows it, so later rule and back clicks see
				// it.
				mBean = object;
				DebugLogger.logInfo("getGiftCouponDetail:OnResponseSuccess is called.Update ui.");
				mCouponDetailView.showCouponDetail(object);
			}

			@Override
			public void onError(String errorMsg, String errorCode) {//网络请求返回错误码
				if (errorCode.equals("111")) {
					DebugLogger.logDebug("getGiftCouponDetail:OnResponseError is called.The code is OUTTIME,so goto login.");
					mCouponDetailView.startToLoginTransToMainActivity();
				} else {
					DebugLogger.logDebug("getGiftCouponDetail:OnResponseError is called.Show netError toast.");
					mCouponDetailView.showToast(errorMsg);
					mCouponDetailView.handleNetError(false);
				}
			}
		});
	}

	public void handleGetMyCouponDetail() {
		if (!mCouponDetailView.isNetworkAvailable()) {
			mCouponDetailView.handleNetError(true);
			return;
		}

		mCouponDetailModel.getMyCouponDetail(mCouponId, mCouponCode, new RequestCallback<CouponAmountBean>() {
			@Override
			public void onSuccess(CouponAmountBean object, String msg) {
				// Same handling as the gift-coupon request, but with the bean for the user's own
				// coupon.
				mBean = object;
				DebugLogger.logInfo("getMyCouponDetail:OnResponseSuccess is called.Update ui.");
				mCouponDetailView.showCouponDetail(object);
			}

			@Override
			public void onError(String errorMsg, String errorCode) {
				if (errorCode.equals("111")) {
					DebugLogger.logDebug("getMyCouponDetail:OnResponseError is called.The code is OUTTIME,so goto login.");
					mCouponDetailView.startToLoginTransToMainActivity();
				} else {
					DebugLogger.logDebug("getMyCouponDetail:OnResponseError is called.Show netError toast.");
					mCouponDetailView.showToast(errorMsg);
					mCouponDetailView.handleNetError(false);
				}
			}

			@Override
			public void onStart() {
				mCouponDetailView.showLoadView();
			}

			@Override
			public void onFinish() {
				mCouponDetailView.finishLoadView();
			}

			@Override
			public void onFailure(String errorMessage) {//网络请求失败
				mCouponDetailView.handleNetError(true);
			}
		});
	}

	//点击门店列表回调
	public void handleStoreListClick(){
		// Passes the stored id and code, which are null if initIntentData was never called.
		mCouponDetailView.gotoStoreList(getCouponId(), getCouponCode());
	}

	/**
     * 页面返回回调，提交点击数据
	*/
	public void handleTDRecordForBack(){
		// Hands back whatever detail is held, which may be null.
		mCouponDetailView.returnTicketCode(mBean);
	}

	//提取跳转传参传入变量
	public void initIntentData(String couponId, String couponCode){
		DebugLogger.logInfo("CouponDetailPresenter:initIntentData,the couponId is " + couponId + ", couponCode is " + couponCode);
		setCouponId(couponId);
		setCouponCode(couponCode);
	}

	public void setCouponCode(String couponCode) {
		this.mCouponCode = couponCode;
	}

	public void setCouponId(String couponId) {
		this.mCouponId = couponId;
	}

	public void setDetailBean(CouponBase bean) {
		this.mBean = bean;
	}

	public void setModel(CouponDetailModel model) {
		// clear() cancels requests on whichever model is set at the time.
		mCouponDetailModel = model;
	}
}
