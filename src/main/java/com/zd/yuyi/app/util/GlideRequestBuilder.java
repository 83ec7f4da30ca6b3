package com.zd.yuyi.app.util;

public class GlideRequestBuilder<TranscodeType> extends b.d.a.k<TranscodeType>
        implements Cloneable {

    @SuppressWarnings("unchecked")
    GlideRequestBuilder(b.d.a.e_2 glide,
                        b.d.a.l requestManager,
                        Class<TranscodeType> transcodeClass) {
        super(glide, requestManager, transcodeClass);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        // The cast depends on super.clone() returning an object of this builder's runtime class.
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    /**
     * The three apply methods follow one pattern. If a() already returns GlideRequestOptions, the
     * call is made on that object. Otherwise a new GlideRequestOptions is first filled from e.
     * Either way the typed call runs on GlideRequestOptions, and its result replaces e.
     */
    public GlideRequestBuilder<TranscodeType> applyDefaultOptions() {
        if (a() instanceof GlideRequestOptions) {
            e = ((GlideRequestOptions) a())
                    .b();
        }
        else {
            e = new GlideRequestOptions()
                    .a(e)
                    .b();
        }

        return this;
    }

    public GlideRequestBuilder<TranscodeType> applyPlaceholder(int resourceId) {
        if (a() instanceof GlideRequestOptions) {
            e = ((GlideRequestOptions) a())
                    .a(resourceId);
        }
        else {
            e = new GlideRequestOptions()
                    .a(e)
                    .a(resourceId);
        }

        return this;
    }

    public GlideRequestBuilder<TranscodeType> applyCopiedOptions() {
        if (a() instanceof GlideRequestOptions) {
            e = ((GlideRequestOptions) a())
                    .copyOptions();
        }
        else {
            e = new GlideRequestOptions()
                    .a(e)
                    .copyOptions();
        }

        return this;
    }

    /**
     * Applies the given options, including {@link GlideRequestOptions}.
     *
     * @param o the options to apply
     */
    @Override
    public GlideRequestBuilder<TranscodeType> a(b.d.a.t.d_2 o) {
        super.a(o);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(b.d.a.m<?, ? super TranscodeType> transitionOptions) {
        super.a(transitionOptions);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(b.d.a.t.c_2<TranscodeType> requestListener) {
        super.a(requestListener);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(Object model) {
        super.a(model);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(String imageUrl) {
        super.a(imageUrl);
        return this;
    }
}
