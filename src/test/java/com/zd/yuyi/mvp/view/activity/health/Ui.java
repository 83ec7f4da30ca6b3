package com.zd.yuyi.mvp.view.activity.health;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Screen steps shared by the health tab's tests: waiting for the server's answer, dialogs, toasts. */
public final class Ui {

    private Ui() {
    }

    /** Idles the main looper until done holds (the app's calls run on Rx io threads), at most 5 s. */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(done.getAsBoolean());
    }

    public static void waitForToast(String text) throws InterruptedException {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The view under root showing exactly this text, or null. */
    public static TextView withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Types into the n-th text field of the open dialog. */
    public static void type(int n, String text) {
        edits(dialog().getWindow().getDecorView(), new java.util.ArrayList<>()).get(n).setText(text);
    }

    private static java.util.List<EditText> edits(View root, java.util.List<EditText> found) {
        if (root instanceof EditText) found.add((EditText) root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) edits(((ViewGroup) root).getChildAt(i), found);
        }
        return found;
    }

    /** Taps the button of the open dialog with this text. */
    public static void press(String action) {
        withText(dialog().getWindow().getDecorView(), action).performClick();
        ShadowLooper.idleMainLooper();
    }
}
