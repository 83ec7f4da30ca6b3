/*
 * Static entry points that return Glide's request manager typed as GlideRequests, with one
 * overload for each Glide.with scope: context, activity, fragment or view.
 */
package com.zd.yuyi.app.util;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

public final class GlideHelper {
    public static GlideRequests with(Context context) {
        // Each overload casts the result of Glide.with, so the manager Glide supplies must be a
        // GlideRequests or a ClassCastException is thrown.
        return (GlideRequests) com.bumptech.glide.Glide.with(context);
    }

    public static GlideRequests with(Activity activity) {
        return (GlideRequests) com.bumptech.glide.Glide.with(activity);
    }

    public static GlideRequests with(FragmentActivity activity) {
        return (GlideRequests) com.bumptech.glide.Glide.with(activity);
    }

    public static GlideRequests with(Fragment fragment) {
        return (GlideRequests) com.bumptech.glide.Glide.with(fragment);
    }

    public static GlideRequests with(View view) {
        return (GlideRequests) com.bumptech.glide.Glide.with(view);
    }
}
