package cn.caltelio.mmd.talent;

import static cn.caltelio.mmd.talent.TalentTestSupport.byName;
import static cn.caltelio.mmd.talent.TalentTestSupport.click;
import static cn.caltelio.mmd.talent.TalentTestSupport.find;
import static cn.caltelio.mmd.talent.TalentTestSupport.main;
import static cn.caltelio.mmd.talent.TalentTestSupport.open;
import static cn.caltelio.mmd.talent.TalentTestSupport.shows;
import static cn.caltelio.mmd.talent.TalentTestSupport.toasted;
import static cn.caltelio.mmd.talent.TalentTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import backend.TalentEndpoints;

/**
 * Geek tasks from the main screen: the task list (route geekTask), a task's detail with its
 * milestones (route geekTaskDetail) and the gifts (route geekGiftList), claimed once a milestone
 * is reached by the fans gained while the task runs; a task is shared through the share stand-in.
 * The screen is tall enough for each list to show whole.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class GeekTaskTest {

    @Test
    public void geekTaskListsTheActivities() throws Exception {
        TalentTestSupport.logIn("13822220001");
        Activity tasks = open(main(), "mmd://open?page=geekTask");
        waitFor(() -> shows(tasks, "新春推客挑战"));
        assertTrue(shows(tasks, "邀请好友关注，领取好礼"));
        assertTrue(shows(tasks, "新春推客挑战"));
    }

    @Test
    public void taskDetailShowsTheMilestonesAndClaimsAReachedCoupon() throws Exception {
        TalentTestSupport user = TalentTestSupport.logIn("13822220002");
        TalentEndpoints.follow(user.stub, user.phone, "13900000011");
        Activity detail = open(main(), "mmd://open?page=geekTaskDetail&activityId=1001");
        waitFor(() -> shows(detail, "5元现金券"));
        assertTrue(shows(detail, "邀请3位好友"));
        assertEquals("5", ((TextView) byName(detail, "value_tickets_txt")).getText().toString());
        click(find(detail.getWindow().getDecorView(), "领取", true));
        waitFor(() -> shows(detail, "已领取"));
        assertTrue(shows(detail, "已领取"));
        assertEquals("5元现金券", coupons(user).get(0).get("couponName"));
    }

    @Test
    public void giftListShowsTheReachedGiftsAndClaimsOne() throws Exception {
        TalentTestSupport user = TalentTestSupport.logIn("13822220003");
        for (int i = 0; i < 3; i++) {
            TalentEndpoints.follow(user.stub, user.phone, "1390000002" + i);
        }
        Activity gifts = open(main(), "mmd://open?page=geekGiftList");
        waitFor(() -> shows(gifts, "静音耳机 Pro"));
        assertTrue(shows(gifts, "5元现金券"));
        click(find(gifts.getWindow().getDecorView(), "领取", true));
        waitFor(() -> coupons(user) != null);
        assertEquals("5元现金券", coupons(user).get(0).get("couponName"));
        Activity again = open(main(), "mmd://open?page=geekGiftList");
        click(byName(again, "received_txt"));
        cn.caltelio.mmd.AppStart.settle();
        assertTrue(find(again.getWindow().getDecorView(), "5.00", true) != null);
    }

    @Test
    public void sharingATaskHandsItToWeChat() throws Exception {
        TalentTestSupport.logIn("13822220004");
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        Activity detail = open(main(), "mmd://open?page=geekTaskDetail&activityId=1001");
        waitFor(() -> shows(detail, "5元现金券"));
        RecyclerView list = (RecyclerView) byName(detail, "task_progress_recyclerview");
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> byName(detail, "task_share_txt") != null);
        click(byName(detail, "task_share_txt"));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(detail.getResources().getIdentifier("share_weixin_txt", "id", detail.getPackageName())).performClick();
        waitFor(() -> toasted("分享成功"));
        assertTrue(toasted("分享成功"));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> coupons(TalentTestSupport user) {
        Map<String, List<Map<String, Object>>> all = (Map<String, List<Map<String, Object>>>) user.stub.state.get("coupons");
        return all == null ? null : all.get(user.phone);
    }
}
