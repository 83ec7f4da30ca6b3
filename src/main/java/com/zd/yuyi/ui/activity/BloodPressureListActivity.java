/*
 * Lists a user's blood-pressure readings by month in an expandable list. onCreate first runs
 * setupToolbar, which stores the uid extra, then builds the adapter from loadGroupedRecords.
 * loadGroupedRecords loads the readings from BloodPressureDao, sorts them newest first and splits
 * them into month groups. The anonymous adapter draws a summary header per month and a coloured
 * row per reading. A tapped row opens its reading in BloodPressureResultActivity.
 */
package com.zd.yuyi.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import butterknife.Bind;

import com.joanzapata.android.BaseAdapterHelper;
import com.zd.yuyi.R;
import com.zd.yuyi.data.dao.BloodPressureDao;
import com.zd.yuyi.util.AbnormalChecker;
import com.zd.yuyi.ui.activity.adapter.GroupedExpandableAdapter;
import com.zd.yuyi.ui.activity.base.BaseSwipeBackActivity;
import com.zd.yuyiapi.bean.BloodPressure;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * All blood-pressure readings of a user ("uid"), newest first, grouped by month; a reading opens
 * BloodPressureResultActivity.
 */
public class BloodPressureListActivity extends BaseSwipeBackActivity {
    @Bind(R.id.expandableList)
    ExpandableListView mListView;
    private int userId;

    /**
     * The uid extra chooses whose readings are listed; setupToolbar reads it with a default of 0.
     */
    public static void launch(Context context, int uid) {
        Intent intent = new Intent(context, BloodPressureListActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before loadGroupedRecords below, because it sets userId; called later, the
        // query would run with 0.
        setupToolbar();
        final ExpandableListAdapter adapter = new GroupedExpandableAdapter<BloodPressure>(loadGroupedRecords()) {
            SimpleDateFormat monthFormat = new SimpleDateFormat("MM月");
            Context context = BloodPressureListActivity.this;

            @Override
            public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
                BaseAdapterHelper helper = BaseAdapterHelper.get(context, convertView, parent,
                        R.layout.data_list_group_item2);
                // record_time is in seconds, so it is multiplied by 1000 for Date, e.g.
                // 1,500,000,000 becomes 1,500,000,000,000 ms. The first reading stands for the
                // group, since every reading in it shares the month. The other two texts show the
                // group's reading count and how many of those AbnormalChecker counts as abnormal.
                helper.setText(R.id.month_tv, monthFormat.format(new Date(getGroupItems(groupPosition)
                                .get(0).getRecord_time() * 1000L)))
                        .setText(R.id.record_amount_tv, String.format("共测量%d次", getGroupItems(groupPosition).size()))
                        .setText(R.id.record_abnormal_tv, String.format("%d次异常",
                                AbnormalChecker.countAbnormal(getGroupItems(groupPosition))));
                // The arrow icon follows the group's expanded state.
                helper.setImageResource(R.id.group_item_expand_icon, isExpanded
                        ? R.drawable.ic_expand_less_black_24dp : R.drawable.ic_expand_more_black_24dp);
                return helper.getView();
            }

            @Override
            public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                                     ViewGroup parent) {
                BaseAdapterHelper helper = BaseAdapterHelper.get(context, convertView, parent,
                        R.layout.bloodsugar_list_item);
                BloodPressure bp = getChild(groupPosition, childPosition);
                Date date = new Date(bp.getRecord_time() * 1000L);
                helper.setText(R.id.value, bp.getBph() + "/" + bp.getBpl())
                        .setText(R.id.unit, "mmHg")
                        .setText(R.id.info, "心率" + bp.getHr())
                        .setText(R.id.date, new SimpleDateFormat("dd日").format(date))
                        .setText(R.id.time, new SimpleDateFormat("HH:mm").format(date));
                // The abnormal or normal colour is applied to all five texts of the row, so the
                // whole row changes colour together.
                int color = ContextCompat.getColor(context,
                        AbnormalChecker.isAbnormal(bp) ? R.color.data_abnormal : R.color.data_normal);
                for (int id : new int[]{R.id.value, R.id.unit, R.id.info, R.id.date, R.id.time}) {
                    helper.setTextColor(id, color);
                }
                return helper.getView();
            }
        };
        mListView.setAdapter(adapter);
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                                        long id) {
                // Returning true marks the tap as handled.
                BloodPressureResultActivity.launch(BloodPressureListActivity.this,
                        (BloodPressure) adapter.getChild(groupPosition, childPosition));
                return true;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_value_list;
    }

    @Override
    protected void setupToolbar() {
        setTitleText(getString(R.string.bp_record));
        initTitleBar();
        // 0 when the extra is absent.
        userId = getIntent().getIntExtra("uid", 0);
    }

    /** The user's readings, newest first, a list per month. */
    List<List<BloodPressure>> loadGroupedRecords() {
        List<BloodPressure> list = new BloodPressureDao(this).query(userId, 0);
        // Sorting newest first is what makes the grouping below work: readings of one month must
        // be next to each other to land in one group.
        Collections.sort(list, new Comparator<BloodPressure>() {
            @Override
            public int compare(BloodPressure lhs, BloodPressure rhs) {
                // Arguments reversed (rhs before lhs) for descending order.
                return Long.compare(rhs.getRecord_time(), lhs.getRecord_time());
            }
        });
        List<List<BloodPressure>> groupedList = new ArrayList<>();
        // Starts empty so the first reading always differs from it and opens a group; currentGroup
        // is therefore never null when add runs.
        String previousKey = "";
        List<BloodPressure> currentGroup = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMM");
        for (BloodPressure bp : list) {
            // Readings of the same year and month share a key, e.g. two readings of one month give
            // the same "yyyyMM" string, and a reading of the previous month gives a new one.
            String currentKey = dateFormat.format(new Date(bp.getRecord_time() * 1000L));
            // A new key opens a new group. For key sequence A, A, B the result is [[r1, r2],
            // [r3]], newest month first.
            if (!currentKey.equals(previousKey)) {
                currentGroup = new ArrayList<>();
                groupedList.add(currentGroup);
                previousKey = currentKey;
            }
            currentGroup.add(bp);
        }
        return groupedList;
    }
}
