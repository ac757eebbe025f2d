package cn.caltelio.swipetoloadlayout;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.caltelio.swipetoloadlayout.integration.recyclerview.SwipeToLoadRecyclerView;
import cn.caltelio.swipetoloadlayout.integration.wallet.WalletRefreshView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
}
