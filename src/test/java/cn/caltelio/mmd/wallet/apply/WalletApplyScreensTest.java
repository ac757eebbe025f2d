package cn.caltelio.mmd.wallet.apply;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendStub;
import cn.caltelio.antifraud.IdCardOcrRepository;
import cn.caltelio.antifraud.IdentifyInfoDialog;
import cn.caltelio.mmd.wallet.PictureCamera;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.apply.component.activity.IdentifySuggestionActivity;
import cn.caltelio.mmd.wallet.apply.component.activity.WalletApplyActivity;
import cn.caltelio.mmd.wallet.apply.component.activity.WalletApplyIdShootActivity;
import cn.caltelio.mmd.wallet.apply.component.activity.WalletEntryActivity;

import static cn.caltelio.mmd.wallet.WalletScreens.cardPicture;
import static cn.caltelio.mmd.wallet.WalletScreens.click;
import static cn.caltelio.mmd.wallet.WalletScreens.dialog;
import static cn.caltelio.mmd.wallet.WalletScreens.member;
import static cn.caltelio.mmd.wallet.WalletScreens.next;
import static cn.caltelio.mmd.wallet.WalletScreens.open;
import static cn.caltelio.mmd.wallet.WalletScreens.shoot;
import static cn.caltelio.mmd.wallet.WalletScreens.shows;
import static cn.caltelio.mmd.wallet.WalletScreens.signIn;
import static cn.caltelio.mmd.wallet.WalletScreens.started;
import static cn.caltelio.mmd.wallet.WalletScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The wallet application, from its route (walletEntry) through its steps against the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletApplyScreensTest {

    /** A user who has not applied yet is sent from the wallet entry to the ID step. */
    @Test
    public void entrySendsANewUserToTheIdStep() throws Exception {
        BackendStub stub = signIn("13900000011");
        WalletEntryActivity entry = open("mmd://open?page=walletEntry", WalletEntryActivity.class);
        click(entry, R.id.apply_txt);
        IdentifySuggestionActivity idStep = next(entry, IdentifySuggestionActivity.class);
        assertTrue(shows(idStep, entry.getString(R.string.wallet_identify_suggestion_page_title)));
    }

    /**
     * The ID step: both sides of the card shot with the camera, the name and number read from the
     * front and confirmed; the member info step opens.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = PictureCamera.class)
    public void idCardIsShotReadAndConfirmed() throws Exception {
        BackendStub stub = signIn("13900000012");
        WalletEntryActivity entry = open("mmd://open?page=walletEntry", WalletEntryActivity.class);
        click(entry, R.id.apply_txt);
        ActivityController<IdentifySuggestionActivity> idStep = started(entry, IdentifySuggestionActivity.class);
        click(idStep.get(), R.id.action_txt);
        WalletApplyIdShootActivity front = next(idStep.get(), WalletApplyIdShootActivity.class);
        shoot(front, R.id.capture_preview, R.id.scan_take_txt, R.id.scan_submit_txt, cardPicture("张三|11010519491231002X"));
        WalletApplyIdShootActivity back = next(front, WalletApplyIdShootActivity.class);
        shoot(back, R.id.capture_preview, R.id.scan_take_txt, R.id.scan_submit_txt, cardPicture("签发机关"));
        waitFor(() -> back.isFinishing() && IdCardOcrRepository.getCachedOcrInfo() != null);

        idStep.pause().resume();
        click(idStep.get(), R.id.action_txt);
        click(dialog(IdentifyInfoDialog.class).findViewById(R.id.action_submit));
        next(idStep.get(), WalletApplyActivity.class);
        assertEquals("11010519491231002X", member(stub, "13900000012").get("idNo"));
        assertEquals("张三", member(stub, "13900000012").get("name"));
    }
}
