package cn.caltelio.mmd.wallet.order;

import static org.junit.Assert.assertTrue;

import cn.caltelio.mmd.wallet.common.component.activity.CommonResultActivity;
import cn.caltelio.mmd.wallet.order.component.activity.WalletOrderListActivity;
import cn.caltelio.mmd.wallet.pay.PayJobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * orders-retail: the common result page (route commonSubmitResultPage) shows the result its route
 * gives, and its action opens the page the route names.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletCommonPagesTest {

    @Test
    public void theResultPageShowsItsResultAndItsActionOpensTheNamedPage() throws Exception {
        PayJobs jobs = PayJobs.signIn("13800000211");
        CommonResultActivity result = jobs.open("mmd://open?page=commonSubmitResultPage&resultTitle=还款凭证已提交"
                + "&resultDesc=一个工作日内处理&actionDesc=查看订单&actionPage=orderList", null, CommonResultActivity.class);
        assertTrue(PayJobs.shows(result, "还款凭证已提交"));
        assertTrue(PayJobs.shows(result, "一个工作日内处理"));
        result.findViewById(result.getResources().getIdentifier("action_btn", "id", result.getPackageName())).performClick();
        jobs.next(result, WalletOrderListActivity.class);
    }
}
