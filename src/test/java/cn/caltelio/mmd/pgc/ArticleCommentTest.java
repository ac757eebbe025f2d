package cn.caltelio.mmd.pgc;

import static cn.caltelio.mmd.pgc.PgcJobs.byId;
import static cn.caltelio.mmd.pgc.PgcJobs.comments;
import static cn.caltelio.mmd.pgc.PgcJobs.open;
import static cn.caltelio.mmd.pgc.PgcJobs.shows;
import static cn.caltelio.mmd.pgc.PgcJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.BackendStub;
import backend.LoginAccountEndpoints;
import cn.caltelio.mmd.AppStart;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.pgc.component.activity.ArticleCommentActivity;
import cn.caltelio.mmd.pgc.component.activity.ArticleDetailActivity;
import cn.caltelio.mmd.pgc.component.widget.RenameDialog;
import cn.caltelio.router.Router;

/**
 * An article's comments: the list under the detail, writing a new one and replying to one through
 * the comment screen the detail opens, an empty comment, which is refused before any request, and a
 * draft left unsent on one article while another turns out gone.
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
        EditText input = (EditText) byId(comment, "comment_edit");
        input.setText("很实用，收藏了");
        input.setSelection(input.length()); // where typing leaves the cursor
        PgcJobs.tap(byId(comment, "comment_face_img")); // the emotion board: its first face goes in at the cursor
        GridView faces = first(byId(comment, "comment_emotion_board"), GridView.class);
        faces.performItemClick(null, 0, 0);
        PgcJobs.tap(byId(comment, "comment_send_txt"));
        waitFor(() -> comment.isFinishing());
        Map<String, Object> last = comments(1001L).get(comments(1001L).size() - 1);
        assertEquals("很实用，收藏了[Grin]", last.get("commentContent"));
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
    public void aReaderWithoutANicknameNamesHimselfBeforeCommenting() throws Exception {
        PgcJobs.logIn("13700000024");
        Map<String, Object> account = LoginAccountEndpoints.createAccount(BackendStub.start(), "13700000024");
        AppConfig.getInstance().getUser().setNickName("");
        Activity detail = detailOfFirstArticle();
        PgcJobs.tap(byId(detail, "article_commend_txt"));
        Dialog rename = ShadowDialog.getLatestDialog();
        assertTrue(rename instanceof RenameDialog && rename.isShowing());
        ((EditText) rename.findViewById(detail.getResources().getIdentifier("rename_edit", "id", detail.getPackageName()))).setText("爱读书的人");
        PgcJobs.tap(rename.findViewById(detail.getResources().getIdentifier("rename_confirm_txt", "id", detail.getPackageName())));
        waitFor(() -> !rename.isShowing() && shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals("爱读书的人", account.get("nickName"));
        assertEquals("爱读书的人", AppConfig.getInstance().getUser().getNickName());
        assertEquals(ArticleCommentActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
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

    @Test
    public void anArticleThatIsGoneSaysSoWhileADraftWaitsOnAnother() throws Exception {
        PgcJobs.logIn("13700000025");
        AppStart.enableTaps();
        Application app = RuntimeEnvironment.getApplication();
        Router.createRequestFromString("mmd://open?page=pgcArticleDetail&articleId=1001&articleType=picture").go(app);
        ActivityController<ArticleDetailActivity> detail = Robolectric.buildActivity(ArticleDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        waitFor(() -> shows(detail.get(), "全部评论"));
        PgcJobs.tap(byId(detail.get(), "article_commend_txt"));
        ActivityController<ArticleCommentActivity> comment = Robolectric.buildActivity(ArticleCommentActivity.class,
                shadowOf(detail.get()).getNextStartedActivity()).setup();
        ((EditText) byId(comment.get(), "comment_edit")).setText("写到一半");
        comment.pause().stop().destroy(); // the unsent text stays as a draft
        detail.pause().stop().destroy(); // kept for article 1001
        Activity gone = open("mmd://open?page=pgcArticleDetail&articleId=9999&articleType=picture");
        waitFor(AppStart::settled);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(gone.getResources().getIdentifier("tx_toast", "id",
                gone.getPackageName()));
        assertEquals("文章不存在", toast.getText().toString());
    }
}
