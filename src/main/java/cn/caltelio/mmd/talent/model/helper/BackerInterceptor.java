/*
 * Sends the user to one of two screens when a guarded route opens: a logged-out user goes to the
 * login page with the original URI attached, and a logged-in user goes to BackerActivity or
 * BackerApplyActivity. The choice uses a user type cached in SessionDbHelper per phone number.
 * Only when that type is not 1 does it ask MeMePusherStatus over the network, and a positive
 * answer caches type 1. intercepted stores the activity in mContext, and the asynchronous
 * callbacks read it later.
 */
package cn.caltelio.mmd.talent.model.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.caltelio.antifraud.IntentExtras;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.common.model.helper.MeMePusherStatus;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SessionDbHelper;
import cn.caltelio.mmd.talent.R;
import cn.caltelio.mmd.talent.component.activity.BackerActivity;
import cn.caltelio.mmd.talent.component.activity.BackerApplyActivity;
import cn.caltelio.router.Router;
import cn.caltelio.router.RouteInterceptor;

public class BackerInterceptor implements RouteInterceptor {
    /**
     * Set on each intercepted call; the callbacks read it when they fire, so they act on the
     * activity stored by the latest call.
     */
    private BaseMvpActivity mContext;
    private MeMePusherStatus mModel = new MeMePusherStatus();

    private void goApplyMeMeHand() {
        BackerInterceptor.this.mContext.startActivity(new Intent(this.mContext, BackerApplyActivity.class));
    }

    private void goMyCommission() {
        this.mContext.startActivity(new Intent(this.mContext, BackerActivity.class));
    }

    private void requestMeMeHandStatus() {
        // A cached type of 1 goes straight to the commission screen with no network request.
        if (SessionDbHelper.getInstance().getUserType(AppConfig.getInstance().getUser().getPhone()) == 1) {
            goMyCommission();
        } else if (!this.mContext.checkNetworkOrShowError()) {
        } else {
            this.mModel.checkMeMePusher(new PusherStatusCallback() {
                @Override
                public void onSuccess(Object data, String msg) {
                    handleCheckResult((Boolean) data, msg);
                }

                @Override
                public void onError(String errorMsg, String statusCode) {
                    // Status code "111" sends the user to login instead of showing errorMsg as a
                    // toast.
                    if ("111".equals(statusCode)) {
                        BackerInterceptor.this.mContext.startToLoginTransToMainActivity();
                    } else {
                        BackerInterceptor.this.mContext.showToast(errorMsg);
                    }
                }

                @Override
                public void onFailure(String msg) {
                    BackerInterceptor.this.mContext.showErrorNetworkToast(msg);
                }

                @Override
                public void onStart() {
                    BackerInterceptor.this.mContext.showLoadView();
                }

                @Override
                public void onFinish() {
                    BackerInterceptor.this.mContext.finishLoadView();
                }

                @Override
                public void onStatusChecked() {
                    BackerInterceptor.this.mContext.showErrorResponseSignToast();
                }

                public void handleCheckResult(Boolean result, String errorMsg) {
                    // Expects data to be a Boolean. True caches type 1 for this phone number, so
                    // the next visit takes the shortcut above, and then opens the commission
                    // screen.
                    if (result.booleanValue()) {
                        SessionDbHelper.getInstance().setUserType(AppConfig.getInstance().getUser().getPhone(), 1);
                        BackerInterceptor.this.goMyCommission();
                    } else {
                        BackerInterceptor.this.goApplyMeMeHand();
                    }
                }
            });
        }
    }

    @Override
    public boolean intercept(Context context, Uri uri, Bundle extras) {
        // Returns true for every context, URI and extras.
        return true;
    }

    @Override
    public void intercepted(Context context, Uri uri, Bundle extras) {
        // The cast requires context to be a BaseMvpActivity; any other Context throws
        // ClassCastException.
        this.mContext = (BaseMvpActivity) context;
        if (AppConfig.getInstance().getUser().hasLogin()) {
            requestMeMeHandStatus();
            return;
        }
        Bundle bundle = new Bundle();
        // The full original URI is handed to the login page under NEXT_PAGE_PROTOCOL_KEY.
        bundle.putString(IntentExtras.NEXT_PAGE_PROTOCOL_KEY, uri.toString());
        Router.createRequestFromString("mmd://open?page=loginPage")
                .anim(R.anim.common_slide_in_from_bottom, R.anim.common_slide_out_no_anim)
                .with(bundle).go(context);
    }
}
