package cn.caltelio.mmd.wallet.pay;

import static cn.caltelio.mmd.wallet.WalletScreens.returnResult;
import static cn.caltelio.mmd.wallet.WalletScreens.cardPicture;
import static cn.caltelio.mmd.wallet.WalletScreens.shoot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.caltelio.mmd.common.component.widget.common.CommonSelectInputView;
import cn.caltelio.mmd.common.scan.component.activity.WalletCommonCameraActivity;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.order.component.activity.WalletOrderDetailActivity;
import cn.caltelio.mmd.wallet.pay.component.activity.SuningPatchActivity;
import cn.caltelio.mmd.wallet.pay.component.activity.WalletNewPatchBoltActivity;
import cn.caltelio.mmd.wallet.pay.component.activity.WalletUploadAgreementActivity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * pay-cards-repay: the supplements an order awaits, on the patch page opened from the order's
 * detail: the repayment card (the Suning patch page) and the pages of the signed agreement (the
 * agreement upload, shot on the app's camera screen).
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

    @Test
    public void theSignedAgreementShotOnTheUploadPageIsSentForTheOrder() throws Exception {
        PayJobs jobs = PayJobs.signIn("13800000702");
        Map<String, Object> order = new ConcurrentHashMap<>();
        final WalletNewPatchBoltActivity patch = patchPage(jobs, order);
        Shadows.shadowOf(patch.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // The fourth supplement, the agreement's pages (its row shows its tips as a hint only).
        ((androidx.recyclerview.widget.RecyclerView) patch.findViewById(R.id.new_patch_bolt_container_layout))
                .findViewHolderForAdapterPosition(3).itemView.performClick();
        final WalletUploadAgreementActivity upload = jobs.next(patch, WalletUploadAgreementActivity.class);
        upload.findViewById(R.id.upload_contract_img).performClick();
        android.content.Intent shot = Shadows.shadowOf(upload).getNextStartedActivityForResult().intent;
        final WalletCommonCameraActivity camera = Robolectric.buildActivity(WalletCommonCameraActivity.class, shot).setup().get();
        shoot(camera, R.id.capture_preview, R.id.common_camera_photo_take_txt, R.id.common_camera_use_txt, cardPicture("协议第一页"));
        PayJobs.await(camera::isFinishing);
        Shadows.shadowOf(upload).receiveResult(shot, Shadows.shadowOf(camera).getResultCode(), Shadows.shadowOf(camera).getResultIntent());

        upload.findViewById(R.id.wallet_upload_agreement_Txt).performClick();
        PayJobs.await(upload::isFinishing);
        assertTrue(((Map<?, ?>) order.get("patch")).get("880") instanceof byte[]);
    }
}
