/*
 * Wraps Glide's RequestBuilder so that loading and option calls return GlideRequestBuilder and can
 * be chained in one expression. The load methods pass the model straight to RequestBuilder.load
 * and cast the result. Options go through GlideRequestOptions setters rather than RequestBuilder's
 * own option methods. Only code in this package can create instances, since the constructor is
 * package-private.
 */
package cn.caltelio.mmd.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.request.BaseRequestOptions;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

/**
 * RequestBuilder whose option methods return this builder for chaining. Each one sets its option
 * on a new GlideRequestOptions and applies it, so earlier options carry over.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * This overload takes a Drawable; the resource-id overload further down calls RequestBuilder
     * directly instead.
     */
    public GlideRequestBuilder<TranscodeType> placeholder(Drawable drawable) {
        GlideRequestOptions glideRequestOptions = new GlideRequestOptions();
        super.apply(glideRequestOptions.setPlaceholder(drawable));
        return this;
    }

    /**
     * Every load method here casts the result of super.load, which relies on load returning this
     * builder itself.
     */
    public GlideRequestBuilder<TranscodeType> loadModel(Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    public GlideRequestBuilder<TranscodeType> loadString(String path) {
        return (GlideRequestBuilder<TranscodeType>) super.load(path);
    }

    /**
     * Despite its name, the flag goes to onlyRetrieveFromCache: true limits the request to cached
     * data, and false clears that limit.
     */
    public GlideRequestBuilder<TranscodeType> setSkipCache(boolean onlyRetrieveFromCache) {
        GlideRequestOptions glideRequestOptions = new GlideRequestOptions();
        super.apply(glideRequestOptions.setOnlyRetrieveFromCache(onlyRetrieveFromCache));
        return this;
    }

    /**
     * Fixes the decode target size to width by height pixels.
     */
    public GlideRequestBuilder<TranscodeType> override(int width, int height) {
        GlideRequestOptions glideRequestOptions = new GlideRequestOptions();
        super.apply(glideRequestOptions.setOverride(width, height));
        return this;
    }

    /**
     * A covariant override so that apply can be chained. The option methods call super.apply and
     * then return this, which gives the same result.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> o) {
        return (GlideRequestBuilder<TranscodeType>) super.apply(o);
    }

    public GlideRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        GlideRequestOptions glideRequestOptions = new GlideRequestOptions();
        super.apply(glideRequestOptions.setDiskCacheStrategy(strategy));
        return this;
    }

    public GlideRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transform) {
        GlideRequestOptions glideRequestOptions = new GlideRequestOptions();
        super.apply(glideRequestOptions.setTransformation(transform));
        return this;
    }

    /**
     * The whole array goes to GlideRequestOptions.setTransformations in one call, and the bitmap
     * transformations run in array order.
     */
    public GlideRequestBuilder<TranscodeType> transforms(Transformation<Bitmap>... transforms) {
        GlideRequestOptions glideRequestOptions = new GlideRequestOptions();
        super.apply(glideRequestOptions.setTransformations(transforms));
        return this;
    }

    public GlideRequestBuilder<TranscodeType> loadUri(Uri uri) {
        return (GlideRequestBuilder<TranscodeType>) super.load(uri);
    }

    /**
     * placeholderRes and placeholder(int) both set a placeholder resource id; they differ only in
     * whether they go through GlideRequestOptions. errorRes and error(int) pair up the same way.
     */
    public GlideRequestBuilder<TranscodeType> placeholderRes(int placeholderResId) {
        GlideRequestOptions glideRequestOptions = new GlideRequestOptions();
        super.apply(glideRequestOptions.setPlaceholderRes(placeholderResId));
        return this;
    }

    public GlideRequestBuilder<TranscodeType> errorRes(int errorResId) {
        GlideRequestOptions glideRequestOptions = new GlideRequestOptions();
        super.apply(glideRequestOptions.setErrorRes(errorResId));
        return this;
    }

    public GlideRequestBuilder<TranscodeType> loadBytes(byte[] model) {
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    public GlideRequestBuilder<TranscodeType> loadFile(File file) {
        return (GlideRequestBuilder<TranscodeType>) super.load(file);
    }

    public GlideRequestBuilder<TranscodeType> centerCropRequest() {
        GlideRequestOptions glideRequestOptions = new GlideRequestOptions();
        super.apply(glideRequestOptions.centerCrop());
        return this;
    }

    public GlideRequestBuilder<TranscodeType> fitCenterRequest() {
        GlideRequestOptions glideRequestOptions = new GlideRequestOptions();
        super.apply(glideRequestOptions.fitCenter());
        return this;
    }

    public GlideRequestBuilder<TranscodeType> noAnimationRequest() {
        GlideRequestOptions glideRequestOptions = new GlideRequestOptions();
        super.apply(glideRequestOptions.dontAnimateAll());
        return this;
    }

    public GlideRequestBuilder<TranscodeType> circleCropRequest() {
        GlideRequestOptions glideRequestOptions = new GlideRequestOptions();
        super.apply(glideRequestOptions.circleCrop());
        return this;
    }

    /**
     * The cast holds only when super.clone() returns a GlideRequestBuilder.
     */
    public GlideRequestBuilder<TranscodeType> cloneRequest() {
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> placeholder(int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.placeholder(resourceId);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> error(int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.error(resourceId);
    }

    /**
     * Applies the plain request options, on top of the defaults the app's Glide module sets.
     */
    public GlideRequestBuilder<TranscodeType> applyDefaultOptions() {
        return apply(new GlideRequestOptions());
    }
}
