/*
 * Shows the signed-in user's blood pressure, blood sugar, weight, quickening and heart-rate
 * records as line charts and summary cards read from local stores, and keeps those stores current
 * from the server. A pull to refresh downloads blood pressure newer than the latest stored record.
 * Each success callback then redraws a card and, on a worker thread, saves the data or requests
 * another kind, until the weight step ends the refresh. The resumed flag, set in onResume and
 * cleared in onPause, decides whether callbacks redraw views or only stop the refresh. Cards open
 * list screens, and four switch buttons toggle charts between 7 and 30 days.
 */
package com.zd.yuyi.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zd.yuyi.R;
import com.zd.yuyi.YuYiApplication;
import com.zd.yuyi.data.dao.BloodPressureDao;
import com.zd.yuyi.data.dao.BloodSugarDao;
import com.zd.yuyi.data.dao.QuickeningDao;
import com.zd.yuyi.data.dao.WeightDao;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.presenter.DataManager;
import com.zd.yuyi.util.TaskExecutor;
import com.zd.yuyi.ui.activity.BloodPressureListActivity;
import com.zd.yuyi.ui.activity.BloodSugarListActivity;
import com.zd.yuyi.ui.activity.FetalHeartListActivity;
import com.zd.yuyi.ui.activity.LoginActivity;
import com.zd.yuyi.ui.activity.QuickeningListActivity;
import com.zd.yuyi.ui.activity.WeightListActivity;
import com.zd.yuyi.ui.charts.BloodPressureChartHelper;
import com.zd.yuyi.ui.charts.BloodSugarChartHelper;
import com.zd.yuyi.ui.charts.FetalHeartChartHelper;
import com.zd.yuyi.ui.charts.GenericChartHelper;
import com.zd.yuyi.ui.charts.QuickeningChartHelper;
import com.zd.yuyi.ui.charts.WeightChartHelper;
import com.zd.yuyiapi.ApiKeys;
import com.zd.yuyiapi.dao.HeartRateDao;
import com.zd.yuyiapi.bean.BloodPressure;
import com.zd.yuyiapi.bean.HeartRateEntity;
import com.zd.yuyiapi.bean.NewBloodSugar;
import com.zd.yuyiapi.bean.Quickening;
import com.zd.yuyiapi.bean.User;
import com.zd.yuyiapi.bean.Weight;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 检测数据
 */
public class ExamineDataFragment extends Fragment implements DataManager.DataSyncView {
    /**
     * The shared object returned by getInstance. It is created on the first call and is never
     * cleared in this class.
     */
    private static ExamineDataFragment instance;
    @Bind(R.id.scrollView)
    ScrollView mScrollView;
    @Bind(R.id.fetal_heart_chart)
    LineChart mFetalHeartChart;
    @Bind(R.id.quickening_chart)
    LineChart mQuickeningChart;
    @Bind(R.id.blood_pressure_chart)
    LineChart mBloodPressureChart;
    @Bind(R.id.blood_sugar_chart)
    LineChart mBloodSugarChart;
    @Bind(R.id.weight_chart)
    LineChart mWeightChart;
    @Bind(R.id.blood_pressure_card)
    CardView mBloodPressureCard;
    @Bind(R.id.blood_pressure_value_tv)
    TextView mBloodPressureValueText;
    @Bind(R.id.blood_pressure_time_tv)
    TextView mBloodPressureTimeText;
    @Bind(R.id.blood_pressure_month_tv)
    TextView mBloodPressureMonthText;
    @Bind(R.id.blood_sugar_card)
    CardView mBloodSugarCard;
    @Bind(R.id.blood_sugar_value_tv)
    TextView mBloodSugarValueText;
    @Bind(R.id.blood_sugar_time_tv)
    TextView mBloodSugarTimeText;
    @Bind(R.id.blood_sugar_month_tv)
    TextView mBloodSugarMonthText;
    @Bind(R.id.weight_card)
    CardView mWeightCard;
    @Bind(R.id.weight_value_tv)
    TextView mWeightValueText;
    @Bind(R.id.weight_time_tv)
    TextView mWeightTimeText;
    @Bind(R.id.weight_month_tv)
    TextView mWeightMonthText;
    @Bind(R.id.quickening_card)
    CardView mQuickeningCard;
    @Bind(R.id.quickening_value_tv)
    TextView mQuickeningValueText;
    @Bind(R.id.quickening_time_tv)
    TextView mQuickeningTimeText;
    @Bind(R.id.quickening_month_tv)
    TextView mQuickeningMonthText;
    @Bind(R.id.heart_rate_card)
    CardView mHeartRateCard;
    @Bind(R.id.heart_value_tv)
    TextView mHeartValueText;
    @Bind(R.id.heart_time_tv)
    TextView mHeartTimeText;
    @Bind(R.id.heart_month_tv)
    TextView mHeartMonthText;
    /**
     * Issues the download requests and saves returned JSON. onCreate registers this fragment with
     * it so the fragment receives the upload and download callbacks below.
     */
    public DataManager presenter;
    FetalHeartChartHelper fetalHeartChartHelper = new FetalHeartChartHelper();
    QuickeningChartHelper quickeningChartHelper = new QuickeningChartHelper();
    /**
     * Days shown in the quickening chart. Its switch button toggles it between SHORT_RANGE_DAYS
     * and LONG_RANGE_DAYS, and the query reaches one day further back than this value.
     */
    int quickeningRangeDays = 7;
    BloodPressureChartHelper bloodPressureChartHelper = new BloodPressureChartHelper();
    int bloodPressureRangeDays = 7;
    GenericChartHelper heartChartHelper = new GenericChartHelper();
    BloodSugarChartHelper bloodSugarChartHelper = new BloodSugarChartHelper();
    int bloodSugarRangeDays = 7;
    WeightChartHelper weightChartHelper = new WeightChartHelper();
    int weightRangeDays = 7;
    /**
     * Looked up by id in onCreateView rather than bound. The callbacks and refreshHandler end its
     * refresh animation through this field.
     */
    public TwinklingRefreshLayout refreshLayout;
    /**
     * Formats card times as month-day hour:minute in the device's default time zone, for example
     * 03-15 08:30.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Becomes true only after onViewCreated finds a signed-in user. onResume starts a refresh only
     * when this is true.
     */
    public boolean userLoaded = false;
    /**
     * True between onResume and onPause. Callbacks and the handler redraw views only while this is
     * true; otherwise they just end the refresh.
     */
    private boolean resumed = false;
    /**
     * These are the two ranges that every switch button alternates between.
     */
    private static final int SHORT_RANGE_DAYS = 7;
    private static final int LONG_RANGE_DAYS = 30;
    /**
     * Id of the signed-in user, set in onViewCreated. Every DAO query and download here is keyed
     * by it, except blood sugar, which is keyed by bloodSugarSn.
     */
    private Integer userId;
    private User user;
    /**
     * Inflated once and returned again on later view creations, so the charts keep their state.
     */
    private View rootView;
    /**
     * Blood sugar serial, copied from the user in onResume. Blood sugar is downloaded only when
     * this is non-empty and contains digits only.
     */
    private String bloodSugarSn;
    private QuickeningDao quickeningDao;
    /**
     * Runs the final weight redraw on the looper of the thread that first initializes this class,
     * because the worker thread in onUploadSuccess must not touch views. It is static and holds
     * only a weak reference, so a pending message does not keep a destroyed fragment alive.
     */
    private static class RefreshHandler extends Handler {
        private WeakReference<ExamineDataFragment> fragmentRef;
        /**
         * Called in onCreate. Each call replaces the target, so only the most recently created
         * fragment receives messages.
         */
        public void setFragment(ExamineDataFragment fragment) {
            fragmentRef = new WeakReference<ExamineDataFragment>(fragment);
        }
        @Override
        public void handleMessage(Message msg) {
            // setFragment must run before the first message, or fragmentRef is still null here. If
            // the fragment has been collected, the message is dropped. When it is not resumed, the
            // views are left alone and only the refresh is ended, so onResume can start a new one.
            ExamineDataFragment f = fragmentRef.get();
            if(f != null) {
                if(msg.what == f.refreshMessageWhat) {
                    if(f.resumed) {
                        f.refreshWeight();
                    }
                    f.refreshLayout.finishRefreshing();
                }
            }
        }
    }

    /**
     * The message code that onUploadSuccess sends after saving weight. handleMessage ignores any
     * other code.
     */
    private int refreshMessageWhat = 1000;
    /**
     * One handler for the whole class, shared by every instance and created when the class is
     * initialized.
     */
    private static RefreshHandler refreshHandler = new RefreshHandler();
    /**
     * These DAOs are created in onCreate. The worker threads use them to find the newest stored
     * timestamp before each download.
     */
    private BloodPressureDao bloodPressureDao;
    private BloodSugarDao bloodSugarDao;
    private HeartRateDao heartRateDao;
    private WeightDao weightDao;

    /**
     * Later calls return the same object, including after its view has been destroyed.
     */
    public static ExamineDataFragment getInstance() {
        if (instance == null) {
            instance = new ExamineDataFragment();
        }
        return instance;
    }

    /**
     * Prepares what the callbacks and the refresh need before any view exists. It registers with
     * the presenter, points the static handler at this instance and opens the DAOs used to compute
     * download start times.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new DataManager(getContext());
        presenter.addView(this);
        refreshHandler.setFragment(this);
        bloodPressureDao = new BloodPressureDao(getContext());
        bloodSugarDao = new BloodSugarDao(getContext());
        heartRateDao = new HeartRateDao(getContext());
        weightDao = new WeightDao(getContext());
        quickeningDao = new QuickeningDao(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation with a null root means the container's layout parameters are not applied to
        // the inflated root.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_examine_data, null);
        }
        // A reused rootView may still sit in its previous parent. Android throws if a view that
        // already has a parent is added again, so it is detached first.
        ViewGroup p = (ViewGroup) rootView.getParent();
        if (p != null) {
            p.removeView(rootView);
        }
        // Binding runs on every view creation because onDestroyView unbinds. Rebinding to the same
        // rootView finds the same views again.
        ButterKnife.bind(this, rootView);
        refreshLayout = (TwinklingRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Records that a refresh is in progress so onDestroy knows whether to end it.
                refreshing = true;
                // The DAO query and the network request run off the main thread.
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // `to` is in seconds, so the stored timestamp is used as seconds too.
                        // `from` starts one second after the newest stored one. This download
                        // starts the chain handled in onUploadSuccess and onDownloadSuccess.
                        long to = System.currentTimeMillis() / 1000;
                        long latest = bloodPressureDao.latestTimestamp(userId);
                        long from = latest + 1;
                        presenter.downloadBloodPressure(userId, from, to);
                    }
                });
            }

            @Override
            public void onFinishRefresh() {
                super.onFinishRefresh();
                // Cleared once the layout finishes, whichever callback ended it.
                refreshing = false;
            }
        });
        return rootView;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a signed-in user, the fragment opens the login screen and finishes its activity.
        // userLoaded then stays false and userId stays null.
        user = new UserManager(getContext()).getCurrentUser();
        if (user == null) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            getActivity().finish();
        } else {
            // id is final so the card listeners below can capture it. userId keeps the same value
            // for the refresh methods.
            final int id = user.getId();
            userId = id;
            mHeartRateCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FetalHeartListActivity.start(getContext(), id);
                }
            });
            mQuickeningCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QuickeningListActivity.launch(getContext(), id);
                }
            });
            mBloodPressureCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BloodPressureListActivity.launch(getContext(), id);
                }
            });
            mBloodSugarCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the serial from the user when the card is clicked, not when the
                    // listener is set.
                    BloodSugarListActivity.launch(getContext(), user.getBlood_sugar_sn());
                }
            });
            mWeightCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = getContext();
                    // The weight list receives the user id under ApiKeys.USER_ID instead of
                    // through a launch helper.
                    context.startActivity(new Intent(context, WeightListActivity.class)
                            .putExtra(ApiKeys.USER_ID, id));
                }
            });
            userLoaded = true;
        }
    }
    @Override
    public void onResume() {
        // With no serial, no blood sugar download will follow, so the chart is drawn here with
        // empty lists and the card shows placeholders. startRefresh calls the listener's
        // onRefresh, so each return to this screen resyncs with the server.
        super.onResume();
        resumed = true;
        if (user == null) {
            return;
        }
        bloodSugarSn = user.getBlood_sugar_sn();
        if (TextUtils.isEmpty(bloodSugarSn)) {
            refreshBloodSugar();
        }
        if (userLoaded) {
            refreshLayout.startRefresh();
        }
    }
    boolean refreshing;
    @Override
    public void onPause() {
        // Cleared before the superclass runs, so any callback that arrives from now on only ends
        // the refresh.
        resumed = false;
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Ends a refresh that is still running so the layout is not left animating.
        if (refreshing) {
            refreshLayout.finishRefreshing();
        }
        super.onDestroy();
    }
    /**
     * Draws heart rates from the last 8 days: 1000*60*60*24*8 is 691,200,000 ms, which still fits
     * in an int. Stored timestamps are in seconds, so each one is multiplied by 1000 before it is
     * compared with startTime.
     */
    public void refreshHeartRate() {
        HeartRateDao dao = new HeartRateDao(YuYiApplication.appContext);
        long startTime = System.currentTimeMillis() - 1000 * 60 * 60 * 24 * 8;
        List<HeartRateEntity> entities = dao.queryRecent(userId, 1000L);
        // Sorts ascending by timestamp, so index 0 is the oldest record and the last element is
        // the newest.
        Collections.sort(entities, new Comparator<HeartRateEntity>(){
            @Override
            public int compare(HeartRateEntity one, HeartRateEntity another) {
                return (int)(one.getTimestamp() - another.getTimestamp());
            }});
        List<HeartRateEntity> recentEntities = new ArrayList<>();
        for (int i = 0; i < entities.size(); i++) {
            HeartRateEntity heartRateEntity = entities.get(i);
            if(heartRateEntity.getTimestamp() * 1000L >= startTime) {
                recentEntities.add(heartRateEntity);
            }
        }
        // The oldest record's isAdult flag chooses the chart setup. With no records, the adult
        // setup is used.
        if(recentEntities.size() > 0) {
            fetalHeartChartHelper.setupChart(mFetalHeartChart, recentEntities.get(0).isAdult());
        } else {
            fetalHeartChartHelper.setupChart(mFetalHeartChart, true);
        }
        // Heart rates have no switch button, so the label always uses SHORT_RANGE_DAYS.
        String currentMonth = fetalHeartChartHelper.buildMonthLabel(System.currentTimeMillis(), recentEntities, SHORT_RANGE_DAYS);
        mHeartMonthText.setText(currentMonth);
        if (recentEntities.size() > 0) {
            HeartRateEntity heartRateEntity = recentEntities.get(recentEntities.size() - 1);
            // The average is truncated to an int, so 138.7 shows as 138.
            mHeartValueText.setText(String.format("%d", (int)heartRateEntity.getAverage()));
            mHeartTimeText.setText(dateFormat.format(new Date(heartRateEntity.getTimestamp() * 1000L)));
        } else {
            resetCardViews(mHeartValueText, mHeartTimeText, mHeartMonthText);
        }
    }
    /**
     * Draws quickening sessions from quickeningRangeDays plus one day back, counted in seconds.
     * For 7 days that is now minus 691,200 s, and for 30 days it is now minus 2,678,400 s.
     */
    public void refreshQuickening() {
        QuickeningDao dao = new QuickeningDao(getContext());
        long startTime = (System.currentTimeMillis() / 1000) - 60 * 60 * 24 * (quickeningRangeDays + 1);
        List<Quickening> entities = dao.queryRecent(userId, startTime);
        quickeningChartHelper.setupChart(mQuickeningChart);
        String currentMonth = quickeningChartHelper.buildMonthLabel(System.currentTimeMillis(), entities, quickeningRangeDays);
        mQuickeningMonthText.setText(currentMonth);
        if (entities.size() > 0) {
            Quickening quickening = entities.get(entities.size() - 1);
            // The card value is the number of detail entries in the last session of the result,
            // and the card time is that session's start time.
            mQuickeningValueText.setText(String.format("%d", quickening.getQuickeningdetails().size()));
            mQuickeningTimeText.setText(dateFormat.format(new Date(quickening.getStarttime() * 1000L)));
        } else {
            resetCardViews(mQuickeningValueText, mQuickeningTimeText, mQuickeningMonthText);
        }
    }
    /**
     * Uses the same window as refreshQuickening, but with weightRangeDays, through
     * WeightDao.query.
     */
    public void refreshWeight() {
        WeightDao dao = new WeightDao(getContext());
        long startTime = (System.currentTimeMillis() / 1000) - 60 * 60 * 24 * (weightRangeDays + 1);
        List<Weight> entities = dao.query(userId, startTime);
        weightChartHelper.setupChart(mWeightChart);
        String currentMonth = weightChartHelper.buildMonthLabel(System.currentTimeMillis(), entities, weightRangeDays);
        mWeightMonthText.setText(currentMonth);
        if (entities.size() > 0) {
            Weight weight = entities.get(entities.size() - 1);
            // Shows one decimal with half-up rounding, so 52.36 becomes 52.4.
            mWeightValueText.setText(String.format("%.01f", weight.getWeight()));
            mWeightTimeText.setText(dateFormat.format(new Date(weight.getRecord_time() * 1000L)));
        } else {
            resetCardViews(mWeightValueText, mWeightTimeText, mWeightMonthText);
        }
    }
    /**
     * Fills two lists from the same time window, one from the query with 2 as its last argument
     * and one from the query with 1. Without a serial, both lists stay empty and the card is
     * reset.
     */
    public void refreshBloodSugar() {
        List<NewBloodSugar>[] entities = new ArrayList[2];
        long startTime = (System.currentTimeMillis() / 1000) - 60 * 60 * 24 * (bloodSugarRangeDays + 1);
        long finishTime = System.currentTimeMillis() / 1000;
        String bloodSugarSn = user.getBlood_sugar_sn();
        if (TextUtils.isEmpty(bloodSugarSn)) {
            entities[0] = new ArrayList<>();
            entities[1] = new ArrayList<>();
        } else {
            entities[0] = bloodSugarDao.queryByRange(bloodSugarSn, startTime, finishTime, 2);
            entities[1] = bloodSugarDao.queryByRange(bloodSugarSn, startTime, finishTime, 1);
        }
        bloodSugarChartHelper.setupChart(mBloodSugarChart);
        String currentMonth = bloodSugarChartHelper.buildMonthLabel(System.currentTimeMillis(), entities, bloodSugarRangeDays);
        mBloodSugarMonthText.setText(currentMonth);
        // Of the two lists' last entries, the one with the later recvTime is shown, and a tie
        // keeps the first list's entry. For example, recvTime 100 against 120 shows the second
        // list's entry.
        NewBloodSugar lastBS = null, lastAS = null;
        if (entities[0] != null && entities[0].size() > 0) {
            lastBS = entities[0].get(entities[0].size() - 1);
            if (lastAS != null && lastBS.recvTime() <= lastAS.recvTime()) {
                lastBS = null;
            }
        }
        if (entities[1] != null && entities[1].size() > 0) {
            lastAS = entities[1].get(entities[1].size() - 1);
            if (lastBS == null || lastAS.recvTime() > lastBS.recvTime()) {
                lastBS = lastAS;
            }
        }
        if (lastBS != null) {
            // Shows the glucose value with one decimal, so 5.63 shows as 5.6.
            mBloodSugarValueText.setText(String.format("%.01f", lastBS.getBloodGlu()));
            mBloodSugarTimeText.setText(dateFormat.format(new Date(lastBS.recvTime() * 1000L)));
        } else {
            resetCardViews(mBloodSugarValueText, mBloodSugarTimeText, mBloodSugarMonthText);
        }
    }
    /**
     * Same window as the other charts, with bloodPressureRangeDays. The card shows the last entry
     * of the result as high/low, for example 120/80.
     */
    public void refreshBloodPressure() {
        BloodPressureDao dao = new BloodPressureDao(getContext());
        long startTime = (System.currentTimeMillis() / 1000) - 60 * 60 * 24 * (bloodPressureRangeDays + 1);
        List<BloodPressure> entities = dao.queryRecent(userId, startTime);
        bloodPressureChartHelper.setupChart(mBloodPressureChart);
        String currentMonth = bloodPressureChartHelper.buildMonthLabel(System.currentTimeMillis(), entities, bloodPressureRangeDays);
        mBloodPressureMonthText.setText(currentMonth);
        if (entities.size() > 0) {
            BloodPressure bloodPressure = entities.get(entities.size() - 1);
            mBloodPressureValueText.setText(String.format("%d/%d", bloodPressure.getBph(), bloodPressure.getBpl()));
            mBloodPressureTimeText.setText(dateFormat.format(new Date(bloodPressure.getRecord_time() * 1000L)));
        } else {
            resetCardViews(mBloodPressureValueText, mBloodPressureTimeText, mBloodPressureMonthText);
        }
    }
    /**
     * Placeholder state: the value shows "--", the time shows the current moment, and the month
     * shows the current month number without a leading zero.
     */
    void resetCardViews(TextView valueText, TextView timeText, TextView monthText) {
        valueText.setText("--");
        timeText.setText(new SimpleDateFormat("MM-dd HH:mm").format(new java.util.Date()));
        String month = new SimpleDateFormat("MM").format(new java.util.Date());
        // Strips only a leading zero, so "03" becomes "3" and "11" stays "11".
        monthText.setText(month.startsWith("0") ? month.substring(1, 2) : month);
    }
    /**
     * Toggles between 7 and 30 days. Any value other than 7 goes back to 7. The chart is then
     * redrawn from local data with no download.
     */
    @OnClick(R.id.blood_pressure_switch_btn)
    void bloodPressureSwitchBtnClick() {
        if (SHORT_RANGE_DAYS == bloodPressureRangeDays) {
            bloodPressureRangeDays = LONG_RANGE_DAYS;
        } else {
            bloodPressureRangeDays = SHORT_RANGE_DAYS;
        }
        refreshBloodPressure();
    }
    @OnClick(R.id.blood_sugar_switch_btn)
    void bloodSugarSwitchBtnClick() {
        if (SHORT_RANGE_DAYS == bloodSugarRangeDays) {
            bloodSugarRangeDays = LONG_RANGE_DAYS;
        } else {
            bloodSugarRangeDays = SHORT_RANGE_DAYS;
        }
        refreshBloodSugar();
    }
    @OnClick(R.id.weight_switch_btn)
    void weightSwitchBtnClick() {
        if (SHORT_RANGE_DAYS == weightRangeDays) {
            weightRangeDays = LONG_RANGE_DAYS;
        } else {
            weightRangeDays = SHORT_RANGE_DAYS;
        }
        refreshWeight();
    }
    @OnClick(R.id.quickening_switch_btn)
    void quickeningSwitchBtnClick() {
        if (SHORT_RANGE_DAYS == quickeningRangeDays) {
            quickeningRangeDays = LONG_RANGE_DAYS;
        } else {
            quickeningRangeDays = SHORT_RANGE_DAYS;
        }
        refreshQuickening();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound fields to null while rootView is kept for the next onCreateView.
        ButterKnife.unbind(this);
    }

    @Override
    public void onUploadFailed(JSONObject object) {
    }

    /**
     * Synchronized on this fragment, so upload and download callbacks never run their UI steps at
     * the same time. When the fragment is not resumed, it only ends the refresh and skips both the
     * redraw and the next request.
     */
    @Override
    public synchronized void onUploadSuccess(final int type, final JSONObject jsonObject) {
        if(!resumed) {
            refreshLayout.finishRefreshing();
            return;
        }
        // Upload types select redraws differently from download types: 2 is blood pressure, 3
        // quickening, 4 heart rate and 5 blood sugar. Type 1 redraws nothing here.
        switch (type) {
            case 2:
                refreshBloodPressure();
                break;
            case 3:
                refreshQuickening();
                break;
            case 4:
                refreshHeartRate();
                break;
            case 5:
                refreshBloodSugar();
                break;
            default:
                break;
        }
        //异步执行解析子线程
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Log.i("Thread", "onQuerySuccessOpt: " + Thread.currentThread().getName());
                switch (type) {
                    case 1:
                        // Saves blood pressure, then asks for blood sugar when the serial is
                        // numeric. Otherwise it asks for heart rates newer than the latest stored
                        // one.
                        presenter.saveBloodPressure(jsonObject, userId);
                        if (!TextUtils.isEmpty(bloodSugarSn) && TextUtils.isDigitsOnly(bloodSugarSn)) {
                            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                            long latest = bloodSugarDao.latestRecvTime(Integer.valueOf(bloodSugarSn));
                            Date from = new Date(latest + 1000),
                                    to = new Date(System.currentTimeMillis());
                            presenter.downloadBloodSugar(bloodSugarSn, format.format(from), format.format(to));
                        } else {
                            long from = heartRateDao.latestTimestamp(userId) + 1,
                                    to = System.currentTimeMillis() / 1000;
                            presenter.downloadHeartRate(userId, from, to);
                        }
                        break;
                    case 2:
                        presenter.saveBloodSugar(jsonObject);
                        long from = heartRateDao.latestTimestamp(userId) + 1,
                                to = System.currentTimeMillis() / 1000;
                        presenter.downloadHeartRate(userId, from, to);
                        break;
                    case 3:
                        presenter.saveWeight(jsonObject, userId);
                        // Weight is saved on this worker thread, so its redraw and the end of the
                        // refresh are posted to refreshHandler, which runs them on its own looper.
                        Message message = Message.obtain();
                        message.what = refreshMessageWhat;
                        refreshHandler.sendMessage(message);
                        break;
                    case 4:
                        presenter.saveQuickening(jsonObject, userId);
                        from = weightDao.latestTimestamp(userId) + 1;
                        to = System.currentTimeMillis() / 1000;
                        presenter.downloadWeight(userId, from, to);
                        break;
                    case 5:
                        presenter.saveHeartRate(jsonObject, userId);
                        from = quickeningDao.latestTimestamp(userId) + 1;
                        to = System.currentTimeMillis() / 1000;
                        presenter.downloadQuickening(userId, from, to);
                        break;
                    default:
                        Log.d("onQuerySuccessOpt", "非法参数");

                }

            }
        });
    }

    @Override
    public void onDownloadFailed(JSONObject object) {
    }

    @Override
    public synchronized void onDownloadSuccess(final int type, final JSONObject jsonObject) {
        if(!resumed) {
            refreshLayout.finishRefreshing();
            return;
        }
        // Download types: 1 is blood pressure, 2 blood sugar, 3 weight, 4 quickening and 5 heart
        // rate.
        switch (type) {
            case 1:
                refreshBloodPressure();
                break;
            case 2:
                refreshBloodSugar();
                break;
            case 3:
                refreshWeight();
                // Weight starts no further download, so the refresh ends with this redraw.
                refreshLayout.finishRefreshing();
                break;
            case 4:
                refreshQuickening();
                break;
            case 5:
                refreshHeartRate();
                break;
            default:
                break;
        }
        //异步执行解析子线程
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Log.i("Thread", "onQuerySuccessOpt: " + Thread.currentThread().getName());
                // Chain order: 1 moves to blood sugar, or to heart rates when there is no
                // numeric serial. 2 moves to heart rates, 4 to weight, 5 to quickening, and 3
                // starts nothing more.
                switch (type) {
                    case 1:
                        if (!TextUtils.isEmpty(bloodSugarSn) && TextUtils.isDigitsOnly(bloodSugarSn)) {
                            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                            // Unlike the other kinds, the stored receive time is used in
                            // milliseconds here. 1000 ms is added to it, and both ends of the
                            // range are formatted as yyyyMMddHHmmss strings. Integer.valueOf is
                            // reached only after the serial passed isDigitsOnly.
                            long latest = bloodSugarDao.latestRecvTime(Integer.valueOf(bloodSugarSn));
                            Date from = new Date(latest + 1000),
                                    to = new Date(System.currentTimeMillis());
                            presenter.downloadBloodSugar(bloodSugarSn, format.format(from), format.format(to));
                        } else {
                            // Other kinds use second timestamps. from starts one second after the
                            // newest stored record, so that record is not fetched again.
                            long from = heartRateDao.latestTimestamp(userId) + 1,
                                    to = System.currentTimeMillis() / 1000;
                            presenter.downloadHeartRate(userId, from, to);
                        }
                        break;
                    case 2:
                        long from = heartRateDao.latestTimestamp(userId) + 1,
                                to = System.currentTimeMillis() / 1000;
                        presenter.downloadHeartRate(userId, from, to);
                        break;
                    // The chain ends here; the refresh was already finished by the redraw above.
                    case 3:
                        break;
                    case 4:
                        from = weightDao.latestTimestamp(userId) + 1;
                        to = System.currentTimeMillis() / 1000;
                        presenter.downloadWeight(userId, from, to);
                        break;
                    case 5:
                        from = quickeningDao.latestTimestamp(userId) + 1;
                        to = System.currentTimeMillis() / 1000;
                        presenter.downloadQuickening(userId, from, to);
                        break;
                    default:
                        Log.d("onQuerySuccessOpt", "非法参数");

                }

            }
        });
    }
}
