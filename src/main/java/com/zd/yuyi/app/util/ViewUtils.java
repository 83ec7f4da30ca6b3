/*
 * Wraps LayoutInflater and builds the list empty-state view. The two-argument inflate used by
 * inflateAttachToRoot attaches the view when container is non-null and then returns container, not
 * the new view.
 */
package com.zd.yuyi.app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zd.yuyi.R;

public class ViewUtils {
    public static View inflateAttachToRoot(Context context, int layout, ViewGroup container) {
        return LayoutInflater.from(context).inflate(layout, container);
    }

    public static View inflateView(Context context, int layout, ViewGroup container, boolean attachToRoot) {
        return LayoutInflater.from(context).inflate(layout, container, attachToRoot);
    }

    public static View inflateDetached(Context context, int layout, ViewGroup container) {
        return LayoutInflater.from(context).inflate(layout, container, false);
    }

    public static View createEmptyView(Context context, String message) {
        // With a null parent the root gets no layout params from the XML, and the view stays
        // unattached, ready to hand to an adapter.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.view_list_empty_indication, null);
        TextView ivMessage = emptyView.findViewById(R.id.message);
        ivMessage.setText(message);
        return emptyView;
    }

    public static View createEmptyViewWithIcon(Context context, int drawableResource, String message) {
        View emptyView = LayoutInflater.from(context).inflate(R.layout.view_list_empty_indication, null);
        // Uses the same layout as createEmptyView, which must contain both mark and message for
        // this variant.
        ImageView ivMark = emptyView.findViewById(R.id.mark);
        TextView ivMessage = emptyView.findViewById(R.id.message);
        ivMark.setImageResource(drawableResource);
        ivMessage.setText(message);
        return emptyView;
    }
}
