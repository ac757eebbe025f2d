package cn.caltelio.swipetoloadlayout;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.caltelio.mmd.AppStart;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.router.Router;
import cn.caltelio.swipetoloadlayout.integration.recyclerview.SwipeToLoadRecyclerView;
import cn.caltelio.swipetoloadlayout.integration.wallet.WalletRefreshView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SwipeToLoadRecyclerViewTest {
    private SwipeToLoadRecyclerView list;
    private int refreshes;
    private int loads;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new SwipeToLoadRecyclerView(activity);
        activity.setContentView(list);
        list.setOnRefreshListener(() -> refreshes++);
        list.setOnLoadMoreListener(() -> loads++);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    private void pull(float fromY, float toY) {
        drag(list, fromY, toY);
    }

    private static void drag(View list, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            float y = fromY + (toY - fromY) * i / 10;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void pullingDownRefreshesAndPullingUpLoadsMore() {
        WalletRefreshView spinner = list.findViewById(R.id.swipe_to_load_wallet_refresh_view);
        pull(100, 500);
        assertEquals(1, refreshes);
        assertTrue(spinner.isRunning());
        list.setRefreshing(false);
        assertFalse(spinner.isRunning());

        pull(700, 300);
        assertEquals(1, loads);
        list.setLoadingMore(false);
    }

    @Test
    public void shortPullsAndNoMoreDataLoadNothing() {
        pull(100, 140);
        assertEquals(0, refreshes);
        list.setNoMoreData(true);
        pull(700, 300);
        list.setLoadingMore(true);
        assertEquals(0, loads);
    }

    /** Whether the article list shows the text once scrolled to its end. */
    private static boolean showsAtTheEnd(Activity screen, RecyclerView articles, String text) {
        articles.scrollToPosition(articles.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        return AppStart.texts(screen).contains(text);
    }

    /** The program's own list: the article feed (route articleList) loads its next page when pulled up at its end and starts over when pulled down. */
    @Test
    public void theArticleFeedLoadsMoreWhenPulledUpAndStartsOverWhenPulledDown() throws Exception {
        AppConfig.getInstance().getUser().clear();
        Activity welcome = AppStart.launch(null);
        AppStart.goOnFromWelcome(welcome);
        Activity main = AppStart.next(welcome);
        Router.createRequestFromString("mmd://open?page=articleList").go(main);
        Activity feed = AppStart.next(main);
        SwipeToLoadRecyclerView swipe = (SwipeToLoadRecyclerView) AppStart.byName(feed, "ta_say_article_swipe_load_view");
        RecyclerView articles = swipe.getRecyclerView();
        assertFalse(showsAtTheEnd(feed, articles, "第一次分期买家电"));

        int h = swipe.getHeight();
        drag(swipe, h * 0.9f, h * 0.1f);
        AppStart.settle();
        assertTrue(showsAtTheEnd(feed, articles, "第一次分期买家电"));

        articles.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        drag(swipe, h * 0.1f, h * 0.9f);
        AppStart.settle();
        assertFalse(showsAtTheEnd(feed, articles, "第一次分期买家电"));
    }
}
