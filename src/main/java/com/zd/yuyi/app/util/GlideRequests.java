package com.zd.yuyi.app.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class GlideRequests extends b.d.a.l {

    public GlideRequests(b.d.a.e_2 glide, b.d.a.q.h_2 lifecycle,
                  b.d.a.q.m treeNode) {
        super(glide, lifecycle, treeNode);
    }

    @Override
    public GlideRequestBuilder<Drawable> b() {
        return (GlideRequestBuilder<Drawable>) super.b();
    }

    @Override
    public GlideRequestBuilder<b.d.a.p.q.g.c_2> c() {
        return (GlideRequestBuilder<b.d.a.p.q.g.c_2>) super.c();
    }

    /**
     * Creates a {@link GlideRequestBuilder} for the given resource class.
     *
     * @param resourceClass The resource class to load.
     * @param <ResourceType> The type of the resource class.
     */
    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType>
    a(Class<ResourceType> resourceClass) {

        // Builds a GlideRequestBuilder directly. The casts in b, c, a() and a(Object) hold only if
        // the inherited methods return builders made by this method.
        return new GlideRequestBuilder<>(a, this, resourceClass);
    }

    @Override
    public GlideRequestBuilder<Bitmap> a() {
        return (GlideRequestBuilder<Bitmap>) super.a();
    }


    @Override
    public GlideRequestBuilder<Drawable> a(Object model) {
        return (GlideRequestBuilder<Drawable>) super.a(model);
    }

    /**
     * Wraps options that are not {@link GlideRequestOptions} before applying them.
     */
    @Override
    protected void a(b.d.a.t.d_2 requestOptions) {
        // Options that are already GlideRequestOptions pass through as they are. Any other options
        // are copied into a new GlideRequestOptions first, so what reaches super is always that
        // type.
        if (requestOptions instanceof GlideRequestOptions) {
            super.a(requestOptions);
        } else {
            super.a(new GlideRequestOptions().a(requestOptions));
        }
    }
}
