package cn.caltelio.mmd.component.activity;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import backend.BackendStub;
import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.common.model.bean.AddressBean;
import cn.caltelio.swipetoloadlayout.integration.recyclerview.SwipeToLoadRecyclerView;

import static cn.caltelio.mmd.component.activity.LoginAccountTestSupport.click;
import static cn.caltelio.mmd.component.activity.LoginAccountTestSupport.mine;
import static cn.caltelio.mmd.component.activity.LoginAccountTestSupport.open;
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
 * Receiving addresses: adding one from the management list, editing and deleting it, and picking
 * one for an order.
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

    private void fill(ReceiverAddressActivity form, String name, String detail) {
        type(form, R.id.receiver_address_name_edit, name);
        type(form, R.id.receiver_address_phone_edit, "13700000001");
        form.setArea("广东省\t深圳市\t南山区");
        type(form, R.id.receiver_address_detail_address_edit, detail);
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

    @Test
    @SuppressWarnings("unchecked")
    public void picksAnAddressForTheOrder() throws Exception {
        signIn(stub, "13700000002");
        Map<String, Object> address = new java.util.HashMap<>();
        address.put("addressId", 7L);
        address.put("contactName", "王五");
        address.put("mobileNo", "13700000002");
        address.put("address", "人民路二号");
        address.put("defaultUse", 1);
        ((Map<String, List<Map<String, Object>>>) stub.state.computeIfAbsent("addresses", k -> new java.util.concurrent.ConcurrentHashMap<>()))
                .put("13700000002", new java.util.ArrayList<>(java.util.Collections.singletonList(address)));
        mine();
        final ReceiveAddressSelectListActivity select = open("mmd://open?page=receiveAddressSelect", ReceiveAddressSelectListActivity.class);
        waitFor(() -> list(select).getAdapter().getItemCount() == 1);
        list(select).findViewHolderForAdapterPosition(0).itemView.performClick();

        assertTrue(select.isFinishing());
        Intent result = shadowOf(select).getResultIntent();
        assertEquals("王五", ((AddressBean) result.getSerializableExtra(AddressBean.EXTRA_ADD_ADDRESS_BEAN)).getReceiverName());
    }
}
