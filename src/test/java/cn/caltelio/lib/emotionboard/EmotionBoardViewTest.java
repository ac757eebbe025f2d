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

import backend.Sessions;
import cn.caltelio.antifraud.ImageItem;
import cn.caltelio.mmd.AppStart;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.router.Router;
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

    /** The program's own board: an article's comment screen, opened from its detail, types the tapped emoticon. */
    @Test
    public void theCommentScreensBoardTypesTheTappedEmoticon() throws Exception {
        AppConfig.getInstance().getUser().clear();
        Activity welcome = AppStart.launch(null);
        AppStart.goOnFromWelcome(welcome);
        Activity main = AppStart.next(welcome);
        AppConfig.getInstance().getUser().setPhone("13700000091");
        AppConfig.getInstance().getUser().setAccessToken(Sessions.open("13700000091"));
        AppConfig.getInstance().getUser().setNickName("读者0091");
        Router.createRequestFromString("mmd://open?page=pgcArticleDetail&articleId=1001&articleType=picture").go(main);
        Activity detail = AppStart.next(main);
        AppStart.byName(detail, "article_commend_txt").performClick();
        Activity comment = AppStart.next(detail);
        EmotionBoardView board = (EmotionBoardView) AppStart.byName(comment, "comment_emotion_board");
        AppStart.byName(comment, "comment_face_img").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(board.isShown());

        GridView first = (GridView) ((ViewPager) board.getChildAt(0)).getChildAt(0);
        first.performItemClick(null, 0, 0);
        first.performItemClick(null, 1, 1);
        EditText input = (EditText) AppStart.byName(comment, "comment_edit");
        assertEquals("[Grin][Trick]", input.getText().toString());
        assertTrue(AppStart.byName(comment, "comment_send_txt").isEnabled());
        AppConfig.getInstance().getUser().clear();
    }
}
