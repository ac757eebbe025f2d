/*
 * Static factory methods that each build and return a new dialog, or in one case a builder, from a
 * Context plus any data the dialog shows. Nothing is cached or shown here; callers keep the
 * returned instance and display it themselves.
 */
package cn.caltelio.antifraud;

import android.content.Context;

import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.mmd.common.model.bean.WalletBankCardBean;
import cn.caltelio.mmd.wallet.common.component.widget.AgreementListDialog;
import cn.caltelio.mmd.wallet.common.component.widget.AgreementListDialog2;
import cn.caltelio.mmd.wallet.common.component.widget.ClearFeeDialog;
import cn.caltelio.mmd.wallet.common.component.widget.PayConfirmFeeDialog;
import cn.caltelio.mmd.wallet.common.component.widget.ReduceAmountDialog;
import cn.caltelio.mmd.wallet.common.component.widget.RepayListDialog;
import cn.caltelio.mmd.wallet.common.component.widget.TradingDetailMonthDialog;
import cn.caltelio.mmd.wallet.common.component.widget.VerifyCodeDialog;
import cn.caltelio.mmd.wallet.common.component.widget.VerticalThreeLayersTipDialog;
import cn.caltelio.mmd.wallet.common.component.widget.WalletConfirmDialog;
import cn.caltelio.mmd.wallet.order.model.bean.OrderDetail;
import cn.caltelio.mmd.wallet.order.model.bean.RepayPlanBean;

import java.util.List;

public class DialogFactory extends UiHelper {

    /**
     * 创建银行卡选择dialog
     */
    public static BankCardDialog createBankCardDialog(Context context, List<WalletBankCardBean> bankCardList,
                                               WalletBankCardBean selectedCard, BankCardAdapter.OnBankCardSelectListener listener) {
        // The selected card and the listener go straight to the dialog, which reports the user's
        // choice through the listener.
        return new BankCardDialog(context, bankCardList, selectedCard, listener);
    }



    /**
     * 创建协议dialog
     */
    public static AgreementListDialog2 createAgreementDialog(Context context, List<AgreementBean> agreementList) {
        // Returns AgreementListDialog2, while createAgreementListDialog below returns
        // AgreementListDialog for the same kind of list.
        return new AgreementListDialog2(context, agreementList);
    }

    public static ClearFeeDialog createOrderDialog(Context context, OrderDetail orderDetail) {

        // Returns a ClearFeeDialog built from the given order detail.
        return new ClearFeeDialog(context, orderDetail);
    }

    public static TradingDetailMonthDialog createOrderDetailDialog(Context context, RepayPlanBean repayPlan) {
        // Returns a TradingDetailMonthDialog built from one repayment plan.
        return new TradingDetailMonthDialog(context, repayPlan);
    }

    public static AgreementListDialog createAgreementListDialog(Context context, List<AgreementBean> agreementList) {
        return new AgreementListDialog(context, agreementList);
    }

    public static ReduceAmountDialog createProgressDialog(Context context) {
        // Returns a ReduceAmountDialog that needs only the Context.
        return new ReduceAmountDialog(context);
    }

    /**
     * 竖向 tip
     */
    public static VerticalThreeLayersTipDialog createVerticalTipDialog(Context context) {
        return new VerticalThreeLayersTipDialog(context);
    }

    public static VerifyCodeDialog createVerifyCodeDialog(Context context) {
        return new VerifyCodeDialog(context);
    }

    public static RepayListDialog createTipDialog(Context context) {
        return new RepayListDialog(context);
    }

    public static WalletConfirmDialog createConfirmDialog(Context context) {
        return new WalletConfirmDialog(context);
    }

    public static RepaymentDialog createLoadingDialog(Context context) {
        // Returns a RepaymentDialog that needs only the Context.
        return new RepaymentDialog(context);
    }

    public static PayConfirmFeeDialog.Builder createPickerDialog(Context context) {
        // Returns a PayConfirmFeeDialog.Builder rather than a dialog.
        return new PayConfirmFeeDialog.Builder(context);
    }
}
