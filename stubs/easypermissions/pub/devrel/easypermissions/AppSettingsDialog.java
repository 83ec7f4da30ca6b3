// Stand-in for EasyPermissions 1.x (pub.devrel:easypermissions) : AppSettingsDialog, sends the user to the app's system settings
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;

public class AppSettingsDialog {
    public static final int DEFAULT_SETTINGS_REQ_CODE = 16061;

    private final Activity activity;
    private final Fragment fragment;
    private final String rationale;
    private final String title;
    private final String positiveButton;
    private final String negativeButton;
    private final DialogInterface.OnClickListener negativeListener;
    private final int requestCode;

    private AppSettingsDialog(Builder b) {
        this.activity = b.activity;
        this.fragment = b.fragment;
        // When no rationale or title is given, this stub falls back to fixed Chinese texts,
        // whereas the library reads its default texts from its own string resources.
        this.rationale = b.rationale != null ? b.rationale : "此功能需要的权限已被拒绝,请在应用设置中开启。";
        this.title = b.title != null ? b.title : "需要权限";
        this.positiveButton = b.positiveButton;
        this.negativeButton = b.negativeButton;
        this.negativeListener = b.negativeListener;
        this.requestCode = b.requestCode;
    }

    /** Asks whether to open the app's settings page; the result comes back with the request code. */
    public void show() {
        // This stub builds the AlertDialog directly in the caller's context and starts the
        // settings screen from the caller, whereas the library shows the dialog from a holder
        // activity of its own.
        final Context context = activity != null ? activity : fragment.getContext();
        AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(rationale)
                .setCancelable(false);
        DialogInterface.OnClickListener open = new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface d, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", context.getPackageName(), null));
                if (activity != null) activity.startActivityForResult(intent, requestCode);
                else fragment.startActivityForResult(intent, requestCode);
            }
        };
        if (positiveButton != null) dialog.setPositiveButton(positiveButton, open);
        else dialog.setPositiveButton(android.R.string.ok, open);
        if (negativeButton != null) dialog.setNegativeButton(negativeButton, negativeListener);
        else dialog.setNegativeButton(android.R.string.cancel, negativeListener);
        dialog.show();
    }

    public static class Builder {
        private Activity activity;
        private Fragment fragment;
        private String rationale;
        private String title;
        private String positiveButton;
        private String negativeButton;
        private DialogInterface.OnClickListener negativeListener;
        private int requestCode = DEFAULT_SETTINGS_REQ_CODE;

        public Builder(Fragment fragment) {
            this.fragment = fragment;
        }

        public Builder(Fragment fragment, String rationale) {
            this.fragment = fragment;
            this.rationale = rationale;
        }

        public Builder(Activity activity, String rationale) {
            this.activity = activity;
            this.rationale = rationale;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setPositiveButton(String text) {
            this.positiveButton = text;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeButton = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(this);
        }
    }
}
