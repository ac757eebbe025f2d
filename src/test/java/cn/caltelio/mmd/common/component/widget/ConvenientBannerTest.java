package cn.caltelio.mmd.common.component.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.caltelio.antifraud.IndexSelectListener;
import cn.caltelio.antifraud.ItemViewHolder;
import cn.caltelio.antifraud.ViewHolderCreator;
import cn.caltelio.mmd.common.component.widget.loopviewpager.ConvenientBanner;

/** The home banners' pager: it turns by itself, loops past the last page and reports real pages. */
@RunWith(RobolectricTestRunner.class)
public class ConvenientBannerTest {

    private static ConvenientBanner<String> banner(Activity activity, List<Integer> selected, List<Integer> tapped) {
        ConvenientBanner<String> banner = new ConvenientBanner<>(activity);
        activity.setContentView(banner, new ViewGroup.LayoutParams(400, 200));
        banner.setPages(new ViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new ItemViewHolder<String>() {
                    private TextView view;

                    @Override
                    public View createView(Context context, ViewGroup parent) {
                        view = new TextView(context);
                        return view;
                    }

                    @Override
                    public void bindView(Context context, int position, String data, String extraInfo) {
                        view.setText(data);
                    }
                };
            }
        }, Arrays.asList("a", "b", "c")).setOnItemClickListener(new IndexSelectListener() {
            @Override
            public void onIndexSelected(int index) {
                tapped.add(index);
            }
        }).setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }
        });
        return banner;
    }

    @Test
    public void turnsByItselfAndLoopsBackToTheFirstPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> selected = new ArrayList<>();
        ConvenientBanner<String> banner = banner(activity, selected, new ArrayList<Integer>());
        banner.setCanLoop(true);
        banner.startTurning(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(Arrays.asList(1, 2, 0), selected);
    }

    @Test
    public void aTapReportsTheRealPageShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> tapped = new ArrayList<>();
        ConvenientBanner<String> banner = banner(activity, new ArrayList<Integer>(), tapped);
        banner.setCanLoop(true);
        banner.startTurning(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        long now = SystemClock.uptimeMillis();
        banner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        assertEquals(Arrays.asList(0), tapped);
    }
}
