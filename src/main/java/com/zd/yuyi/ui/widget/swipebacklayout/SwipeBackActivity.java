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
        showBackArrow();
    }

    /** The title bar set up: its back arrow shown. */
    public void setupTitleBar() {
        initToolbar();
    }

    /** A request of this screen answered with its JSON. */
    protected void onRequestSuccess(JSONObject response) {
        onRenameSuccess(response);
        onDataLoaded(response);
        onSignResult(response);
        onSaveSuccess(response);
        onSuccess(response);
    }

    /** A query answered with its data (the whole answer; its "data" holds what was found). */
    protected void onDataLoaded(JSONObject response) {
    }

    /** A signing answered with success. */
    protected void onSignResult(JSONObject response) {
    }

    /** An edit saved by the server. */
    protected void onSaveSuccess(JSONObject response) {
    }

    /** A query refused by the server with this message. */
    protected void onRequestError(String msg) {
    }

    /** A request refused by the server with this message, in the form the signing screen names it. */
    protected void onErrorMessage(String msg) {
    }

    /** An edit refused by the server with this message. */
    protected void onSaveFailed(String msg) {
    }

    /** A request of this screen done, whatever its answer. */
    protected void onRequestFinished() {
    }

    /** A screen's own set-up, called from its onCreate. */
    protected void init() {
    }

    public void setToolbarTitle(String title) {
        setTitleText(title);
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
        onRequestError(error);
        onErrorMessage(error);
        onSaveFailed(error);
    }

    /** The layout's title bar: its back arrow (R.id.iv_back) closes the screen. */
    public void initToolbar() {
        showBackArrow();
    }

    /** The back arrow shown (not through initToolbar, which screens override and from which they call showBackButton). */
    private void showBackArrow() {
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
