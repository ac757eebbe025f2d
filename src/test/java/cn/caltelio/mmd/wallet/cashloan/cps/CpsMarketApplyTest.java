package cn.caltelio.mmd.wallet.cashloan.cps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendStub;
import backend.Sessions;
import cn.caltelio.mmd.AppStart;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.component.widget.common.CommonInputView;
import cn.caltelio.mmd.common.model.bean.UserSession;
import cn.caltelio.mmd.common.model.bean.WalletDictSearchBean;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.router.Router;

/**
 * The CPS market apply jobs, each screen opened by its route in the app the manifest starts,
 * logged in against the backend stand-in: the loan amount, term and usage are committed, then the
 * base, company and contact sections of the applicant's form are filled and kept by the server.
 */
@RunWith(RobolectricTestRunner.class)
public class CpsMarketApplyTest {
    private static final String PHONE = "13800000121";
    private Map<String, Map<String, String>> saved;

    @Before
    @SuppressWarnings("unchecked")
    public void logIn() throws Exception {
        BackendStub stub = BackendStub.start();
        AppStart.enableTaps();
        UserSession user = AppConfig.getInstance().getUser();
        user.setPhone(PHONE);
        user.setAccessToken(Sessions.open(PHONE));
        Map<String, Map<String, Map<String, String>>> users = (Map<String, Map<String, Map<String, String>>>) stub.state.get("cps.users");
        users.remove(PHONE);
        saved = users.computeIfAbsent(PHONE, k -> new HashMap<>());
    }

    @Test
    public void marketApplyCommitsAmountTermAndUsage() throws Exception {
        Activity home = open("mmd://open?page=cpsMarketApply");
        waitFor(() -> text(home, R.id.money_hint_txt).contains("5000"));
        assertEquals("5000", ((EditText) home.findViewById(R.id.cash_loan_apply_amount_edit)).getText().toString());
        click(home.findViewById(R.id.choose_term_layout));
        pick("6期");
        click(home.findViewById(R.id.choose_usage_layout));
        pick("装修");
        waitFor(() -> text(home, R.id.month_pay_txt).equals("878.00"));
        assertEquals("878.00", text(home, R.id.month_pay_txt));

        click(home.findViewById(R.id.cash_loan_apply_commit_txt));
        Intent next = waitForStart(home);
        assertEquals("5000", saved.get("loan").get("amount"));
        assertEquals("6", saved.get("loan").get("period"));
        assertEquals("装修", saved.get("loan").get("purpose"));
        assertTrue(next.getComponent().getClassName().endsWith("CPSBaseInfoActivity"));
    }

    @Test
    public void baseInfoIsKeptOnceEveryFieldIsFilled() throws Exception {
        Activity form = open("mmd://open?page=cpsBaseInfoPage");
        select(form, R.id.education_view, "本科", "3");
        select(form, R.id.marriage_view, "已婚", "2");
        select(form, R.id.house_view, "自有住房", "1");
        select(form, R.id.area_view, "广东省\t深圳市\t南山区", "440305");
        select(form, R.id.income_source_view, "工资", "1");
        select(form, R.id.pay_day_view, "15", null);
        ((CommonInputView) form.findViewById(R.id.address_view)).setEditTextValue("科技园一路1号");
        assertFalse(form.findViewById(R.id.next_txt).isClickable());
        ((CommonInputView) form.findViewById(R.id.income_money_view)).setEditTextValue("8000");

        click(form.findViewById(R.id.next_txt));
        Intent next = waitForStart(form);
        Map<String, String> base = saved.get("base");
        assertEquals("深圳市", base.get("homeCity"));
        assertEquals("440000", base.get("homeProvinceId"));
        assertEquals("800000", base.get("income"));
        assertEquals("15", base.get("payday"));
        assertTrue(next.getComponent().getClassName().endsWith("CPSCompanyInfoActivity"));
    }

    /** The income field takes digits alone, as the presenter reads it as a whole number of yuan. */
    @Test
    public void theIncomeTakesDigitsAlone() throws Exception {
        Activity form = open("mmd://open?page=cpsBaseInfoPage");
        EditText income = (EditText) ((ViewGroup) form.findViewById(R.id.income_money_view)).getChildAt(1);
        for (int code : new int[]{KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_PERIOD, KeyEvent.KEYCODE_5}) {
            income.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        }
        assertEquals("85", income.getText().toString());
    }

    @Test
    public void companyInfoIsKept() throws Exception {
        saved.put("base", new HashMap<>());
        Activity form = open("mmd://open?page=cpsWorkInfoPage");
        ((CommonInputView) form.findViewById(R.id.company_name_view)).setEditTextValue("星河科技");
        select(form, R.id.area_view, "广东省\t深圳市\t福田区", "440304");
        ((CommonInputView) form.findViewById(R.id.address_view)).setEditTextValue("深南大道2号");
        ((CommonInputView) form.findViewById(R.id.position_view)).setEditTextValue("工程师");
        select(form, R.id.industry_view, "信息技术", "I");
        select(form, R.id.profession_view, "专业技术人员", "2");

        click(form.findViewById(R.id.next_txt));
        Intent next = waitForStart(form);
        Map<String, String> work = saved.get("work");
        assertEquals("福田区", work.get("companyDistrict"));
        assertEquals("信息技术", work.get("companyIndustry"));
        assertEquals("专业技术人员", work.get("workType"));
        assertTrue(next.getComponent().getClassName().endsWith("CPSContactInfoActivity"));
    }

    @Test
    public void contactsPickedFromTheAddressBookAreKept() throws Exception {
        saved.put("base", new HashMap<>());
        saved.put("work", new HashMap<>());
        Robolectric.buildContentProvider(AddressBook.class).create(ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Activity form = open("mmd://open?page=cpsContactInfoPage");
        select(form, R.id.direct_relation_view, "父母", "1");
        pickContact(form, R.id.direct_phone_view, 1);
        select(form, R.id.area_view, "广东省\t深圳市\t南山区", "440305");
        ((CommonInputView) form.findViewById(R.id.address_view)).setEditTextValue("南山大道3号");
        select(form, R.id.other_relation_view, "同事", "5");
        pickContact(form, R.id.other_phone_view, 2);

        click(form.findViewById(R.id.next_txt));
        waitFor(() -> saved.containsKey("relation"));
        Map<String, String> relation = saved.get("relation");
        assertEquals("张三", relation.get("directReferenceName"));
        assertEquals("13912345678", relation.get("directReferencePhone"));
        assertEquals("13787654321", relation.get("undirectReferencePhone"));
        assertEquals("5", relation.get("undirectReferenceRelationId"));
    }

    /** The same number for both contacts, or a name holding digits, is refused before the server. */
    @Test
    public void contactRulesRefuseARepeatedPhoneAndANameWithDigits() throws Exception {
        Robolectric.buildContentProvider(AddressBook.class).create(ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Activity form = open("mmd://open?page=cpsContactInfoPage");
        pickContact(form, R.id.direct_phone_view, 1);
        pickContact(form, R.id.other_phone_view, 1);
        assertEquals("两位联系人的手机号不能相同", toast());
        assertEquals("", ((CommonInputView) form.findViewById(R.id.other_phone_view)).getEditTextValue());

        select(form, R.id.direct_relation_view, "父母", "1");
        select(form, R.id.area_view, "广东省\t深圳市\t南山区", "440305");
        ((CommonInputView) form.findViewById(R.id.address_view)).setEditTextValue("南山大道3号");
        select(form, R.id.other_relation_view, "同事", "5");
        pickContact(form, R.id.other_phone_view, 2);
        ((CommonInputView) form.findViewById(R.id.other_name_view)).setEditTextValue("李四2");
        click(form.findViewById(R.id.next_txt));
        waitFor(AppStart::settled);
        assertEquals("联系人姓名有误", toast());
        assertFalse(saved.containsKey("relation"));
    }

    /** Opens the route from the main screen, as a link on it does. */
    private static Activity open(String route) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Router.createRequestFromString("mmd://open?page=MainPage").go(app);
        Activity main = build(shadowOf(app).getNextStartedActivity());
        Router.createRequestFromString(route).go(main);
        Activity activity = build(waitForStart(main));
        waitFor(AppStart::settled);
        return activity;
    }

    private static Activity build(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** Runs the main looper until done holds or the stand-in had twenty seconds to answer. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Intent waitForStart(Activity activity) throws InterruptedException {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tx_toast)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the entry of the open picker dialog that shows the text. */
    private static void pick(String entry) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        click(find(root, entry));
    }

    public static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (View) (view.hasOnClickListeners() ? view : view.getParent());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a select row and answers the selection screen it opens with the entry given. */
    private static void select(Activity form, int row, String name, String value) {
        click(form.findViewById(row));
        Intent request = shadowOf(form).getNextStartedActivity();
        WalletDictSearchBean bean = new WalletDictSearchBean();
        bean.setName(name);
        bean.setValue(value);
        shadowOf(form).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("select_item", bean));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a phone row and answers the address book it opens with the contact given. */
    public static void pickContact(Activity form, int row, long contactId) {
        click(form.findViewById(row));
        Intent request = shadowOf(form).getNextStartedActivity();
        shadowOf(form).receiveResult(request, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(contactId))));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The phone's address book: contact 1 张三 (139 1234 5678), contact 2 李四 (+86 137-8765-4321). */
    public static class AddressBook extends ContentProvider {
        private static final String[][] CONTACTS = {{"1", "张 三", "139 1234 5678"}, {"2", "李四", "+86 137-8765-4321"}};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            boolean phones = uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString());
            // the phones of a contact are asked by "contact_id = ?" with the id, or by "contact_id=<id>"
            String id = !phones ? uri.getLastPathSegment() : args != null ? args[0] : selection.replaceAll("\\D", "");
            MatrixCursor cursor = new MatrixCursor(phones ? new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}
                    : new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER});
            for (String[] contact : CONTACTS) {
                if (contact[0].equals(id)) {
                    cursor.addRow(phones ? new Object[]{contact[2]} : new Object[]{contact[0], contact[1], "1"});
                }
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
