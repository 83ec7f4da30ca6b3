/*
 * Glide request builder whose chained calls keep returning this subtype, so app code can mix its
 * own option shortcuts with Glide's settings in one chain. Instances come from GlideRequests.as.
 * Each shortcut makes sure the builder's options are a GlideRequestOptions, converting them when
 * needed, then applies one option and stores the result back in requestOptions.
 */
package com.zd.yuyi.app.util;

public class GlideRequestBuilder<TranscodeType> extends com.bumptech.glide.RequestBuilder<TranscodeType>
        implements Cloneable {

    @SuppressWarnings("unchecked")
    GlideRequestBuilder(com.bumptech.glide.Glide glide,
                        com.bumptech.glide.RequestManager requestManager,
                        Class<TranscodeType> transcodeClass) {
        super(glide, requestManager, transcodeClass);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    public GlideRequestBuilder<TranscodeType> applyDefaultOptions() {
        // When the mutable options are not already GlideRequestOptions, a new GlideRequestOptions
        // first copies the current requestOptions through apply and only then gets fitCenter, so
        // no earlier setting is lost.
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions())
                    .fitCenter();
        }
        else {
            requestOptions = new GlideRequestOptions()
                    .apply(requestOptions)
                    .fitCenter();
        }

        return this;
    }

    /**
     * Same conversion as applyDefaultOptions, then sets resourceId as the placeholder shown while
     * the image loads.
     */
    public GlideRequestBuilder<TranscodeType> applyPlaceholder(int resourceId) {
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions())
                    .placeholder(resourceId);
        }
        else {
            requestOptions = new GlideRequestOptions()
                    .apply(requestOptions)
                    .placeholder(resourceId);
        }

        return this;
    }

    /**
     * Same conversion, then calls copyOptions, which applies a circle crop.
     */
    public GlideRequestBuilder<TranscodeType> applyCopiedOptions() {
        if (getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions())
                    .copyOptions();
        }
        else {
            requestOptions = new GlideRequestOptions()
                    .apply(requestOptions)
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
    public GlideRequestBuilder<TranscodeType> apply(com.bumptech.glide.request.RequestOptions o) {
        // The super call's return value is ignored and this is returned, so each override here
        // relies on the parent recording the setting on this same builder.
        super.apply(o);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> transition(com.bumptech.glide.TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        super.transition(transitionOptions);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> listener(com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
        super.listener(requestListener);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(Object model) {
        super.load(model);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(String imageUrl) {
        super.load(imageUrl);
        return this;
    }
}
