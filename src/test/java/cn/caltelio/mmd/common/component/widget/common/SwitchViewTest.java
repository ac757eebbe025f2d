package cn.caltelio.mmd.common.component.widget.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The cash loan's insurance switch: state 1 is off, 4 on; a tap turns it over and tells which way. */
@RunWith(RobolectricTestRunner.class)
public class SwitchViewTest {

    @Test
    public void aTapTurnsItOverAndTellsTheListener() {
        SwitchView switchView = new SwitchView(RuntimeEnvironment.getApplication());
        final List<String> told = new ArrayList<>();
        switchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void onToggledOn() {
                told.add("on");
            }

            @Override
            public void onToggledOff() {
                told.add("off");
            }
        });
        switchView.setState(true);
        assertEquals(4, switchView.getState());
        switchView.performClick();
        assertEquals(1, switchView.getState());
        switchView.performClick();
        assertEquals(4, switchView.getState());
        assertEquals(Arrays.asList("off", "on"), told);
    }
}
