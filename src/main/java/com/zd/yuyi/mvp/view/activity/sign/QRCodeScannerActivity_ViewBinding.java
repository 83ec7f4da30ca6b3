/*
 * Binds the toolbar, camera surface, scanner overlay, content text and loading spinner of a
 * QRCodeScannerActivity from a source view. ButterKnife's required-view helpers raise an error
 * naming the field when an id is missing or a view has another type. unbind releases all five
 * references, and it can succeed only once.
 */
package com.zd.yuyi.mvp.view.activity.sign;

import android.support.v7.widget.Toolbar;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.margin.qrcode.decode.scanner.ScannerView;
import com.zd.yuyi.R;

public class QRCodeScannerActivity_ViewBinding implements Unbinder {
    private QRCodeScannerActivity target;

    public QRCodeScannerActivity_ViewBinding(QRCodeScannerActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mCamera = Utils.findRequiredViewAsType(source, R.id.camera, "field 'mCamera'", SurfaceView.class);
        target.mScannerView = Utils.findRequiredViewAsType(source, R.id.scanner_view, "field 'mScannerView'", ScannerView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
        target.mLoadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'mLoadingProgress'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        QRCodeScannerActivity target = this.target;
        // Clearing target first makes a repeated unbind throw rather than null the fields again.
        // Afterwards all five view fields on the activity are null, so any code that reads them
        // after unbind gets null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mCamera = null;
        target.mScannerView = null;
        target.mContent = null;
        target.mLoadingProgress = null;
    }
}
