// Stand-in for QMUI Android 1.x: com.qmuiteam.qmui.widget.dialog.QMUIDialogAction (a dialog button calling its ActionListener).
package com.qmuiteam.qmui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

public class QMUIDialogAction {
    public static final int ACTION_PROP_POSITIVE = 0;
    public static final int ACTION_PROP_NEUTRAL = 1;
    public static final int ACTION_PROP_NEGATIVE = 2;

    private final Context mContext;
    private final int mIconRes;
    private final CharSequence mStr;
    private final int mActionProp;
    private final ActionListener mOnClickListener;
    private Button mButton;

    public QMUIDialogAction(Context context, CharSequence str, ActionListener onClickListener) {
        this(context, 0, str, ACTION_PROP_NEUTRAL, onClickListener);
    }

    public QMUIDialogAction(Context context, int iconRes, CharSequence str, int actionProp, ActionListener onClickListener) {
        mContext = context;
        mIconRes = iconRes;
        mStr = str;
        mActionProp = actionProp;
        mOnClickListener = onClickListener;
    }

    public int getActionProp() {
        return mActionProp;
    }

    public Button getButton() {
        return mButton;
    }

    /** Builds the button for position {@code index} of {@code dialog}'s action bar. */
    public View buildActionView(final QMUIDialog dialog, final int index) {
        // A plain platform Button with only the text, the icon and a red text colour for negative
        // actions; QMUI's own action button takes its look from the theme's dialog action
        // attributes.
        mButton = new Button(mContext);
        mButton.setText(mStr);
        if (mIconRes != 0) {
            mButton.setCompoundDrawablesWithIntrinsicBounds(mIconRes, 0, 0, 0);
        }
        if (mActionProp == ACTION_PROP_NEGATIVE) {
            mButton.setTextColor(Color.rgb(0xFA, 0x3A, 0x3A));
        }
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null && mButton.isEnabled()) {
                    mOnClickListener.onClick(dialog, index);
                }
            }
        });
        return mButton;
    }

    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }
}
