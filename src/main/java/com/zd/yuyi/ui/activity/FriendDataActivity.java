/*
 * Shows a friend's stored blood pressure, blood sugar, heart rate, quickening and weight readings
 * as line charts and latest-value cards, and pulls new readings from the server on refresh. A
 * refresh runs one chain of queries: blood pressure, then blood sugar (only with an all-digit
 * device number), heart rate, quickening and finally weight. Each onQuerySuccess or
 * onQueryFailedWithType callback redraws a chart from the local DAOs and then starts the next
 * query on the TaskExecutor. The weight step posts a message to MessageHandler, which redraws
 * weight and ends the refresh. The range buttons switch a chart between 7 and 30 days and redraw
 * only from local data.
 */
package com.zd.yuyi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zd.yuyi.R;
import com.zd.yuyi.bean.Friends;
import com.zd.yuyi.data.dao.BloodPressureDao;
import com.zd.yuyi.data.dao.BloodSugarDao;
import com.zd.yuyi.data.dao.QuickeningDao;
import com.zd.yuyi.data.dao.WeightDao;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.data.DataManager;
import com.zd.yuyi.data.DataManager.DataSyncView;
import com.zd.yuyi.util.DateUtils;
import com.zd.yuyi.util.PreferenceStore;
import com.zd.yuyi.util.TaskExecutor;
import com.zd.yuyi.ui.activity.base.BaseSwipeBackActivity;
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
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class FriendDataActivity extends BaseSwipeBackActivity implements DataSyncView {
  /**
   * The only message code MessageHandler acts on; messages with any other what value are ignored.
   */
  public static final int REFRESH_MESSAGE_WHAT = 100;

  /**
   * The two chart ranges, in days, that each switch button alternates between. The refresh methods
   * look back one extra day, so a 7-day range queries 8 days of records.
   */
  private static final int SHORT_RANGE_DAYS = 7;
  private static final int LONG_RANGE_DAYS = 30;

  /**
   * dataManager belongs to this instance; the others are static, so all instances share one uid.
   * Each initData overwrites it, and the executor runnables read whatever the latest instance set.
   */
  private DataManager dataManager;
  private static int friendUid;
  private static String deviceId = DateUtils.getCurrentDate();
  private BloodSugarDao bloodSugarDao;
  private BloodPressureDao bloodPressureDao;
  private HeartRateDao heartRateDao;
  private WeightDao weightDao;
  private QuickeningDao quickeningDao;
  private boolean isResumed; // 页面处于存活状态
  public TwinklingRefreshLayout refreshLayout;//刷新
  /**
   * Set when the pull-to-refresh starts and cleared when it finishes; onDestroy reads it to end a
   * refresh that is still running.
   */
  private boolean isRefreshing;//正在刷新
  private MessageHandler messageHandler;
  private static int queryType = 1;
  private static PreferenceStore preferences = PreferenceStore.getInstance();

  /* 胎心 */
  FetalHeartChartHelper heartChartHelper = new FetalHeartChartHelper();
  @Bind(R.id.fetal_heart_chart)
  LineChart mFetalHeartChart;

  /* 胎动 */
  QuickeningChartHelper quickeningChartHelper = new QuickeningChartHelper();
  /**
   * Range in days for this chart. The matching switch button flips it, and the refresh method uses
   * it to size both the DAO query and the chart.
   */
  int quickeningDays = SHORT_RANGE_DAYS;
  @Bind(R.id.quickening_chart)
  LineChart mQuickeningChart;

  /* 血压 */
  BloodPressureChartHelper bloodPressureChartHelper = new BloodPressureChartHelper();
  int bloodPressureDays = SHORT_RANGE_DAYS;
  @Bind(R.id.blood_pressure_chart)
  LineChart mBloodPressureChart;

  GenericChartHelper heartRateChartHelper = new GenericChartHelper();
  @Bind(R.id.blood_sugar_chart)
  LineChart mBloodSugarChart;

  /* 血糖 */
  private BloodSugarChartHelper bloodSugarChartHelper;
  int bloodSugarDays = SHORT_RANGE_DAYS;
  @Bind(R.id.weight_chart)
  LineChart mWeightChart;

  /* 体重 */
  WeightChartHelper weightChartHelper = new WeightChartHelper();
  int weightDays = SHORT_RANGE_DAYS;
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
  @Bind(R.id.scrollView)
  ScrollView mScrollView;

  /**
   * Format for the time label on each card. Readings store seconds, so every caller multiplies by
   * 1000L before formatting.
   */
  private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
  private String bloodSugarSn; // 设备号
  /**
   * Filled from the intent extra in initData. The card click handlers read its id and device
   * number later, so it must be set before any card is tapped.
   */
  private User friendUser = new User();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The DataManager reports results through this activity's DataSyncView callbacks, so the view
    // has to be registered before initData allows a refresh to begin.
    dataManager = new DataManager(this);
    dataManager.setDataSyncView(this);

    bloodSugarChartHelper = new BloodSugarChartHelper();
    // Created on the thread running onCreate. Messages sent to it from executor threads are
    // therefore handled on that thread, where views may be touched.
    messageHandler = new MessageHandler();
    messageHandler.setActivity(this);
    // These DAO fields are read from executor runnables to find the latest stored time for each
    // reading type; the refresh methods build their own DAO instances instead.
    bloodPressureDao = new BloodPressureDao(this);
    bloodSugarDao = new BloodSugarDao(this);
    heartRateDao = new HeartRateDao(this);
    weightDao = new WeightDao(this);
    quickeningDao = new QuickeningDao(this);

    initData();
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_friend_data;
  }

  @Override
  protected void initData() {
    initToolbar();
    queryType = 1;

    // Everything below depends on the friend extra. If the extra is missing or its uid is not a
    // number, the exception is printed and the remaining setup (refresh layout and card listeners)
    // is skipped.
    try {
      Friends friend =
          (Friends) getIntent().getSerializableExtra(ApiKeys.KEY_FRIEND);
      setToolbarTitle(friend.getNickname());

      //准备数据
      getStartTimestamp(LONG_RANGE_DAYS);
      // friendUid is static, so the value parsed here is the one that every later query and DAO
      // lookup uses.
      friendUid = Integer.parseInt(friend.getUid());//将string类型转为int

      friendUser.setId(friendUid);
      friendUser.setBlood_sugar_sn(friend.getBlood_sugar_sn()); //取得血糖设备号
      new UserManager(this).saveUser(friendUser);//保存数据

      bloodSugarSn = friendUser.getBlood_sugar_sn(); //取得血糖设备号
      // Without a blood sugar device number, the chain never queries or redraws blood sugar, so
      // the card is drawn once here from empty lists.
      if (TextUtils.isEmpty(bloodSugarSn)) {
        refreshBloodSugar();
      }

      //初始化下拉刷新和上拉加载的控件
      refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refreshLayout);
      refreshLayout.setEnableRefresh(true);//设置允许下拉刷新
      refreshLayout.setEnableLoadmore(false);//不允许上拉加载
      refreshLayout.setOnRefreshListener(new com.lcodecore.tkrefreshlayout.RefreshListenerAdapter() {
        @Override
        public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
          // Starts the chain at blood pressure; each remaining type is queried in turn from the
          // DataSyncView callbacks.
          super.onRefresh(refreshLayout);
          isRefreshing = true;
          TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
              //请求血压数据
              long endTime = System.currentTimeMillis() / 1000;
              long startTime = bloodPressureDao.getLatestTime(friendUid) + 1;
              dataManager.queryBloodPressures(friendUid, startTime, endTime);
            }
          });
        }

        @Override
        public void onFinishRefresh() {
          super.onFinishRefresh();
          isRefreshing = false;
        }
      });

      // Each card opens the full list for its reading type. Blood sugar is keyed by the device
      // number, and the others by the friend's id.
      mHeartRateCard.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

          FetalHeartListActivity.start(FriendDataActivity.this, friendUser.getId());
        }
      });

      mQuickeningCard.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          QuickeningListActivity
              .launch(FriendDataActivity.this, friendUser.getId());
        }
      });

      mBloodPressureCard.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          BloodPressureListActivity.launch(FriendDataActivity.this,
              friendUser.getId());
        }
      });

      mBloodSugarCard.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          BloodSugarListActivity.launch(FriendDataActivity.this,
              friendUser.getBlood_sugar_sn());
        }
      });

      mWeightCard.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          startActivity(new Intent(FriendDataActivity.this, WeightListActivity.class)
              .putExtra(ApiKeys.KEY_USER_ID, friendUser.getId()));
        }
      });

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    isResumed = true;
    // Starting the refresh fires the onRefresh listener set in initData, so every return to this
    // screen pulls new data for all types.
    refreshLayout.startRefresh();
  }

  @Override
  protected void onPause() {
    // Cleared before the superclass call, so callbacks that arrive while paused end the refresh
    // instead of redrawing or continuing the chain.
    isResumed = false;
    super.onPause();
  }

  void refreshHeartRate() {
    HeartRateDao dao = new HeartRateDao(this);

    // The look-back is an int product in milliseconds: 1000*60*60*24*8 = 691,200,000, which is
    // below the int limit. The chart always uses SHORT_RANGE_DAYS, whatever the range buttons are
    // set to.
    long startTime = System.currentTimeMillis() - 1000 * 60 * 60 * 24 * 8;
    List<HeartRateEntity> entries = dao.query(friendUid, startTime, false);
    // The chart mode follows the isAdult flag of the first returned entry; with no entries it
    // defaults to true.
    if (entries.size() > 0) {
      heartChartHelper.initChart(mFetalHeartChart, entries.get(0).isAdult());
    } else {
      heartChartHelper.initChart(mFetalHeartChart, true);
    }
    // setData plots the points and returns the month label shown on the card.
    String monthStr = heartChartHelper.setData(System.currentTimeMillis(), entries, SHORT_RANGE_DAYS);
    mHeartMonthText.setText(monthStr);

    if (entries.size() > 0) {
      HeartRateEntity last = entries.get(entries.size() - 1);
      mHeartValueText.setText(String.format("%d", (int) (last.getAverage())));
      mHeartTimeText.setText(dateFormat.format(new Date(last.getTimestamp() * 1000L)));
    } else {
      showEmptyValues(mHeartValueText, mHeartTimeText, mHeartMonthText);
    }
  }

  void refreshQuickening() {
    QuickeningDao dao = new QuickeningDao(this);

    // Now in seconds minus the range plus one day. With 7 days this is now - 8*86400 = now -
    // 691,200 s; with 30 days it is now - 2,678,400 s.
    long startTime =
        System.currentTimeMillis() / 1000 - (quickeningDays + 1) * 24 * 60 * 60;
    List<Quickening> entries = dao.query(friendUid, startTime);
    quickeningChartHelper.initChart(mQuickeningChart);
    String monthStr = quickeningChartHelper.setData(System.currentTimeMillis(), entries, quickeningDays);
    mQuickeningMonthText.setText(monthStr);

    if (entries.size() > 0) {
      Quickening last = entries.get(entries.size() - 1);
      // The card value is the count of detail records in the newest session.
      mQuickeningValueText.setText(String.format("%d", last.getQuickeningdetails().size()));
      mQuickeningTimeText.setText(dateFormat.format(new Date(last.getStarttime() * 1000L)));
    } else {
      showEmptyValues(mQuickeningValueText, mQuickeningTimeText, mQuickeningMonthText);
    }
  }

  void refreshWeight() {
    WeightDao dao = new WeightDao(this);

    long startTime = System.currentTimeMillis() / 1000 - (weightDays + 1) * 24 * 60 * 60;
    List<Weight> entries = dao.query(friendUid, startTime);
    weightChartHelper.initChart(mWeightChart);
    String monthStr = weightChartHelper.setData(System.currentTimeMillis(), entries, weightDays);
    mWeightMonthText.setText(monthStr);

    if (entries.size() > 0) {
      Weight last = entries.get(entries.size() - 1);
      // Shown with one decimal in the default locale, so 62.37 displays as 62.4.
      mWeightValueText.setText(String.format("%.01f", last.getWeight()));
      mWeightTimeText.setText(dateFormat.format(new Date(last.getRecord_time() * 1000L)));
    } else {
      showEmptyValues(mWeightValueText, mWeightTimeText, mWeightMonthText);
    }
  }

  void refreshBloodSugar() {
    BloodSugarDao bloodSugarDao = new BloodSugarDao(this);

    // Index 0 and index 1 hold the two query variants, which differ only in the last query
    // argument (2 and 1); the chart helper receives both.
    List<NewBloodSugar>[] bloodSugars = new ArrayList[2];

    long startTime = System.currentTimeMillis() / 1000 - (bloodSugarDays + 1) * 24 * 60 * 60;
    long endTime = System.currentTimeMillis() / 1000;

    // An empty device number gives two empty lists, so the chart has no points and the card falls
    // through to showEmptyValues.
    if (TextUtils.isEmpty(bloodSugarSn)) {
      bloodSugars[0] = new ArrayList<NewBloodSugar>();
      bloodSugars[1] = new ArrayList<NewBloodSugar>();
    } else {
      bloodSugars[0] = bloodSugarDao.query(bloodSugarSn, startTime, endTime, 2);//血糖
      bloodSugars[1] = bloodSugarDao.query(bloodSugarSn, startTime, endTime, 1);
    }
    bloodSugarChartHelper.initChart(mBloodSugarChart);
    String monthStr = bloodSugarChartHelper.setData(System.currentTimeMillis(), bloodSugars, bloodSugarDays);
    mBloodSugarMonthText.setText(monthStr);

    // 最新一个血糖数据
    NewBloodSugar last = null;
    NewBloodSugar last2 = null;
    if (bloodSugars[0] != null && bloodSugars[0].size() > 0) {
      last = bloodSugars[0].get(bloodSugars[0].size() - 1);
      last2 = null;
      if (last2 != null && last2.recvTime() >= last.recvTime()) {
        last = last2;
      }
    }
    // The newest reading wins by recvTime. On equal times, list 0's entry is kept because the
    // comparison is strict; if list 0 is empty, list 1's last entry is taken.
    if (bloodSugars[1] != null && bloodSugars[1].size() > 0) {
      last2 = bloodSugars[1].get(bloodSugars[1].size() - 1);
      if (last == null || last2.recvTime() > last.recvTime()) {
        last = last2;
      }
    }
    if (last != null) {
      mBloodSugarValueText.setText(String.format("%.01f", last.getBloodGlu()));
      mBloodSugarTimeText.setText(dateFormat.format(new Date(last.recvTime() * 1000L)));
    } else {
      showEmptyValues(mBloodSugarValueText, mBloodSugarTimeText, mBloodSugarMonthText);
    }
  }

  void refreshBloodPressure() {
    BloodPressureDao bloodPressureDao = new BloodPressureDao(this);

    long startTime =
        System.currentTimeMillis() / 1000 - (bloodPressureDays + 1) * 24 * 60 * 60;
    List<BloodPressure> entries = bloodPressureDao.query(friendUid, startTime);
    bloodPressureChartHelper.initChart(mBloodPressureChart);
    String monthStr =
        bloodPressureChartHelper.setData(System.currentTimeMillis(), entries, bloodPressureDays);
    mBloodPressureMonthText.setText(monthStr);

    if (entries.size() > 0) {
      BloodPressure last = entries.get(entries.size() - 1);
      mBloodPressureValueText
          .setText(String.format("%d/%d", last.getBph(), last.getBpl()));
      mBloodPressureTimeText.setText(dateFormat.format(new Date(last.getRecord_time() * 1000L)));
    } else {
      showEmptyValues(mBloodPressureValueText, mBloodPressureTimeText, mBloodPressureMonthText);
    }
  }

  /**
   * Fills a card that has no readings: "--" as the value, the current time, and the current month
   * without its leading zero ("03" becomes "3", "11" stays). This overwrites the month label that
   * setData wrote.
   */
  void showEmptyValues(TextView valueTv, TextView timeTv, TextView monthTv) {
    valueTv.setText("--");
    timeTv.setText(new SimpleDateFormat("MM-dd HH:mm").format(new Date()));
    String monthStr = new SimpleDateFormat("MM").format(new Date());
    monthTv.setText(monthStr.startsWith("0") ? monthStr.substring(1, 2) : monthStr);
  }

  /**
   * Flips between the short and long range and redraws from stored data only; no server query is
   * made.
   */
  @OnClick(R.id.blood_pressure_switch_btn)
  void bloodPressureSwitchBtnClick() {
    if (SHORT_RANGE_DAYS == bloodPressureDays) {
      bloodPressureDays = LONG_RANGE_DAYS;
    } else {
      bloodPressureDays = SHORT_RANGE_DAYS;
    }
    refreshBloodPressure();
  }

  @OnClick(R.id.blood_sugar_switch_btn)
  void bloodSugarSwitchBtnClick() {
    queryType = 2;
    if (SHORT_RANGE_DAYS == bloodSugarDays) {
      bloodSugarDays = LONG_RANGE_DAYS;
    } else {
      bloodSugarDays = SHORT_RANGE_DAYS;
    }
    refreshBloodSugar();
  }

  @OnClick(R.id.weight_switch_btn)
  void weightSwitchBtnClick() {
    queryType = 3;
    if (SHORT_RANGE_DAYS == weightDays) {
      weightDays = LONG_RANGE_DAYS;
    } else {
      weightDays = SHORT_RANGE_DAYS;
    }
    refreshWeight();
  }

  @OnClick(R.id.quickening_switch_btn)
  void quickeningSwitchBtnClick() {
    queryType = 4;
    if (SHORT_RANGE_DAYS == quickeningDays) {
      quickeningDays = LONG_RANGE_DAYS;
    } else {
      quickeningDays = SHORT_RANGE_DAYS;
    }
    refreshQuickening();
  }

  /**
   * Returns the range start as decimal seconds; for example, 30 days gives now - 31*86400 = now -
   * 2,678,400.
   */
  static String getStartTimestamp(int days) {
    return "" +
        (System.currentTimeMillis() / 1000 - (days + 1) * 24 * 60 * 60);
  }

  @Override
  public void onQueryFinished(JSONObject response) {

  }

  /**
   * The types, going by what each branch saves, are: 1 blood pressure, 2 blood sugar, 3 weight, 4
   * quickening, 5 heart rate.
   */
  @Override
  public void onQuerySuccess(final int type, final JSONObject response) {

    // While paused, the chain stops here: the refresh ends and nothing is saved or queried. The
    // next onResume refresh then resumes from the latest stored times.
    if (!isResumed) {
      refreshLayout.finishRefreshing();//如果页面不可见，直接完成刷新
    } else {
      // 刷新上一步后台已保存的数据
      switch (type) {
        // Each case redraws the type saved by the previous step's runnable. For example, type 4
        // arrives after heart rates were saved under type 5, so heart rate is redrawn. Type 5
        // redraws blood pressure when blood sugar was skipped, and type 1 has nothing saved before
        // it.
        case 1:
          break;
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
          if (!TextUtils.isEmpty(bloodSugarSn) && TextUtils.isDigitsOnly(bloodSugarSn)) {
            refreshBloodSugar();//刷新血糖数据
          } else {
            refreshBloodPressure();
          }
          break;
      }
      // Saving and the next query run on the executor. Saving must come first, because the next
      // callback redraws from what was stored here.
      TaskExecutor.getInstance().execute(new Runnable() {

        @Override
        public void run() {

          Log.i("Thread", "onQuerySuccessOpt: " + Thread.currentThread().getName());
          switch (type) {
            // Chain order is 1 blood pressure, 2 blood sugar (skipped without an all-digit device
            // number), 5 heart rate, 4 quickening, 3 weight.
            case 1:
              //处理血压信息
              dataManager.saveBloodPressures(response, friendUid);
              //查询血糖数据
              if (!TextUtils.isEmpty(bloodSugarSn) && TextUtils.isDigitsOnly(bloodSugarSn)) {
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                // Integer.valueOf throws for a digit string beyond the int range. The latest time
                // is treated as milliseconds plus one second, and both bounds are sent as
                // yyyyMMddHHmmss strings in the default time zone.
                long latest = bloodSugarDao.getLatestTime(Integer.valueOf(bloodSugarSn));
                Date startDate = new Date(latest + 1000);
                Date endDate = new Date(System.currentTimeMillis());
                String start = format.format(startDate);
                String end = format.format(endDate);
                dataManager.queryBloodSugars(bloodSugarSn, start, end);
              } else {
                long startTime = heartRateDao.getLatestTime(friendUid) + 1;
                dataManager.queryHeartRates(friendUid, startTime, System.currentTimeMillis() / 1000);
              }
              break;
            case 2:
              //处理血糖信息
              dataManager.saveBloodSugars(response);
              long startTime = heartRateDao.getLatestTime(friendUid) + 1;
              dataManager.queryHeartRates(friendUid, startTime, System.currentTimeMillis() / 1000);//更新胎心信息
              break;
            case 3:
              //处理体重
              dataManager.saveWeights(response, friendUid);
              // Weight is the last step, so it posts to MessageHandler, which redraws weight and
              // finishes the refresh on the handler's thread.
              Message message = Message.obtain();
              message.what = FriendDataActivity.REFRESH_MESSAGE_WHAT;
              messageHandler.sendMessage(message);
              break;
            case 4:
              //处理胎动信息
              dataManager.saveQuickenings(response, friendUid);
              long startTime2 = weightDao.getLatestTime(friendUid) + 1;
              dataManager.queryWeights(friendUid, startTime2, System.currentTimeMillis() / 1000);
              break;
            case 5:
              //处理胎心信息
              dataManager.saveHeartRates(response, friendUid);
              long startTime5 = quickeningDao.getLatestTime(friendUid) + 1;
              dataManager.queryQuickenings(friendUid, startTime5, System.currentTimeMillis() / 1000);
              break;
            default:
              Log.d("onQuerySuccessOpt", "非法参数");
              break;
          }
        }
      });
    }
  }

  @Override
  public void onQueryFailed(JSONObject response) {

  }

  /**
   * Works like onQuerySuccess but saves nothing. The failed type is redrawn from what is already
   * stored, and the chain continues with the same next query, so one failure does not stop the
   * later types.
   */
  @Override
  public void onQueryFailedWithType(final int type, final JSONObject response) {
    if (!isResumed) {
      refreshLayout.finishRefreshing();//如果页面不可见，直接完成刷新
    } else {
      switch (type) {
        case 1:
          //血压
          refreshBloodPressure();
          break;
        case 2:
          //血糖
          refreshBloodSugar();
          break;
        case 3:
          //体重
          refreshWeight();
          // Weight is the final step, so its failure ends the refresh here, and its runnable case
          // does nothing.
          refreshLayout.finishRefreshing();
          break;
        case 4:
          //胎动
          refreshQuickening();
          break;
        case 5:
          refreshHeartRate();
          break;
      }
      TaskExecutor.getInstance().execute(new Runnable() {

        @Override
        public void run() {

          Log.i("Thread", "onQuerySuccessOpt: " + Thread.currentThread().getName());
          switch (type) {
            case 1:
              if (!TextUtils.isEmpty(bloodSugarSn) && TextUtils.isDigitsOnly(bloodSugarSn)) {
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                long latest = bloodSugarDao.getLatestTime(Integer.valueOf(bloodSugarSn));
                Date startDate = new Date(latest + 1000);
                Date endDate = new Date(System.currentTimeMillis());
                String start = format.format(startDate);
                String end = format.format(endDate);
                dataManager.queryBloodSugars(bloodSugarSn, start, end);
              } else {
                long startTime = heartRateDao.getLatestTime(friendUid) + 1;
                dataManager.queryHeartRates(friendUid, startTime, System.currentTimeMillis() / 1000);
              }
              break;
            case 2:
              long startTime = heartRateDao.getLatestTime(friendUid) + 1;
              dataManager.queryHeartRates(friendUid, startTime, System.currentTimeMillis() / 1000);//更新胎心信息
              break;
            case 3:
              break;
            case 4:
              //查询体重
              long startTime2 = weightDao.getLatestTime(friendUid) + 1;
              dataManager.queryWeights(friendUid, startTime2, System.currentTimeMillis() / 1000);
              break;
            case 5:
              //查询胎动
              long startTime5 = quickeningDao.getLatestTime(friendUid) + 1;
              dataManager.queryQuickenings(friendUid, startTime5, System.currentTimeMillis() / 1000);
              break;
            default:
              Log.d("onQuerySuccessOpt", "非法参数");
              break;
          }
        }
      });
    }
  }

  @Override
  protected void onDestroy() {
    // Ends a refresh still in progress before the views are released; ButterKnife.unbind then
    // nulls every bound view field.
    if (isRefreshing) {
      refreshLayout.finishRefreshing();
    }
    super.onDestroy();
    ButterKnife.unbind(this);
  }

  /**
   * Static and holding only a weak reference, so queued messages do not keep a destroyed activity
   * alive. setActivity must run before any message arrives, because activityRef starts as null.
   */
  private static class MessageHandler extends Handler {
    private WeakReference<FriendDataActivity> activityRef;

    public void setActivity(FriendDataActivity activity) {
      this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      FriendDataActivity activity = activityRef.get();
      // A collected or finishing activity is skipped, and its refresh is left unfinished.
      if (activity != null && !activity.isFinishing()) {
        if (msg.what == REFRESH_MESSAGE_WHAT) {
          activity.refreshWeight();
          activity.refreshLayout.finishRefreshing();
        }
      }
    }
  }
}
