package cn.caltelio.mmd.common;

import android.content.Context;

import cn.caltelio.antifraud.BaseGlideModule;
import cn.caltelio.antifraud.DiskCacheFactory;
import cn.caltelio.antifraud.DiskLruCacheWrapper;
import cn.caltelio.antifraud.LruBitmapPool;
import cn.caltelio.antifraud.LruResourceCache;
import cn.caltelio.antifraud.RequestOptions;
import cn.caltelio.utillib.CacheDirUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;

import java.io.File;

/**
 * Glide module that sets the default request options, a memory cache and bitmap pool sized from
 * the heap, and a 320 MiB disk cache under the app cache directory.
 */
public class CommonGlideModule extends BaseGlideModule {
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        super.registerComponents(context, glide, registry);
    }

    /**
     * The cast applies to maxMemory() before the division, so a 256 MiB heap gives 268,435,456 / 8
     * = 33,554,432 bytes (32 MiB).
     */
    private static final int memoryCacheSize = (int) Runtime.getRuntime().maxMemory() / 8;

    @Override
    public void applyOptions(final Context context, GlideBuilder builder) {
        super.applyOptions(context, builder);
        builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888).ss());
        builder.setMemoryCache(new LruResourceCache(memoryCacheSize));//内存缓存
        // Same size as the memory cache, so together the two may hold about a quarter of the heap.
        builder.setBitmapPool(new LruBitmapPool(memoryCacheSize));
        builder.setDiskCache(new DiskCacheFactory.Factory() {
            @Override
            public DiskCacheFactory build() {
                // This runs only when the factory's build() is called, so the directory is
                // resolved and created then, not in applyOptions.
                File cacheLocation = new File(CacheDirUtil.getAppCacheDir(context), "glide_cache");
                if (!cacheLocation.exists()) {
                    cacheLocation.mkdirs();
                }
                // 1024L makes the product a long: 1024 * 1024 * 320 = 335,544,320 bytes.
                return DiskLruCacheWrapper.b(cacheLocation, 1024L * 1024 * 320);
            }
        });
    }
}
