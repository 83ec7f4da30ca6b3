/*
 * Request manager that hands out GlideRequestBuilder instead of Glide's plain builder, so typed
 * chains start here. as creates the builder directly; the other entry points narrow the parent's
 * result by casting, and setRequestOptions keeps the stored options of type GlideRequestOptions.
 */
package com.zd.yuyi.app.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class GlideRequests extends com.bumptech.glide.RequestManager {

    public GlideRequests(com.bumptech.glide.Glide glide, com.bumptech.glide.manager.Lifecycle lifecycle,
                  com.bumptech.glide.manager.RequestManagerTreeNode treeNode) {
        super(glide, lifecycle, treeNode);
    }

    @Override
    public GlideRequestBuilder<Drawable> asDrawable() {
        // These casts succeed only when the parent method returns a GlideRequestBuilder, which the
        // overridden as supplies.
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    public GlideRequestBuilder<com.bumptech.glide.load.resource.gif.GifDrawable> asGif() {
        return (GlideRequestBuilder<com.bumptech.glide.load.resource.gif.GifDrawable>) super.asGif();
    }

    /**
     * Creates a {@link GlideRequestBuilder} for the given resource class.
     *
     * @param resourceClass The resource class to load.
     * @param <ResourceType> The type of the resource class.
     */
    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType>
    as(Class<ResourceType> resourceClass) {

        return new GlideRequestBuilder<>(glide, this, resourceClass);
    }

    @Override
    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }


    @Override
    public GlideRequestBuilder<Drawable> load(Object model) {
        return (GlideRequestBuilder<Drawable>) super.load(model);
    }

    /**
     * Wraps options that are not {@link GlideRequestOptions} before applying them.
     */
    @Override
    protected void setRequestOptions(com.bumptech.glide.request.RequestOptions requestOptions) {
        if (requestOptions instanceof GlideRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            // The passed options are copied into a new GlideRequestOptions with apply; the
            // caller's object itself is not stored.
            super.setRequestOptions(new GlideRequestOptions().apply(requestOptions));
        }
    }
}
