/*
 * Builds a one-button alert from the fragment's arguments that tells how many free consultations
 * of one kind remain.
 */
package com.zd.yuyi.ui.medicalrecord;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * Tells the user how many free consultations are left: arguments "type" (1 text, 2 phone) and
 * "count".
 */
public class ConsultPayDialog extends DialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Missing arguments fall back to type 1 and count 0, and any type other than 2 reads as
        // the text kind.
        int type = args != null ? args.getInt("type", 1) : 1;
        int count = args != null ? args.getInt("count", 0) : 0;
        String kind = type == 2 ? "电话咨询" : "文字咨询";
        // The positive button has a null listener, so a tap only dismisses the alert.
        return new AlertDialog.Builder(getActivity())
                .setTitle("免费咨询")
                .setMessage("您还有" + count + "次免费" + kind + "机会")
                .setPositiveButton("知道了", null)
                .create();
    }
}
