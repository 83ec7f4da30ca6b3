/*
 * Lists a device's blood sugar records from the local database, newest first, grouped by calendar
 * month in an expandable list. setupToolbar reads the device id from the launch extras.
 * loadGroupedRecords then queries the records, sorts them and splits them into month groups. An
 * anonymous adapter draws one header per month and one row per record. Rows whose reading
 * AbnormalChecker flags take the abnormal colour, and tapping a row opens the result screen for
 * that record.
 */
package com.zd.yuyi.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import butterknife.Bind;

import com.joanzapata.android.BaseAdapterHelper;
import com.zd.yuyi.R;
import com.zd.yuyi.data.dao.BloodSugarDao;
import com.zd.yuyi.util.AbnormalChecker;
import com.zd.yuyi.ui.activity.adapter.GroupedExpandableAdapter;
import com.zd.yuyi.ui.activity.base.BaseSwipeBackActivity;
import com.zd.yuyiapi.bean.NewBloodSugar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class BloodSugarListActivity extends BaseSwipeBackActivity {
    @Bind(R.id.expandableList)
    ExpandableListView mListView;
    private String            devId;
    /**
     * Labels for the row's info field: index 0 when getBgState() is 2, index 1 for every other
     * state.
     */
    private final String[] mealLabels = {"餐前", "餐后"};

    /**
     * The device id travels as a string extra under "devId" and is queried only when it is all
     * digits.
     */
    public static void launch(Context context, String devId) {
        Intent intent = new Intent(context, BloodSugarListActivity.class);
        intent.putExtra("devId", devId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupToolbar must run first, because it sets devId, which loadGroupedRecords reads while
        // the adapter is being built.
        setupToolbar();
        final ExpandableListAdapter adapter = new GroupedExpandableAdapter<NewBloodSugar>(
                loadGroupedRecords()) {
            // One formatter per adapter serves every group header, printing only the month.
            SimpleDateFormat monthFormat = new SimpleDateFormat("MM月");
            Context          context     = BloodSugarListActivity.this;

            @Override
            public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                                     ViewGroup parent) {
                BaseAdapterHelper helper = BaseAdapterHelper.get(context, convertView,
                        parent, R.layout.data_list_group_item2);
                // The header shows the month of the group's first record, which is its newest
                // after the descending sort. It also shows the group's record count and how many
                // records AbnormalChecker counts as abnormal. A group is never empty, because each
                // group is created together with its first record.
                helper.setText(R.id.month_tv, monthFormat.format(new Date(getGroupItems(groupPosition)
                                .get(0).recvTime() * 1000L)))
                        .setText(R.id.record_amount_tv, String.format("共测量%d次",
                                getGroupItems(groupPosition).size()))
                        .setText(R.id.record_abnormal_tv, String.format("%d次异常",
                                AbnormalChecker.countAbnormal(getGroupItems(groupPosition))));
                // The arrow icon is set on both branches because convertView may come from a
                // header in the other state.
                if (isExpanded) {
                    helper.setImageResource(R.id.group_item_expand_icon,
                            R.drawable.ic_expand_less_black_24dp);
                } else {
                    helper.setImageResource(R.id.group_item_expand_icon,
                            R.drawable.ic_expand_more_black_24dp);
                }
                return helper.getView();
            }

            @Override
            public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                     View convertView, ViewGroup parent) {
                BaseAdapterHelper helper = BaseAdapterHelper.get(context, convertView,
                        parent, R.layout.bloodsugar_list_item);
                // The reading is printed with one decimal, e.g. 5.63 becomes "5.6". Day and time
                // are formatted from recvTime in seconds times 1000.
                NewBloodSugar bloodSugar = getChild(groupPosition, childPosition);
                helper.setText(R.id.value, String.format("%.1f",
                        bloodSugar.getBloodGlu()))
                        .setText(R.id.date, new SimpleDateFormat("dd日").format(
                                new Date(bloodSugar.recvTime() * 1000L)))
                        .setText(R.id.time, new SimpleDateFormat("HH:mm")
                                .format(new Date(bloodSugar.recvTime() * 1000L)))
                        .setText(R.id.info,bloodSugar.getBgState() == 2 ?
                                mealLabels[0] : mealLabels[1]);

                // All five text colours are set on both branches, since a recycled row would
                // otherwise keep the colours of the record it showed before.
                if (AbnormalChecker.isAbnormal(bloodSugar)) {
                    helper.setTextColor(R.id.value, ContextCompat.getColor(context,
                            R.color.data_abnormal));
                    helper.setTextColor(R.id.date, ContextCompat
                            .getColor(context, R.color.data_abnormal));
                    helper.setTextColor(R.id.time, ContextCompat
                            .getColor(context, R.color.data_abnormal));
                    helper.setTextColor(R.id.unit, ContextCompat.getColor(context,
                            R.color.data_abnormal));
                    helper.setTextColor(R.id.info, ContextCompat.getColor(context,
                            R.color.data_abnormal));
                } else {
                    helper.setTextColor(R.id.value, ContextCompat
                            .getColor(context, R.color.data_normal));
                    helper.setTextColor(R.id.date,ContextCompat
                            .getColor(context, R.color.data_normal));
                    helper.setTextColor(R.id.time, ContextCompat
                            .getColor(context, R.color.data_normal));
                    helper.setTextColor(R.id.unit, ContextCompat
                            .getColor(context, R.color.data_normal));
                    helper.setTextColor(R.id.info, ContextCompat
                            .getColor(context, R.color.data_normal));
                }
                return helper.getView();
            }
        };
        mListView.setAdapter(adapter);
        mListView.setOnChildClickListener(new ExpandableListView
                .OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent,
                                        View v, int groupPosition, int childPosition,
                                        long id) {
                // The clicked record is taken from the same adapter that built the rows, and
                // returning true marks the click as handled.
                NewBloodSugar bloodSugar = (NewBloodSugar)
                        adapter.getChild(groupPosition,
                                childPosition);
                BloodSugarResultActivity.start(BloodSugarListActivity.this, bloodSugar);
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
        setTitleText(getString(R.string.bs_record));
        initTitleBar();

        // Missing extras close the screen. devId then stays null and loadGroupedRecords falls back
        // to an empty list, so the adapter still builds.
        Bundle params = getIntent().getExtras();
        if (params == null) {
            finish();
        } else {
            devId = params.getString("devId");
        }
    }

    List<List<NewBloodSugar>> loadGroupedRecords() {

        List<NewBloodSugar> list = null;
        // Only a non-empty, digits-only id reaches the DAO; anything else yields an empty list and
        // so no groups.
        if (!TextUtils.isEmpty(devId) && TextUtils.isDigitsOnly(devId)) {
            BloodSugarDao bloodSugarDao = new BloodSugarDao(this);
            list = bloodSugarDao.queryByDevice(Integer.valueOf
                    (devId), 100000L);
        } else {
            list = new ArrayList<>();
        }
        // newest records first
        Collections.sort(list, new Comparator() {
            // Negating the time difference sorts in descending order: lhs at 200 and rhs at 100
            // give -100, so the newer lhs comes first.
            public int compareByTime(NewBloodSugar lhs, NewBloodSugar rhs) {
                return -(int) (lhs.recvTime() - rhs
                        .recvTime());
            }

            // The raw Comparator receives Objects, so compare casts both to NewBloodSugar; the
            // list must hold only that type.
            @Override
            public int compare(Object obj, Object obj2) {
                return compareByTime((NewBloodSugar) obj,
                        (NewBloodSugar) obj2);
            }
        });
        List<List<NewBloodSugar>> groupedList = new ArrayList<>();
        String previousKey = "";
        List<NewBloodSugar> currentGroup = null;
        // The key holds the year as well as the month, so the same month in different years stays
        // in separate groups.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMM");
        for (NewBloodSugar bloodSugar : list) {
            String currentKey = dateFormat.format
                    (new Date(bloodSugar.recvTime() * 1000L));
            // A new group opens whenever the key differs from the previous record's. Because the
            // list is sorted, one month's records are adjacent, so keys X, X, Y, Y, Y give groups
            // of 2 and 3.
            if (!currentKey.equals(previousKey)) {
                currentGroup = new ArrayList<>();
                groupedList.add(currentGroup);
                previousKey = currentKey;
            }
            currentGroup.add(bloodSugar);
        }
        return groupedList;
    }
}
