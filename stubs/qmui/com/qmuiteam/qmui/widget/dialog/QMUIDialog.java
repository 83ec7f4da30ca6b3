// Stand-in for QMUI Android 1.x: com.qmuiteam.qmui.widget.dialog.QMUIDialog (an android Dialog plus the message, edit-text, checkable and custom-layout builders).
package com.qmuiteam.qmui.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class QMUIDialog extends android.app.Dialog {

    public QMUIDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** A dialog showing a text message. */
    public static class MessageDialogBuilder extends QMUIDialogBuilder<MessageDialogBuilder> {
        protected CharSequence mMessage;

        public MessageDialogBuilder(Context context) {
            super(context);
        }

        public MessageDialogBuilder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public MessageDialogBuilder setMessage(int resId) {
            return setMessage(mContext.getResources().getString(resId));
        }

        @Override
        protected void onCreateContent(QMUIDialog dialog, ViewGroup parent) {
            if (mMessage != null && mMessage.length() > 0) {
                TextView message = new TextView(mContext);
                message.setText(mMessage);
                message.setTextSize(16);
                parent.addView(message);
            }
        }
    }

    /** A dialog with one text field; the field exists from construction on. */
    public static class EditTextDialogBuilder extends QMUIDialogBuilder<EditTextDialogBuilder> {
        protected final EditText mEditText;
        private int mInputType = InputType.TYPE_CLASS_TEXT;

        public EditTextDialogBuilder(Context context) {
            super(context);
            mEditText = new EditText(context);
            mEditText.setSingleLine(true);
            mEditText.setInputType(mInputType);
        }

        public EditTextDialogBuilder setPlaceholder(String placeholder) {
            mEditText.setHint(placeholder);
            return this;
        }

        public EditTextDialogBuilder setInputType(int inputType) {
            mInputType = inputType;
            mEditText.setInputType(inputType);
            return this;
        }

        public EditText getEditText() {
            return mEditText;
        }

        @Override
        protected void onCreateContent(QMUIDialog dialog, ViewGroup parent) {
            if (mEditText.getParent() instanceof ViewGroup) {
                ((ViewGroup) mEditText.getParent()).removeView(mEditText);
            }
            parent.addView(mEditText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /** A single-choice list; tapping an item marks it and calls the listener with its index. */
    public static class CheckableDialogBuilder extends QMUIDialogBuilder<CheckableDialogBuilder> {
        private final List<CharSequence> mItems = new ArrayList<>();
        private DialogInterface.OnClickListener mListener;
        private int mCheckedIndex = -1;

        public CheckableDialogBuilder(Context context) {
            super(context);
        }

        public CheckableDialogBuilder addItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            for (CharSequence item : items) {
                mItems.add(item);
            }
            mListener = listener;
            return this;
        }

        public CheckableDialogBuilder setCheckedIndex(int checkedIndex) {
            mCheckedIndex = checkedIndex;
            return this;
        }

        public int getCheckedIndex() {
            return mCheckedIndex;
        }

        @Override
        protected void onCreateContent(final QMUIDialog dialog, ViewGroup parent) {
            final List<TextView> views = new ArrayList<>();
            for (int i = 0; i < mItems.size(); i++) {
                final int index = i;
                TextView item = new TextView(mContext);
                item.setText(mItems.get(i));
                item.setTextSize(16);
                item.setPadding(0, dp(12), 0, dp(12));
                // The checked item is shown only by blue text, whereas QMUI marks the checked item
                // with a check mark.
                item.setTextColor(i == mCheckedIndex ? Color.rgb(0x1E, 0x90, 0xFF) : Color.BLACK);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCheckedIndex = index;
                        for (int j = 0; j < views.size(); j++) {
                            views.get(j).setTextColor(j == index ? Color.rgb(0x1E, 0x90, 0xFF) : Color.BLACK);
                        }
                        if (mListener != null) {
                            mListener.onClick(dialog, index);
                        }
                    }
                });
                views.add(item);
                parent.addView(item);
            }
        }
    }

    /** A dialog whose content is inflated from a layout resource. */
    public static class CustomDialogBuilder extends QMUIDialogBuilder<CustomDialogBuilder> {
        private int mLayoutId;

        public CustomDialogBuilder(Context context) {
            super(context);
        }

        public CustomDialogBuilder setLayout(int layoutResId) {
            mLayoutId = layoutResId;
            return this;
        }

        @Override
        protected void onCreateContent(QMUIDialog dialog, ViewGroup parent) {
            if (mLayoutId != 0) {
                LayoutInflater.from(mContext).inflate(mLayoutId, parent, true);
            }
        }
    }

    /**
     * A dialog with several labelled text fields (the app's hand-entry form). Not a QMUI 1.x public
     * builder: the app's own build carried it under an obfuscated name; this name is the stand-in's.
     */
    public static class MultiEditTextDialogBuilder extends QMUIDialogBuilder<MultiEditTextDialogBuilder> {
        private final EditText[] mEditTexts;
        private String[] mLabels;
        private int mFieldSpacing;

        public MultiEditTextDialogBuilder(Context context, int fieldCount) {
            super(context);
            mEditTexts = new EditText[fieldCount];
            for (int i = 0; i < fieldCount; i++) {
                mEditTexts[i] = new EditText(context);
                mEditTexts[i].setSingleLine(true);
            }
        }

        public MultiEditTextDialogBuilder setLabels(String[] labels) {
            mLabels = labels;
            for (int i = 0; i < mEditTexts.length && i < labels.length; i++) {
                mEditTexts[i].setHint(labels[i]);
            }
            return this;
        }

        public MultiEditTextDialogBuilder setInputTypes(int[] inputTypes) {
            for (int i = 0; i < mEditTexts.length && i < inputTypes.length; i++) {
                mEditTexts[i].setInputType(inputTypes[i]);
            }
            return this;
        }

        /** Vertical space in pixels between the fields. */
        public MultiEditTextDialogBuilder setFieldSpacing(int spacingPx) {
            mFieldSpacing = spacingPx;
            return this;
        }

        public EditText getEditText(int index) {
            return mEditTexts[index];
        }

        @Override
        protected void onCreateContent(QMUIDialog dialog, ViewGroup parent) {
            for (int i = 0; i < mEditTexts.length; i++) {
                if (mLabels != null && i < mLabels.length) {
                    TextView label = new TextView(mContext);
                    label.setText(mLabels[i]);
                    parent.addView(label);
                }
                EditText field = mEditTexts[i];
                if (field.getParent() instanceof ViewGroup) {
                    ((ViewGroup) field.getParent()).removeView(field);
                }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.bottomMargin = i < mEditTexts.length - 1 ? mFieldSpacing : 0;
                parent.addView(field, lp);
            }
        }
    }
}
