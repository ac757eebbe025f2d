package cn.caltelio.mmd.wallet.pay;

import static cn.caltelio.mmd.wallet.WalletScreens.dialog;
import static cn.caltelio.mmd.wallet.WalletScreens.returnResult;
import static cn.caltelio.mmd.wallet.WalletScreens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import cn.caltelio.antifraud.CommonDialog;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.activation.component.activity.FaceVerifyActivity;
import cn.caltelio.mmd.wallet.activation.component.activity.WalletSetPayPwdActivity;
import cn.caltelio.mmd.wallet.pay.component.activity.WalletForgotPayPwdResultActivity;
import cn.caltelio.mmd.wallet.pay.component.activity.WalletResetPayPasswordActivity;
import cn.caltelio.mmd.wallet.pay.component.activity.WalletVerifyFaceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * pay-cards-repay: changing the pay password (route setPayPwd) and forgetting it, which goes
 * through the face check and so stops at the liveness licence its server refuses; what a passed
 * check opens is tested behind it.
 */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordTest {

    /** The screen of route setPayPwd, for a user whose pay password is 135790. */
    private static WalletResetPayPasswordActivity resetScreen(PayJobs jobs) {
        jobs.account().put("payPassword", "135790");
        return jobs.open("mmd://open?page=setPayPwd", null, WalletResetPayPasswordActivity.class);
    }

    private static WalletResetPayPasswordActivity change(PayJobs jobs, String oldPassword, String newPassword) {
        WalletResetPayPasswordActivity reset = resetScreen(jobs);
        ((EditText) reset.findViewById(R.id.wallet_old_pwd_edit)).setText(oldPassword);
        ((EditText) reset.findViewById(R.id.wallet_new_pwd_edit)).setText(newPassword);
        reset.findViewById(R.id.wallet_reset_pwd_ok_Txt).performClick();
        return reset;
    }

    @Test
    public void theNewPayPasswordReplacesTheOld() throws Exception {
        PayJobs jobs = PayJobs.signIn("13800000401");
        WalletResetPayPasswordActivity reset = change(jobs, "135790", "246801");
        PayJobs.await(reset::isFinishing);
        assertEquals("246801", jobs.account().get("payPassword"));
    }

    @Test
    public void aWrongOldPayPasswordIsRefused() throws Exception {
        PayJobs jobs = PayJobs.signIn("13800000402");
        change(jobs, "111111", "246801");
        PayJobs.await(() -> PayJobs.toasted("原支付密码错误"));
        assertEquals("135790", jobs.account().get("payPassword"));
    }

    @Test
    public void theSamePasswordTwiceIsRefusedBeforeAnyRequest() throws Exception {
        PayJobs jobs = PayJobs.signIn("13800000403");
        WalletResetPayPasswordActivity reset = change(jobs, "135790", "135790");
        PayJobs.await(() -> PayJobs.toasted(reset.getString(R.string.wallet_reset_pwd_same)));
        assertTrue(!reset.isFinishing());
    }

    /** The face check page that forgetting the password opens from the reset page. */
    private static WalletVerifyFaceActivity forget(PayJobs jobs) throws Exception {
        WalletResetPayPasswordActivity reset = resetScreen(jobs);
        reset.findViewById(R.id.forget_txt).performClick();
        PayJobs.await(() -> Shadows.shadowOf(reset).peekNextStartedActivity() != null);
        return jobs.next(reset, WalletVerifyFaceActivity.class);
    }

    @Test
    public void aForgottenPasswordStopsAtTheRefusedLivenessLicence() throws Exception {
        PayJobs jobs = PayJobs.signIn("13800000404");
        WalletVerifyFaceActivity face = forget(jobs);
        face.findViewById(R.id.wallet_face_layout).performClick();
        PayJobs.await(() -> Shadows.shadowOf(face).peekNextStartedActivity() != null);
        FaceVerifyActivity check = jobs.next(face, FaceVerifyActivity.class);
        assertTrue(shows(check, check.getString(R.string.face_detector_init_fail)));
        dialog(CommonDialog.class).findViewById(R.id.normal_button_pos).performClick();
        PayJobs.await(check::isFinishing);
        returnResult(check, face);
        assertTrue(shows(face, face.getString(R.string.wallet_face_verify_fail_tip)));

        face.findViewById(R.id.wallet_face_next_btn).performClick();
        PayJobs.await(() -> true);
        assertNull(Shadows.shadowOf(face).peekNextStartedActivity());
        assertEquals("135790", jobs.account().get("payPassword"));
    }

    /**
     * Behind the refused licence: a face picture the server refuses opens the result page (the
     * face check's error callback); its button ends the forgetting, closing the face check too.
     */
    @Test
    public void aRefusedFacePictureShowsTheResultThatEndsTheForgetting() throws Exception {
        PayJobs jobs = PayJobs.signIn("13800000407");
        final WalletVerifyFaceActivity face = forget(jobs);
        face.showVerifyError("人脸照片验证失败");
        final WalletForgotPayPwdResultActivity result = jobs.next(face, WalletForgotPayPwdResultActivity.class);
        assertTrue(PayJobs.shows(result, "人脸照片验证失败"));
        result.findViewById(R.id.result_status_click_btn).performClick();
        PayJobs.await(() -> result.isFinishing() && face.isFinishing());
    }

    @Test
    public void aLockedPayPasswordCannotBeResetByForgetting() throws Exception {
        PayJobs jobs = PayJobs.signIn("13800000406");
        jobs.account().put("payPasswordErrors", 5);
        WalletResetPayPasswordActivity reset = resetScreen(jobs);
        reset.findViewById(R.id.forget_txt).performClick();
        PayJobs.await(() -> PayJobs.toasted("已锁定"));
        assertNull(Shadows.shadowOf(reset).peekNextStartedActivity());
    }

    /** Behind the refused licence: the screen a passed face check opens (its intent, no extras) sets the new password. */
    @Test
    public void afterTheFaceCheckTheForgottenPasswordIsReplaced() throws Exception {
        PayJobs jobs = PayJobs.signIn("13800000405");
        WalletVerifyFaceActivity face = forget(jobs);
        WalletSetPayPwdActivity set = Robolectric.buildActivity(WalletSetPayPwdActivity.class,
                new Intent(face, WalletSetPayPwdActivity.class)).setup().get();
        ((EditText) set.findViewById(R.id.wallet_set_pay_pwd_edit)).setText("580213");
        set.findViewById(R.id.wallet_set_pay_pwd_confirm_btn).performClick();
        PayJobs.await(set::isFinishing);
        assertEquals("580213", jobs.account().get("payPassword"));
    }
}
