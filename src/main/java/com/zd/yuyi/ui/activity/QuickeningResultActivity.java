/*
 * Shows the result of one quickening record: its longest and shortest intervals, the number of
 * recorded clicks, and each click time drawn on a QuickeningView. start passes the record as a
 * serializable extra. onCreate reads it back in loadData, loads the matching detail rows from
 * QuickeningDao by the record's id, and feeds their times to the view.
 */
package com.zd.yuyi.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;

import com.logging.util.Logger;
import com.zd.yuyi.R;
import com.zd.yuyi.data.dao.QuickeningDao;
import com.zd.yuyi.util.DateUtils;
import com.zd.yuyi.ui.activity.base.BaseSwipeBackActivity;
import com.zd.yuyi.ui.widget.QuickeningView;
import com.zd.yuyiapi.bean.Quickening;
import com.zd.yuyiapi.bean.QuickeningDetails;

import java.util.ArrayList;
import java.util.List;

public class QuickeningResultActivity extends BaseSwipeBackActivity {

    /**
     * The activity is launched only for a non-null item; with null, nothing is started.
     */
    static public void start(Context context, Quickening item) {
        Intent intent = new Intent(context, QuickeningResultActivity.class);
        if (item != null) {
            Bundle bundle=new Bundle();
            bundle.putSerializable("quickening",item);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    @Bind(R.id.tv_click)
    TextView tv_click;
    @Bind(R.id.tv_max_time)
    TextView tv_max_time;
    @Bind(R.id.tv_min_time)
    TextView tv_min_time;
    @Bind(R.id.qv)
    QuickeningView qv;
    /**
     * One hour in milliseconds (1000 × 60 × 60 = 3,600,000), applied as the view's end time.
     */
    private long endTime=1000 * 60 * 60;
    private Quickening quickening;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        loadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_quickening_result;
    }

    @Override
    protected void initView() {
        showBackButton();
        setPageTitle(getString(R.string.quickening));

    }
    private void loadData() {
        qv.setEndTime(endTime);
        quickening= (Quickening) getIntent().getSerializableExtra("quickening");
        // A missing record closes the screen at once; only the end time has been applied before
        // that.
        if (quickening==null)
            finish();
        else {
            long max_interval=quickening.getMax_interval();
            long min_interval=quickening.getMin_interval();
            QuickeningDao quickeningDao=new QuickeningDao(this);
            List<QuickeningDetails>  list=quickeningDao.queryDetails(quickening.getId());
            // Both intervals are scaled by 1000 before formatting, so a stored 90 is passed as
            // 90000.
            tv_max_time.setText(DateUtils.formatTime(max_interval * 1000));
            tv_min_time.setText(DateUtils.formatTime(min_interval*1000));
            // The click count is the number of detail rows, shown as text, e.g. 12 rows give "12".
            tv_click.setText(list.size()+"");
            showClickTimes(list);
        }
    }
    void showClickTimes(List<QuickeningDetails> list) {
        List<Long> l=new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            // 1000L keeps the product in long arithmetic, e.g. a record time of 1700 becomes
            // 1700000.
            l.add(list.get(i).getRecordtime() * 1000L);
        }
        qv.setClickList(l);
        Logger.e("YUYI",l.toString());
    }
}
