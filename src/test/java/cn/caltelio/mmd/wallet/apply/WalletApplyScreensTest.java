package cn.caltelio.mmd.wallet.apply;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendStub;
import backend.LoginAccountEndpoints;
import backend.WalletApplyActivationEndpoints;
import cn.caltelio.antifraud.CommonDialog;
import cn.caltelio.antifraud.IdCardOcrRepository;
import cn.caltelio.antifraud.IdentifyInfoDialog;
import cn.caltelio.mmd.wallet.PictureCamera;
import cn.caltelio.mmd.wallet.activation.WalletActivationScreensTest;
import cn.caltelio.mmd.wallet.activation.component.activity.WalletIdCardActivity;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.apply.component.activity.IdentifySuggestionActivity;
import cn.caltelio.mmd.wallet.apply.component.activity.WalletApplyActivity;
import cn.caltelio.mmd.wallet.apply.component.activity.WalletApplyIdShootActivity;
import cn.caltelio.mmd.wallet.apply.component.activity.WalletApplyResultStatusActivity;
import cn.caltelio.mmd.wallet.apply.component.activity.WalletCellphoneBillActivity;
import cn.caltelio.mmd.wallet.apply.component.activity.WalletCellphoneBillCodeActivity;
import cn.caltelio.mmd.wallet.apply.component.activity.WalletChoiceCertifyActivity;
import cn.caltelio.mmd.wallet.apply.component.activity.WalletHirerightActivity;
import cn.caltelio.mmd.wallet.apply.component.activity.WalletHirerightCodeActivity;
import cn.caltelio.mmd.wallet.apply.component.activity.WalletJdAccountNumberActivity;
import cn.caltelio.mmd.wallet.apply.component.activity.WalletJdAccountNumberCodeActivity;
import cn.caltelio.mmd.wallet.apply.component.activity.WalletEntryActivity;

import static cn.caltelio.mmd.wallet.WalletScreens.cardPicture;
import static cn.caltelio.mmd.wallet.WalletScreens.click;
import static cn.caltelio.mmd.wallet.WalletScreens.dialog;
import static cn.caltelio.mmd.wallet.WalletScreens.member;
import static cn.caltelio.mmd.wallet.WalletScreens.next;
import static cn.caltelio.mmd.wallet.WalletScreens.open;
import static cn.caltelio.mmd.wallet.WalletScreens.returnResult;
import static cn.caltelio.mmd.wallet.WalletScreens.shoot;
import static cn.caltelio.mmd.wallet.WalletScreens.shows;
import static cn.caltelio.mmd.wallet.WalletScreens.signIn;
import static cn.caltelio.mmd.wallet.WalletScreens.started;
import static cn.caltelio.mmd.wallet.WalletScreens.toast;
import static cn.caltelio.mmd.wallet.WalletScreens.type;
import static cn.caltelio.mmd.wallet.WalletScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
     * An applicant under review is told so at the wallet entry and goes no further; once the
     * application is granted, the entry asks whether to activate the wallet, and yes leads to the
     * activation's ID step.
     */
    @Test
    public void entryTellsAnApplicantUnderReviewSoAndOffersTheGrantedOneTheActivation() throws Exception {
        BackendStub stub = signIn("13900000017");
        WalletApplyActivationEndpoints.member(stub, "13900000017").put("applyStatus", "20");
        WalletEntryActivity entry = open("mmd://open?page=walletEntry", WalletEntryActivity.class);
        click(entry, R.id.apply_txt);
        waitFor(() -> toast() != null);
        assertEquals("您的钱包申请正在审核中", toast());
        assertNull(shadowOf(entry).getNextStartedActivity());

        WalletApplyActivationEndpoints.member(stub, "13900000017").put("applyStatus", "30");
        click(entry, R.id.apply_txt);
        click(dialog(CommonDialog.class, entry.getString(R.string.wallet_entry_whether_activate)).findViewById(R.id.normal_button_pos));
        next(entry, WalletIdCardActivity.class);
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

    /**
     * A user whose ID is confirmed goes from the wallet entry to the member info, fills it in and
     * goes on to the education check.
     */
    private static WalletHirerightActivity memberInfoDone(BackendStub stub, String phone) throws Exception {
        return next(memberInfoSent(stub, phone, null), WalletHirerightActivity.class);
    }

    /** A user whose ID is confirmed fills in the member info from the wallet entry and sends it (the contact picked from the phone book when no phone is given). */
    private static WalletApplyActivity memberInfoSent(BackendStub stub, String phone, String contactPhone) throws Exception {
        signIn(phone);
        WalletApplyActivationEndpoints.member(stub, phone).put("idConfirmed", "1");
        WalletEntryActivity entry = open("mmd://open?page=walletEntry", WalletEntryActivity.class);
        click(entry, R.id.apply_txt);
        WalletApplyActivity info = next(entry, WalletApplyActivity.class);
        if (contactPhone == null) {
            Robolectric.buildContentProvider(WalletActivationScreensTest.PhoneBook.class).create(ContactsContract.AUTHORITY);
            click(info, R.id.contact_name_layout);
            Intent picker = shadowOf(info).getNextStartedActivityForResult().intent;
            shadowOf(info).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "2")));
        } else {
            type(info, R.id.contact_name_edit, "李四");
            type(info, R.id.contact_phone_edit, contactPhone);
        }
        type(info, R.id.select_contact_relation_edit, "朋友");
        type(info, R.id.trade_edit, "金融");
        type(info, R.id.education_edit, "本科");
        type(info, R.id.income_edit, "5000-8000元");
        type(info, R.id.company_edit, "测试公司");
        click(info, R.id.next_tv);
        return info;
    }

    /** The member info is kept for the user and the education check comes next. */
    @Test
    public void memberInfoIsSubmitted() throws Exception {
        BackendStub stub = BackendStub.start();
        memberInfoDone(stub, "13900000013");
        assertEquals("13787654321", member(stub, "13900000013").get("contactPhone"));
        assertEquals("10", member(stub, "13900000013").get("applyStatus"));
    }

    /** A contact phone that is no mobile number is refused before the server. */
    @Test
    public void memberInfoRefusesAContactPhoneThatIsNoMobileNumber() throws Exception {
        BackendStub stub = BackendStub.start();
        memberInfoSent(stub, "13900000018", "12345");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.select_contact_select_error), toast());
        assertNull(member(stub, "13900000018").get("contactPhone"));
    }

    /**
     * The education check: the site's account, then the captcha it shows; done, the cellphone
     * bill check comes next.
     */
    @Test
    public void educationCheckWithCaptcha() throws Exception {
        BackendStub stub = BackendStub.start();
        WalletHirerightActivity check = memberInfoDone(stub, "13900000014");
        type(check, R.id.account_edit, "lisi2010");
        type(check, R.id.pwd_edit, "secret88");
        click(check, R.id.confirm_btn);
        WalletHirerightCodeActivity code = next(check, WalletHirerightCodeActivity.class);
        type(code, R.id.code_edit, WalletApplyActivationEndpoints.captcha(stub, code.getIntent().getStringExtra("requestId")));
        click(code, R.id.confirm_btn);
        waitFor(code::isFinishing);
        returnResult(code, check);
        next(check, WalletCellphoneBillActivity.class);
        assertEquals("lisi2010", member(stub, "13900000014").get("chsiLoginName"));
        assertEquals("本科", member(stub, "13900000014").get("education"));
    }

    /**
     * The cellphone bill check, after the education check is skipped: the service password, then
     * the SMS code the carrier sends; the application then goes under review.
     */
    @Test
    public void cellphoneBillWithCodeEndsTheApply() throws Exception {
        BackendStub stub = BackendStub.start();
        WalletHirerightActivity check = memberInfoDone(stub, "13900000015");
        click(check, R.id.skip_txt);
        WalletCellphoneBillActivity bill = next(check, WalletCellphoneBillActivity.class);
        type(bill, R.id.real_name_certify_name_edittext, "13900000015");
        type(bill, R.id.real_name_certify_pwd_edittext, "123456");
        click(bill, R.id.real_name_certify_click_btn);
        WalletCellphoneBillCodeActivity code = next(bill, WalletCellphoneBillCodeActivity.class);
        type(code, R.id.modify_verfiy_code_edittext, LoginAccountEndpoints.lastSmsCode(stub, "13900000015"));
        click(code, R.id.real_name_certify_code_click_btn);
        waitFor(code::isFinishing);
        returnResult(code, bill);
        WalletApplyResultStatusActivity result = next(bill, WalletApplyResultStatusActivity.class);
        assertTrue(shows(result, "申请已提交"));
        assertEquals("20", member(stub, "13900000015").get("applyStatus"));
    }

    /**
     * With the cellphone bill on file the choice of certifications comes next: the JD account with
     * its SMS code, then the submit, after which the application is under review.
     */
    @Test
    public void jdAccountWithCodeAndTheChoiceSubmitted() throws Exception {
        BackendStub stub = BackendStub.start();
        WalletApplyActivationEndpoints.member(stub, "13900000016").put("phoneBill", "13900000016");
        WalletHirerightActivity check = memberInfoDone(stub, "13900000016");
        click(check, R.id.skip_txt);
        WalletChoiceCertifyActivity choice = next(check, WalletChoiceCertifyActivity.class);
        click(choice, R.id.choice_certify_jd_relativelayout);
        WalletJdAccountNumberActivity jd = next(choice, WalletJdAccountNumberActivity.class);
        type(jd, R.id.real_name_certify_name_edittext, "lisi_jd");
        type(jd, R.id.real_name_certify_pwd_edittext, "jdpass99");
        click(jd, R.id.real_name_certify_click_btn);
        WalletJdAccountNumberCodeActivity code = next(jd, WalletJdAccountNumberCodeActivity.class);
        type(code, R.id.modify_verfiy_code_edittext, LoginAccountEndpoints.lastSmsCode(stub, "13900000016"));
        click(code, R.id.real_name_certify_code_click_btn);
        waitFor(() -> code.isFinishing() && "lisi_jd".equals(member(stub, "13900000016").get("jdAccount")));

        click(choice, R.id.choice_certify_click_btn);
        click(dialog(CommonDialog.class).findViewById(R.id.normal_button_pos));
        WalletApplyResultStatusActivity result = next(choice, WalletApplyResultStatusActivity.class);
        assertTrue(shows(result, "申请已提交"));
        assertEquals("20", member(stub, "13900000016").get("applyStatus"));
    }
}
