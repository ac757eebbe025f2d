package cn.caltelio.mmd.wallet.pay;

import static cn.caltelio.mmd.wallet.WalletScreens.returnResult;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.caltelio.mmd.common.component.widget.common.CommonSelectInputView;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.order.component.activity.WalletOrderDetailActivity;
import cn.caltelio.mmd.wallet.pay.component.activity.SuningPatchActivity;
import cn.caltelio.mmd.wallet.pay.component.activity.WalletNewPatchBoltActivity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * pay-cards-repay: the supplements an order awaits, on the patch page opened from the order's
 * detail: the repayment card (the Suning patch page).
 */
@RunWith(RobolectricTestRunner.class)
public class SupplementsTest {

    /** The patch page of a new instalment order that awaits supplements, once it shows them. */
    @SuppressWarnings("unchecked")
    private static WalletNewPatchBoltActivity patchPage(PayJobs jobs, Map<String, Object> order) throws Exception {
        order.put("amount", 600.0);
        order.put("period", 3);
        order.put("status", "unpaid");
        order.put("phone", jobs.phone);
        order.put("productName", "电动牙刷");
        order.put("needsPatch", true);
        String orderNo = "WS" + System.nanoTime();
        ((Map<String, Map<String, Object>>) jobs.stub.state.computeIfAbsent("orders", k -> new ConcurrentHashMap<>())).put(orderNo, order);
        Bundle extras = new Bundle();
        extras.putString("orderId", orderNo);
        final WalletOrderDetailActivity detail = jobs.open("mmd://open?page=orderDetail", extras, WalletOrderDetailActivity.class);
        PayJobs.await(() -> PayJobs.shows(detail, "电动牙刷") && detail.findViewById(R.id.order_detail_bottom_navigate1_txt).isShown());
        detail.findViewById(R.id.order_detail_bottom_navigate1_txt).performClick();
        PayJobs.await(() -> Shadows.shadowOf(detail).peekNextStartedActivity() != null);
        final WalletNewPatchBoltActivity patch = jobs.next(detail, WalletNewPatchBoltActivity.class);
        PayJobs.await(() -> PayJobs.shows(patch, "还款银行卡"));
        return patch;
    }

    @Test
    public void theRepaymentCardEnteredOnTheSuningPatchPageIsKeptForTheOrder() throws Exception {
        PayJobs jobs = PayJobs.signIn("13800000701");
        Map<String, Object> order = new ConcurrentHashMap<>();
        final WalletNewPatchBoltActivity patch = patchPage(jobs, order);
        View row = PayJobs.find(patch.getWindow().getDecorView(), "还款银行卡");
        while (!(row instanceof CommonSelectInputView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        SuningPatchActivity suning = jobs.next(patch, SuningPatchActivity.class);
        ((EditText) suning.findViewById(R.id.card_add_account_edittext)).setText("6225880000001231");
        ((EditText) suning.findViewById(R.id.card_add_phone_edittext)).setText(jobs.phone);
        suning.findViewById(R.id.card_add_click_btn).performClick();
        PayJobs.await(suning::isFinishing);
        returnResult(suning, patch);

        assertEquals("6225880000001231", order.get("patchBankCardNo"));
        PayJobs.await(() -> PayJobs.shows(patch, patch.getString(R.string.wallet_patch_longxin_completed_tip)));
    }
}
