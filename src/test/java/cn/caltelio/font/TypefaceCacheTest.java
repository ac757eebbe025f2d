package cn.caltelio.font;

import android.content.res.AssetManager;
import android.app.Activity;
import android.graphics.Typeface;
import android.widget.TextView;
import android.text.TextPaint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.caltelio.mmd.AppStart;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.router.Router;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TypefaceCacheTest {

    @Test
    public void fontsLoadByNameOnceAndSpansShareThem() {
        AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
        Typeface light = TypefaceCache.loadAsset(assets, "fonts/UniSans_Light_En_Normal.ttf");
        assertNotNull(light);
        assertSame(light, TypefaceCache.loadAsset(assets, "fonts/UniSans_Light_En_Normal.ttf"));
        assertTrue(TypefaceCache.isCached(light));

        FontSpan span = TypefaceCache.getWrapper(light);
        assertSame(span, TypefaceCache.getWrapper(light));
        TextPaint paint = new TextPaint();
        span.updateDrawState(paint);
        assertSame(light, paint.getTypeface());
    }

    @Test
    public void aMissingFontGivesNull() {
        AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
        assertNull(TypefaceCache.loadAsset(assets, "fonts/none.ttf"));
        assertNull(TypefaceCache.getWrapper(null));
    }

    /** The program's own font: an article's detail shows its favourite count in the font it loads by name, once for the app. */
    @Test
    public void anArticlesDetailShowsItsCountInTheFontLoadedByName() throws Exception {
        AppConfig.getInstance().getUser().clear();
        Activity welcome = AppStart.launch(null);
        AppStart.goOnFromWelcome(welcome);
        Activity main = AppStart.next(welcome);
        Router.createRequestFromString("mmd://open?page=pgcArticleDetail&articleId=1001&articleType=picture").go(main);
        Activity detail = AppStart.next(main);
        Typeface shown = ((TextView) AppStart.byName(detail, "article_detail_collect_count")).getTypeface();
        assertNotNull(shown);
        assertSame(TypefaceCache.loadAsset(detail.getAssets(), "fonts/UniSans_Book_En_Bold.ttf"), shown);
    }
}
