package cn.caltelio.mmd.pgc;

import static cn.caltelio.mmd.pgc.PgcJobs.byId;
import static cn.caltelio.mmd.pgc.PgcJobs.comments;
import static cn.caltelio.mmd.pgc.PgcJobs.open;
import static cn.caltelio.mmd.pgc.PgcJobs.shows;
import static cn.caltelio.mmd.pgc.PgcJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import cn.caltelio.mmd.AppStart;

/**
 * An article's comments: the list under the detail, writing a new one and replying to one through
 * the comment screen the detail opens, and an empty comment, which is refused before any request.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleCommentTest {

    private static Activity detailOfFirstArticle() throws Exception {
        Activity detail = open("mmd://open?page=pgcArticleDetail&articleId=1001&articleType=picture");
        waitFor(() -> shows(detail, "全部评论"));
        return detail;
    }

    private static void send(Activity comment, String text) throws Exception {
        ((EditText) byId(comment, "comment_edit")).setText(text);
        PgcJobs.tap(byId(comment, "comment_send_txt"));
    }

    @Test
    public void commentsShowAndANewCommentIsStored() throws Exception {
        PgcJobs.logIn("13700000021");
        Activity detail = detailOfFirstArticle();
        assertTrue(shows(detail, "全部评论（" + comments(1001L).size() + "）"));
        PgcJobs.tap(byId(detail, "article_commend_txt"));
        Activity comment = PgcJobs.startNext(detail);
        send(comment, "很实用，收藏了");
        waitFor(() -> comment.isFinishing());
        Map<String, Object> last = comments(1001L).get(comments(1001L).size() - 1);
        assertEquals("很实用，收藏了", last.get("commentContent"));
        assertEquals("13700000021", last.get("phone"));
    }

    @Test
    public void replyingToACommentStoresTheReply() throws Exception {
        PgcJobs.logIn("13700000022");
        Activity detail = detailOfFirstArticle();
        RecyclerView list = (RecyclerView) byId(detail, "article_detail_comment_recycler_view");
        Object newest = comments(1001L).get(comments(1001L).size() - 1).get("commentContent");
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity reply = PgcJobs.startNext(detail);
        send(reply, "我也这么觉得");
        waitFor(() -> reply.isFinishing());
        Map<String, Object> last = comments(1001L).get(comments(1001L).size() - 1);
        assertEquals("我也这么觉得", last.get("commentContent"));
        assertEquals(2, last.get("commentLevel"));
        assertEquals(newest, last.get("parentComment"));
    }

    @Test
    public void anEmptyCommentIsRefused() throws Exception {
        PgcJobs.logIn("13700000023");
        Activity detail = detailOfFirstArticle();
        PgcJobs.tap(byId(detail, "article_commend_txt"));
        Activity comment = PgcJobs.startNext(detail);
        int before = comments(1001L).size();
        send(comment, "   ");
        waitFor(AppStart::settled);
        assertEquals(before, comments(1001L).size());
        String emptyTip = comment.getString(comment.getResources().getIdentifier("pgc_article_detail_comment_empty_tip", "string",
                comment.getPackageName()));
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(comment.getResources().getIdentifier("tx_toast", "id",
                comment.getPackageName()));
        assertEquals(emptyTip, toast.getText().toString());
    }
}
