/*
 * Shows the about screen. The title is set, then tv_version shows the app name followed by the
 * versionName that PackageManager reports for this package.
 */
package com.zd.yuyi.ui.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.zd.yuyi.R;
import com.zd.yuyi.ui.activity.base.BaseSwipeBackActivity;

/** About the app (from the side menu): its name and version. */
public class AboutUsActivity extends BaseSwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
        setTopTitle(getString(R.string.about_us));
        // Stays empty if the lookup fails, so the text becomes the app name followed by a trailing
        // space.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.app_name) + " " + (version == null ? "" : version));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }
}
