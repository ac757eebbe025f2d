/*
 * Subclasses Glide's RequestOptions so that its methods call the matching RequestOptions method
 * and cast the result back, keeping chains typed as GlideRequestOptions. Most are renamed with a
 * set prefix. A few shortcuts take no argument and pass true for a flag. GlideRequestBuilder
 * creates a new instance for each option it applies.
 */
package cn.caltelio.mmd.common;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * Each cast requires the base method to return a GlideRequestOptions.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {
    /**
     * Glide accepts factors from 0 to 1; e.g. 0.5 loads at half the target size.
     */
    public final GlideRequestOptions setSizeMultiplier(float sizeMultiplier) {
        return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    /**
     * Merges options into this object: options set there overwrite the same ones here, and the
     * rest are kept.
     */
    public final GlideRequestOptions applyOptions(RequestOptions options) {
        return (GlideRequestOptions) super.apply(options);
    }

    public final GlideRequestOptions setPriority(Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    public final GlideRequestOptions setDecodeFormat(DecodeFormat decodeFormat) {
        return (GlideRequestOptions) super.format(decodeFormat);
    }

    /**
     * Despite its name, this passes the key to signature, which becomes part of the cache key.
     */
    public final GlideRequestOptions setEncodeFormat(Key encodeFormat) {
        return (GlideRequestOptions) super.signature(encodeFormat);
    }

    @Override
    public final <T> GlideRequestOptions set(Option<T> key, T value) {
        return (GlideRequestOptions) super.set(key, value);
    }

    public final GlideRequestOptions setDiskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    public final GlideRequestOptions setTransformation(Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    public final GlideRequestOptions setDownsampleStrategy(DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    @SafeVarargs
    public final GlideRequestOptions setTransformations(Transformation<Bitmap>... transformations) {
        return (GlideRequestOptions) super.transform(transformations);
    }

    /**
     * false returns this unchanged and does not undo an earlier dontAnimate.
     */
    public final GlideRequestOptions setDontAnimate(boolean dontAnimate) {
        return (GlideRequestOptions) (dontAnimate ? super.dontAnimate() : this);
    }

    public final GlideRequestOptions setOnlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        return (GlideRequestOptions) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    public final GlideRequestOptions setOverride(int width, int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

    public final GlideRequestOptions setErrorRes(int errorId) {
        return (GlideRequestOptions) super.error(errorId);
    }

    public final GlideRequestOptions setPlaceholderRes(int placeholderId) {
        return (GlideRequestOptions) super.placeholder(placeholderId);
    }

    public final GlideRequestOptions setResourceClass(Class<?> resourceClass) {
        return (GlideRequestOptions) super.decode(resourceClass);
    }

    public final GlideRequestOptions setPlaceholder(Drawable placeholder) {
        return (GlideRequestOptions) super.placeholder(placeholder);
    }

    public final GlideRequestOptions copy() {
        return (GlideRequestOptions) super.clone();
    }

    public final GlideRequestOptions dontTransform() {
        return (GlideRequestOptions) super.dontTransform();
    }

    /**
     * dontAnimateCopy and dontAnimateAll both call dontAnimate; only their names differ.
     */
    public final GlideRequestOptions dontAnimateCopy() {
        return (GlideRequestOptions) super.dontAnimate();
    }

    public final GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }

    public final GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.fitCenter();
    }

    public final GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.centerInside();
    }

    public final GlideRequestOptions circleCrop() {
        return (GlideRequestOptions) super.circleCrop();
    }

    public final GlideRequestOptions dontAnimateAll() {
        return (GlideRequestOptions) super.dontAnimate();
    }

    /**
     * skipMemoryCache, onlyCache and useAnimationPool always pass true, so none of them can switch
     * its flag back off.
     */
    public final GlideRequestOptions skipMemoryCache() {
        return (GlideRequestOptions) super.skipMemoryCache(true);
    }

    public final GlideRequestOptions onlyCache() {
        return (GlideRequestOptions) super.onlyRetrieveFromCache(true);
    }

    public final GlideRequestOptions useAnimationPool() {
        return (GlideRequestOptions) super.useAnimationPool(true);
    }
}
