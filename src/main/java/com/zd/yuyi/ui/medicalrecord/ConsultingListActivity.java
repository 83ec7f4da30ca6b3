/*
 * Shows the consultation list screen: a RecordListFragment plus a button that starts a new
 * consultation. A connection listener on the EMClient singleton turns connect and disconnect
 * events into Handler messages, and the Handler shows or hides an inflated network error banner.
 * Pressing the button asks the server for the user's text disease cards. The reply either stops
 * the user with a toast or goes to openNextStep, which picks the disease card screen or the record
 * list depending on the local card cache.
 */
package com.zd.yuyi.ui.medicalrecord;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.NetUtils;
import com.zd.yuyi.R;
import com.zd.yuyi.bean.TextDiseaseCard;
import com.zd.yuyi.storage.DiseaseCardCache;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.ui.activity.base.BaseSwipeBackActivity;
import com.zd.yuyi.ui.widget.ToastUtils;
import com.zd.yuyiapi.ApiClient;
import com.zd.yuyiapi.ApiKeys;
import com.zd.yuyiapi.bean.User;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConsultingListActivity extends BaseSwipeBackActivity {
    private RecordListFragment listFragment;

    public static ConsultingListActivity current;

    @Bind(R.id.btn_add)
    Button mAddConsulting;
    @Bind(R.id.add_progress)
    ProgressBar mAddProgress;


    /**
     * Callbacks only post a message code, 0 for lost and 1 for restored, so the view changes
     * happen in the Handler rather than on the listener's calling thread.
     */
    protected EMConnectionListener connectionListener = new EMConnectionListener() {

        @Override
        public void onDisconnected(final int error) {
            // 207 and 206 are account errors, not network ones
            if (error != 207 && error != 206) {
                handler.sendEmptyMessage(0);
            }
        }

        @Override
        public void onConnected() {
            handler.sendEmptyMessage(1);
        }
    };
    /**
     * Created with the no-argument constructor while the activity is built, so it handles messages
     * on that thread's looper; message codes other than 0 and 1 are ignored.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    errorContainer.setVisibility(View.VISIBLE);
                    // The banner text tells a device with no network apart from one that has a
                    // network but cannot reach the chat server.
                    if (NetUtils.hasNetwork(ConsultingListActivity.this))
                        errorMessageView.setText(R.string.can_not_connect_chat_server_connection);
                    else
                        errorMessageView.setText(R.string.the_current_network);
                    break;
                case 1:
                    errorContainer.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };
    FrameLayout errorContainer;
    TextView errorMessageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the removal in onDestroy, so the singleton client does not keep calling a
        // destroyed activity.
        EMClient.getInstance().addConnectionListener(connectionListener);


        errorContainer = (FrameLayout) findViewById(R.id.fl_error_item);
        // The error item is inflated with no parent and then added to the frame; errorMessageView
        // is found inside that item, not in the activity layout.
        LinearLayout errorItem = (LinearLayout) View.inflate(this, R.layout.item_net_error, null);
        errorContainer.addView(errorItem);

        errorMessageView = (TextView) errorItem.findViewById(R.id.tv_connect_errormsg);
        initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_medical_record;
    }

    @Override
    protected void initViews() {
        mAddConsulting.setText(getString(R.string.new_advisory));
        initToolbar();
        setToolbarTitle(getString(R.string.advisory));
        // After recreation the fragment manager may already hold the restored fragment in the
        // container; reusing it avoids stacking a second list on top.
        if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof RecordListFragment) {
            listFragment = (RecordListFragment) getSupportFragmentManager().findFragmentById(R.id.container);
            return;
        }
        listFragment = new RecordListFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.container, listFragment).commit();
    }


    @OnClick(R.id.btn_add)
    void clickAddRecord () {
        // With no signed-in user the click does nothing and the button stays visible.
        User user = new UserManager(this).getUser();
        if (user != null) {

            // The button is swapped for the progress bar while the request runs, which also keeps
            // it from being pressed again; every reply and error path below swaps them back.
            mAddConsulting.setVisibility(View.GONE);
            mAddProgress.setVisibility(View.VISIBLE);

            ApiClient.getTextDiseaseCards(this, user.getId(), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    String status = jsonObject.optString(ApiKeys.STATUS);
                    // Only the first card's status is checked: a list whose first card has status
                    // 0 keeps the user here with a toast, while status 1 or any other value goes
                    // on to openNextStep.
                    if (status.equals("101")) {
                        JSONArray jsonArray = jsonObject.optJSONArray(ApiKeys.DATA);
                        Type type = new TypeToken<List<TextDiseaseCard>>() {}.getType();
                        Gson gson = new Gson();
                        List<TextDiseaseCard> textDiseaseCards = gson.fromJson(jsonArray.toString(), type);
                        if(textDiseaseCards != null && !textDiseaseCards.isEmpty()) {
                            mAddConsulting.setVisibility(View.VISIBLE);
                            mAddProgress.setVisibility(View.GONE);
                            int flag = textDiseaseCards.get(0).getStatus();
                            if (flag == 0) {
                              ToastUtils.show("您还有未完成的咨询!");
                            } else {
                               openNextStep();
                            }
                        }else {
                            // A null or empty list counts as having no earlier consultation.
                            openNextStep();
                        }
                    } else if (status.equals("106")) {
                        // Status 106 skips the card check and goes straight to the next step; any
                        // other status just restores the button.
                        openNextStep();
                    } else {
                        mAddConsulting.setVisibility(View.VISIBLE);
                        mAddProgress.setVisibility(View.GONE);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {

                    // Restores the button on the UI thread so it can be pressed again after a
                    // failed request.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(getString(R.string.server_connection_failed));
                            mAddConsulting.setVisibility(View.VISIBLE);
                            mAddProgress.setVisibility(View.GONE);
                        }
                    });
                }
            });
        }
    }

    /**
     * A consultation starts from the cached disease card. Without one, the user is sent to the
     * record list to create a record first, and the button is shown again.
     */
    private void openNextStep() {
        // Which screen opens depends only on whether DiseaseCardCache holds a card, not on the
        // server reply that led here.
        if (new DiseaseCardCache(this).getCachedCard() != null) {
            mAddConsulting.setVisibility(View.VISIBLE);
            mAddProgress.setVisibility(View.GONE);
            DiseaseCardActivity.start(this, 1);
        } else {
            mAddConsulting.setVisibility(View.VISIBLE);
            mAddProgress.setVisibility(View.GONE);
            Intent intent = new Intent(this, MedicalRecordListActivity.class);
            startActivity(intent);
            ToastUtils.show("请先前往病历页面创建病历!");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EMClient.getInstance().removeConnectionListener(connectionListener);
        // Clears the static reference so it does not outlive this activity.
        current = null;
    }
}
