package cn.caltelio.mmd.wallet.activation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendStub;
import backend.WalletApplyActivationEndpoints;
import cn.caltelio.antifraud.CommonDialog;
import cn.caltelio.antifraud.IdCardOcrRepository;
import cn.caltelio.mmd.wallet.PictureCamera;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.activation.component.activity.FaceVerifyActivity;
import cn.caltelio.mmd.wallet.activation.component.activity.WalletFaceActivity;
import cn.caltelio.mmd.wallet.activation.component.activity.WalletIdCardActivity;
import cn.caltelio.mmd.wallet.activation.component.activity.WalletIdCardShootActivity;

import static cn.caltelio.mmd.wallet.WalletScreens.cardPicture;
import static cn.caltelio.mmd.wallet.WalletScreens.click;
import static cn.caltelio.mmd.wallet.WalletScreens.dialog;
import static cn.caltelio.mmd.wallet.WalletScreens.host;
import static cn.caltelio.mmd.wallet.WalletScreens.member;
import static cn.caltelio.mmd.wallet.WalletScreens.next;
import static cn.caltelio.mmd.wallet.WalletScreens.open;
import static cn.caltelio.mmd.wallet.WalletScreens.returnResult;
import static cn.caltelio.mmd.wallet.WalletScreens.shoot;
import static cn.caltelio.mmd.wallet.WalletScreens.shows;
import static cn.caltelio.mmd.wallet.WalletScreens.signIn;
import static cn.caltelio.mmd.wallet.WalletScreens.started;
import static cn.caltelio.mmd.wallet.WalletScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The wallet activation from its route (walletActiveOCRPage) against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletActivationScreensTest {

    /**
     * The activation's ID step: both sides of the card shot, the name and number read from the
     * front, checked and kept; the face step comes next.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = PictureCamera.class)
    public void idCardIsShotAndKept() throws Exception {
        BackendStub stub = signIn("13900000021");
        ActivityController<WalletIdCardActivity> idCard = started(host("mmd://open?page=walletActiveOCRPage"), WalletIdCardActivity.class);
        click(idCard.get(), R.id.photo_edit);
        WalletIdCardShootActivity front = next(idCard.get(), WalletIdCardShootActivity.class);
        shoot(front, R.id.capture_preview, R.id.scan_take_txt, R.id.scan_submit_txt, cardPicture("张三|11010519491231002X"));
        WalletIdCardShootActivity back = next(front, WalletIdCardShootActivity.class);
        shoot(back, R.id.capture_preview, R.id.scan_take_txt, R.id.scan_submit_txt, cardPicture("签发机关"));
        waitFor(() -> back.isFinishing() && IdCardOcrRepository.getCachedOcrInfo() != null);
        idCard.pause().resume();
        click(idCard.get(), R.id.next_txt);
        next(idCard.get(), WalletFaceActivity.class);
        assertEquals("11010519491231002X", member(stub, "13900000021").get("idNo"));
        assertEquals("1", member(stub, "13900000021").get("activateTriggered"));
    }

    /**
     * The face check asks for the liveness licence, which its server refuses: the detector does
     * not start, the screen says so and closes, and the face step shows it failed.
     */
    @Test
    public void faceCheckStopsAtTheRefusedLicence() throws Exception {
        BackendStub stub = signIn("13900000022");
        WalletApplyActivationEndpoints.member(stub, "13900000022").put("ocrName", "张三");
        WalletApplyActivationEndpoints.member(stub, "13900000022").put("ocrIdNo", "11010519491231002X");
        WalletIdCardActivity idCard = open("mmd://open?page=walletActiveOCRPage", WalletIdCardActivity.class);
        click(idCard, R.id.next_txt);
        WalletFaceActivity face = next(idCard, WalletFaceActivity.class);
        click(face, R.id.wallet_face_layout);
        FaceVerifyActivity check = next(face, FaceVerifyActivity.class);
        assertTrue(shows(check, check.getString(R.string.face_detector_init_fail)));
        click(dialog(CommonDialog.class).findViewById(R.id.normal_button_pos));
        waitFor(check::isFinishing);
        returnResult(check, face);
        assertTrue(shows(face, face.getString(R.string.wallet_face_verify_fail_tip)));
    }
}
