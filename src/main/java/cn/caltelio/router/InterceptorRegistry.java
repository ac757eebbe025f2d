/*
 * Attaches an interceptor name to selected wallet and cash-loan activities by filling
 * RouteRegistry.activityToInterceptor, keyed by activity class, with the fully qualified name of
 * an interceptor class. Nineteen activities get an entry, and nine of them share the login
 * interceptor. The values are plain strings rather than class literals, so this file compiles
 * without the interceptor classes and the compiler does not catch a misspelt name. Every class
 * keyed here is also the target of at least one path in PageRouteRegistry.
 */
package cn.caltelio.router;

import cn.caltelio.mmd.wallet.activation.component.activity.BigCashLoanCommitActivity;
import cn.caltelio.mmd.wallet.activation.component.activity.WalletIdCardActivity;
import cn.caltelio.mmd.wallet.apply.component.activity.IdentifySuggestionActivity;
import cn.caltelio.mmd.wallet.apply.component.activity.WalletApplyActivity;
import cn.caltelio.mmd.wallet.cashloan.component.activity.CashLoanApplyHomeActivity;
import cn.caltelio.mmd.wallet.cashloan.component.activity.CashLoanAuthPatchActivity;
import cn.caltelio.mmd.wallet.cashloan.component.activity.CashLoanChooseBankCardActivity;
import cn.caltelio.mmd.wallet.cashloan.component.activity.CashLoanOrderListActivity;
import cn.caltelio.mmd.wallet.cashloan.component.activity.CashLoanRepayGuideActivity;
import cn.caltelio.mmd.wallet.cashloan.component.activity.CashLoanWSMBaseInfoActivity;
import cn.caltelio.mmd.wallet.medicalbeauty.component.MedicalBeautyPreAuthMarketActivity;
import cn.caltelio.mmd.wallet.newretailing.component.RetailingOrderDetailActivity;
import cn.caltelio.mmd.wallet.order.component.activity.WalletOrderDetailActivity;
import cn.caltelio.mmd.wallet.order.component.activity.WalletOrderListActivity;
import cn.caltelio.mmd.wallet.order.component.activity.WalletTradingListActivity;
import cn.caltelio.mmd.wallet.pay.component.activity.ResultOfPayActivity;
import cn.caltelio.mmd.wallet.pay.component.activity.WalletResetPayPasswordActivity;
import cn.caltelio.mmd.wallet.repay.component.activity.WalletRepayListActivity;
import cn.caltelio.mmd.wallet.walletcard.component.activity.WalletCardActivity;

public class InterceptorRegistry {
    /**
     * This method writes only to the shared table. It has to run before activityToInterceptor is
     * read, because the table holds nothing from this class until then.
     */
    public static void registerInterceptors() {
        // Account-bound pages all use this same LoginInterceptor name. These include the card
        // list, repayment list, order and trading lists, reset pay password and both order detail
        // pages. Putting another page behind login needs only one more entry with this string.
        RouteRegistry.activityToInterceptor.put(
            WalletCardActivity.class,
            "cn.caltelio.mmd.model.helper.LoginInterceptor"
        );
        RouteRegistry.activityToInterceptor.put(
            WalletRepayListActivity.class,
            "cn.caltelio.mmd.model.helper.LoginInterceptor"
        );
        // Most of the other entries give a page an interceptor named after its own flow, as here,
        // rather than the shared login check.
        RouteRegistry.activityToInterceptor.put(
            BigCashLoanCommitActivity.class,
            "cn.caltelio.mmd.model.helper.BigCashLoanQueryStatusInterceptor"
        );
        RouteRegistry.activityToInterceptor.put(
            WalletOrderListActivity.class,
            "cn.caltelio.mmd.model.helper.LoginInterceptor"
        );
        RouteRegistry.activityToInterceptor.put(
            WalletTradingListActivity.class,
            "cn.caltelio.mmd.model.helper.LoginInterceptor"
        );
        RouteRegistry.activityToInterceptor.put(
            CashLoanWSMBaseInfoActivity.class,
            "cn.caltelio.mmd.model.helper.LoginInterceptor"
        );
        RouteRegistry.activityToInterceptor.put(
            CashLoanOrderListActivity.class,
            "cn.caltelio.mmd.model.helper.LoginInterceptor"
        );
        // ResultOfPayActivity is the target of two paths in PageRouteRegistry. Because this table
        // is keyed by class, both paths share this one WalletPaySuccessResultInterceptor entry.
        RouteRegistry.activityToInterceptor.put(
            ResultOfPayActivity.class,
            "cn.caltelio.mmd.model.helper.WalletPaySuccessResultInterceptor"
        );
        RouteRegistry.activityToInterceptor.put(
            IdentifySuggestionActivity.class,
            "cn.caltelio.mmd.model.helper.IdentifyOCRInterceptor"
        );
        RouteRegistry.activityToInterceptor.put(
            CashLoanApplyHomeActivity.class,
            "cn.caltelio.mmd.model.helper.CashLoanQueryStatusInterceptor"
        );
        RouteRegistry.activityToInterceptor.put(
            CashLoanRepayGuideActivity.class,
            "cn.caltelio.mmd.model.helper.CashLoanRepayGuideInterceptor"
        );
        RouteRegistry.activityToInterceptor.put(
            WalletResetPayPasswordActivity.class,
            "cn.caltelio.mmd.model.helper.LoginInterceptor"
        );
        RouteRegistry.activityToInterceptor.put(
            MedicalBeautyPreAuthMarketActivity.class,
            "cn.caltelio.mmd.model.helper.MedicalBeautyPreAuthInterceptor"
        );
        RouteRegistry.activityToInterceptor.put(
            WalletIdCardActivity.class,
            "cn.caltelio.mmd.model.helper.WalletActiveOCRInterceptor"
        );
        RouteRegistry.activityToInterceptor.put(
            CashLoanAuthPatchActivity.class,
            "cn.caltelio.mmd.model.helper.CashLoanAuthPatchInterceptor"
        );
        RouteRegistry.activityToInterceptor.put(
            RetailingOrderDetailActivity.class,
            "cn.caltelio.mmd.model.helper.LoginInterceptor"
        );
        // This is the only name outside the cn.caltelio.mmd.model.helper package. Moving or
        // renaming that class means editing this string by hand.
        RouteRegistry.activityToInterceptor.put(
            CashLoanChooseBankCardActivity.class,
            "cn.caltelio.mmd.wallet.cashloan.interceptor.CashLoanChooseBankCardInterceptor"
        );
        RouteRegistry.activityToInterceptor.put(
            WalletApplyActivity.class,
            "cn.caltelio.mmd.model.helper.WalletBounceInterceptor"
        );
        // All nineteen keys are distinct, and each holds a single name. A second entry for an
        // existing class would not give it a second interceptor.
        RouteRegistry.activityToInterceptor.put(
            WalletOrderDetailActivity.class,
            "cn.caltelio.mmd.model.helper.LoginInterceptor"
        );
    }
}
