// Stand-in for FlycoDialog_Lib (com.flyco.dialog) : OnBtnClickL, a button listener of the alert dialogs
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}
