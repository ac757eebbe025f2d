/*
 * Decides where a cash loan supplementary-auth route lands by chaining two server calls.
 * intercepted first reads an optional "type" from the bundle into mType and asks getAuthInfo for
 * outstanding items. A non-empty item list opens the auth patch page with that list and the type.
 * An empty or missing list falls through to checkBindCard, which sends a signed request for a bank
 * auth URL and then opens either a card binding page or the supplementary result page. The load
 * view is shown by the first call's onStart and is closed by whichever call ends the chain, so it
 * stays up across both requests.
 */
package cn.caltelio.mmd.model.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.caltelio.antifraud.AuthPatchApi;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.wallet.cashloan.component.activity.CashLoanAuthPatchActivity;
import cn.caltelio.mmd.wallet.cashloan.component.activity.CashLoanChooseBankCardActivity;
import cn.caltelio.mmd.wallet.cashloan.component.activity.CashLoanPushOrderResultActivity;
import cn.caltelio.mmd.wallet.cashloan.model.bean.OldMemberApplyInfoBean;
import cn.caltelio.utillib.StringUtils;

import java.io.Serializable;
import java.util.HashMap;

public class CashLoanAuthPatchInterceptor extends BaseInterceptor {
    /**
     * Route type taken from the incoming bundle. It stays null when no bundle is passed, and both
     * requests and the auth patch page reuse it.
     */
    private String mType;
    private AuthPatchApi mAuthPatchModel = new AuthPatchApi();

    /**
     * 检测是否绑卡
     */
    private void checkBindCard() {
        HashMap<String, Object> args = new HashMap<>();
        args.put("timestamp", System.currentTimeMillis());
        // type is added only when StringUtils.isNull rejects it, so the signed set is either the
        // timestamp alone or the timestamp plus the type.
        if (!StringUtils.isNull(mType)) {
            args.put("type", mType);
        }
        // Signed after all other entries are put, so the signature covers them and is not part of
        // its own input; any parameter put after this line would go out unsigned.
        args.put("sign", SignUtil.signParams(args));

        mAuthPatchModel.getBankAuthUrl(args, new PusherStatusCallback<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                handleBindCardResult(data, msg);
            }

            public void handleBindCardResult(String data, String msg) {
                if (!StringUtils.isEmpty(data)) {
                    skipToCardBindPage(data);
                } else {
                    //到补充资料的结果页
                    skipToResultPage();
                }
            }

            @Override
            public void onFailure(String message) {
                showErrorNetworkToast(message);
            }

            @Override
            public void onError(String message, String erroCode) {
                if ("111".equals(erroCode)) {
                    showToast(message);
                    startToLoginTransToMainActivity();
                } else {
                    showToast(message);
                }
            }

            // Empty because the load view opened by getAuthInfo is still showing; onFinish here
            // closes it.
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                finishLoadView();
            }

            @Override
            public void onStatusChecked() {
                showErrorResponseSignToast();
            }
        });
    }

    /**
     * 通过跳转路由进入对应绑卡页面
     *
     * @param data
     */
    private void skipToCardBindPage(String data) {
        // An exact match on this route opens the bank card chooser activity directly. Any other
        // value, including the same route with extra parameters, goes through startActivity as a
        // route string.
        if ("mmd://open?page=cashLoanChooseBankCard".equals(data)) {
            Intent intent = new Intent(mContext, CashLoanChooseBankCardActivity.class);
            mContext.startActivity(intent);
        } else {
            startActivity(data);
        }
    }

    /**
     * 跳转到补充资料的提单结果页
     */
    private void skipToResultPage() {
        Intent intent = new Intent(mContext, CashLoanPushOrderResultActivity.class);
        mContext.startActivity(intent);
    }


    @Override
    public boolean intercept(Context context, Uri uri, Bundle bundle) {
        return true;
    }

    @Override
    public void intercepted(Context context, Uri uri, Bundle bundle) {
        super.intercepted(context, uri, bundle);
        if (bundle != null) {
            mType = bundle.getString("type");
        }
        mAuthPatchModel.getAuthInfo(mType, new PusherStatusCallback<OldMemberApplyInfoBean>() {

            @Override
            public void onSuccess(OldMemberApplyInfoBean oldMemberApplyInfoBean, String msg) {
                handleApplyInfo(oldMemberApplyInfoBean, msg);
            }

            public void handleApplyInfo(OldMemberApplyInfoBean oldMemberApplyInfoBean, String msg) {
                // A null bean, a null list or a list of size 0 all take the checkBindCard branch.
                if (oldMemberApplyInfoBean != null && oldMemberApplyInfoBean.getInfoDetailList() != null &&
                        oldMemberApplyInfoBean.getInfoDetailList().size() > 0) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, CashLoanAuthPatchActivity.class);
                    intent.putExtra("extra_item_auth", (Serializable) oldMemberApplyInfoBean.getInfoDetailList());
                    intent.putExtra("type", mType);
                    mContext.startActivity(intent);
                    // The loader is closed here because getAuthInfo's onFinish does nothing; the
                    // else branch leaves it open for checkBindCard to close.
                    finishLoadView();
                } else {
                    checkBindCard();
                }
            }

            @Override
            public void onFailure(String message) {
                showErrorNetworkToast(message);
                finishLoadView();
            }

            @Override
            public void onError(String message, String errorCode) {
                if ("111".equals(errorCode)) {
                    showToast(message);
                    startToLoginTransToMainActivity();
                } else {
                    showToast(message);
                }
                finishLoadView();
            }

            @Override
            public void onStart() {
                showLoadView();
            }

            // Empty: each outcome closes the load view itself, which lets the success path keep it
            // open while checkBindCard runs.
            @Override
            public void onFinish() {
            }

            @Override
            public void onStatusChecked() {
                showErrorResponseSignToast();
                finishLoadView();
            }
        });
    }
}
