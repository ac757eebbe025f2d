package cn.caltelio.mmd.component.activity;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import backend.BackendStub;
import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.AppStart;
import cn.caltelio.mmd.mall.component.activity.MerchandiseDetailActivity;
import cn.caltelio.mmd.mall.component.activity.MerchandiseOrderSubmitActivity;
import cn.caltelio.mmd.wallet.common.component.activity.CommonSelectActivity;
import cn.caltelio.swipetoloadlayout.integration.recyclerview.SwipeToLoadRecyclerView;

import static cn.caltelio.mmd.component.activity.LoginAccountTestSupport.click;
import static cn.caltelio.mmd.component.activity.LoginAccountTestSupport.find;
import static cn.caltelio.mmd.component.activity.LoginAccountTestSupport.returnResult;
import static cn.caltelio.mmd.component.activity.LoginAccountTestSupport.settings;
import static cn.caltelio.mmd.component.activity.LoginAccountTestSupport.signIn;
import static cn.caltelio.mmd.component.activity.LoginAccountTestSupport.start;
import static cn.caltelio.mmd.component.activity.LoginAccountTestSupport.type;
import static cn.caltelio.mmd.component.activity.LoginAccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Receiving addresses: adding one from the management list of the settings, editing and deleting
 * it, and picking another one on the order page of a merchandise bought at once.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = LoginAccountTestSupport.stub();
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> addresses(String phone) {
        return ((Map<String, List<Map<String, Object>>>) stub.state.get("addresses")).get(phone);
    }

    private static RecyclerView list(android.app.Activity activity) {
        RecyclerView list = ((SwipeToLoadRecyclerView) activity.findViewById(R.id.swipe_to_load_recycler_view)).getRecyclerView();
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        return list;
    }

    private void fill(ReceiverAddressActivity form, String name, String detail) throws Exception {
        type(form, R.id.receiver_address_name_edit, name);
        type(form, R.id.receiver_address_phone_edit, "13700000001");
        pickArea(form, "广东省", "深圳市", "南山区");
        type(form, R.id.receiver_address_detail_address_edit, detail);
    }

    /** Picks the area in the form's picker, a level a screen, then hands each pick back up. */
    private static void pickArea(ReceiverAddressActivity form, String... names) throws Exception {
        click(form, R.id.receiver_address_area_edit);
        java.util.Deque<Activity> screens = new java.util.ArrayDeque<>();
        screens.push(form);
        for (String name : names) {
            final CommonSelectActivity picker = start(CommonSelectActivity.class);
            final RecyclerView rows = picker.findViewById(R.id.select_recycler_view);
            waitFor(() -> {
                rows.measure(0, 0);
                rows.layout(0, 0, 480, 1600);
                return find(rows, shows(name)) != null;
            });
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (find(rows.getChildAt(i), shows(name)) != null) {
                    rows.getChildAt(i).performClick();
                    break;
                }
            }
            screens.push(picker);
        }
        // Robolectric finds a result's request code by an equal intent, and the pickers' intents
        // are equal: each screen gets its picker's result under its own request code.
        java.lang.reflect.Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, android.content.Intent.class);
        onResult.setAccessible(true);
        while (screens.size() > 1) {
            Activity picked = screens.pop();
            int requestCode = shadowOf(screens.peek()).getNextStartedActivityForResult().requestCode;
            onResult.invoke(screens.peek(), requestCode, shadowOf(picked).getResultCode(), shadowOf(picked).getResultIntent());
            waitFor(() -> true);
        }
    }

    @Test
    public void addsEditsAndDeletesAnAddress() throws Exception {
        signIn(stub, "13700000001");
        click(settings(), R.id.setting_address_manage_txt);
        final ReceiveAddressManageActivity manage = start(ReceiveAddressManageActivity.class);
        waitFor(() -> list(manage).getAdapter().getItemCount() == 1);
        list(manage).findViewHolderForAdapterPosition(0).itemView.performClick();
        final ReceiverAddressActivity add = start(ReceiverAddressActivity.class);
        fill(add, "张三", "科技园一路一号");
        click(add, R.id.receiver_address_save_txt);
        waitFor(add::isFinishing);
        returnResult(add, manage);
        waitFor(() -> list(manage).getAdapter().getItemCount() == 2);
        assertEquals("张三", addresses("13700000001").get(0).get("contactName"));
        assertEquals(1, addresses("13700000001").get(0).get("defaultUse"));
        assertEquals("南山区", addresses("13700000001").get(0).get("district"));

        list(manage).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.address_manage_edit_txt).performClick();
        final ReceiverAddressActivity edit = start(ReceiverAddressActivity.class);
        type(edit, R.id.receiver_address_name_edit, "李四");
        click(edit, R.id.receiver_address_save_txt);
        waitFor(edit::isFinishing);
        returnResult(edit, manage);
        waitFor(() -> "李四".equals(((TextView) list(manage).findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.address_manage_name_txt)).getText().toString()));

        list(manage).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.address_manage_delete_txt).performClick();
        // the confirm dialog's positive button
        ((android.app.Dialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .findViewById(R.id.normal_button_pos).performClick();
        waitFor(() -> addresses("13700000001").isEmpty() && list(manage).getAdapter().getItemCount() == 1);
    }

    private static Map<String, Object> address(long id, String name, String detail, int defaultUse) {
        Map<String, Object> address = new java.util.HashMap<>();
        address.put("addressId", id);
        address.put("contactName", name);
        address.put("mobileNo", "13700000002");
        address.put("province", "广东省");
        address.put("city", "深圳市");
        address.put("district", "南山区");
        address.put("address", detail);
        address.put("defaultUse", defaultUse);
        return address;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void picksAnotherAddressForTheOrder() throws Exception {
        signIn(stub, "13700000002");
        ((Map<String, List<Map<String, Object>>>) stub.state.computeIfAbsent("addresses", k -> new java.util.concurrent.ConcurrentHashMap<>()))
                .put("13700000002", new java.util.ArrayList<>(java.util.Arrays.asList(
                        address(7L, "王五", "人民路二号", 1), address(8L, "赵六", "科技园三路", 0))));
        Activity welcome = AppStart.launch(Uri.parse("mmd://open?page=MerchandiseDetail&merchandiseId=p3"));
        AppStart.goOnFromWelcome(welcome);
        AppStart.next(welcome);
        final Activity detail = start(MerchandiseDetailActivity.class);
        waitFor(() -> find(detail.getWindow().getDecorView(), shows("水润面霜")) != null);
        click(detail, R.id.direct_buy_txt);
        Dialog specs = ShadowDialog.getLatestDialog();
        find(specs.getWindow().getDecorView(), shows("100ml")).performClick();
        waitFor(() -> true);
        specs.findViewById(R.id.direct_buy_txt).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        final MerchandiseOrderSubmitActivity submit = start(MerchandiseOrderSubmitActivity.class);
        final TextView shown = submit.findViewById(R.id.submit_order_address_txt);
        waitFor(() -> shown.getText().toString().contains("人民路二号"));
        click(submit, R.id.submit_order_address_default_layout);
        final ReceiveAddressSelectListActivity select = start(ReceiveAddressSelectListActivity.class);
        waitFor(() -> list(select).findViewHolderForAdapterPosition(1) != null);
        list(select).findViewHolderForAdapterPosition(1).itemView.performClick();
        returnResult(select, submit);
        assertTrue(shown.getText().toString().contains("科技园三路"));
    }

    private static java.util.function.Predicate<View> shows(String text) {
        return v -> v instanceof TextView && text.equals(((TextView) v).getText().toString());
    }
}
