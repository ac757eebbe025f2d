package cn.caltelio.mmd.wallet.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import cn.caltelio.mmd.mall.component.activity.MallOrderDetailActivity;
import cn.caltelio.mmd.mall.component.activity.MallOrderListActivity;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.pay.component.activity.OrderCheckoutActivity;
import cn.caltelio.mmd.wallet.pay.component.activity.ResultOfPayActivity;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * pay-cards-repay: checkout paid through WeChat. WeChat (a stand-in) only keeps the request; its
 * broadcast of the result is the test's, and the stand-in says paid only after the test's own call
 * of WeChat's notice to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatPayTest {

    /** Pays the order through WeChat at checkout; the prepay request WeChat got. */
    private static PayReq payThroughWeChat(PayJobs jobs, OrderCheckoutActivity checkout) throws Exception {
        checkout.findViewById(R.id.wx_payment_layout).performClick();
        PayJobs.await(() -> true);
        int sent = WXAPIFactory.SENT.size();
        checkout.findViewById(R.id.pay_btn).performClick();
        PayJobs.await(() -> WXAPIFactory.SENT.size() > sent);
        return (PayReq) WXAPIFactory.SENT.get(sent);
    }

    /** WeChat's word that it paid, as its broadcast brings it; the result page that checkout opens. */
    private static ResultOfPayActivity weChatSaysPaid(PayJobs jobs, OrderCheckoutActivity checkout) throws Exception {
        checkout.getApplicationContext().sendBroadcast(new Intent("wxPayResult").putExtra("wxPayResultCode", 0)
                .setPackage(checkout.getPackageName()));
        PayJobs.await(() -> Shadows.shadowOf(checkout).peekNextStartedActivity() != null);
        ResultOfPayActivity result = jobs.next(checkout, ResultOfPayActivity.class);
        PayJobs.await(PayJobs::settled);
        PayJobs.await(() -> true); // the answer's handling, posted to the main thread
        return result;
    }

    private static OrderCheckoutActivity checkoutWithWeChat(PayJobs jobs, String orderNo) throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        return CheckoutTest.checkout(jobs, orderNo);
    }

    @Test
    public void aWeChatPaymentStaysUnpaidUntilWeChatNotifiesTheServer() throws Exception {
        PayJobs jobs = PayJobs.signIn("13800000701");
        String orderNo = CheckoutTest.mallOrder(jobs, 1200);
        OrderCheckoutActivity checkout = checkoutWithWeChat(jobs, orderNo);
        payThroughWeChat(jobs, checkout);

        ResultOfPayActivity result = weChatSaysPaid(jobs, checkout);
        assertEquals(result.getString(R.string.wallet_pay_result_processing), ((TextView) result.findViewById(R.id.result_pay_result_txt)).getText().toString());
        assertEquals("unpaid", ((Map<?, ?>) ((Map<?, ?>) jobs.stub.state.get("orders")).get(orderNo)).get("status"));
    }

    /** Paid once WeChat's notice came; the mall order it paid says so, and that WeChat paid it. */
    @Test
    public void aWeChatPaymentTheServerWasNotifiedOfShowsPaid() throws Exception {
        PayJobs jobs = PayJobs.signIn("13800000702");
        String orderNo = CheckoutTest.mallOrder();
        OrderCheckoutActivity checkout = checkoutWithWeChat(jobs, orderNo);
        PayReq request = payThroughWeChat(jobs, checkout);
        HttpURLConnection notice = (HttpURLConnection) new URL("http://127.0.0.1:" + Integer.getInteger("stub.port", 18086)
                + "/wallet/v2/weixinpay/notify?prepayId=" + request.prepayId).openConnection();
        assertEquals(200, notice.getResponseCode());

        ResultOfPayActivity result = weChatSaysPaid(jobs, checkout);
        assertEquals(result.getString(R.string.wallet_repay_success), ((TextView) result.findViewById(R.id.result_pay_result_txt)).getText().toString());
        result.findViewById(R.id.result_pay_btn).performClick();
        PayJobs.await(() -> Shadows.shadowOf(result).peekNextStartedActivity() != null);
        MallOrderListActivity orders = jobs.next(result, MallOrderListActivity.class);
        PayJobs.await(() -> PayJobs.shows(orders, "水润面霜"));
        PayJobs.tapRow(orders, "水润面霜");
        PayJobs.await(() -> Shadows.shadowOf(orders).peekNextStartedActivity() != null);
        MallOrderDetailActivity detail = jobs.next(orders, MallOrderDetailActivity.class);
        PayJobs.await(() -> PayJobs.shows(detail, "水润面霜"));
        assertTrue(PayJobs.shows(detail, "微信支付"));
    }
}
