/*
 * Collects the title, message, colours and button through chained setters, then show builds a view
 * tree from them and opens it in a plain Dialog. The header is drawn only when title visibility is
 * on. The help icon and the button read their listener fields when they are tapped, so listeners
 * set after show still apply. dismiss closes the same Dialog.
 */
package com.zd.yuyi.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A small message dialog: a coloured header with a title (and a help icon), the message and one
 * button. The setters are chained and show() opens it.
 */
public class DialogBuilder {

    /** The button was tapped (callers implement one of the two names). */
    public interface OnButtonClickListener {
        /**
         * Each default calls the other, so an implementation must override at least one, or a tap
         * recurses until the stack overflows.
         */
        default void onClick(DialogBuilder dialog) {
            onButtonClick(dialog);
        }

        default void onButtonClick(DialogBuilder dialog) {
            onClick(dialog);
        }
    }

    /** The header's help icon was tapped. */
    public interface OnHelpClickListener {
        void onHelpClick(DialogBuilder dialog);
    }

    private final Context context;
    private final Dialog dialog;
    /**
     * Used both as the header background and as the button's text colour.
     */
    private int themeColor = Color.parseColor("#8FC320");
    /**
     * False by default, so no header is drawn unless it is set.
     */
    private boolean titleVisible;
    private String title;
    private String content;
    /**
     * 0 means no help icon is added.
     */
    private int helpIcon;
    private OnHelpClickListener helpClickListener;
    private String buttonText;
    private OnButtonClickListener buttonClickListener;

    public DialogBuilder(Context context) {
        this.context = context;
        this.dialog = new Dialog(context);
        // A window feature has to be requested before content is set, so this runs in the
        // constructor, ahead of any show.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Color.parseColor throws IllegalArgumentException on text it cannot read, such as an empty
     * string.
     */
    public DialogBuilder setThemeColor(String color) {
        themeColor = Color.parseColor(color);
        return this;
    }

    public DialogBuilder setTitleVisible(boolean visible) {
        titleVisible = visible;
        return this;
    }

    public DialogBuilder setShowHeader(boolean show) {
        return setTitleVisible(show);
    }

    public DialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    public DialogBuilder setMessage(String message) {
        return setContent(message);
    }

    public DialogBuilder setHelpIcon(int resId) {
        helpIcon = resId;
        return this;
    }

    public DialogBuilder setOnHelpClickListener(OnHelpClickListener listener) {
        helpClickListener = listener;
        return this;
    }

    public DialogBuilder setConfirmButton(String text, OnButtonClickListener listener) {
        buttonText = text;
        buttonClickListener = listener;
        return this;
    }

    public DialogBuilder setButton(String text, OnButtonClickListener listener) {
        return setConfirmButton(text, listener);
    }

    /**
     * The whole view is rebuilt from the current fields on each call, so setters take effect at
     * the next show. The padding is 16dp: at density 2 it is 32px on the sides and 16px above and
     * below the header.
     */
    public DialogBuilder show() {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (titleVisible) {
            LinearLayout header = new LinearLayout(context);
            header.setOrientation(LinearLayout.HORIZONTAL);
            header.setGravity(Gravity.CENTER_VERTICAL);
            header.setBackgroundColor(themeColor);
            header.setPadding(pad, pad / 2, pad, pad / 2);
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextColor(Color.WHITE);
            titleView.setTextSize(18);
            // Zero width with weight 1 lets the title take the free space, which pushes the help
            // icon to the right edge.
            header.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            if (helpIcon != 0) {
                ImageView help = new ImageView(context);
                help.setImageResource(helpIcon);
                help.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (helpClickListener != null) {
                            helpClickListener.onHelpClick(DialogBuilder.this);
                        }
                    }
                });
                header.addView(help);
            }
            root.addView(header);
        }
        TextView message = new TextView(context);
        message.setText(content);
        message.setTextColor(Color.DKGRAY);
        message.setPadding(pad, pad, pad, pad);
        root.addView(message);
        // With no button text no button row is added, and the dialog closes only through dismiss
        // or the system's own means.
        if (buttonText != null) {
            TextView button = new TextView(context);
            button.setText(buttonText);
            button.setTextColor(themeColor);
            button.setGravity(Gravity.CENTER);
            button.setPadding(pad, pad, pad, pad);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Once a listener is set, the tap does not close the dialog; the listener must
                    // call dismiss itself.
                    if (buttonClickListener != null) {
                        buttonClickListener.onClick(DialogBuilder.this);
                    } else {
                        dismiss();
                    }
                }
            });
            root.addView(button);
        }
        dialog.setContentView(root);
        dialog.show();
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
