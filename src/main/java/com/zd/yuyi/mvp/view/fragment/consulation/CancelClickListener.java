/*
 * Handles a tap on the cancel-consultation button by showing a QMUI message dialog that asks
 * 确认取消咨询吗? and offers one 确认 action. The fragment and entity it holds are package-private so that
 * CancelConfirmListener can read them through its back-reference when that action is chosen.
 */
package com.zd.yuyi.mvp.view.fragment.consulation;

import android.view.View;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.zd.yuyi.repository.entity.consulation.ConsulationDetailEntity;

class CancelClickListener implements View.OnClickListener {

    final ConsulationDetailFragment fragment;
    final ConsulationDetailEntity entity;

    CancelClickListener(ConsulationDetailFragment fragment, ConsulationDetailEntity entity) {
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(v.getContext());
        builder.setMessage((CharSequence) "确认取消咨询吗?");
        builder.addAction("确认", new CancelConfirmListener(this));
        builder.show();
    }
}
