/*
 * Bottom-sheet dialog offering scan-code, nearby and cancel actions. onCreateView inflates the
 * layout and binds its clicks through ButterKnife. onClick reports the chosen action to the
 * listener and then closes the dialog.
 */
package com.zd.yuyi.ui.widget;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.zd.yuyi.R;

public class YuyiBottomDialog extends BottomBaseDialog<YuyiBottomDialog> {

    private OnActionListener listener;

    public YuyiBottomDialog(Context context) {
        super(context);
    }

    /**
     * Must be set before the scan-code or nearby view is clicked, because onClick calls the
     * listener without a null check.
     */
    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(context, R.layout.dialog_yuyi_bottom, null);
        ButterKnife.bind(this, inflate);
        return inflate;

    }

    @Override
    public void setUiBeforShow() {

    }


    @OnClick({R.id.ll_scan_code, R.id.ll_nearby, R.id.bt_cancel})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_scan_code:
                listener.onScanCodeClick();
                dismiss();
                break;
            case R.id.ll_nearby:
                listener.onNearbyClick();
                dismiss();
                break;
            case R.id.bt_cancel:
                dismiss();
                break;
        }
    }

    public interface OnActionListener {

        void onScanCodeClick();

        void onNearbyClick();

    }
}
