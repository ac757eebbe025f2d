package cn.caltelio.mmd.wallet.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import cn.caltelio.antifraud.MedicalQuotaDialog;
import cn.caltelio.mmd.common.model.bean.ApplyInfoBean;
import cn.caltelio.mmd.component.activity.MainActivity;
import cn.caltelio.mmd.component.activity.MerchandiseItemsActivity;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.common.component.activity.PollingWaitingActivity;
import cn.caltelio.mmd.wallet.pay.PayJobs;
import cn.caltelio.router.Router;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * orders-retail: the quota polling page (getLimitAuditResult) as a scanned store's code opens it
 * (route merchandiseApply, as the scan screen hands on the code it read) for a user whose line has
 * lapsed: the line is re-audited a poll at a time, then the store's instalment apply opens.
 */
@RunWith(RobolectricTestRunner.class)
public class QuotaPollingTest {

    @Test
    public void aLapsedLineIsReauditedOnThePollingPageThenTheStoresApplyOpens() throws Exception {
        PayJobs jobs = PayJobs.signIn("13800000221");
        jobs.account().put("creditLimit", 5000);
        jobs.account().put("limitExpiry", System.currentTimeMillis() - 86400000L);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Bundle scanned = new Bundle();
        scanned.putString("bar_code_string", "merchantId=m2&storeId=s7");
        Router.createRequestFromString("mmd://open?page=merchandiseApply").withExtras(scanned).start(main);

        Intent[] polling = new Intent[1];
        PayJobs.await(() -> {
            Intent next = shadowOf(main).getNextStartedActivity();
            polling[0] = next != null && PollingWaitingActivity.class.getName().equals(next.getComponent().getClassName()) ? next : polling[0];
            return polling[0] != null;
        });
        PollingWaitingActivity waiting = Robolectric.buildActivity(PollingWaitingActivity.class, polling[0]).setup().get();
        // The page polls every 3 s until the audit is decided and shows the renewed line.
        PayJobs.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            return ShadowDialog.getLatestDialog() instanceof MedicalQuotaDialog && ShadowDialog.getLatestDialog().isShowing();
        });
        Dialog quota = ShadowDialog.getLatestDialog();
        assertEquals("5000.00", ((android.widget.TextView) quota.findViewById(R.id.quota_amount_txt)).getText().toString());
        quota.findViewById(R.id.action_active_txt).performClick();

        Intent apply = shadowOf(waiting).getNextStartedActivity();
        assertEquals(MerchandiseItemsActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals("s7", ((ApplyInfoBean) apply.getParcelableExtra("EXTRA_APPLY_INFO")).getStoreId());
    }
}
