package cn.caltelio.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.TextPaint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
