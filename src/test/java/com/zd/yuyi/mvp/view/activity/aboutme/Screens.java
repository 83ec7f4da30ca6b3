package com.zd.yuyi.mvp.view.activity.aboutme;

import static com.zd.yuyi.UiDriver.await;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zd.yuyi.ViewTree;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** What the profile tests do beyond UiDriver: read a whole screen, answer the app's dialogs. */
public final class Screens {
    private Screens() {}

    public static String screen(Activity a) {
        return ViewTree.dump(a.getWindow().getDecorView());
    }

    /** Waits until the screen shows this text. */
    public static void awaitText(Activity a, String text) {
        await("screen shows " + text, () -> screen(a).contains(text));
    }

    /** Types into the latest dialog's text field and taps its action with this label. */
    public static void answerDialog(String input, String action) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        if (input != null) find(root, EditText.class, null).setText(input);
        find(root, TextView.class, action).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static <T extends View> T find(View v, Class<T> type, String text) {
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
