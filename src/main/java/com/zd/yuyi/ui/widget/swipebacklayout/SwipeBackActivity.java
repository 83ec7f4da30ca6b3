package com.zd.yuyi.ui.widget.swipebacklayout;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.zd.yuyi.R;

import org.json.JSONObject;

/** An activity the user closes by swiping its content away from the tracked edge. */
public class SwipeBackActivity extends AppCompatActivity {
    private SwipeBackLayout swipeBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeBackLayout = new SwipeBackLayout(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeBackLayout.attachToActivity(this);
    }

    /** A screen's views, set up from its onCreate. */
    protected void initViews() {
    }

    /** A screen's views, in the form other screens name it. */
    protected void initView() {
    }

    /** Shows the title bar's back arrow (R.id.iv_back), which closes the screen. */
    public void showBackButton() {
        initToolbar();
    }

    /** The title bar set up: its back arrow shown. */
    public void setupTitleBar() {
        initToolbar();
    }

    /** A request of this screen answered with its JSON. */
    protected void onRequestSuccess(JSONObject response) {
        onRenameSuccess(response);
    }

    /** A rename request answered (by default what onRequestSuccess hands on). */
    protected void onRenameSuccess(JSONObject response) {
    }

    /** A rename request refused with this message. */
    protected void onRenameFailure(String msg) {
    }

    /** A search answered that nobody has that number. */
    protected void onNoUserFound() {
    }

    /** A request of this screen refused by the server with this message. */
    protected void onRequestFailure(String msg) {
    }

    /** A request answered with success ("101"). */
    protected void onSuccess(JSONObject response) {
    }

    /** A request answered with an error, with its message. */
    protected void onError(String msg) {
    }

    public void setPageTitle(String title) {
        setTitleText(title);
    }

    /** The title bar set up: its back arrow shown. */
    public void initTitleBar() {
        initToolbar();
    }

    /** A request of this screen failed with this message. */
    protected void onRequestFailed(String error) {
        onRenameFailure(error);
    }

    /** The layout's title bar: its back arrow (R.id.iv_back) closes the screen. */
    public void initToolbar() {
        View back = findViewById(R.id.iv_back);
        if (back == null) return;
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /** The title bar's text (R.id.title_top). */
    public void setTitleText(String title) {
        TextView view = (TextView) findViewById(R.id.title_top);
        if (view != null) view.setText(title);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }
}
