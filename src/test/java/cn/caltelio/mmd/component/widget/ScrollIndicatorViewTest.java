package cn.caltelio.mmd.component.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.caltelio.mmd.component.widget.viewpagertabindicator.indicator.ScrollIndicator;
import cn.caltelio.mmd.component.widget.viewpagertabindicator.indicator.ScrollIndicatorView;

/** The merchandise list's tabs: a tap selects a tab and tells which one it left; tabs follow the pages. */
@RunWith(RobolectricTestRunner.class)
public class ScrollIndicatorViewTest {

    @Test
    public void aTapSelectsTheTabAndThePagesMoveTheLook() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScrollIndicatorView indicator = new ScrollIndicatorView(activity);
        activity.setContentView(indicator);
        final List<String> tabs = Arrays.asList("手机", "电脑", "家电");
        indicator.setAdapter(new ScrollIndicator.IndicatorAdapter() {
            @Override
            public int getCount() {
                return tabs.size();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = new TextView(parent.getContext());
                view.setText(tabs.get(position));
                return view;
            }
        });
        final List<String> events = new ArrayList<>();
        final float[] percents = new float[3];
        indicator.setOnItemSelectListener(new ScrollIndicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                events.add(((TextView) selectItemView).getText() + ":" + select + "<-" + preSelect);
            }
        });
        indicator.setOnTransitionListener(new ScrollIndicator.TransitionListener() {
            @Override
            public void onTransition(View view, int position, float selectPercent) {
                percents[position] = selectPercent;
            }
        });

        indicator.getItemView(2).performClick();
        assertEquals(Arrays.asList("家电:2<-0"), events);
        assertEquals(2, indicator.getCurrentItem());
        assertTrue(indicator.getItemView(2).isSelected());

        indicator.onPageScrolled(1, 0.25f, 0);
        assertEquals(0f, percents[0], 0.001f);
        assertEquals(0.75f, percents[1], 0.001f);
        assertEquals(0.25f, percents[2], 0.001f);
    }
}
