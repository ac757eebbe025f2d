package cn.caltelio.lib.emotionboard;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.caltelio.antifraud.ImageItem;
import cn.caltelio.lib.emotionboard.widget.EmotionBoardView;
import cn.caltelio.lib.emotionboard.widget.EmotionIndicatorView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EmotionBoardViewTest {

    @Test
    public void theBoardOpensOnTheSwitchAndHandsOnTheTappedEmoticonOrTheDeleteKey() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView content = new TextView(activity);
        EditText input = new EditText(activity);
        ImageView face = new ImageView(activity);
        EmotionBoardView board = new EmotionBoardView(activity);
        board.setVisibility(View.GONE);
        root.addView(content, new LinearLayout.LayoutParams(-1, 0, 1f));
        root.addView(input);
        root.addView(face);
        root.addView(board, new LinearLayout.LayoutParams(-1, 0));
        activity.setContentView(root);

        List<ImageItem> emoticons = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            emoticons.add(new ImageItem(R.mipmap.del, "[e" + i + "]"));
        }
        final List<String> tapped = new ArrayList<>();
        board.bindActivity(activity).setContentView(content).bindEditText(input)
                .bindSwitchButton(face, 1, 2).setEmotionList(emoticons).setUseFixedHeight(true)
                .setOnEmotionClickListener((item, position, isLast) -> tapped.add(isLast ? "del" : item.getName()))
                .build();

        face.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, board.getVisibility());

        ViewPager pages = (ViewPager) board.getChildAt(0);
        assertEquals(2, pages.getAdapter().getCount());
        assertTrue(board.getChildAt(1) instanceof EmotionIndicatorView);

        GridView first = (GridView) pages.getChildAt(0);
        assertEquals(18, first.getAdapter().getCount());
        first.performItemClick(null, 3, 3);
        first.performItemClick(null, 17, 17);
        assertEquals("[e3]", tapped.get(0));
        assertEquals("del", tapped.get(1));

        assertTrue(board.handleBackPressed());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertFalse(board.isShown());
    }
}
