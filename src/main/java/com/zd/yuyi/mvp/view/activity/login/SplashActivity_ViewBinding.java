/*
 * Looks up the pager and the three indicator views by id in the source view and stores them in the
 * SplashActivity's fields. ButterKnife's required-view helpers fail with the field name if an id
 * is missing or a view has the wrong type.
 */
package com.zd.yuyi.mvp.view.activity.login;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zd.yuyi.R;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        target.mPageContainer = Utils.findRequiredViewAsType(source, R.id.page_container, "field 'mPageContainer'", ViewPager.class);
        target.mIndicate1 = Utils.findRequiredView(source, R.id.page1, "field 'mIndicate1'");
        target.mIndicate2 = Utils.findRequiredView(source, R.id.page2, "field 'mIndicate2'");
        target.mIndicate3 = Utils.findRequiredView(source, R.id.page3, "field 'mIndicate3'");
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        // Because the target is cleared on the first call, a second unbind throws. The fields are
        // then nulled, so the activity holds no view references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPageContainer = null;
        target.mIndicate1 = null;
        target.mIndicate2 = null;
        target.mIndicate3 = null;
    }
}
