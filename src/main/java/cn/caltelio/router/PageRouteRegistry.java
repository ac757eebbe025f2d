/*
 * Maps route path strings to the activity classes they open by filling
 * RouteRegistry.pathToActivity with forty-seven entries covering forty classes. Some classes have
 * more than one path. CashLoanApplyHomeActivity, WalletApplyActivity and
 * MedicalBeautyPreAuthMarketActivity each have three, and ResultOfPayActivity has two.
 * Interceptors are registered separately in InterceptorRegistry and keyed by class, so neither
 * registry can give two paths to the same class different interceptors. Twenty-one of the classes
 * listed here have no interceptor entry at all.
 */
package cn.caltelio.router;

import cn.caltelio.mmd.wallet.activation.component.activity.BigCashLoanCommitActivity;
import cn.caltelio.mmd.wallet.activation.component.activity.DoctorDetailActivity;
import cn.caltelio.mmd.wallet.activation.component.activity.WalletIdCardActivity;
import cn.caltelio.mmd.wallet.apply.component.activity.IdentifySuggestionActivity;
import cn.caltelio.mmd.wallet.apply.component.activity.WalletApplyActivity;
import cn.caltelio.mmd.wallet.apply.component.activity.WalletEntryActivity;
import cn.caltelio.mmd.wallet.cashloan.component.activity.CPSBaseInfoActivity;
import cn.caltelio.mmd.wallet.cashloan.component.activity.CPSCompanyInfoActivity;
import cn.caltelio.mmd.wallet.cashloan.component.activity.CPSContactInfoActivity;
import cn.caltelio.mmd.wallet.cashloan.component.activity.CPSMarketApplyHomeActivity;
import cn.caltelio.mmd.wallet.cashloan.component.activity.CashLoanApplyHomeActivity;
import cn.caltelio.mmd.wallet.cashloan.component.activity.CashLoanAuditFailActivity;
import cn.caltelio.mmd.wallet.cashloan.component.activity.CashLoanAuthPatchActivity;
import cn.caltelio.mmd.wallet.cashloan.component.activity.CashLoanChooseBankCardActivity;
import cn.caltelio.mmd.wallet.cashloan.component.activity.CashLoanCommitSuccessActivity;
import cn.caltelio.mmd.wallet.cashloan.component.activity.CashLoanConfirmInfoActivity;
import cn.caltelio.mmd.wallet.cashloan.component.activity.CashLoanMarketingActivity;
import cn.caltelio.mmd.wallet.cashloan.component.activity.CashLoanNoQuotaInterceptActivity;
import cn.caltelio.mmd.wallet.cashloan.component.activity.CashLoanOrderListActivity;
import cn.caltelio.mmd.wallet.cashloan.component.activity.CashLoanPassAuditActivity;
import cn.caltelio.mmd.wallet.cashloan.component.activity.CashLoanPushOrderResultActivity;
import cn.caltelio.mmd.wallet.cashloan.component.activity.CashLoanRepayGuideActivity;
import cn.caltelio.mmd.wallet.cashloan.component.activity.CashLoanWSMBaseInfoActivity;
import cn.caltelio.mmd.wallet.cashloan.component.activity.MallCashLoanApplyActivity;
import cn.caltelio.mmd.wallet.common.component.activity.CommonResultActivity;
import cn.caltelio.mmd.wallet.common.component.activity.CommonSelectActivity;
import cn.caltelio.mmd.wallet.medicalbeauty.component.MedicalBeautyPreAuthMarketActivity;
import cn.caltelio.mmd.wallet.newretailing.component.RetailingOrderDetailActivity;
import cn.caltelio.mmd.wallet.order.component.activity.WalletOrderDetailActivity;
import cn.caltelio.mmd.wallet.order.component.activity.WalletOrderListActivity;
import cn.caltelio.mmd.wallet.order.component.activity.WalletTradingListActivity;
import cn.caltelio.mmd.wallet.pay.component.activity.OrderCheckoutActivity;
import cn.caltelio.mmd.wallet.pay.component.activity.PayConfirmDialogActivity;
import cn.caltelio.mmd.wallet.pay.component.activity.ResultOfPayActivity;
import cn.caltelio.mmd.wallet.pay.component.activity.WalletResetPayPasswordActivity;
import cn.caltelio.mmd.wallet.repay.component.activity.WalletRepayListActivity;
import cn.caltelio.mmd.wallet.walletcard.component.activity.WalletCardActivity;
import cn.caltelio.mmd.wallet.walletcard.component.activity.WalletCardAddActivity;
import cn.caltelio.mmd.wallet.walletcard.component.activity.WalletCardAddNewActivity;
import cn.caltelio.mmd.wallet.walletcard.component.activity.WalletCardScanActivity;

public class PageRouteRegistry {
    /**
     * This method writes only to the shared table and returns nothing. Entry order has no effect
     * because every path key is distinct. It fills a different table from registerInterceptors, so
     * neither method depends on the other.
     */
    public static void registerPageRoutes() {
        // Some targets have no entry in InterceptorRegistry and so get no interceptor from that
        // table. These include this page, the CPS info pages and the card add and scan pages.
        RouteRegistry.pathToActivity.put("doctorDetailPage", DoctorDetailActivity.class);
        RouteRegistry.pathToActivity.put("cpsContactInfoPage", CPSContactInfoActivity.class);
        // Path names often differ from class names. For example, bankCardList opens
        // WalletCardActivity and transactionList opens WalletTradingListActivity, so trace a path
        // to its page by its exact string here.
        RouteRegistry.pathToActivity.put("bankCardList", WalletCardActivity.class);
        RouteRegistry.pathToActivity.put("repaymentList", WalletRepayListActivity.class);
        RouteRegistry.pathToActivity.put("bigCashLoanCommit", BigCashLoanCommitActivity.class);
        RouteRegistry.pathToActivity.put("walletEntry", WalletEntryActivity.class);
        RouteRegistry.pathToActivity.put("cardAdd", WalletCardAddActivity.class);
        RouteRegistry.pathToActivity.put("cardScan", WalletCardScanActivity.class);
        RouteRegistry.pathToActivity.put("mallCashLoanApplyPage", MallCashLoanApplyActivity.class);
        RouteRegistry.pathToActivity.put("orderList", WalletOrderListActivity.class);
        RouteRegistry.pathToActivity.put("cashLoanCommitSuccessPage", CashLoanCommitSuccessActivity.class);
        RouteRegistry.pathToActivity.put("cashLoanPassPage", CashLoanPassAuditActivity.class);
        RouteRegistry.pathToActivity.put("transactionList", WalletTradingListActivity.class);
        RouteRegistry.pathToActivity.put("cpsWorkInfoPage", CPSCompanyInfoActivity.class);
        RouteRegistry.pathToActivity.put("cardAddNew", WalletCardAddNewActivity.class);
        RouteRegistry.pathToActivity.put("wsmBaseInfoPage", CashLoanWSMBaseInfoActivity.class);
        RouteRegistry.pathToActivity.put("cashLoanOrderList", CashLoanOrderListActivity.class);
        RouteRegistry.pathToActivity.put("cashLoanConfirmInfoPage", CashLoanConfirmInfoActivity.class);
        RouteRegistry.pathToActivity.put("cpsMarketApply", CPSMarketApplyHomeActivity.class);
        RouteRegistry.pathToActivity.put("orderCheckout", OrderCheckoutActivity.class);
        RouteRegistry.pathToActivity.put("cpsAuthResult", CashLoanPushOrderResultActivity.class);
        // Both walletPaySuccessResultCheck and walletOrderPayResult lead to ResultOfPayActivity,
        // and this table records no difference between them.
        RouteRegistry.pathToActivity.put("walletPaySuccessResultCheck", ResultOfPayActivity.class);
        RouteRegistry.pathToActivity.put("walletOrderPayResult", ResultOfPayActivity.class);
        // Despite its class name, CashLoanNoQuotaInterceptActivity has no entry in
        // InterceptorRegistry.
        RouteRegistry.pathToActivity.put("cashLoanNoQuotaPage", CashLoanNoQuotaInterceptActivity.class);
        RouteRegistry.pathToActivity.put("walletApplyOCRPage", IdentifySuggestionActivity.class);
        RouteRegistry.pathToActivity.put("commonSelect", CommonSelectActivity.class);
        // cashLoanApply, cashLoanStatus and applyCashLoanPage are three aliases for
        // CashLoanApplyHomeActivity. All three share the CashLoanQueryStatusInterceptor entry
        // keyed by that class.
        RouteRegistry.pathToActivity.put("cashLoanApply", CashLoanApplyHomeActivity.class);
        RouteRegistry.pathToActivity.put("cashLoanStatus", CashLoanApplyHomeActivity.class);
        RouteRegistry.pathToActivity.put("applyCashLoanPage", CashLoanApplyHomeActivity.class);
        RouteRegistry.pathToActivity.put("cashLoanAuditFailPage", CashLoanAuditFailActivity.class);
        RouteRegistry.pathToActivity.put("cashLoanRepayGuidePage", CashLoanRepayGuideActivity.class);
        RouteRegistry.pathToActivity.put("commonSubmitResultPage", CommonResultActivity.class);
        RouteRegistry.pathToActivity.put("cashLoanMarketingPage", CashLoanMarketingActivity.class);
        RouteRegistry.pathToActivity.put("setPayPwd", WalletResetPayPasswordActivity.class);
        // Three medical-beauty paths resolve to the same class, including
        // medicalPreAuthNoInterceptor. Despite that name, the interceptor table is keyed by class,
        // so these registries pair it with the same MedicalBeautyPreAuthInterceptor entry as the
        // other two.
        RouteRegistry.pathToActivity.put("medicalBeautyPreAuthRoutePage", MedicalBeautyPreAuthMarketActivity.class);
        RouteRegistry.pathToActivity.put("medicalBeautyPreAuthPage", MedicalBeautyPreAuthMarketActivity.class);
        RouteRegistry.pathToActivity.put("medicalPreAuthNoInterceptor", MedicalBeautyPreAuthMarketActivity.class);
        RouteRegistry.pathToActivity.put("walletActiveOCRPage", WalletIdCardActivity.class);
        RouteRegistry.pathToActivity.put("cpsAuthPatch", CashLoanAuthPatchActivity.class);
        RouteRegistry.pathToActivity.put("retailingOrderDetail", RetailingOrderDetailActivity.class);
        RouteRegistry.pathToActivity.put("cashLoanChooseBankCard", CashLoanChooseBankCardActivity.class);
        RouteRegistry.pathToActivity.put("cpsBaseInfoPage", CPSBaseInfoActivity.class);
        RouteRegistry.pathToActivity.put("payConfirmDialog", PayConfirmDialogActivity.class);
        // walletApply, applyWalletFirst and preAuthMemberInfoPage all open WalletApplyActivity and
        // share its WalletBounceInterceptor entry.
        RouteRegistry.pathToActivity.put("walletApply", WalletApplyActivity.class);
        RouteRegistry.pathToActivity.put("applyWalletFirst", WalletApplyActivity.class);
        RouteRegistry.pathToActivity.put("preAuthMemberInfoPage", WalletApplyActivity.class);
        // To add a page, register its path here, and add its class to InterceptorRegistry if it
        // needs an interceptor. Reusing a path string already present would not give it a second
        // target.
        RouteRegistry.pathToActivity.put("orderDetail", WalletOrderDetailActivity.class);
    }
}
