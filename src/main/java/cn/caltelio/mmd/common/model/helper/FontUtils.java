/*
 * Loads the app's bundled asset font files either as Typeface objects through TypefaceCache or as
 * raw asset InputStreams, and maps font URLs requested by web content onto those streams. The load
 * methods and the open methods name the same asset paths. interceptFontResource is the only place
 * the open methods are called here, and it passes each opened stream straight into the
 * WebResourceResponse it returns. Four web font URL patterns are recognised; any other URL yields
 * null.
 */
package cn.caltelio.mmd.common.model.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.webkit.WebResourceResponse;

import cn.caltelio.antifraud.DebugLogger;
import cn.caltelio.font.TypefaceCache;

import java.io.IOException;
import java.io.InputStream;

public class FontUtils {
    /**
     * Each loader passes the asset manager and a fixed path under fonts/ to
     * TypefaceCache.loadAsset and returns whatever that returns.
     */
    public static Typeface loadFangZhengNormalFont(Context context) {
        return TypefaceCache.loadAsset(context.getAssets(), "fonts/fangzheng_normal.ttf");
    }

    public static Typeface loadFangZhengBoldFont(Context context) {
        return TypefaceCache.loadAsset(context.getAssets(), "fonts/fangzheng_bold.ttf");
    }

    public static Typeface loadUniSansLightFont(Context context) {
        return TypefaceCache.loadAsset(context.getAssets(), "fonts/UniSans_Light_En_Normal.ttf");
    }

    public static Typeface loadUniSansBookFont(Context context) {
        return TypefaceCache.loadAsset(context.getAssets(), "fonts/UniSans_Book_En_Bold.ttf");
    }

    public static Typeface loadUniSansRegularFont(Context context) {
        return TypefaceCache.loadAsset(context.getAssets(), "fonts/UniSans_Regular_En_Bold.ttf");
    }

    /**
     * Opens a new stream on each call. The caller owns the stream and must close it, unless it
     * hands the stream to a WebResourceResponse as interceptFontResource does.
     */
    public static InputStream openFangZhengNormalStream(Context context) throws IOException {
        return context.getResources().getAssets().open("fonts/fangzheng_normal.ttf");
    }

    public static InputStream openFangZhengBoldStream(Context context) throws IOException {
        return context.getResources().getAssets().open("fonts/fangzheng_bold.ttf");
    }

    public static InputStream openUniSansLightStream(Context context) throws IOException {
        return context.getResources().getAssets().open("fonts/UniSans_Light_En_Normal.ttf");
    }

    public static InputStream openUniSansBookStream(Context context) throws IOException {
        return context.getResources().getAssets().open("fonts/UniSans_Book_En_Bold.ttf");
    }

    public static WebResourceResponse interceptFontResource(final Context context, String url) {
        WebResourceResponse resp = null;
        try {
            // The URL is matched by substring, and the first pattern that matches wins. The web
            // names are hyphenated and differ from the asset file names, so this chain is the only
            // mapping between them. A null url throws NullPointerException here, outside the
            // IOException catch.
            if (url.contains("fonts/fang-zheng-normal.ttf")) {
                resp = new WebResourceResponse("application/octet-stream", "UTF-8", openFangZhengNormalStream(context));
            } else if (url.contains("fonts/fang-zheng-bold.ttf")) {
                resp = new WebResourceResponse("application/octet-stream", "UTF-8", openFangZhengBoldStream(context));
            } else if (url.contains("fonts/unisans-light.ttf")) {
                resp = new WebResourceResponse("application/octet-stream", "UTF-8", openUniSansLightStream(context));
            } else if (url.contains("fonts/unisans-book.ttf")) {
                resp = new WebResourceResponse("application/octet-stream", "UTF-8", openUniSansBookStream(context));
            }
        } catch (IOException e) {
            // An asset that fails to open leaves resp null, so the caller gets null exactly as for
            // an unmatched URL.
            DebugLogger.logError("Web Resource interceptedFontResource error.");
        }

        return resp;
    }
}
