package com.zd.yuyi.mvp.view.fragment.sign;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zd.yuyi.UiDriver;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Finding texts on the signing screens, tapping list rows and dialog buttons. */
public final class SignDriver {
    private SignDriver() {}

    /** The shown TextView under root whose text contains text, or null. */
    public static TextView find(View root, String text) {
        return find(root, text, false);
    }

    private static TextView find(View root, String text, boolean whole) {
        String shown = root instanceof TextView && root.isShown() ? ((TextView) root).getText().toString() : null;
        if (shown != null && (whole ? shown.equals(text) : shown.contains(text))) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = find(g.getChildAt(i), text, whole);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static TextView awaitText(Activity screen, String text) {
        UiDriver.await("text " + text, () -> find(screen.getWindow().getDecorView(), text) != null);
        return find(screen.getWindow().getDecorView(), text);
    }

    /** Taps the list row showing text. */
    public static void tapRow(Activity screen, String text) {
        View v = awaitText(screen, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Scrolls the list row by row until a view with this id is on screen, and taps it. */
    public static void tapInList(Activity screen, int listId, int id) {
        scrollTo(screen, listId, id);
        UiDriver.tap(screen, id);
    }

    /** Waits for the list's rows, then scrolls it row by row until a view with this id is on screen. */
    public static View scrollTo(Activity screen, int listId, int id) {
        RecyclerView list = find(screen.findViewById(listId));
        UiDriver.await("the list's rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        for (int i = 0; screen.findViewById(id) == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
        }
        return screen.findViewById(id);
    }

    private static RecyclerView find(View root) {
        if (root instanceof RecyclerView) return (RecyclerView) root;
        ViewGroup g = (ViewGroup) root;
        for (int i = 0; i < g.getChildCount(); i++) {
            if (g.getChildAt(i) instanceof ViewGroup && find(g.getChildAt(i)) != null) return find(g.getChildAt(i));
        }
        return null;
    }

    /** Taps the button with this text in the dialog on top. */
    public static void tapDialog(String button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), button, true).performClick();
        ShadowLooper.idleMainLooper();
    }
}
