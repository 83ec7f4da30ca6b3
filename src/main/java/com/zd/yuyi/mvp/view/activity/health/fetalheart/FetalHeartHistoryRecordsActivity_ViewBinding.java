/*
 * Butter Knife binding for the history activity: the constructor runs the base binding, then looks
 * up the required iv_share view and stores it in mShare. unbind nulls the target first, so a
 * second call throws IllegalStateException, then clears mShare and lets the base binding clear its
 * own fields.
 */
package com.zd.yuyi.mvp.view.activity.health.fetalheart;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.zd.yuyi.R;
import com.zd.yuyi.mvp.view.common.FragmentActivity_ViewBinding;

public class FetalHeartHistoryRecordsActivity_ViewBinding extends FragmentActivity_ViewBinding {
    private FetalHeartHistoryRecordsActivity target;

    public FetalHeartHistoryRecordsActivity_ViewBinding(FetalHeartHistoryRecordsActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mShare'", ImageView.class);
    }

    @Override
    public void unbind() {
        FetalHeartHistoryRecordsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mShare = null;

        super.unbind();
    }
}
