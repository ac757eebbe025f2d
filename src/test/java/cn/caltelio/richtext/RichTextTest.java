package cn.caltelio.richtext;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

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
}
