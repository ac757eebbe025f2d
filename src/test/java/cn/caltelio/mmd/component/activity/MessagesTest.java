package cn.caltelio.mmd.component.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.igexin.sdk.PushManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import backend.BackendStub;
import backend.LoginAccountEndpoints;
import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.component.service.MmdPushIntentService;
import cn.caltelio.mmd.mall.component.activity.CategoryActivity;

import static cn.caltelio.mmd.component.activity.LoginAccountTestSupport.click;
import static cn.caltelio.mmd.component.activity.LoginAccountTestSupport.lastToast;
import static cn.caltelio.mmd.component.activity.LoginAccountTestSupport.mine;
import static cn.caltelio.mmd.component.activity.LoginAccountTestSupport.open;
import static cn.caltelio.mmd.component.activity.LoginAccountTestSupport.signIn;
import static cn.caltelio.mmd.component.activity.LoginAccountTestSupport.start;
import static cn.caltelio.mmd.component.activity.LoginAccountTestSupport.type;
import static cn.caltelio.mmd.component.activity.LoginAccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message centre, from the message icon of a page's toolbar: the personal messages, marking
 * one read, the activity messages page; and the feedback form, from the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    private BackendStub stub;

    @Before
    public void setUp() throws Exception {
        stub = LoginAccountTestSupport.stub();
        signIn(stub, "13600000001");
    }

    /** The push client id the app keeps its messages under, as the push SDK hands it out. */
    private static String clientId() {
        return PushManager.getInstance().getClientid(RuntimeEnvironment.getApplication());
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> messages(String kind) {
        return ((Map<String, List<Map<String, Object>>>) stub.state.get(kind)).get(clientId());
    }

    /** The program's start, the category page, then the message icon of its toolbar. */
    private static NewsActivity news() throws Exception {
        mine();
        click(open("mmd://open?page=categoryPage", CategoryActivity.class), R.id.message_img);
        return start(NewsActivity.class);
    }

    @Test
    public void listsThePersonalMessagesAndMarksOneRead() throws Exception {
        LoginAccountEndpoints.addMessage(stub, false, clientId(), "订单已发货", "您的订单已发货", null);
        final NewsActivity news = news();
        final ListView list = news.findViewById(R.id.news_list_view);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(android.view.View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.news_point).getVisibility());

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        waitFor(() -> "1".equals(messages("personalMessages").get(0).get("msgStatus")));
        // the row shows it read: its unread dot is gone
        assertEquals(android.view.View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.news_point).getVisibility());
    }

    @Test
    public void showsTheActivityMessages() throws Exception {
        LoginAccountEndpoints.addMessage(stub, true, clientId(), "周末特惠", "全场八折", null);
        final NewsActivity news = news();
        cn.caltelio.mmd.AppStart.settle(); // the unread count, which the activity messages' page marks read by
        click(news, R.id.news_type_btn);
        final ActiveActivity active = start(ActiveActivity.class);
        final ListView list = active.findViewById(R.id.activity_list_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        waitFor(() -> "1".equals(messages("activeMessages").get(0).get("msgStatus")));
    }

    /** A pushed activity message shows when the activity messages' page opens again, not the list kept before it. */
    @Test
    public void aPushedActivityMessageShowsWhenThePageOpensAgain() throws Exception {
        LoginAccountEndpoints.addMessage(stub, true, clientId(), "周末特惠", "全场八折", null);
        final NewsActivity news = news();
        cn.caltelio.mmd.AppStart.settle();
        click(news, R.id.news_type_btn);
        final ListView first = start(ActiveActivity.class).findViewById(R.id.activity_list_view);
        waitFor(() -> first.getAdapter() != null && first.getAdapter().getCount() == 1);

        LoginAccountEndpoints.addMessage(stub, true, clientId(), "新品上架", "新品九折", null);
        Application app = RuntimeEnvironment.getApplication();
        PushManager.getInstance().transmit(app, "task-1", "{\"title\":\"新品上架\",\"content\":\"新品九折\"}".getBytes(StandardCharsets.UTF_8));
        Intent pushed = null;
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            pushed = MmdPushIntentService.class.getName().equals(started.getComponent().getClassName()) ? started : pushed;
        }
        Robolectric.buildIntentService(MmdPushIntentService.class, pushed).create().handleIntent();
        click(news, R.id.news_type_btn);
        final ListView again = start(ActiveActivity.class).findViewById(R.id.activity_list_view);
        waitFor(() -> again.getAdapter() != null && again.getAdapter().getCount() == 2);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void submitsFeedback() throws Exception {
        final WalletSettingActivity settings = LoginAccountTestSupport.settings();
        click(settings, R.id.setting_feedback_txt);
        final FeedBackActivity feedback = start(FeedBackActivity.class);
        type(feedback, R.id.feedback_content_edit, "希望增加夜间模式，谢谢");
        type(feedback, R.id.feedback_contact_edit, "13600000001");
        click(feedback, R.id.feedback_submit_btn);
        waitFor(feedback::isFinishing);
        assertEquals("希望增加夜间模式，谢谢",
                ((Map<String, List<Map<String, Object>>>) stub.state.get("feedback")).get("all").get(0).get("content"));
        assertEquals("提交成功，感谢您的反馈", lastToast());
    }
}
