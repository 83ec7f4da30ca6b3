/*
 * Renders a view and every descendant as text, one line per view, each indented two spaces per
 * level of depth, so a test can search or print everything a screen holds. The public method
 * starts a recursive walk at depth zero, and every level appends to the one shared builder.
 */
package com.zd.yuyi;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Dumps a view hierarchy as indented text: class, id, text, visibility. */
public final class ViewTree {
    private ViewTree() {}

    public static String dump(View root) {
        StringBuilder sb = new StringBuilder();
        dump(root, 0, sb);
        return sb.toString();
    }

    private static void dump(View v, int depth, StringBuilder sb) {
        for (int i = 0; i < depth; i++) sb.append("  ");
        sb.append(v.getClass().getName());
        if (v.getId() != View.NO_ID) {
            sb.append(" id=");
            try {
                // A view id with no resource entry makes this lookup throw, so that id is printed
                // in hex instead.
                sb.append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException e) {
                sb.append("0x").append(Integer.toHexString(v.getId()));
            }
        }
        if (v instanceof TextView) sb.append(" text=\"").append(((TextView) v).getText()).append('"');
        // Only the view's own visibility is checked, so a visible child of a hidden parent gets no
        // marker.
        sb.append(v.getVisibility() == View.VISIBLE ? "" : " (not visible)").append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Children are visited in child-index order, each one level deeper.
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1, sb);
        }
    }
}
