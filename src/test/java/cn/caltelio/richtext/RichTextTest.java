package cn.caltelio.richtext;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendStub;
import backend.LoginAccountEndpoints;
import backend.Sessions;
import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.AppStart;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.component.widget.TicketDetailDialog;

import cn.caltelio.antifraud.LinkClickListener;
import cn.caltelio.antifraud.LinkInterceptor;
import cn.caltelio.richtext.spans.LongCallableURLSpan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RichTextTest {

    @Test
    public void linksGoToTheInterceptorOrOpenAndLongPressesToTheirListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView text = new TextView(activity);
        final List<String> seen = new ArrayList<>();
        RichText.from("满100减20，<a href=\"https://m.example/rule\">详情</a>").autoFix(false)
                .linkColor(0xFF0000FF)
                .urlClick(new LinkInterceptor() {
                    @Override
                    public boolean onUrlClick(String url) {
                        seen.add(url);
                        return seen.size() == 1;
                    }
                })
                .done(new LinkClickListener() {
                    @Override
                    public void onDone(TextView textView) {
                        seen.add("done");
                    }
                })
                .into(text);

        assertEquals("满100减20，详情", text.getText().toString());
        assertEquals("done", seen.get(0));
        LongCallableURLSpan[] spans = ((Spanned) text.getText()).getSpans(0, text.length(), LongCallableURLSpan.class);
        assertEquals(1, spans.length);

        seen.clear();
        spans[0].onClick(text);
        assertEquals("https://m.example/rule", seen.get(0));
        assertNull(shadowOf(activity).getNextStartedActivity());

        spans[0].onClick(text);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://m.example/rule", opened.getDataString());

        assertFalse(spans[0].onLongClick(text));
        LongCallableURLSpan pressable = new LongCallableURLSpan("https://m.example/a", null, url -> url.endsWith("/a"), true, 0);
        assertTrue(pressable.onLongClick(text));
    }

    /** The program's own rich text: a coupon's rule in its detail (mine, coupons, detail) shows its link, whose click the detail takes. */
    @Test
    public void aCouponsRuleShowsItsLinkAndTheDetailTakesItsClick() throws Exception {
        AppConfig.getInstance().getUser().clear();
        BackendStub stub = BackendStub.start();
        LoginAccountEndpoints.createAccount(stub, "13500000091");
        Map<String, Object> coupon = new HashMap<>();
        coupon.put("couponId", "c-rule");
        coupon.put("couponName", "满减券");
        coupon.put("type", 2);
        coupon.put("amount", "20");
        coupon.put("status", 1);
        coupon.put("terms", "满100减20，<a href=\"https://m.example/rule\">详情</a>");
        LoginAccountEndpoints.giveCoupon(stub, "13500000091", coupon);
        AppConfig.getInstance().getUser().setAccessToken(Sessions.open("13500000091"));
        AppConfig.getInstance().getUser().setPhone("13500000091");
        try {
            Activity welcome = AppStart.launch(null);
            AppStart.goOnFromWelcome(welcome);
            Activity main = AppStart.next(welcome);
            AppStart.byName(main, "tab_right").performClick();
            AppStart.settle();
            AppStart.byName(main, "coupon_layout").performClick();
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Activity tickets = Robolectric.buildActivity(Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened).setup().get();
            AppStart.settle();
            ListView list = tickets.findViewById(R.id.ticket_list_view);
            list.getAdapter().getView(0, null, list).findViewById(R.id.look_detail_txt).performClick();
            AppStart.settle();
            TextView rule = ShadowDialog.getLatestDialog().findViewById(R.id.coupon_rule_tx);
            assertTrue(ShadowDialog.getLatestDialog() instanceof TicketDetailDialog);
            assertEquals("满100减20，详情", rule.getText().toString());
            LongCallableURLSpan[] links = ((Spanned) rule.getText()).getSpans(0, rule.length(), LongCallableURLSpan.class);
            assertEquals("https://m.example/rule", links[0].getURL());
            links[0].onClick(rule);
            assertNull(shadowOf(tickets).getNextStartedActivity());
        } finally {
            AppConfig.getInstance().getUser().clear();
        }
    }
}
