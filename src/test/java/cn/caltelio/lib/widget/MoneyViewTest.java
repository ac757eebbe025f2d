package cn.caltelio.lib.widget;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.caltelio.lib.R;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MoneyViewTest {

    @Test
    public void anAmountShowsAsGroupedYuanDecimalsAndUnit() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.unitname, "元").addAttribute(R.attr.pretype, "1").build();
        MoneyView money = new MoneyView(activity, attrs);
        TextView integer = money.findViewById(R.id.money_integer_txt);
        TextView decimals = money.findViewById(R.id.money_decimals_txt);
        TextView unit = money.findViewById(R.id.money_unit);

        money.setAmount("1234567.89");
        assertEquals("+1,234,567.", integer.getText().toString());
        assertEquals("89", decimals.getText().toString());
        assertEquals("元", unit.getText().toString());
        assertEquals(View.VISIBLE, unit.getVisibility());

        money.setAmount("12");
        assertEquals("+12.", integer.getText().toString());
        assertEquals("00", decimals.getText().toString());
    }

    /** An amount between minus one and zero keeps its sign; a float of ten million shows whole. */
    @Test
    public void aSmallNegativeAmountKeepsItsSignAndALargeFloatShowsWhole() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MoneyView money = new MoneyView(activity, Robolectric.buildAttributeSet().build());
        TextView integer = money.findViewById(R.id.money_integer_txt);
        TextView decimals = money.findViewById(R.id.money_decimals_txt);

        money.setAmount("-0.50");
        assertEquals("-0.", integer.getText().toString());
        assertEquals("50", decimals.getText().toString());

        money.setAmount(12345678f);
        assertEquals("12,345,678.", integer.getText().toString());
        assertEquals("00", decimals.getText().toString());
    }
}
