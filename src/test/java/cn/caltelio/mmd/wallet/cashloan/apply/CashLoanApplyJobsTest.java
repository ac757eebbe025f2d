package cn.caltelio.mmd.wallet.cashloan.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.caltelio.mmd.wallet.cashloan.cps.CpsMarketApplyTest.click;
import static cn.caltelio.mmd.wallet.cashloan.cps.CpsMarketApplyTest.find;
import static cn.caltelio.mmd.wallet.cashloan.cps.CpsMarketApplyTest.pickContact;
import static cn.caltelio.mmd.wallet.cashloan.cps.CpsMarketApplyTest.text;
import static cn.caltelio.mmd.wallet.cashloan.cps.CpsMarketApplyTest.toast;
import static cn.caltelio.mmd.wallet.cashloan.cps.CpsMarketApplyTest.waitFor;
import static cn.caltelio.mmd.wallet.cashloan.cps.CpsMarketApplyTest.waitForStart;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.hardware.Camera;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import backend.BackendStub;
import backend.Sessions;
import cn.caltelio.antifraud.CommonDialog;
import cn.caltelio.antifraud.IdCardOcrRepository;
import cn.caltelio.mmd.AppStart;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.component.widget.PopupDialog;
import cn.caltelio.mmd.common.component.widget.SelectDialog;
import cn.caltelio.mmd.common.model.bean.UserSession;
import cn.caltelio.mmd.common.model.bean.WalletDictSearchBean;
import cn.caltelio.mmd.wallet.PictureCamera;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.WalletScreens;
import cn.caltelio.mmd.wallet.cashloan.cps.CpsMarketApplyTest;
import cn.caltelio.router.Router;

/**
 * The cash loan apply jobs that run through the personal info, base info, old-member apply, mall
 * cash loan apply and WSM base info screens, in the app the manifest starts, logged in against the
 * backend stand-in; each screen is opened by its route or by the screen whose control opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class CashLoanApplyJobsTest {
    private static final String PHONE = "13800000122";
    private static final String ID_NO = "11010519491231002X";
    private BackendStub stub;

    @Before
    @SuppressWarnings("unchecked")
    public void logIn() throws Exception {
        stub = BackendStub.start();
        AppStart.enableTaps();
        UserSession user = AppConfig.getInstance().getUser();
        user.setPhone(PHONE);
        user.setAccessToken(Sessions.open(PHONE));
        ((Map<String, Object>) stub.state.get("cashloan.apply")).remove(PHONE);
        ((Map<String, Object>) stub.state.get("wallet.members")).remove(PHONE);
        ((Map<String, Object>) stub.state.get("cps.users")).remove(PHONE);
        ((Map<String, Object>) stub.state.get("cashloan.quota")).remove(PHONE);
        ((Map<String, Object>) stub.state.computeIfAbsent("bankCards", k -> new ConcurrentHashMap<>())).remove(PHONE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildContentProvider(CpsMarketApplyTest.AddressBook.class).create(ContactsContract.AUTHORITY);
    }

    /** The signed-in user is the app's static state: it must not leak into the next test class. */
    @After
    public void logOut() {
        AppConfig.getInstance().getUser().clear();
    }

    @SuppressWarnings("unchecked")
    private Map<String, String> saved(String section) {
        Map<String, Map<String, String>> user = ((Map<String, Map<String, Map<String, String>>>) stub.state.get("cashloan.apply")).get(PHONE);
        return user == null ? null : user.get(section);
    }

    /** The dialog shown last, laid out on a phone's screen so that its lists show their rows. */
    private static View latestDialog() {
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        dialog.layout(0, 0, 1080, dialog.getMeasuredHeight());
        return dialog;
    }

    /** A user's usable cash coupon, its threshold in yuan. */
    private void giveCoupon(String name, String amount, String threshold) {
        Map<String, Object> coupon = new java.util.HashMap<>();
        coupon.put("couponId", name);
        coupon.put("couponName", name);
        coupon.put("amount", amount);
        coupon.put("amountLimits", "满" + threshold + "可用");
        backend.LoginAccountEndpoints.giveCoupon(stub, PHONE, coupon);
    }

    @Test
    public void applyHomeAppliesForTheQuotaThenLeadsOnToThePersonalInfo() throws Exception {
        giveCoupon("满3000减50", "50", "3000");
        giveCoupon("满8000减200", "200", "8000");
        Activity home = openFromMain("mmd://open?page=cashLoanApply");
        waitFor(() -> text(home, R.id.cash_loan_apply_amount_edit).equals("5000"));
        assertEquals("日常消费", text(home, R.id.usage_choose_txt));
        assertEquals("可借金额500-5000元", text(home, R.id.money_hint_txt));
        click(home.findViewById(R.id.choose_term_layout));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SelectDialog);
        click(find(latestDialog(), "12期"));
        waitFor(() -> text(home, R.id.month_pay_txt).startsWith("444"));
        assertEquals("444.00", text(home, R.id.month_pay_txt));
        // the coupons whose threshold the 5000 reach
        assertEquals(View.VISIBLE, home.findViewById(R.id.choose_coupon_layout).getVisibility());
        click(home.findViewById(R.id.choose_coupon_layout));
        View coupons = latestDialog();
        assertTrue(find(coupons, "满3000减50") != null && find(coupons, "满8000减200") == null);
        ShadowDialog.getLatestDialog().dismiss();

        click(home.findViewById(R.id.cash_loan_apply_commit_txt));
        Intent next = waitForStart(home);
        assertEquals("5000", saved("loan").get("amount"));
        assertEquals("12", saved("loan").get("period"));
        Activity marketing = build(next).get();
        assertEquals("5000", text(marketing, R.id.marketing_max_amount_txt));
    }

    /** An amount within the quota but no whole hundred: the term choice says what it asks. */
    @Test
    public void anUnevenAmountIsRefusedAsNoWholeHundred() throws Exception {
        Activity home = openFromMain("mmd://open?page=cashLoanApply");
        waitFor(() -> text(home, R.id.cash_loan_apply_amount_edit).equals("5000"));
        ((EditText) home.findViewById(R.id.cash_loan_apply_amount_edit)).setText("2050");
        click(home.findViewById(R.id.choose_term_layout));
        assertEquals("借款金额须为100的整数倍", toast());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aUserWithNoQuotaIsStoppedByTheInterceptPage() throws Exception {
        ((Map<String, Integer>) stub.state.get("cashloan.quota")).put(PHONE, 0);
        Activity stop = openFromMain("mmd://open?page=cashLoanApply");
        assertTrue(stop.getClass().getName().endsWith("CashLoanNoQuotaInterceptActivity"));
    }

    /** The status route: refused without quota; a loan applied for and left at the card chooser (no order) leads back to the apply home. */
    @Test
    @SuppressWarnings("unchecked")
    public void statusRouteRefusesWithoutQuotaAndLeadsALoanLeftAtTheCardChooserToTheApplyHome() throws Exception {
        ((Map<String, Integer>) stub.state.get("cashloan.quota")).put(PHONE, 0);
        Activity main = open("mmd://open?page=MainPage").get();
        Router.createRequestFromString("mmd://open?page=cashLoanStatus").go(main);
        waitFor(() -> AppStart.settled() && ShadowToast.getLatestToast() != null);
        assertEquals(main.getString(R.string.query_status_msg_error), toast());
        assertNull(shadowOf(main).getNextStartedActivity());

        ((Map<String, Integer>) stub.state.get("cashloan.quota")).remove(PHONE);
        applyAtHome(openFromMain("mmd://open?page=cashLoanApply"));
        ((Map<String, Map<String, Map<String, String>>>) stub.state.get("cashloan.apply")).get(PHONE)
                .put("patch", new ConcurrentHashMap<>(Collections.singletonMap("idNo", ID_NO))); // the items an old member gave
        Activity chooser = openFromMain("mmd://open?page=cashLoanChooseBankCard");
        assertTrue(saved("loan").containsKey("orderNo")); // numbered there; the user backs out before its submit
        chooser.finish();
        Activity page = openFromMain("mmd://open?page=cashLoanStatus");
        assertTrue(page.getClass().getName().endsWith("CashLoanApplyHomeActivity"));
    }

    /** The quota's 5000 yuan applied for over 12 months at the apply home; what its commit opens. */
    private static Intent applyAtHome(Activity home) throws Exception {
        waitFor(() -> text(home, R.id.cash_loan_apply_amount_edit).equals("5000"));
        click(home.findViewById(R.id.choose_term_layout));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SelectDialog);
        click(find(latestDialog(), "12期"));
        AppStart.settle(); // the month pay, whose answer names the page the commit opens
        click(home.findViewById(R.id.cash_loan_apply_commit_txt));
        return waitForStart(home);
    }

    private Activity openPersonalInfo(Map<String, String> member) throws Exception {
        return openPersonalInfo(member, openFromMain("mmd://open?page=cashLoanMarketingPage"));
    }

    /** The ID card read earlier (wallet member record), then the personal info step opened by the marketing page's apply button. */
    @SuppressWarnings("unchecked")
    private Activity openPersonalInfo(Map<String, String> member, Activity marketing) throws Exception {
        member.put("name", "张三");
        member.putIfAbsent("idNo", ID_NO);
        member.put("ocrIdNo", member.get("idNo"));
        ((Map<String, Map<String, String>>) stub.state.get("wallet.members")).put(PHONE, member);
        click(marketing.findViewById(R.id.marketing_apply_btn));
        Activity personal = build(shadowOf(marketing).getNextStartedActivity()).get();
        waitFor(() -> text(personal, R.id.id_card_name_edit).equals("张三"));
        return personal;
    }

    private static void faceCheck(Activity personal, String result) throws Exception {
        click(personal.findViewById(R.id.face_edit));
        Intent face = waitForStart(personal);
        shadowOf(personal).receiveResult(face, Activity.RESULT_OK, new Intent().putExtra("intent_face_result_key", result));
    }

    private Activity openBaseInfo(Map<String, String> member) throws Exception {
        return openBaseInfo(openPersonalInfo(member));
    }

    /** The base info step, opened by the personal info step's next once the face check passed. */
    private Activity openBaseInfo(Activity personal) throws Exception {
        faceCheck(personal, "face_result_success");
        click(personal.findViewById(R.id.next_txt));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.normal_button_pos));
        Activity form = build(waitForStart(personal)).get();
        waitFor(AppStart::settled);
        return form;
    }

    /** A student's base info as the stand-in keeps it, every row given. */
    @SuppressWarnings("unchecked")
    private void storeStudentBase() {
        Map<String, String> base = new ConcurrentHashMap<>();
        String[][] stored = {{"isStudent", "1"}, {"grade", "大二"}, {"gradeId", "2"}, {"schoolName", "深圳大学"}, {"schoolId", "10590"},
                {"entranceSchoolYear", "2017"}, {"contactName", "张三"}, {"contactPhone", "13912345678"}, {"province", "广东省"},
                {"city", "深圳市"}, {"county", "南山区"}, {"countyId", "440305"}, {"detailAddress", "学苑大道1号"}};
        for (String[] entry : stored) {
            base.put(entry[0], entry[1]);
        }
        ((Map<String, Map<String, Map<String, String>>>) stub.state.get("cashloan.apply"))
                .computeIfAbsent(PHONE, k -> new ConcurrentHashMap<>()).put("base", base);
    }

    @Test
    public void personalInfoConfirmsTheScannedIdCardThenOpensBaseInfo() throws Exception {
        Map<String, String> member = new ConcurrentHashMap<>();
        Activity personal = openPersonalInfo(member);
        assertEquals(ID_NO, text(personal, R.id.id_card_no_edit));

        faceCheck(personal, "face_result_success");
        assertTrue(personal.findViewById(R.id.next_txt).isClickable());
        click(personal.findViewById(R.id.next_txt));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.normal_button_pos));

        Intent next = waitForStart(personal);
        assertEquals("1", member.get("idConfirmed"));
        assertTrue(next.getComponent().getClassName().endsWith("CashLoanBaseInfoActivity"));
    }

    @Test
    public void personalInfoGoesNoFurtherAfterAFailedFaceCheck() throws Exception {
        Map<String, String> member = new ConcurrentHashMap<>();
        Activity personal = openPersonalInfo(member);
        faceCheck(personal, "face_result_fail");
        click(personal.findViewById(R.id.next_txt));
        assertEquals(personal.getString(R.string.personal_info_face_verify_fail_tip),
                toast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof CommonDialog);
        assertFalse(member.containsKey("idConfirmed"));
    }

    @Test
    public void baseInfoOfAStudentComesBackAsStored() throws Exception {
        storeStudentBase();
        Activity form = openBaseInfo(new ConcurrentHashMap<>());
        waitFor(() -> text(form, R.id.school_edit).length() > 0);
        assertEquals(View.VISIBLE, form.findViewById(R.id.student_status_layout).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.work_status_layout).getVisibility());
        assertEquals("广东省 深圳市 南山区", text(form, R.id.area_edit));
        assertTrue(form.findViewById(R.id.next_txt).isClickable());
    }

    /** The ID number of one born the given years ago today, with its check digit. */
    private static String idNoAged(int years) {
        String body = "110105" + java.time.LocalDate.now().minusYears(years).format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE) + "001";
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        }
        return body + "10X98765432".charAt(sum % 11);
    }

    /**
     * Taps the entries in turn, each on the picker the one before opened (the first opened by the screen), and hands each
     * answer back up under its own request code (the pickers' requests differ only in their extras).
     */
    private static void pickInTurn(Activity from, String... entries) throws Exception {
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (request[0] = shadowOf(from).getNextStartedActivityForResult()) != null);
        shadowOf(from).getNextStartedActivity(); // the same start, taken off the plain list too
        Activity picker = build(request[0].intent).get();
        waitFor(() -> find(picker.getWindow().getDecorView(), entries[0]) != null);
        click(find(picker.getWindow().getDecorView(), entries[0]));
        if (entries.length > 1) {
            pickInTurn(picker, java.util.Arrays.copyOfRange(entries, 1, entries.length));
        }
        shadowOf(from).callOnActivityResult(request[0].requestCode, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Nothing kept of the base info yet: the ID number's age alone decides, so an older applicant whom the education check read gets the worker form. */
    @Test
    public void anOlderApplicantWhomTheEducationCheckReadGetsTheWorkerForm() throws Exception {
        Map<String, String> member = new ConcurrentHashMap<>();
        member.put("chsiLoginName", "zhangsan2017");
        Activity form = openBaseInfo(member);
        assertEquals(View.GONE, form.findViewById(R.id.student_status_layout).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.work_status_layout).getVisibility());
    }

    @Test
    public void baseInfoOfAWorkerIsKeptOnceEveryRowIsFilled() throws Exception {
        Activity form = openBaseInfo(new ConcurrentHashMap<>());
        assertEquals(View.VISIBLE, form.findViewById(R.id.work_status_layout).getVisibility());
        select(form, R.id.trade_layout, 6, "信息技术", "I");
        select(form, R.id.education_layout, 7, "本科", "3");
        select(form, R.id.income_layout, 11, "5000-8000", "4");
        select(form, R.id.house_area_layout, 8, "广东省\t深圳市\t南山区", "440305");
        ((EditText) form.findViewById(R.id.company_edit)).setText("星河科技");
        pickContact(form, R.id.work_contact_layout, 1);
        assertFalse(form.findViewById(R.id.next_txt).isClickable());
        ((EditText) form.findViewById(R.id.house_detail_area_edit)).setText("科技园一路1号");

        click(form.findViewById(R.id.next_txt));
        Intent next = waitForStart(form);
        Map<String, String> base = saved("base");
        assertEquals("信息技术", base.get("industry"));
        assertEquals("南山区", base.get("county"));
        assertEquals("13912345678", base.get("contactPhone"));
        assertEquals("0", base.get("isStudent"));
        assertTrue(next.getComponent().getClassName().endsWith("CashLoanAuthorizationActivity"));
    }

    /**
     * A 19-year-old new member from the program's start: the loan applied for at the apply home, the student form (the
     * school picked by province and city from the stand-in's lists), the authorizations (carrier, Zhima, a card bound
     * there) and the choice certification, which refuses a QQ number too short before the server and keeps the email and
     * QQ; its submit sends the loan to audit on that card, which the status link then reads.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void aNewMembersApplicationGoesThroughTheStepsToAuditOnTheCardBoundAtTheAuthorizations() throws Exception {
        Activity welcome = AppStart.launch(android.net.Uri.parse("mmd://open?page=cashLoanApply"));
        AppStart.goOnFromWelcome(welcome);
        Activity home = build(waitForStart(AppStart.next(welcome))).get();
        Map<String, String> member = new ConcurrentHashMap<>();
        member.put("idNo", idNoAged(19));
        member.put("phoneBill", PHONE); // the carrier check the wallet apply made
        Activity form = openBaseInfo(openPersonalInfo(member, build(applyAtHome(home)).get()));
        assertEquals(View.VISIBLE, form.findViewById(R.id.student_status_layout).getVisibility());
        click(form.findViewById(R.id.school_layout));
        pickInTurn(form, "广东省", "深圳市", "深圳大学");
        assertEquals("深圳大学", text(form, R.id.school_edit));
        select(form, R.id.scholar_layout, 4, "大二", "2");
        select(form, R.id.time_layout, 5, "2025", "2025");
        select(form, R.id.area_edit, 8, "广东省\t深圳市\t南山区", "440305");
        pickContact(form, R.id.contact_layout, 1);
        ((EditText) form.findViewById(R.id.detail_area_edit)).setText("学苑大道1号");
        click(form.findViewById(R.id.next_txt));
        ActivityController<? extends Activity> controller = build(waitForStart(form));
        assertEquals("10590", saved("base").get("schoolId"));
        assertEquals("深圳大学", saved("base").get("schoolName"));
        Activity auth = controller.get();
        String success = auth.getString(R.string.authorization_success);
        waitFor(() -> text(auth, R.id.cellphone_bill_edit).equals(success));

        click(auth.findViewById(R.id.zm_authorization_layout));
        assertTrue(waitForStart(auth).getStringExtra("web_url").contains("/zhima/authorize"));
        saved("auth").put("zm", "1"); // the user grants it on Zhima's page
        controller.pause().resume();
        waitFor(() -> text(auth, R.id.zm_authorization_edit).equals(success));
        assertFalse(auth.findViewById(R.id.authorization_next).isClickable());

        click(auth.findViewById(R.id.bank_card_layout));
        Intent toBind = waitForStart(auth);
        Activity bind = build(toBind).get();
        String[][] fields = {{"card_add_account_edittext", "6225880000001231"}, {"card_add_name_edittext", "张三"},
                {"card_add_id_edittext", member.get("idNo")}, {"card_add_phone_edittext", PHONE}, {"bank_name_edit", "招商银行"},
                {"bank_city_edit", "广东省\t深圳市"}};
        for (String[] field : fields) {
            ((EditText) AppStart.byName(bind, field[0])).setText(field[1]);
        }
        click(bind.findViewById(R.id.card_add_get_verfiy_code_txt));
        AppStart.settle();
        ((EditText) bind.findViewById(R.id.card_add_verfiy_code_edittext)).setText(smsCode());
        click(bind.findViewById(R.id.card_add_click_btn));
        AppStart.settle();
        shadowOf(auth).receiveResult(toBind, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        assertTrue(auth.findViewById(R.id.authorization_next).isClickable());
        click(auth.findViewById(R.id.authorization_next));
        Activity certify = build(waitForStart(auth)).get();
        AppStart.settle(); // the saved email and QQ are filled in when their answer comes
        ((EditText) certify.findViewById(R.id.choice_certify_email_edit)).setText("zhangsan@example.com");
        ((EditText) certify.findViewById(R.id.choice_certify_qq_edit)).setText("1234");
        ((CheckBox) certify.findViewById(R.id.protocol_checkbox)).setChecked(true);
        click(certify.findViewById(R.id.choice_certify_click_txt));
        assertEquals(certify.getString(R.string.apply_qq_error),
                toast());

        // the agreements the checkbox stands for, read from the link beside it
        click(certify.findViewById(R.id.protocol_about_txt));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "借款协议") != null);
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "个人信息授权书") != null);
        ShadowDialog.getLatestDialog().dismiss();

        ((EditText) certify.findViewById(R.id.choice_certify_qq_edit)).setText("123456");
        click(certify.findViewById(R.id.choice_certify_click_txt));
        Intent next = waitForStart(certify);
        assertEquals("123456", saved("optional").get("qq"));
        assertEquals("zhangsan@example.com", saved("optional").get("email"));
        assertTrue(next.getComponent().getClassName().endsWith("CashLoanCommitSuccessActivity"));
        assertEquals("申请已提交，等待审核", next.getStringExtra("pageDesc"));
        assertEquals("借款5000元，分12期", next.getStringExtra("pageRemark"));

        Activity status = openFromMain("mmd://open?page=cashLoanStatus");
        AppStart.settle();
        assertTrue(status.getClass().getName().endsWith("CashLoanCommitSuccessActivity"));
        assertEquals("审核中", text(status, R.id.order_desc_txt));
        Map<String, Object> order = ((Map<String, Map<String, Object>>) stub.state.get("cashLoanOrders")).get(saved("loan").get("orderNo"));
        assertEquals("招商银行", order.get("bankName"));
        assertTrue(String.valueOf(order.get("bankCardNo")).endsWith("1231"));

        // the audit passes a step a poll; the certification left open under it, submitted again, keeps the decided order
        for (int i = 0; i < 8 && !Integer.valueOf(2).equals(order.get("status")); i++) {
            openFromMain("mmd://open?page=cashLoanStatus");
        }
        click(certify.findViewById(R.id.choice_certify_click_txt));
        assertEquals("审核已通过", waitForStart(certify).getStringExtra("pageDesc"));
        assertEquals(2, ((Map<String, Map<String, Object>>) stub.state.get("cashLoanOrders")).get(saved("loan").get("orderNo")).get("status"));

        // cancelled at the order detail the pass page leads to, it answers the certification submitted again as it stands
        Activity pass = openFromMain("mmd://open?page=cashLoanStatus");
        click(pass.findViewById(R.id.goto_order_detail_txt));
        Activity detail = build(waitForStart(pass)).get();
        AppStart.settle();
        click(detail.findViewById(R.id.order_detail_cancel_sign_txt));
        click(find(latestDialog(), detail.getString(R.string.common_dialog_sure)));
        AppStart.settle();
        click(certify.findViewById(R.id.choice_certify_click_txt));
        AppStart.settle();
        assertEquals("已取消", waitForStart(certify).getStringExtra("pageDesc"));
        assertEquals(5, order.get("status"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = PictureCamera.class)
    public void oldMemberShootsTheIdCardAndGivesAContactBeforeChoosingACard() throws Exception {
        Activity host = open("mmd://open?page=MainPage").get();
        Router.createRequestFromString("mmd://open?page=cashLoanChooseBankCard").go(host);
        ActivityController<? extends Activity> controller = build(waitForStart(host));
        Activity apply = controller.get();
        assertEquals(View.VISIBLE, apply.findViewById(R.id.id_card_photo_relative_layout).getVisibility());
        assertEquals(View.GONE, apply.findViewById(R.id.hand_id_card_layout).getVisibility());

        click(apply.findViewById(R.id.id_card_photo_edit));
        Activity front = build(waitForStart(apply)).get();
        WalletScreens.shoot(front, R.id.capture_preview, R.id.scan_take_txt, R.id.scan_submit_txt, WalletScreens.cardPicture("张三|" + ID_NO));
        Activity back = build(waitForStart(front)).get();
        WalletScreens.shoot(back, R.id.capture_preview, R.id.scan_take_txt, R.id.scan_submit_txt, WalletScreens.cardPicture("签发机关"));
        waitFor(() -> IdCardOcrRepository.getCachedOcrInfo() != null);
        controller.pause().resume();
        assertEquals(ID_NO, text(apply, R.id.id_card_no_edit));
        assertFalse(apply.findViewById(R.id.next_txt).isClickable());
        pickContact(apply, R.id.contact_layout, 2);

        click(apply.findViewById(R.id.next_txt));
        Intent next = waitForStart(apply);
        assertEquals(ID_NO, saved("patch").get("idNo"));
        assertEquals("13787654321", saved("patch").get("contactPhone"));
        assertTrue(next.getComponent().getClassName().endsWith("CashLoanChooseBankCardActivity"));
    }

    /** The loan applied for and the items given: the chooser's commit, with the code sent to the card's phone, sends the loan to audit on the card chosen. */
    @Test
    @SuppressWarnings("unchecked")
    public void theChosenCardTakesTheAppliedLoanToAudit() throws Exception {
        Map<String, String> loan = applyForLoan();
        ((Map<String, Object>) stub.state.get("bankCards")).put(PHONE, new ArrayList<>(java.util.Arrays.asList(
                card(10L, "中国工商银行", "6222020000001237", null), card(7L, "招商银行", "6225880000001231", null))));
        Activity choose = openFromMain("mmd://open?page=cashLoanChooseBankCard");
        waitFor(() -> text(choose, R.id.bank_num_txt).endsWith("1231"));
        click(choose.findViewById(R.id.default_bank_card_info_layout)); // the card bound first is chosen instead
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof cn.caltelio.antifraud.BankCardDialog);
        click(find(latestDialog(), "中国工商银行"));

        click(choose.findViewById(R.id.card_add_get_verfiy_code_txt));
        waitFor(() -> !choose.findViewById(R.id.card_add_get_verfiy_code_txt).isEnabled());
        ((EditText) choose.findViewById(R.id.card_choose_verfiy_code_edittext)).setText(smsCode());
        ((CheckBox) choose.findViewById(R.id.protocol_checkbox)).setChecked(true);
        click(choose.findViewById(R.id.bank_card_choose_submit_txt));
        Activity result = build(waitForStart(choose)).get();
        assertEquals("申请已提交，等待审核", text(result, R.id.order_desc_txt));
        Map<String, Object> order = ((Map<String, Map<String, Object>>) stub.state.get("cashLoanOrders")).get(loan.get("orderNo"));
        assertEquals(1, order.get("status"));
        assertEquals("中国工商银行", order.get("bankName"));
    }

    /** The code the stand-in sent to the user's phone, as the user reads it there. */
    @SuppressWarnings("unchecked")
    private String smsCode() {
        String code = null;
        for (String[] sent : ((Map<String, String[]>) stub.state.get("smsCodes")).values()) {
            code = PHONE.equals(sent[0]) ? sent[1] : code;
        }
        return code;
    }

    /** A user with no card yet is offered to add one on the chooser (the stand-in's 60040); the add-card form it opens says what each field takes. */
    @Test
    public void theChooserOffersAUserWithoutACardToAddOne() throws Exception {
        applyForLoan();
        Activity choose = openFromMain("mmd://open?page=cashLoanChooseBankCard");
        waitFor(() -> choose.findViewById(R.id.add_card_item_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, choose.findViewById(R.id.default_bank_card_info_layout).getVisibility());
        assertEquals(View.VISIBLE, choose.findViewById(R.id.add_card_item_layout).getVisibility());

        click(choose.findViewById(R.id.add_card_item_layout));
        Activity bind = build(waitForStart(choose)).get();
        assertEquals("添加银行卡", text(bind, R.id.toolbar_center_title_txt));
        int[] fields = {R.id.card_add_account_edittext, R.id.bank_name_edit, R.id.bank_city_edit, R.id.card_add_name_edittext,
                R.id.card_add_id_edittext, R.id.card_add_phone_edittext, R.id.card_add_verfiy_code_edittext};
        String[] hints = {"请输入银行卡号", "选择开户银行", "选择开户地区", "请输入持卡人姓名", "请输入身份证号", "请输入手机号", "请输入验证码"};
        for (int i = 0; i < fields.length; i++) {
            assertEquals(hints[i], String.valueOf(((EditText) bind.findViewById(fields[i])).getHint()));
        }
    }

    /** The loan applied for (5000 yuan over 12 months) and the items given before the card chooser. */
    @SuppressWarnings("unchecked")
    private Map<String, String> applyForLoan() {
        Map<String, Map<String, String>> user = ((Map<String, Map<String, Map<String, String>>>) stub.state.get("cashloan.apply"))
                .computeIfAbsent(PHONE, k -> new ConcurrentHashMap<>());
        Map<String, String> loan = new ConcurrentHashMap<>();
        loan.put("amount", "5000");
        loan.put("period", "12");
        user.put("loan", loan);
        user.put("patch", new ConcurrentHashMap<>(Collections.singletonMap("idNo", ID_NO)));
        return loan;
    }

    /** A bound card as pay-cards-repay's stand-in keeps it, bound for the business named (none when null). */
    private static Map<String, Object> card(long cardId, String bankName, String cardNo, String businessModel) {
        Map<String, Object> card = new ConcurrentHashMap<>();
        card.put("cardId", cardId);
        card.put("bankName", bankName);
        card.put("bankCardNo", "**** **** **** " + cardNo.substring(cardNo.length() - 4));
        card.put("fullCardNo", cardNo);
        card.put("phone", PHONE);
        if (businessModel != null) {
            card.put("businessModel", businessModel);
        }
        return card;
    }

    /** The chooser's card row (at first the last of them) and its list hold the user's debit cards for the cash loan (not a wallet-only card, not a credit card); the one tapped takes the row. */
    @Test
    @SuppressWarnings("unchecked")
    public void theCardRowListsTheCashLoanDebitCardsAndTakesTheOneTapped() throws Exception {
        applyForLoan();
        ((Map<String, Object>) stub.state.get("bankCards")).put(PHONE, new ArrayList<>(java.util.Arrays.asList(card(7L, "招商银行", "6225880000001231", null),
                card(8L, "中国银行", "6216610000001236", "wallet"), card(10L, "中国工商银行", "6222020000001237", "cashloan"),
                card(9L, "中信银行", "4111111111111111", "cashloan"))));
        Activity choose = openFromMain("mmd://open?page=cashLoanChooseBankCard");
        waitFor(() -> text(choose, R.id.bank_num_txt).endsWith("1237"));
        assertTrue(text(choose, R.id.bank_num_txt).endsWith("1237")); // the last of the list's cards, not the credit card bound after it

        click(choose.findViewById(R.id.default_bank_card_info_layout));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof cn.caltelio.antifraud.BankCardDialog);
        View dialog = latestDialog();
        assertEquals(3, ((android.widget.ListView) dialog.findViewById(R.id.bank_card_list_view)).getCount()); // two cards and the add row
        assertNull(find(dialog, "中国银行"));
        click(find(dialog, "招商银行"));
        assertEquals("招商银行", text(choose, R.id.bank_name_txt));
        assertTrue(text(choose, R.id.bank_num_txt).endsWith("1231"));
    }

    /** The CPS applicant's ID card is read and a card bound; the selfie with the ID card is still asked. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = PictureCamera.class)
    @SuppressWarnings("unchecked")
    public void authPatchTakesTheSelfieThroughTheCameraGuideThenPushesTheOrder() throws Exception {
        Map<String, Map<String, String>> cps = new ConcurrentHashMap<>();
        cps.put("loan", new ConcurrentHashMap<>(Collections.singletonMap("amount", "5000")));
        ((Map<String, Object>) stub.state.get("cps.users")).put(PHONE, cps);
        ((Map<String, Map<String, String>>) stub.state.get("wallet.members")).put(PHONE, new ConcurrentHashMap<>(Collections.singletonMap("idNo", ID_NO)));
        ((Map<String, Object>) stub.state.computeIfAbsent("bankCards", k -> new ConcurrentHashMap<>()))
                .put(PHONE, new ArrayList<>(Collections.singletonList(Collections.singletonMap("cardId", 7L))));
        // where the CPS contact step's next page leads
        Activity patch = openFromMain("mmd://open?page=cpsAuthPatch");
        assertEquals(View.VISIBLE, patch.findViewById(R.id.identify_hold_layout).getVisibility());
        assertEquals(View.GONE, patch.findViewById(R.id.id_card_photo_layout).getVisibility());
        assertFalse(patch.findViewById(R.id.auth_submit_btn).isEnabled());

        click(patch.findViewById(R.id.identify_hold_layout));
        Intent toGuide = waitForStart(patch);
        Activity guide = build(toGuide).get();
        assertEquals(guide.getString(R.string.camera_guide_hand_id_card_desc), text(guide, R.id.guide_desc_txt));
        click(guide.findViewById(R.id.guide_confirm_txt));
        Intent toCamera = waitForStart(guide);
        Activity camera = build(toCamera).get();
        Camera.CameraInfo facing = new Camera.CameraInfo();
        facing.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, facing);
        WalletScreens.shoot(camera, R.id.capture_preview, R.id.common_camera_photo_take_txt, R.id.common_camera_use_txt, WalletScreens.cardPicture("张三"));
        waitFor(camera::isFinishing);
        assertTrue(saved("images").containsKey("1004"));
        shadowOf(guide).receiveResult(toCamera, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        shadowOf(patch).receiveResult(toGuide, shadowOf(guide).getResultCode(), shadowOf(guide).getResultIntent());
        assertTrue(patch.findViewById(R.id.auth_submit_btn).isEnabled());

        click(patch.findViewById(R.id.auth_submit_btn));
        Activity result = build(waitForStart(patch)).get();
        assertTrue(result.getClass().getName().endsWith("CashLoanPushOrderResultActivity"));
        assertEquals("1", saved("patch").get("patched"));
        click(result.findViewById(R.id.btn_confirm));
        Intent home = waitForStart(result);
        assertTrue(cps.get("loan").containsKey("orderNo"));
        assertTrue(home.getComponent().getClassName().endsWith("MainActivity"));
    }

    /** A CPS applicant with every item given but no card bound yet: the auth patch route goes to the card chooser instead. */
    @Test
    @SuppressWarnings("unchecked")
    public void authPatchRouteLeadsToTheCardChooserWhenOnlyTheCardIsMissing() throws Exception {
        ((Map<String, Map<String, String>>) stub.state.get("wallet.members")).put(PHONE, new ConcurrentHashMap<>(Collections.singletonMap("idNo", ID_NO)));
        ((Map<String, Map<String, Map<String, String>>>) stub.state.get("cashloan.apply")).computeIfAbsent(PHONE, k -> new ConcurrentHashMap<>())
                .put("images", new ConcurrentHashMap<>(Collections.singletonMap("1004", "1")));
        Map<String, Map<String, String>> cps = new ConcurrentHashMap<>();
        cps.put("loan", new ConcurrentHashMap<>(Collections.singletonMap("amount", "5000")));
        ((Map<String, Object>) stub.state.get("cps.users")).put(PHONE, cps);
        Activity next = openFromMain("mmd://open?page=cpsAuthPatch");
        assertTrue(next.getClass().getName().endsWith("CashLoanChooseBankCardActivity"));
        // the chooser numbers the CPS loan and offers to add a card
        assertEquals(View.VISIBLE, next.findViewById(R.id.add_card_item_layout).getVisibility());
        String orderNo = cps.get("loan").get("orderNo");

        // a card bound there, the route leads on to the push-result page, whose confirm pushes that loan
        ((Map<String, Object>) stub.state.get("bankCards")).put(PHONE, new ArrayList<>(Collections.singletonList(Collections.singletonMap("cardId", 7L))));
        Activity result = openFromMain("mmd://open?page=cpsAuthPatch");
        assertTrue(result.getClass().getName().endsWith("CashLoanPushOrderResultActivity"));
        int shown = ShadowDialog.getShownDialogs().size();
        click(result.findViewById(R.id.btn_confirm));
        // the loading view shows while the loan is pushed
        assertTrue(ShadowDialog.getShownDialogs().size() > shown);
        assertTrue(ShadowDialog.getShownDialogs().get(shown) instanceof PopupDialog);
        waitForStart(result);
        assertEquals(orderNo, cps.get("loan").get("orderNo"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void mallCashLoanCommitsTheOfferedLoan() throws Exception {
        Activity apply = openFromMain("mmd://open?page=mallCashLoanApplyPage");
        waitFor(() -> text(apply, R.id.cash_loan_apply_amount_txt).equals("5000"));
        assertEquals("12期", text(apply, R.id.term_choose_txt));
        assertEquals("5000.00", text(apply, R.id.have_money_txt));

        click(apply.findViewById(R.id.cash_loan_apply_commit_txt));
        waitForStart(apply);
        Map<String, String> loan = ((Map<String, Map<String, Map<String, String>>>) stub.state.get("cps.users")).get(PHONE).get("loan");
        assertEquals("12", loan.get("period"));
        assertEquals("日常消费", loan.get("purpose"));
    }

    @Test
    public void wsmBaseInfoIsKeptWithTheItemsPickedFromTheServersLists() throws Exception {
        Activity form = openFromMain("mmd://open?page=wsmBaseInfoPage");
        pickItem(form, R.id.wsm_education_edit, "本科");
        pickItem(form, R.id.wsm_marriage_edit, "已婚");
        pickItem(form, R.id.wsm_work_years_edit, "3-5年");
        pickItem(form, R.id.wsm_direct_relation_edit, "父母");
        int[] typed = {R.id.wsm_living_area_edit, R.id.wsm_living_address_edit, R.id.wsm_company_name_edit, R.id.wsm_company_address_edit,
                R.id.wsm_direct_relation_name_edit, R.id.wsm_direct_relation_phone_edit, R.id.wsm_other_relation_name_edit};
        String[] values = {"深圳市南山区", "科技园一路1号", "星河科技", "深南大道2号", "张三", "13912345678", "李四"};
        for (int i = 0; i < typed.length; i++) {
            ((EditText) form.findViewById(typed[i])).setText(values[i]);
        }
        click(form.findViewById(R.id.next_txt));
        waitFor(AppStart::settled);
        assertTrue(saved("wsm") == null || saved("wsm").isEmpty());

        ((EditText) form.findViewById(R.id.wsm_other_relation_phone_edit)).setText("13787654321");
        click(form.findViewById(R.id.next_txt));
        waitFor(() -> saved("wsm") != null && !saved("wsm").isEmpty());
        assertEquals("3-5年", saved("wsm").get("workYears"));
        assertEquals("13787654321", saved("wsm").get("otherRelationPhone"));
    }

    /** Opens the route from the app; an interceptor may ask the stand-in first. */
    private static ActivityController<? extends Activity> open(String route) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Router.createRequestFromString(route).go(app);
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        ActivityController<? extends Activity> controller = build(started[0]);
        waitFor(AppStart::settled);
        return controller;
    }

    /** Opens the route from the main screen, as its cash loan entry does (the interceptor shows its loading there). */
    private static Activity openFromMain(String route) throws Exception {
        Activity main = open("mmd://open?page=MainPage").get();
        Router.createRequestFromString(route).go(main);
        Activity next = build(waitForStart(main)).get();
        waitFor(AppStart::settled);
        return next;
    }


    private static ActivityController<? extends Activity> build(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
    }





    /** Taps a row and answers the CommonSelectActivity it opens as that screen does. */
    private static void select(Activity form, int row, int type, String name, String value) {
        click(form.findViewById(row));
        Intent request = shadowOf(form).getNextStartedActivity();
        WalletDictSearchBean bean = new WalletDictSearchBean();
        bean.setName(name);
        bean.setValue(value);
        shadowOf(form).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("type_key", type).putExtra("select_item", bean));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a field, taps the entry on the WSMSelectActivity it opens (the list the server gave) and hands its answer back. */
    private static void pickItem(Activity form, int field, String item) throws Exception {
        click(form.findViewById(field));
        Intent request = shadowOf(form).getNextStartedActivity();
        Activity select = build(request).get();
        click(find(select.getWindow().getDecorView(), item));
        shadowOf(form).receiveResult(request, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

}
