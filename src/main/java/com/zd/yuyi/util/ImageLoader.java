package com.zd.yuyi.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zd.yuyi.R;

/**
 * Loads pictures of the older program (avatars, banner pages) by address into an ImageView with Glide.
 */
public class ImageLoader {

    /**
     * The user's head picture; without one (or while it loads, or when it fails) the default avatar of
     * the user's sex (1 man, else woman, as User.getSexStr reads it).
     */
    public static void loadAvatar(Context context, String url, ImageView view, int sex) {
        int avatar = sex == 1 ? R.drawable.avatar_male : R.drawable.avatar_female;
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(avatar);
            return;
        }
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(avatar).error(avatar)).into(view);
    }

    /** The picture at url (http(s) or "file://"), a placeholder until it is there. */
    public static void display(Context context, String url, ImageView view) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(R.drawable.banner_placeholder).error(R.drawable.banner_placeholder))
                .into(view);
    }

    /** The same as display (the pay screen's form). */
    public static void load(Context context, String url, ImageView view) {
        display(context, url, view);
    }
}
