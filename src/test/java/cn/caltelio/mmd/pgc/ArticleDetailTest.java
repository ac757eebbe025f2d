package cn.caltelio.mmd.pgc;

import static cn.caltelio.mmd.pgc.PgcJobs.byId;
import static cn.caltelio.mmd.pgc.PgcJobs.open;
import static cn.caltelio.mmd.pgc.PgcJobs.shows;
import static cn.caltelio.mmd.pgc.PgcJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.graphics.SurfaceTexture;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * An article's detail, opened by its route: its page from the stand-in with the favorite count,
 * collecting (liking) it and taking that back, its video, sharing it and its related merchandise.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleDetailTest {

    private static Activity detail(String no, String type) throws Exception {
        Activity detail = open("mmd://open?page=pgcArticleDetail&articleId=" + no + "&articleType=" + type);
        WebView page = (WebView) byId(detail, "article_detail_web_view");
        waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        return detail;
    }

    @Test
    public void detailShowsThePageAndCollectingStoresTheFavorite() throws Exception {
        PgcJobs.logIn("13700000011");
        Activity detail = detail("1003", "picture");
        WebView page = (WebView) byId(detail, "article_detail_web_view");
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("document/page?documentNo=1003"));
        PgcJobs.tap(byId(detail, "article_detail_collect_img"));
        TextView count = (TextView) byId(detail, "article_detail_collect_count");
        Map<String, Map<Long, Long>> favorites = PgcJobs.state("pgc.favorites");
        waitFor(() -> "1".equals(count.getText().toString()) && favorites.containsKey("13700000011") && favorites.get("13700000011").containsKey(1003L));
        assertTrue(favorites.get("13700000011").containsKey(1003L));
        assertEquals("1", count.getText().toString());

        assertEquals(1, cn.caltelio.mmd.AppStart.outline().getFavoritesCount()); // the user's outline, as the mine page loads it
    }

    @Test
    public void aSecondTapTakesTheFavoriteBack() throws Exception {
        PgcJobs.logIn("13700000013");
        Activity detail = detail("1006", "picture");
        TextView count = (TextView) byId(detail, "article_detail_collect_count");
        PgcJobs.tap(byId(detail, "article_detail_collect_img"));
        Map<String, Map<Long, Long>> favorites = PgcJobs.state("pgc.favorites");
        waitFor(() -> "1".equals(count.getText().toString()) && favorites.containsKey("13700000013") && favorites.get("13700000013").containsKey(1006L));
        PgcJobs.tap(byId(detail, "article_detail_collect_img"));
        waitFor(() -> !favorites.get("13700000013").containsKey(1006L) && "0".equals(count.getText().toString()));
        assertFalse(favorites.get("13700000013").containsKey(1006L));
        assertEquals("0", count.getText().toString());
    }

    @Test
    public void aSignedOutLikeAsksToSignInFirst() throws Exception {
        cn.caltelio.mmd.common.AppConfig.getInstance().getUser().clear();
        Activity detail = detail("1008", "picture");
        PgcJobs.tap(byId(detail, "article_detail_collect_img"));
        assertEquals("cn.caltelio.mmd.component.activity.LoginActivity",
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals("0", ((TextView) byId(detail, "article_detail_collect_count")).getText().toString());
    }

    @Test
    public void aRelatedMerchandiseInThePageOpensItsDetail() throws Exception {
        Activity detail = detail("1003", "picture");
        WebView page = (WebView) byId(detail, "article_detail_web_view");
        String html;
        java.net.URLConnection loaded = new java.net.URL(shadowOf(page).getLastLoadedUrl()).openConnection();
        assertTrue(loaded.getContentType(), loaded.getContentType().startsWith("text/html")); // a page, which the web view shows as one
        try (java.util.Scanner in = new java.util.Scanner(loaded.getInputStream(), "UTF-8")) {
            html = in.useDelimiter("\\A").next();
        }
        java.util.regex.Matcher link = java.util.regex.Pattern.compile("href=\"(mmd://open\\?page=MerchandiseDetail[^\"]*)\"").matcher(html);
        assertTrue(html, link.find());
        // A tapped link reaches the page's client, as on a device.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link.group(1));
        Activity merchandise = PgcJobs.startNext(detail);
        assertEquals("MerchandiseDetailActivity", merchandise.getClass().getSimpleName());
        waitFor(() -> shows(merchandise, "星河手机 X1"));
        assertTrue(shows(merchandise, "星河手机 X1"));
    }

    @Test
    public void videoArticlePlaysItsVideoInThePlayer() throws Exception {
        Activity detail = detail("1002", "video");
        JCVideoPlayer player = (JCVideoPlayer) byId(detail, "article_detail_show_video");
        assertEquals(View.VISIBLE, player.getVisibility());
        assertTrue(player.url.endsWith("/video/1002.mp4"));
        assertTrue(shows(detail, "03:05"));

        // Play: on the phone's mobile data the player asks first; the display hands the player its surface.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(player.url), new ShadowMediaPlayer.MediaInfo(185000, 0));
        PgcJobs.tap(player.startButton);
        ShadowDialog.getLatestDialog().findViewById(detail.getResources().getIdentifier("normal_button_pos", "id",
                detail.getPackageName())).performClick();
        waitFor(() -> JCMediaManager.textureView != null && player.currentState == JCVideoPlayer.CURRENT_STATE_PREPARING);
        JCMediaManager.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        waitFor(() -> player.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING);
        assertEquals(JCVideoPlayer.CURRENT_STATE_PLAYING, player.currentState);
        assertTrue(JCMediaManager.instance().mediaPlayer.isPlaying());
    }

    @Test
    public void sharingToWeChatReportsTheShare() throws Exception {
        PgcJobs.logIn("13700000012");
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        Activity detail = detail("1004", "picture");
        PgcJobs.tap(byId(detail, "article_detail_share_img"));
        java.lang.reflect.Field field = detail.getClass().getDeclaredField("shareView");
        field.setAccessible(true);
        View shareView = (View) field.get(detail);
        assertNotNull(shareView);
        shareView.findViewById(detail.getResources().getIdentifier("share_weixin_txt", "id", detail.getPackageName())).performClick();
        List<Map<String, Object>> reports = PgcJobs.state("pgc.reports");
        waitFor(() -> reports.stream().anyMatch(r -> "transmit".equals(r.get("kind")) && "1004".equals(r.get("documentNo"))));
        assertTrue(reports.stream().anyMatch(r -> "transmit".equals(r.get("kind")) && "1004".equals(r.get("documentNo"))
                && "wechatFriend".equals(r.get("type"))));
    }
}
