// Stand-in for FlycoDialog_Lib (com.flyco.dialog) : BaseDialog, a dialog whose content comes from onCreateView
package com.flyco.dialog.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {
    protected Context context;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** The dialog's content view. */
    public abstract View onCreateView();

    /** Fills the views from the options set, just before the dialog shows. */
    public abstract void setUiBeforShow();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onCreateView());
    }

    @Override
    public void show() {
        create();
        setUiBeforShow();
        super.show();
    }
}
