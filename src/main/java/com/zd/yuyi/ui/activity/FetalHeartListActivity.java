/*
 * Shows one user's stored fetal heart records in an expandable list, with one group per calendar
 * month and the newest records first. initData reads the user id from the start intent.
 * groupByMonth loads and sorts that user's records and splits them into month runs. An anonymous
 * GroupedExpandableAdapter then draws a summary header for each group and a row for each record,
 * and tapping a row opens FetalHeartAnalyseActivity for that record. groupByMonth reads userId, so
 * initData must run before the adapter is built in onCreate.
 */
package com.zd.yuyi.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.Bind;

import com.joanzapata.android.BaseAdapterHelper;
import com.zd.yuyi.R;
import com.zd.yuyi.util.HeartRateChecker;
import com.zd.yuyi.ui.activity.adapter.GroupedExpandableAdapter;
import com.zd.yuyi.ui.activity.base.BaseSwipeBackActivity;
import com.zd.yuyiapi.dao.HeartRateDao;
import com.zd.yuyiapi.bean.HeartRateEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 胎心列表
 */
public class FetalHeartListActivity extends BaseSwipeBackActivity {

    @Bind(R.id.expandableList)
    ExpandableListView mListView;
    /**
     * Set from the start intent's id extra in initData; groupByMonth queries records for this
     * user.
     */
    private int userId;

    /**
     * Callers open the list through this method, so the user id always travels under the id key
     * that initData reads back.
     */
    public static void start(final Context context, int userId) {
        Intent intent = new Intent(context, FetalHeartListActivity.class);
        intent.putExtra("id", userId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_value_list;
    }

    @Override
    protected void initData() {
        setTopTitle(getString(R.string.fetal_heart_list));
        initBackButton();
        Bundle b = getIntent().getExtras();
        // With no extras there is no user id to show, so the screen closes at once.
        if (b == null) {
            finish();
            return;
        }
        userId = b.getInt("id");
    }

    /**
     * Turns a duration in seconds into zero-padded minutes and seconds, e.g. 125 gives 02:05.
     * Minutes are not capped at 60, so 6000 gives 100:00.
     */
    private String formatDuration(int duration) {
        return String.format("%02d:%02d", duration/60, duration%60);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        final GroupedExpandableAdapter<HeartRateEntity> adapter = new GroupedExpandableAdapter<HeartRateEntity>(groupByMonth()) {

            // Shows only the month, but groups are split by year and month, so the same month in
            // two different years gets the same header text.
            SimpleDateFormat monthFormat = new SimpleDateFormat("MM月");

            final Context context = FetalHeartListActivity.this;

            // Children must report themselves selectable, or ExpandableListView will not deliver
            // the child clicks handled below.
            @Override
            public boolean isChildSelectable(int groupPosition, int childPosition) {
                return true;
            }

            @Override
            public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
                BaseAdapterHelper helper = BaseAdapterHelper.get(context, convertView, parent, R.layout.data_list_group_item2);
                // Each group holds at least one record because groupByMonth adds one as each group
                // is created. The first record's timestamp, stored in seconds and scaled to
                // milliseconds for Date, names the month; the header also shows the group size and
                // HeartRateChecker's abnormal count.
                helper.setText(R.id.month_tv, monthFormat.format(new Date(getGroupList(groupPosition).get(0).getTimestamp()*1000L)));
                helper.setText(R.id.record_amount_tv, String.format("共测量%d次", getGroupList(groupPosition).size()));
                helper.setText(R.id.record_abnormal_tv, String.format("%d次异常", HeartRateChecker.countAbnormal(getGroupList(groupPosition))));
                // The arrow icon follows the group's expanded state, so it flips each time the
                // group is opened or closed.
                if (isExpanded) {
                    helper.setImageResource(R.id.group_item_expand_icon, R.drawable.ic_expand_less_black_24dp);
                } else {
                    helper.setImageResource(R.id.group_item_expand_icon, R.drawable.ic_expand_more_black_24dp);
                }
                return helper.getView();
            }

            @Override
            public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
                BaseAdapterHelper helper = BaseAdapterHelper.get(context, convertView, parent, R.layout.bloodsugar_list_item);
                HeartRateEntity heartRate = getChild(groupPosition, childPosition);
                // The average is truncated to a whole number, so 132.8 shows as 132.
                helper.setText(R.id.value, String.format("%d", (int)heartRate.getAverage()));
                helper.setText(R.id.date, new SimpleDateFormat("dd日").format(new Date(heartRate.getTimestamp()*1000L)));
                helper.setText(R.id.time, new SimpleDateFormat("HH:mm").format(new Date(heartRate.getTimestamp()*1000L)));
                helper.setText(R.id.info, formatDuration(heartRate.getDuration()));
                helper.setText(R.id.unit, "BPM");

                // All five texts of the row switch together to the abnormal or the normal colour,
                // according to HeartRateChecker's verdict on this record.
                if (HeartRateChecker.isAbnormal(heartRate)) {
                    helper.setTextColor(R.id.value, ContextCompat.getColor(context, R.color.data_abnormal));
                    helper.setTextColor(R.id.date, ContextCompat.getColor(context, R.color.data_abnormal));
                    helper.setTextColor(R.id.time, ContextCompat.getColor(context, R.color.data_abnormal));
                    helper.setTextColor(R.id.unit, ContextCompat.getColor(context, R.color.data_abnormal));
                    helper.setTextColor(R.id.info, ContextCompat.getColor(context, R.color.data_abnormal));
                } else {
                    helper.setTextColor(R.id.value, ContextCompat.getColor(context, R.color.data_normal));
                    helper.setTextColor(R.id.date, ContextCompat.getColor(context, R.color.data_normal));
                    helper.setTextColor(R.id.time, ContextCompat.getColor(context, R.color.data_normal));
                    helper.setTextColor(R.id.unit, ContextCompat.getColor(context, R.color.data_normal));
                    helper.setTextColor(R.id.info, ContextCompat.getColor(context, R.color.data_normal));
                }
                return helper.getView();
            }
        };

        mListView.setAdapter(adapter);
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Opens the analysis screen for the tapped record with is_from_history set, where
                // the recording screen sends need_upload instead. Returning true consumes the
                // click.
                HeartRateEntity heartRate = (HeartRateEntity) adapter.getChild(groupPosition, childPosition);
                Intent intent = new Intent(FetalHeartListActivity.this, FetalHeartAnalyseActivity.class);
                intent.putExtra("record_id", heartRate.getId());
                intent.putExtra("is_from_history", true);
                FetalHeartListActivity.this.startActivity(intent);
                return true;
            }
        });
    }

    // 分组
    List<List<HeartRateEntity>> groupByMonth() {
        HeartRateDao dataManager = new HeartRateDao(this);
        // Loads the records for userId from the local DAO; the returned list is sorted in place
        // below.
        List<HeartRateEntity> list = dataManager.queryRecords(userId, 1000L);
        // Sorts newest first: the negated difference is negative when lhs is the later record.
        Collections.sort(list, new Comparator<HeartRateEntity>() {
            @Override
            public int compare(HeartRateEntity lhs, HeartRateEntity rhs) {
                return -(int)(lhs.getTimestamp() - rhs.getTimestamp());
            }
        });
        List<List<HeartRateEntity>> result = new ArrayList<>();
        // The key is the year and month. A new group starts whenever it changes between
        // neighbouring records, so each group is one run of same-month records.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMM");
        String lastScale = "";
        List<HeartRateEntity> cur = null;
        // Because the list is sorted, each month forms one contiguous run. For example, keys A, A,
        // B give the groups [first, second] and [third].
        for (HeartRateEntity item : list) {
            String scale = format.format(new Date(item.getTimestamp()*1000L));
            if (!scale.equals(lastScale)) {
                cur = new ArrayList<>();
                result.add(cur);
            } else {
                scale = lastScale;
            }
            cur.add(item);
            lastScale = scale;
        }
        return result;
    }

}
