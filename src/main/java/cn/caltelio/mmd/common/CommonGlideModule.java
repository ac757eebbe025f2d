/*
 * Configures Glide for the app. Default requests decode to ARGB_8888 without transformations, and
 * the memory cache and bitmap pool are each sized to an eighth of the maximum heap. The disk cache
 * lives in a glide_cache folder under the app cache directory and is capped at 320 MB.
 */
package cn.caltelio.mmd.common;

import android.content.Context;

import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.request.RequestOptions;
import cn.caltelio.utillib.CacheDirUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;

import java.io.File;

public class CommonGlideModule extends AppGlideModule {
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        super.registerComponents(context, glide, registry);
    }

    /**
     * Computed once at class load. With a 256 MB maximum heap it is 268435456 / 8 = 33554432
     * bytes, used separately for each of the two caches.
     */
    private static final int memoryCacheSize = (int) Runtime.getRuntime().maxMemory() / 8;

    @Override
    public void applyOptions(final Context context, GlideBuilder builder) {
        super.applyOptions(context, builder);
        builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888).dontTransform());
        builder.setMemoryCache(new LruResourceCache(memoryCacheSize));//内存缓存
        builder.setBitmapPool(new LruBitmapPool(memoryCacheSize));
        // Glide calls build when it needs the disk cache, so the folder is created only then; the
        // cap is 1024 * 1024 * 320 = 335544320 bytes.
        builder.setDiskCache(new DiskCache.Factory() {
            @Override
            public DiskCache build() {
                File cacheLocation = new File(CacheDirUtil.getAppCacheDir(context), "glide_cache");
                if (!cacheLocation.exists()) {
                    cacheLocation.mkdirs();
                }
                return DiskLruCacheWrapper.create(cacheLocation, 1024L * 1024 * 320);
            }
        });
    }
}
