/*
 * Hosts the signed-in user's home screen: a four-page ViewPager kept in step with a bottom
 * navigation bar, plus a toolbar drawer that holds a menu fragment. onCreate sends a user with no
 * stored account, or a state saved after the logoff dialog, to LoginActivity. Otherwise it builds
 * the tabs, registers on the EventBus, sets up the views, reacts to logoff and closed-card flags
 * in the intent, and queries pending orders and friend requests. The same flags are checked again
 * in onNewIntent, and logoffHandled and closeCardHandled let each dialog show at most once per
 * instance. The back key closes the drawer first; otherwise it needs a second press within
 * EXIT_INTERVAL to leave.
 */
package com.zd.yuyi.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;

import com.android.volley.Response;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.aurelhubert.ahbottomnavigation.notification.AHNotification;
import com.logging.util.Logger;
import com.google.gson.Gson;
import com.hyphenate.easeui.controller.EaseUI;
import com.zd.yuyi.IntentExtras;
import com.zd.yuyi.R;
import com.zd.yuyi.bean.Friends;
import com.zd.yuyi.bean.NotifyEvent;
import com.zd.yuyi.data.ConsultStatusHelper;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.util.ChatInitializer;
import com.zd.yuyi.util.ClientInitializer;
import com.zd.yuyi.util.PreferenceStore;
import com.zd.yuyi.ui.activity.base.BaseActivity;
import com.zd.yuyi.ui.fragment.CommunityFragment;
import com.zd.yuyi.ui.fragment.DoctorTabFragment;
import com.zd.yuyi.ui.fragment.ExamineFragment;
import com.zd.yuyi.ui.fragment.MainDataFragment;
import com.zd.yuyi.ui.fragment.MainMenuFragment;
import com.zd.yuyi.ui.medicalrecord.PayActivity;
import com.zd.yuyi.ui.widget.ToastUtils;
import com.zd.yuyiapi.ApiClient;
import com.zd.yuyiapi.ApiKeys;
import com.zd.yuyiapi.bean.OrderInfo;
import com.zd.yuyiapi.bean.User;
import com.zd.yuyiapi.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 预医主界面
 */

public class MainActivity extends BaseActivity implements View.OnTouchListener {
    /**
     * Window in milliseconds (2000) within which a second back press, or a second confirmExit
     * call, counts as confirming the exit.
     */
    private static final long EXIT_INTERVAL = 2000L;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.main_drawer_layout)
    DrawerLayout mDrawerLayout;
    @Bind(R.id.bottom_navigation)
    AHBottomNavigation bottomNavigation;
    @Bind(R.id.pager)
    ViewPager mViewPager;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * True once the first back press has shown the exit tip; the next press either exits or, if it
     * comes too late, clears this.
     */
    private boolean exitPending;
    /**
     * Time of the last tip shown by confirmExit; it starts at 0, so the first call always counts
     * as too late.
     */
    private long lastExitTipTime;
    private long lastBackPressTime;// 上次按硬件返回键的时间
    private Toast exitToast;
    /**
     * Toolbar titles indexed by page position; must keep the same length and order as fragments
     * and the navigation items, because onPageSelected indexes it directly.
     */
    private String[] tabTitles = {"健康检查", "健康数据", "家庭医生", "健康社区"};
    private PreferenceStore preferences = PreferenceStore.getInstance();
    /**
     * Set once the logoff dialog has been shown; it is saved as "isConflict" so a recreated
     * activity logs out and goes to login instead of rebuilding the screen.
     */
    public boolean conflictShown = false;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Shared by both dialogs, so each show sets the title, message, button and cancelability
     * afresh; the logoff button nulls it after use.
     */
    private AlertDialog.Builder dialogBuilder;
    /**
     * Static and public, so it can be changed from outside; onNotifyEvent only shows the badge
     * while it is 1.
     */
    public static int notifyMode = 1;
    private UserManager userManager;
    private User currentUser;
    /**
     * Guard flags so that an intent extra seen again, in onCreate or onNewIntent, shows its dialog
     * only once per instance.
     */
    private boolean logoffHandled;
    private boolean closeCardHandled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userManager = new UserManager(this);
        currentUser = userManager.getCurrentUser();
        // Without a stored user the requests below have no id to use, so the screen hands over to
        // login and stops here.
        if (currentUser == null) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        ClientInitializer.init(this);
        // Battery-optimisation exemptions exist from Android M on; the system prompt is started
        // only if the app is not already exempt, and a device with no handler for the action only
        // logs the exception.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String packageName = getPackageName();
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);// "android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS"
                    intent.setData(Uri.parse("package:" + packageName));
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe){
                    anfe.printStackTrace();
                }
            }
        }
        // A saved isConflict of true means the logoff dialog had already appeared before
        // recreation, so the user is logged out again and sent to login.
        if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) {
            new UserManager(this).logout();
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else {
            // Tabs are built before registering, because registration can at once deliver a sticky
            // NotifyEvent, and its handler puts a badge on navigation item 1.
            setupTabs();
            EventBus.getDefault().register(this);
            initViews();
            if (getIntent().getBooleanExtra(IntentExtras.EXTRA_LOGOFF, false) && !logoffHandled) {
                showLogoffDialog();
            }
            if (getIntent().getBooleanExtra(IntentExtras.EXTRA_DOCTOR_CLOSED, false) && !closeCardHandled) {
                showDoctorClosedDialog();
            }
            ChatInitializer.init(this);
            checkPendingOrder();
            // The user id is sent as a decimal string; for example, id 42 becomes "42".
            ApiClient.getAddRequests(this, currentUser.getId() + "", friendRequestListener, friendRequestErrorListener);
        }
    }

    /**
     * Adds four navigation items and four fragments in the same order, so that position n means
     * the same tab in the pager, the bar and tabTitles. It then links the pager and the bar in
     * both directions.
     */
    private void setupTabs() {
        AHBottomNavigationItem examineItem = new AHBottomNavigationItem(R.string.main_tab_name_examine, R.drawable.main_examine_nor, R.color.text_select);
        AHBottomNavigationItem dataItem = new AHBottomNavigationItem(R.string.main_tab_name_data, R.drawable.main_data_nor, R.color.text_select);
        AHBottomNavigationItem doctorItem = new AHBottomNavigationItem(R.string.doctor, R.drawable.main_doctor_nor, R.color.text_select);
        AHBottomNavigationItem communityItem = new AHBottomNavigationItem(R.string.main_tab_name_community, R.drawable.main_community_nor, R.color.text_select);
        bottomNavigation.addItem(examineItem);
        bottomNavigation.addItem(dataItem);
        bottomNavigation.addItem(doctorItem);
        bottomNavigation.addItem(communityItem);
        // Change colors
        bottomNavigation.setDefaultBackgroundColor(Color.parseColor("#008E8C"));
        bottomNavigation.setAccentColor(Color.parseColor("#8FC31F"));
        bottomNavigation.setInactiveColor(Color.parseColor("#ffffffff"));
        bottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);
        fragments.add(ExamineFragment.getInstance());
        fragments.add(MainDataFragment.getInstance());
        fragments.add(DoctorTabFragment.getInstance());
        fragments.add(CommunityFragment.getInstance());
        // The adapter hands out the fragment objects held in the list instead of creating new ones
        // for each position.
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                setToolbarTitle(tabTitles[position]);
                bottomNavigation.setCurrentItem(position);
                // Opening page 1 (健康数据) posts a Friends event and sets that item's badge to empty
                // text, replacing the heart set by showNotification.
                if(position==1){
                    EventBus.getDefault().post(new Friends());
                    bottomNavigation.setNotification("", 1);
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        bottomNavigation.setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener() {
            @Override
            public boolean onTabSelected(int position, boolean wasSelected) {
                // A tab tap moves the pager, whose page listener then updates the toolbar title;
                // returning true reports the selection as handled.
                mViewPager.setCurrentItem(position);
                return true;
            }
        });
        // A stored notify mode of 1 restores the heart badge at start; any other value, including
        // the default 0 when nothing is stored, leaves it off.
        int notify = preferences.getInt(ApiKeys.KEY_NOTIFY_MODE, 0);
        if (notify == 1) {
            showNotification();
        }

    }

    /**
     * Puts a heart badge on navigation item 1, in red_press with white text; it is called from
     * setupTabs and from NotifyEvent delivery.
     */
    private void showNotification() {
        AHNotification notification = new AHNotification.Builder()
                .setText("♡")
                .setBackgroundColor(ContextCompat.getColor(this, R.color.red_press))
                .setTextColor(ContextCompat.getColor(this, R.color.white))
                .build();
        bottomNavigation.setNotification(notification, 1);
    }

    /**
     * Asks the server for the user's pending order. On success it parses data.orderInfo with Gson
     * and records STATUS_ORDER through ConsultStatusHelper. An order with an alipay value is
     * stored as an alipay status instead and opens PayActivity to complete payment. Any other
     * reply shows its data field as a toast.
     */
    private void checkPendingOrder() {
        ApiClient.getPendingOrder(this, currentUser.getId(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String code = response.optString(ApiKeys.KEY_CODE);
                String status = response.optString(ApiKeys.KEY_STATUS);
                // Either marker is enough; for example, a reply with code "101" and status "fail"
                // still goes on to parse the order.
                if (code.equals("101") || status.equals("success")) {
                    JSONObject data = response.optJSONObject(ApiKeys.KEY_DATA);
                    JSONObject orderInfo = data.optJSONObject(ApiKeys.KEY_ORDER_INFO);
                    Gson gson = new Gson();
                    OrderInfo order = gson.fromJson(orderInfo.toString(), OrderInfo.class);
                    if (StringUtils.isEmpty(order.getAlipay())) {
                        new ConsultStatusHelper(MainActivity.this).setStatus(ConsultStatusHelper.STATUS_ORDER);
                    } else {
                        new ConsultStatusHelper(MainActivity.this).setAlipayStatus(ConsultStatusHelper.STATUS_ORDER);
                        PayActivity.start2(MainActivity.this, order, ConsultStatusHelper.STATUS_ORDER);
                    }
                } else {
                    ToastUtils.show(response.optString(ApiKeys.KEY_DATA));
                }
            }
        }, errorListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Being sticky, a NotifyEvent posted before this activity registered is still delivered when
     * it registers. The badge appears only while the static notifyMode is 1, regardless of the
     * stored preference read in setupTabs.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onNotifyEvent(NotifyEvent event) {
        if (notifyMode == 1) {
            showNotification();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Covers the running instance being brought back with new extras; the handled flags stop a
        // second dialog for an event that was already shown.
        if (intent.getBooleanExtra(IntentExtras.EXTRA_LOGOFF, false) && !logoffHandled) {
            showLogoffDialog();
        }
        if (intent.getBooleanExtra(IntentExtras.EXTRA_DOCTOR_CLOSED, false) && !closeCardHandled) {
            showDoctorClosedDialog();
        }
    }

    /**
     * Shows a non-cancelable notice that the doctor closed the consultation card. Its OK button
     * broadcasts the action android.intent.action.YUYI_CLOSE_CARD and then dismisses. The flag is
     * set before the finishing check, so a call made while finishing still counts as handled.
     * Errors while building or showing the dialog are only logged.
     */
    private void showDoctorClosedDialog() {
        closeCardHandled = true;
        if (!this.isFinishing()) {
            try {
                if (dialogBuilder == null) {
                    dialogBuilder = new AlertDialog.Builder(MainActivity.this);
                }
                dialogBuilder.setTitle("提示");
                dialogBuilder.setMessage("医生已关闭正在咨询的病情卡！");
                dialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.YUYI_CLOSE_CARD");
                        sendBroadcast(intent);
                        dialog.dismiss();
                    }
                });
                dialogBuilder.setCancelable(false);
                dialogBuilder.create().show();
            } catch (Exception e) {
                Logger.e("---------color conflictBuilder error" + e.getMessage());
            }
        }
    }

    /**
     * Logs out before any dialog appears, so the account is cleared even if the activity is
     * finishing or showing fails. OK finishes this activity and opens LoginActivity in a new,
     * cleared task. conflictShown is set only after show() returns, so onSaveInstanceState records
     * it only when the dialog actually appeared.
     */
    private void showLogoffDialog() {
        logoffHandled = true;
        userManager.logout();
        String st = getResources().getString(R.string.Logoff_notification);
        if (!this.isFinishing()) {
            try {
                if (dialogBuilder == null) {
                    dialogBuilder = new AlertDialog.Builder(MainActivity.this);
                }
                dialogBuilder.setTitle(st);
                dialogBuilder.setMessage(R.string.connect_conflict);
                dialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        dialogBuilder = null;
                        finish();
                        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                });
                dialogBuilder.setCancelable(false);
                dialogBuilder.create().show();
                conflictShown = true;
            } catch (Exception e) {
                Logger.e("---------color conflictBuilder error" + e.getMessage());
            }
        }
    }

    /**
     * The visible title goes through setToolbarTitle, while the toolbar's own title is blanked
     * before it becomes the action bar. The toggle ties the home button to the drawer and redraws
     * the options menu whenever the drawer opens or closes. The drawer content is a
     * MainMenuFragment placed in drawer_container, and the user's profile is then requested.
     */
    @Override
    protected void initViews() {
        setToolbarTitle(tabTitles[0]);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        drawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar,
                R.string.app_name, R.string.app_name) {
            @Override
            public void onDrawerClosed(View drawerView) {
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                invalidateOptionsMenu();
            }
        };
        drawerToggle.syncState();
        mDrawerLayout.setDrawerListener(drawerToggle);
        mDrawerLayout.setFocusableInTouchMode(true);
        replaceFragment(R.id.drawer_container, new MainMenuFragment());
        if (currentUser != null) {
            ApiClient.getUser(this,currentUser.getId()+"",responseListener,errorListener);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home-button press to open or close the drawer; any other item
        // falls through to the default handling.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the drawer icon again after creation has finished and any saved drawer state has
        // been restored.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The toggle must receive configuration changes to keep its icon correct.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false, so no touch event is consumed.
        return false;
    }

    /**
     * With the drawer open, a press only closes it. Otherwise the first press shows
     * back_pressed_tip and starts the window, and a second press within EXIT_INTERVAL leaves
     * through the default back action. For example, presses at 0 ms and 1500 ms exit. Presses at 0
     * ms and 2500 ms do not exit: the second only resets the state, and the next press shows the
     * tip again.
     */
    @Override
    public void onBackPressed() {
        if (mDrawerLayout != null
                && mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawers();
        } else {
            if (!exitPending) {
                exitPending = true;
                lastBackPressTime = System.currentTimeMillis();
                exitToast = Toast.makeText(MainActivity.this,
                        getString(R.string.back_pressed_tip),
                        Toast.LENGTH_SHORT);
                exitToast.show();
            } else {
                // The tip is cancelled on the second press, whether or not the press ends up
                // exiting.
                if (exitToast != null)
                    exitToast.cancel();
                if (lastBackPressTime + EXIT_INTERVAL > System
                        .currentTimeMillis()) {
                    super.onBackPressed();
                } else {
                    exitPending = false;
                    lastBackPressTime = 0;
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            // The flag is written before super so that onCreate can read it back from the restored
            // bundle.
            outState.putBoolean("isConflict", conflictShown);
            super.onSaveInstanceState(outState);
        }
    }

    /**
     * Returns false and shows a tip when more than EXIT_INTERVAL has passed since the last tip,
     * and true otherwise. For example, calls at 10000 ms and 11500 ms return false and then true.
     */
    public boolean confirmExit() {
        long time = System.currentTimeMillis();
        boolean allowExit = true;
        if (time - lastExitTipTime > EXIT_INTERVAL) {
            lastExitTipTime = time;
            showToast("再按一次离开预医!");
            allowExit = false;
        }
        return allowExit;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the chat notifier each time the screen comes forward. It then sends the user to
        // login if the session ended while away, unless the logoff dialog has already taken over
        // that path.
        EaseUI.getInstance().getNotifier().reset();
        if (!logoffHandled && !userManager.isLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Exactly one request opens RequestAddFriendActivity with that single request's JSON. Any
     * other count, including zero, opens the list screen with the whole response. The progress
     * indicator is dismissed before navigating.
     */
    @Override
    protected void onFriendRequest(JSONObject response) {
        setTitleText(getString(R.string.friend_request));

        Intent intent = new Intent();
        JSONArray data = response.optJSONArray(ApiKeys.KEY_DATA);
        if (data.length() == 1) {
            String friendRequest = data.optJSONObject(0).toString();
            intent.setClass(this, RequestAddFriendActivity.class);
            intent.putExtra(ApiKeys.KEY_FRIEND_REQUEST, friendRequest);
        } else {
            intent.setClass(this, RequestAddFriendListActivity.class);
            intent.putExtra(ApiKeys.KEY_FRIEND_REQUEST, response.toString());
        }
        dismissProgress();
        startActivity(intent);
    }

    @Override
    protected void onRequestError(String error) {
        dismissProgress();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
