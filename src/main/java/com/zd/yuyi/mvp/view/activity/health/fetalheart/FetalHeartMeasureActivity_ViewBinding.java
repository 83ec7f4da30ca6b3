/*
 * Butter Knife binding for the measurement activity: after the base binding, it finds the required
 * iv_share view for mShare. unbind clears the target reference first, so calling it twice throws
 * IllegalStateException, then nulls mShare before the base unbind.
 */
package com.zd.yuyi.mvp.view.activity.health.fetalheart;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.zd.yuyi.R;
import com.zd.yuyi.mvp.view.common.FragmentActivity_ViewBinding;

public class FetalHeartMeasureActivity_ViewBinding extends FragmentActivity_ViewBinding {
    private FetalHeartMeasureActivity target;

    public FetalHeartMeasureActivity_ViewBinding(FetalHeartMeasureActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mShare'", ImageView.class);
    }

    @Override
    public void unbind() {
        FetalHeartMeasureActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mShare = null;

        super.unbind();
    }
}
