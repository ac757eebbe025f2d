/*
 * Glide request manager whose builders are all of the app's GlideRequestBuilder type: as() is
 * redirected to asType(), and the bitmap, drawable and load entry points call the base
 * implementation and narrow its result. The narrowing casts hold only while the base class creates
 * its builders through as(), which this class overrides. Request options set on the manager are
 * turned into GlideRequestOptions before the base class stores them.
 */
package cn.caltelio.mmd.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.io.File;

public class GlideRequests extends RequestManager {
    public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Creates the builder directly from the inherited glide and context fields, so any resource
     * class passed in gets the app's builder type.
     */
    public <ResourceType> GlideRequestBuilder<ResourceType> asType(Class<ResourceType> resourceClass) {
        return new GlideRequestBuilder<>(this.glide, this, resourceClass, this.context);
    }

    @Override
    public <ResourceType> RequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        return asType(resourceClass);
    }

    @Override
    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder) super.asBitmap();
    }

    @Override
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder) super.asDrawable();
    }

    public GlideRequestBuilder<Drawable> loadString(String string) {
        return (GlideRequestBuilder) super.load(string);
    }

    /**
     * Each load overload forwards to its named loadX counterpart, which calls super.load itself;
     * calling this.load from there would recurse back into the override.
     */
    @Override
    public GlideRequestBuilder<Drawable> load(String string) {
        return loadString(string);
    }

    public GlideRequestBuilder<Drawable> loadUri(Uri uri) {
        return (GlideRequestBuilder) super.load(uri);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Uri uri) {
        return loadUri(uri);
    }

    public GlideRequestBuilder<Drawable> loadFile(File file) {
        return (GlideRequestBuilder) super.load(file);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(File file) {
        return loadFile(file);
    }

    public GlideRequestBuilder<Drawable> loadBytes(byte[] model) {
        return (GlideRequestBuilder) super.load(model);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(byte[] model) {
        return loadBytes(model);
    }

    // Plain options are wrapped so that the app's own options type is always applied
    @Override
    protected void setRequestOptions(RequestOptions requestOptions) {
        // An options object already of the app type passes through untouched; any other is copied
        // onto a new GlideRequestOptions through applyOptions.
        if (!(requestOptions instanceof GlideRequestOptions)) {
            requestOptions = new GlideRequestOptions().applyOptions(requestOptions);
        }
        super.setRequestOptions(requestOptions);
    }
}
