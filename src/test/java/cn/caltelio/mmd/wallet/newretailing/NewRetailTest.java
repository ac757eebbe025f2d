package cn.caltelio.mmd.wallet.newretailing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import backend.LoginAccountEndpoints;

import cn.caltelio.mmd.common.model.bean.WalletDictSearchBean;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.newretailing.component.RetailingCardBindActivity;
import cn.caltelio.mmd.wallet.newretailing.component.RetailingOrderDetailActivity;
import cn.caltelio.mmd.wallet.pay.PayJobs;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * newretail: the card bind that paying a new-retail order (route retailingOrderDetail) opens when
 * the user has no withholding card, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NewRetailTest {

    /** Waits until the screen starts the given one (others it starts are passed by), then starts that one. */
    private static <T extends Activity> T awaitScreen(Activity from, Class<T> screen) throws Exception {
        Intent[] found = new Intent[1];
        PayJobs.await(() -> {
            Intent next = shadowOf(from).getNextStartedActivity();
            found[0] = next != null && screen.getName().equals(next.getComponent().getClassName()) ? next : found[0];
            return found[0] != null;
        });
        return Robolectric.buildActivity(screen, found[0]).setup().get();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aCardBoundForANewRetailOrderBecomesTheWithholdingCard() throws Exception {
        PayJobs jobs = PayJobs.signIn("13800000861");
        jobs.account().put("creditLimit", 5000);
        jobs.account().put("name", "张三");
        jobs.account().put("idNo", "11010519491231002X");
        Map<String, Object> order = new java.util.concurrent.ConcurrentHashMap<>(Map.of("amount", 800.0, "period", 3,
                "status", "unpaid", "phone", jobs.phone, "merchantName", "福田门店"));
        String orderNo = "NR" + System.nanoTime();
        ((Map<String, Map<String, Object>>) jobs.stub.state.computeIfAbsent("orders", k -> new java.util.concurrent.ConcurrentHashMap<>())).put(orderNo, order);
        Bundle extras = new Bundle();
        extras.putString("orderId", orderNo);
        RetailingOrderDetailActivity detail = jobs.open("mmd://open?page=retailingOrderDetail", extras, RetailingOrderDetailActivity.class);
        PayJobs.await(() -> PayJobs.shows(detail, "福田门店"));
        detail.findViewById(R.id.pay_txt).performClick();
        RetailingCardBindActivity bind = awaitScreen(detail, RetailingCardBindActivity.class);

        EditText name = bind.findViewById(R.id.card_add_name_edittext);
        EditText bank = bind.findViewById(R.id.bank_name_edit);
        PayJobs.await(() -> "张三".equals(name.getText().toString()));
        EditText account = bind.findViewById(R.id.card_add_account_edittext);
        account.setText("622202");
        PayJobs.await(() -> "银联卡".equals(bank.getText().toString()));
        account.append("0000001237");
        ((EditText) bind.findViewById(R.id.card_add_phone_edittext)).setText(jobs.phone);
        bind.findViewById(R.id.card_add_get_verfiy_code_txt).performClick();
        PayJobs.await(() -> !bind.findViewById(R.id.card_add_get_verfiy_code_txt).isEnabled());
        ((EditText) bind.findViewById(R.id.card_add_verfiy_code_edittext)).setText(LoginAccountEndpoints.lastSmsCode(jobs.stub, jobs.phone));

        bind.findViewById(R.id.bank_city_edit).performClick();
        WalletDictSearchBean city = new WalletDictSearchBean();
        city.setName("广东省\t深圳市");
        shadowOf(bind).receiveResult(shadowOf(bind).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("type_key", 8).putExtra("select_item", city));

        PayJobs.await(() -> "广东省\t深圳市".equals(((EditText) bind.findViewById(R.id.bank_city_edit)).getText().toString()));
        bind.findViewById(R.id.card_add_click_btn).performClick();
        PayJobs.await(bind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        Map<String, Object> card = jobs.list("bankCards").get(0);
        assertEquals("6222020000001237", card.get("fullCardNo"));
        assertEquals(true, card.get("withhold"));
    }
}
