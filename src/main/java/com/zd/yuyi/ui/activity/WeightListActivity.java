/*
 * Lists a user's stored weight records in an expandable list, one group per calendar month, with
 * the newest records first. onCreate reads the user id from the launch intent. It then loads up to
 * 1000 recent records through the DAO, sorts them and splits them into month groups that feed an
 * anonymous grouped adapter. Tapping a record opens one of two result screens, chosen by the
 * record's gravida value.
 */
package com.zd.yuyi.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import butterknife.Bind;

import com.joanzapata.android.BaseAdapterHelper;
import com.zd.yuyi.R;
import com.zd.yuyi.data.dao.WeightDao;
import com.zd.yuyi.ui.activity.adapter.GroupedExpandableAdapter;
import com.zd.yuyi.ui.activity.base.BaseSwipeBackActivity;
import com.zd.yuyiapi.ApiKeys;
import com.zd.yuyiapi.bean.Weight;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Show all recorded values.
 */
public class WeightListActivity extends BaseSwipeBackActivity {

    private int userId;

    @Bind(R.id.expandableList)
    ExpandableListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the adapter is built because groupWeightsByMonth queries by the userId that
        // initData reads from the intent extras.
        initData();

        final ExpandableListAdapter adapter = new GroupedExpandableAdapter<Weight>(groupWeightsByMonth()) {

            SimpleDateFormat monthFormat = new SimpleDateFormat("");
            Context context = WeightListActivity.this;

            @Override
            public View getGroupView(int i, boolean isExpanded, View reusableView, ViewGroup parent) {
                BaseAdapterHelper helper = BaseAdapterHelper.get(context, reusableView, parent,
                        R.layout.data_list_group_item);
                // Each group is labelled from its first record, and groups are never empty because
                // a list is only added when a record goes into it. Record times are in seconds,
                // hence the multiply by 1000 for Date.
                helper.setText(R.id.month_tv, monthFormat.format(new Date(
                        getGroupItems(i).get(0).getRecord_time() * 1000)));
                helper.setText(R.id.record_amount_tv, String
                        .format("", getGroupItems(i)
                                .size()));

                // The icon follows the group's current expanded state, so it flips whenever the
                // list expands or collapses the group.
                if (isExpanded) {
                    helper.setImageResource(R.id.group_item_expand_icon, R.drawable.ic_expand_less_black_24dp);
                } else {
                    helper.setImageResource(R.id.group_item_expand_icon, R.drawable.ic_expand_more_black_24dp);
                }
                return helper.getView();
            }

            @Override
            public View getChildView(int i, int i1, boolean b, View reusableView, ViewGroup parent) {
                BaseAdapterHelper helper = BaseAdapterHelper.get(context, reusableView, parent,
                        R.layout.weight_list_item);
                Weight wVal = getChild(i, i1);

                helper.setText(R.id.value,
                        String.format("",
                                wVal.getWeight()));

                SimpleDateFormat dateFormat = new SimpleDateFormat("");

                helper.setText(R.id.date, dateFormat.format(new Date(wVal.getRecord_time() * 1000)));
                return helper.getView();
            }
        };

        mListView.setAdapter(adapter);

        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Weight wVal = (Weight) adapter.getChild(groupPosition, childPosition);
                WeightListActivity context = WeightListActivity.this;
                Intent result = new Intent();

                // A gravida value of 0 opens the general result screen; any other value opens the
                // gestation screen.
                if (wVal.getGravida() == 0) {
                    WeightResultRuleActivity.launch(context, wVal);
                } else {
                    WeightResultGestationActivity.launch(context, wVal);
                }

                // Returning true marks the click as handled.
                return true;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_value_list;
    }

    @Override
    protected void initData() {
        setTitleText(getString(R.string.weight_record));
        initToolbar();
        // The launch intent must carry extras holding the user id.
        userId = getIntent().getExtras().getInt(ApiKeys.EXTRA_USER_ID);
    }

    /**
     * Group weight values by month.
     */
    List<List<Weight>> groupWeightsByMonth() {
        WeightDao dao = new WeightDao(this);
        List<Weight> items = dao.queryRecent(userId, 1000L);

        // Sorts newest first: the comparator returns the negated difference of record times, so a
        // later record compares as smaller.
        Collections.sort(items, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareWeights((Weight) lhs, (Weight) rhs);
            }

            public int compareWeights(Weight lhs, Weight rhs) {
                return -(int) (lhs.getRecord_time() - rhs.getRecord_time());
            }
        });

        List<List<Weight>> groups = new ArrayList<>();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMM");
        String month = "";
        List<Weight> monthItems = null;
        // Because the list is sorted, records of one month sit next to each other, so a new group
        // starts only when the yyyyMM key changes. For example, times in March, March and February
        // give two groups of sizes 2 and 1. An empty result yields an empty list.
        for (Weight item : items) {
            String m = dateFormat.format(new Date(item.getRecord_time() * 1000));
            if (!m.equals(month)) {
                month = m;
                monthItems = new ArrayList<>();
                groups.add(monthItems);
            }

            monthItems.add(item);
        }

        return groups;
    }
}
