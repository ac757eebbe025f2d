package cn.caltelio.mmd.common;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import cn.caltelio.antifraud.RequestOptions;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * RequestOptions whose setters return GlideRequestOptions so calls can be chained. Each cast holds
 * only while the super method returns this object or another GlideRequestOptions. Any other
 * RequestOptions result throws ClassCastException.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {
    public final GlideRequestOptions setSizeMultiplier(float sizeMultiplier) {
        return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    public final GlideRequestOptions applyOptions(RequestOptions options) {
        return (GlideRequestOptions) super.apply(options);
    }

    public final GlideRequestOptions setPriority(Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    public final GlideRequestOptions setDecodeFormat(DecodeFormat decodeFormat) {
        return (GlideRequestOptions) super.format(decodeFormat);
    }

    public final GlideRequestOptions setEncodeFormat(Key encodeFormat) {
        return (GlideRequestOptions) super.signature(encodeFormat);
    }

    /**
     * Overridden so chained calls keep the narrower return type; the cast rule above applies.
     */
    @Override
    public final <T> GlideRequestOptions set(Option<T> key, T value) {
        return (GlideRequestOptions) super.set(key, value);
    }

    public final GlideRequestOptions setDiskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    public final GlideRequestOptions setTransformation(Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.b(transformation);
    }

    public final GlideRequestOptions setDownsampleStrategy(DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    @SafeVarargs
    public final GlideRequestOptions setTransformations(Transformation<Bitmap>... transformations) {
        return (GlideRequestOptions) super.b(transformations);
    }

    public final GlideRequestOptions setDontAnimate(boolean dontAnimate) {
        return (GlideRequestOptions) super.aM(dontAnimate);
    }

    public final GlideRequestOptions setOnlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        return (GlideRequestOptions) super.aL(onlyRetrieveFromCache);
    }

    public final GlideRequestOptions setOverride(int width, int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

    public final GlideRequestOptions setErrorRes(int errorId) {
        return (GlideRequestOptions) super.eB(errorId);
    }

    public final GlideRequestOptions setPlaceholderRes(int placeholderId) {
        return (GlideRequestOptions) super.eA(placeholderId);
    }

    public final GlideRequestOptions setResourceClass(Class<?> resourceClass) {
        return (GlideRequestOptions) super.decode(resourceClass);
    }

    public final GlideRequestOptions setPlaceholder(Drawable placeholder) {
        return (GlideRequestOptions) super.z(placeholder);
    }

    public final GlideRequestOptions copy() {
        return (GlideRequestOptions) super.st();
    }

    public final GlideRequestOptions dontTransform() {
        return (GlideRequestOptions) super.ss();
    }

    public final GlideRequestOptions dontAnimateCopy() {
        return (GlideRequestOptions) super.sr();
    }

    public final GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.sq();
    }

    public final GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.sp();
    }

    public final GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.so();
    }

    public final GlideRequestOptions circleCrop() {
        return (GlideRequestOptions) super.sn();
    }

    public final GlideRequestOptions noAnimation() {
        return (GlideRequestOptions) super.sm();
    }

    public final GlideRequestOptions skipMemoryCache() {
        return (GlideRequestOptions) super.sl();
    }

    public final GlideRequestOptions onlyCache() {
        return (GlideRequestOptions) super.sk();
    }

    public final GlideRequestOptions useAnimationPool() {
        return (GlideRequestOptions) super.sj();
    }
}
