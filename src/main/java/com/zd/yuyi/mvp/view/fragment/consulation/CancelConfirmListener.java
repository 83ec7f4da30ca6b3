/*
 * Runs when the 确认 action is picked: asks the fragment's presenter to cancel the clicked entity's
 * consultation for the current user's uid, then dismisses the dialog. It reaches the fragment and
 * entity through the CancelClickListener that created it.
 */
package com.zd.yuyi.mvp.view.fragment.consulation;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

class CancelConfirmListener implements QMUIDialogAction.ActionListener {

    final CancelClickListener clickListener;

    CancelConfirmListener(CancelClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(QMUIDialog alertDialog, int i) {
        clickListener.fragment.presenter.cancelConsultation(clickListener.entity.getConsulationId(), clickListener.fragment.user.getUid());
        alertDialog.dismiss();
    }
}
