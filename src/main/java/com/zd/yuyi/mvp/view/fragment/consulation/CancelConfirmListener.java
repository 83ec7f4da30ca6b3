package com.zd.yuyi.mvp.view.fragment.consulation;

import com.qmuiteam.qmui.widget.a.a_2;
import com.qmuiteam.qmui.widget.a.b_2;

class CancelConfirmListener implements b_2.c_2 {

    final CancelClickListener clickListener;

    CancelConfirmListener(CancelClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Sends the consultation id and user uid, then dismisses the prompt. This requires the
     * fragment's injected fields to be set.
     */
    @Override
    public void a(a_2 alertDialog, int i) {
        clickListener.fragment.presenter.setLocation(clickListener.entity.getConsulationId(), clickListener.fragment.user.getUid());
        alertDialog.dismiss();
    }
}
