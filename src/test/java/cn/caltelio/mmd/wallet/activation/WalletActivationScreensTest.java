package cn.caltelio.mmd.wallet.activation;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.TextView;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

import backend.BackendStub;
import backend.LoginAccountEndpoints;
import backend.WalletApplyActivationEndpoints;
import cn.caltelio.antifraud.CommonDialog;
import cn.caltelio.antifraud.IdCardOcrRepository;
import cn.caltelio.mmd.common.component.activity.ImagePreviewActivity;
import cn.caltelio.mmd.common.model.bean.WalletDictSearchBean;
import cn.caltelio.mmd.component.activity.MainActivity;
import cn.caltelio.mmd.mall.component.activity.MedicalBeautyStoreDetailActivity;
import cn.caltelio.mmd.mall.component.activity.MedicalBeautyStoreListActivity;
import cn.caltelio.mmd.wallet.PictureCamera;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.cashloan.cps.CpsMarketApplyTest;
import cn.caltelio.mmd.wallet.pay.PayJobs;
import cn.caltelio.mmd.wallet.common.component.activity.CommonSelectActivity;
import cn.caltelio.mmd.wallet.activation.component.activity.BigCashLoanApplyResultActivity;
import cn.caltelio.mmd.wallet.activation.component.activity.BigCashLoanCommitActivity;
import cn.caltelio.mmd.wallet.activation.component.activity.DoctorDetailActivity;
import cn.caltelio.mmd.wallet.activation.component.activity.FaceVerifyActivity;
import cn.caltelio.mmd.wallet.activation.component.activity.SelectContactActivity;
import cn.caltelio.mmd.wallet.activation.component.activity.TradePasswordSetActivity;
import cn.caltelio.mmd.wallet.activation.component.activity.WalletActivateCardBindActivity;
import cn.caltelio.mmd.wallet.activation.component.activity.WalletActivateResultStatusActivity;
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
import static cn.caltelio.mmd.wallet.WalletScreens.toast;
import static cn.caltelio.mmd.wallet.WalletScreens.type;
import static cn.caltelio.mmd.wallet.WalletScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wallet activation from its route (walletActiveOCRPage) against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletActivationScreensTest {

    /**
     * The activation's ID step: both sides of the card shot, the name and number read from the
     * front, checked and kept; the face step comes next, and the activation's route opened again
     * goes straight to it.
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
        next(host("mmd://open?page=walletActiveOCRPage"), WalletFaceActivity.class);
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

    /**
     * The activation's ID step with the card of someone other than the applicant: the stand-in
     * refuses it, the activation result says why, and its button leads back to the main screen.
     */
    @Test
    public void idCardOfAnotherPersonEndsAtTheActivationResult() throws Exception {
        BackendStub stub = signIn("13900000024");
        WalletApplyActivationEndpoints.member(stub, "13900000024").put("idNo", "11010519491231002X");
        WalletApplyActivationEndpoints.member(stub, "13900000024").put("ocrName", "李四");
        WalletApplyActivationEndpoints.member(stub, "13900000024").put("ocrIdNo", "110105198001010016");
        WalletIdCardActivity idCard = open("mmd://open?page=walletActiveOCRPage", WalletIdCardActivity.class);
        click(idCard, R.id.next_txt);
        WalletActivateResultStatusActivity result = next(idCard, WalletActivateResultStatusActivity.class);
        assertTrue(shows(result, "身份证与申请人不一致"));
        assertTrue(shows(result, result.getString(R.string.wallet_id_card_result_title)));
        click(result, R.id.result_status_click_btn);
        next(result, MainActivity.class);
        assertEquals("11010519491231002X", member(stub, "13900000024").get("idNo"));
    }

    /**
     * Begins behind the liveness licence check (which refuses here): the activation's bank card
     * bind, opened as the face check's bank card dialog opens it. The card with the SMS code sent to
     * its phone is bound; then the emergency contacts, two picked from the phone book, are kept
     * and the trade password comes next.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void bankCardIsBoundAndContactsKeptForActivation() throws Exception {
        BackendStub stub = signIn("13900000026");
        Map<String, Map<String, Object>> users = (Map<String, Map<String, Object>>) stub.state.get("users");
        users.get("13900000026").put("name", "张三");
        users.get("13900000026").put("idNo", "11010519491231002X");
        WalletActivateCardBindActivity bind = Robolectric.buildActivity(WalletActivateCardBindActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WalletActivateCardBindActivity.class)).setup().get();
        type(bind, R.id.card_add_name_edittext, "张三");
        type(bind, R.id.card_add_id_edittext, "11010519491231002X");
        type(bind, R.id.card_add_account_edittext, "6222020000000007");
        type(bind, R.id.card_add_phone_edittext, "13900000026");
        click(bind, R.id.card_add_get_verfiy_code_txt);
        // The app keeps the send-code answer's serial for the submit; its countdown shows it came.
        waitFor(() -> LoginAccountEndpoints.lastSmsCode(stub, "13900000026") != null
                && !bind.findViewById(R.id.card_add_get_verfiy_code_txt).isEnabled());
        type(bind, R.id.card_add_verfiy_code_edittext, LoginAccountEndpoints.lastSmsCode(stub, "13900000026"));
        click(bind, R.id.card_add_click_btn);

        SelectContactActivity contacts = next(bind, SelectContactActivity.class);
        Robolectric.buildContentProvider(PhoneBook.class).create(ContactsContract.AUTHORITY);
        pickPhone(contacts, R.id.select_contact_first_layout, 1);
        pickPhone(contacts, R.id.select_contact_second_layout, 2);
        click(contacts, R.id.select_contact_commit_btn);
        next(contacts, TradePasswordSetActivity.class);
        String kept = member(stub, "13900000026").get("contacts");
        assertTrue(kept.contains("13912345678") && kept.contains("13787654321"));
    }

    /**
     * Begins behind the liveness licence check (which refuses here): the activation's last step,
     * the trade password, opened as the face step opens it once the face check passed. The
     * password is kept, the wallet gets the credit line its member's monthly income gives and the result shows.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void tradePasswordActivatesTheWallet() throws Exception {
        BackendStub stub = signIn("13900000025");
        WalletApplyActivationEndpoints.member(stub, "13900000025").put("idNo", "11010519491231002X");
        WalletApplyActivationEndpoints.member(stub, "13900000025").put("income", "8000-15000元");
        TradePasswordSetActivity password = Robolectric.buildActivity(TradePasswordSetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TradePasswordSetActivity.class)).setup().get();
        type(password, R.id.trade_password_edit_text, "258036");
        click(password, R.id.trade_password_confirm);
        WalletActivateResultStatusActivity result = next(password, WalletActivateResultStatusActivity.class);
        assertTrue(shows(result, "钱包已开通，额度8000元"));
        Map<String, Object> user = ((Map<String, Map<String, Object>>) stub.state.get("users")).get("13900000025");
        assertEquals("258036", user.get("payPassword"));
        assertEquals(8000, user.get("creditLimit"));
    }

    /**
     * The doctor detail page (route doctorDetailPage), opened from a store's doctor: it shows the
     * doctor the store lists; a certificate tapped opens the image preview at that picture,
     * and a tap on the picture closes the preview.
     */
    @Test
    public void doctorDetailShowsTheDoctor() throws Exception {
        signIn("13900000023");
        MedicalBeautyStoreListActivity stores = open("mmd://open?page=merchantList&province=上海市&city=上海市", MedicalBeautyStoreListActivity.class);
        waitFor(() -> shows(stores, "焕颜医疗美容"));
        PayJobs.tapRow(stores, "焕颜医疗美容");
        MedicalBeautyStoreDetailActivity store = next(stores, MedicalBeautyStoreDetailActivity.class);
        waitFor(() -> shows(store, "王医生"));
        PayJobs.tapRow(store, "王医生");
        DoctorDetailActivity detail = next(store, DoctorDetailActivity.class);
        waitFor(() -> shows(detail, "王医生"));
        assertTrue(shows(detail, "主治医师") && shows(detail, "皮肤护理"));
        RecyclerView certificates = detail.findViewById(R.id.doctor_certificate_recyclerview);
        certificates.scrollToPosition(1);
        certificates.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        certificates.layout(0, 0, 480, 200);
        click(certificates.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img));
        ImagePreviewActivity preview = next(detail, ImagePreviewActivity.class);
        assertTrue(preview.getIntent().getStringArrayListExtra("imgUrlList").get(1).endsWith("/licence_d1_2.png"));
        ViewPager2 pager = preview.findViewById(R.id.viewpager2);
        assertEquals(2, pager.getAdapter().getItemCount());
        assertEquals(1, pager.getCurrentItem());
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
        click(((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image_view));
        assertTrue(preview.isFinishing());
    }

    /**
     * The big cash loan, from its route on the main screen: the stand-in says it may be applied
     * for, so the form opens; filled (industry, education and area picked, the contact from the
     * address book) and committed, the data is kept and the apply result shows.
     */
    @Test
    public void bigCashLoanIsCommitted() throws Exception {
        BigCashLoanCommitActivity form = bigCashLoanFilled("13900000027", "张三", "11010519491231002X");
        BackendStub stub = BackendStub.start();
        assertEquals("李四", ((TextView) form.findViewById(R.id.big_cash_loan_contact_edittext)).getText().toString());

        click(form, R.id.commit_txt);
        BigCashLoanApplyResultActivity result = next(form, BigCashLoanApplyResultActivity.class);
        assertTrue(shows(result, result.getString(R.string.wallet_big_cash_loan_apply_result_title)));
        Map<String, String> member = member(stub, "13900000027");
        assertEquals("13787654321", member.get("largeLoan.contactPhone"));
        assertEquals("上海市上海市浦东新区", member.get("largeLoan.liveArea"));
        assertEquals("11010519491231002X", member.get("largeLoan.identificationId"));
    }

    /**
     * The big cash loan form refuses a one-character name and a short ID number before the
     * server; once committed, its route opens the apply result, not the form.
     */
    @Test
    public void bigCashLoanRulesAndTheResultOnceCommitted() throws Exception {
        BigCashLoanCommitActivity form = bigCashLoanFilled("13900000028", "张", "11010519491231002X");
        BackendStub stub = BackendStub.start();
        click(form, R.id.commit_txt);
        assertEquals(form.getString(R.string.wallet_big_cash_loan_name_error_tip), toast());
        type(form, R.id.big_cash_loan_name_edittext, "张三");
        type(form, R.id.big_cash_loan_id_no_edittext, "1101051949");
        click(form, R.id.commit_txt);
        assertEquals(form.getString(R.string.wallet_big_cash_loan_id_no_error_tip), toast());
        assertNull(WalletApplyActivationEndpoints.member(stub, "13900000028").get("largeLoan.realName"));

        WalletApplyActivationEndpoints.member(stub, "13900000028").put("largeLoan.realName", "张三");
        open("mmd://open?page=bigCashLoanCommit", BigCashLoanApplyResultActivity.class);
    }

    /**
     * Signs in, opens the big cash loan form by its route from the main screen and fills it:
     * industry, education and area picked, the contact from the address book.
     */
    private static BigCashLoanCommitActivity bigCashLoanFilled(String phone, String name, String idNo) throws Exception {
        signIn(phone);
        Robolectric.buildContentProvider(CpsMarketApplyTest.AddressBook.class).create(ContactsContract.AUTHORITY);
        BigCashLoanCommitActivity form = open("mmd://open?page=bigCashLoanCommit", BigCashLoanCommitActivity.class);
        type(form, R.id.big_cash_loan_name_edittext, name);
        type(form, R.id.big_cash_loan_id_no_edittext, idNo);
        select(form, R.id.big_cash_loan_industry_edittext, 6, "金融", "3");
        select(form, R.id.big_cash_loan_education_edittext, 7, "本科", "2");
        pickArea(form, "上海市", "上海市", "浦东新区");
        type(form, R.id.big_cash_loan_company_edittext, "测试公司");
        type(form, R.id.big_cash_loan_address_edittext, "世纪大道1号");
        click(form, R.id.big_cash_loan_contact_edittext);
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "2")));
        shadowOf(Looper.getMainLooper()).idle();
        return form;
    }

    /** Taps a field and answers the selection screen it opens as that screen does. */
    private static void select(Activity form, int field, int type, String name, String value) {
        click(form, field);
        Intent request = shadowOf(form).getNextStartedActivityForResult().intent;
        WalletDictSearchBean bean = new WalletDictSearchBean();
        bean.setName(name);
        bean.setValue(value);
        shadowOf(form).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("type_key", type).putExtra("select_item", bean));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the area on the picker screens the form's area field opens, a level a screen; each hands its pick back up. */
    private static void pickArea(Activity form, String... names) throws Exception {
        click(form, R.id.big_cash_loan_area_edittext);
        java.util.Deque<Activity> screens = new java.util.ArrayDeque<>();
        java.util.Deque<Integer> requests = new java.util.ArrayDeque<>();
        Activity from = form;
        for (String name : names) {
            screens.push(from);
            requests.push(shadowOf(from).getNextStartedActivityForResult().requestCode);
            from = next(from, CommonSelectActivity.class);
            RecyclerView rows = from.findViewById(R.id.select_recycler_view);
            View[] row = new View[1];
            waitFor(() -> {
                rows.measure(0, 0);
                rows.layout(0, 0, 480, 1600);
                for (int i = 0; i < rows.getChildCount(); i++) {
                    row[0] = name.equals(((TextView) rows.getChildAt(i).findViewById(R.id.select_txt)).getText().toString()) ? rows.getChildAt(i) : row[0];
                }
                return row[0] != null;
            });
            click(row[0]);
        }
        // Robolectric matches a result to its request by an equal intent, and the pickers' intents are equal: each screen gets its picker's result under its own request code
        while (!screens.isEmpty()) {
            Activity picked = from;
            from = screens.pop();
            shadowOf(from).callOnActivityResult(requests.pop(), shadowOf(picked).getResultCode(), shadowOf(picked).getResultIntent());
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Taps a contact row and answers the phone picker it opens with the phone book's entry. */
    private static void pickPhone(Activity form, int row, int entry) {
        click(form, row);
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(
                Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, String.valueOf(entry))));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The phone's phone book as the phone pickers read it: its phone numbers, each with its owner's name. */
    public static class PhoneBook extends CpsMarketApplyTest.AddressBook {
        private static final String[][] PHONES = {{"1", "张 三", "139 1234 5678"}, {"2", "李四", "+86 137-8765-4321"}};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER});
            for (String[] phone : PHONES) {
                if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI) || phone[0].equals(uri.getLastPathSegment())) {
                    cursor.addRow(new Object[]{phone[1], phone[2]});
                }
            }
            return cursor;
        }
    }
}
