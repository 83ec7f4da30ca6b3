/*
 * Renames one friend. The new nickname, the signed-in user's id, and the friend uid from the
 * ApiKeys.UID intent extra set by FriendsManageActivity are sent to ApiClient.updateFriendName
 * with the base class's response and error listeners. The onRenameSuccess and onRenameFailure
 * overrides handle the two outcomes: success shows the server message and closes, and failure
 * shows the message and stays open.
 */
package com.zd.yuyi.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.Bind;
import butterknife.OnClick;

import com.zd.yuyi.R;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.ui.activity.base.BaseSwipeBackActivity;
import com.zd.yuyi.ui.widget.ClearEditText;
import com.zd.yuyiapi.ApiClient;
import com.zd.yuyiapi.ApiKeys;
import com.zd.yuyiapi.util.StringUtils;

import org.json.JSONObject;

public class FriendsRenameActivity extends BaseSwipeBackActivity {
    @Bind(R.id.cet_name)
    ClearEditText cet_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_friends_rename;
    }

    @Override
    protected void initViews() {
        setTitleText("亲友更名");
        initBackButton();
    }

    @OnClick(R.id.bt_save)
    void clickSave() {
        // Progress is shown before validation, so the empty-name branch has to dismiss it again.
        showProgress(getString(R.string.wait));
        String name = cet_name.getText().toString();
        if (StringUtils.isEmpty(name)) {
            dismissProgress();
            showMessage("昵称不能为空!");
        } else {
            try {
                // A missing extras bundle or no signed-in user throws inside this try; the
                // exception is only printed and no request is sent.
                String friendUid = getIntent().getExtras().getString(ApiKeys.UID);
                int userId = new UserManager(this).getCurrentUser().getId();
                ApiClient.updateFriendName(this, userId + "", friendUid, name, responseListener, requestErrorListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onRenameSuccess(JSONObject response) {
        dismissProgress();
        showMessage( response.optString(ApiKeys.MESSAGE));
        // Finishing returns to FriendsManageActivity, whose onResume reloads the list with the new
        // name.
        finish();
    }

    @Override
    protected void onRenameFailure(String msg) {
        dismissProgress();
        // The screen stays open so the user can edit the name and try again.
        showMessage(msg);
    }

    @OnClick(R.id.root_layout)
    public void onRootLayoutClick(View view) {
        InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Tapping outside the field hides the soft keyboard.
        mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }


}
