/*
 * Lists a patient's stored quickening records in an expandable list, grouped by calendar month.
 * launch puts the patient id under the "id" extra, and initView reads it back into patientId.
 * onCreate then builds the groups with groupByMonth from the local DAO and hands them to a
 * GroupedExpandableAdapter. Group rows summarize a month and child rows show one record. Tapping a
 * child opens QuickeningResultActivity for that record.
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
import com.zd.yuyi.data.dao.QuickeningDao;
import com.zd.yuyi.util.AbnormalChecker;
import com.zd.yuyi.ui.activity.adapter.GroupedExpandableAdapter;
import com.zd.yuyi.ui.activity.base.BaseSwipeBackActivity;
import com.zd.yuyiapi.bean.Quickening;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class QuickeningListActivity extends BaseSwipeBackActivity {
    @Bind(R.id.expandableList)
    ExpandableListView mListView;

    /**
     * Set in initView and read by groupByMonth, so initView must run before the adapter is built,
     * as onCreate does.
     */
    private int patientId;

    public static void launch(Context context, int recordId) {
        Intent intent = new Intent(context, QuickeningListActivity.class);
        intent.putExtra("id", recordId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

        final ExpandableListAdapter adapter = new GroupedExpandableAdapter<Quickening>
                (groupByMonth()) {
            // Only the month number is shown, because each group holds a single year and month.
            SimpleDateFormat monthFormat = new SimpleDateFormat("MM月");
            Context context = QuickeningListActivity.this;

            @Override
            public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                                     ViewGroup parent) {
                // All records in a group share a year and month, so the first one dates the
                // header. A group is never empty, because groupByMonth opens one only while adding
                // a record. Start times are in seconds, hence the multiplication by 1000 for Date.
                BaseAdapterHelper helper = BaseAdapterHelper.
                        get(context, convertView, parent, R.layout.data_list_group_item2);
                helper.setText(R.id.month_tv, monthFormat
                        .format(new Date(getGroupData(groupPosition).get(0).getStarttime() * 1000)));
                helper.setText(R.id.record_amount_tv,
                        String.format("共测量%d次", getGroupData(groupPosition).size()));

                // Counts the month's records that AbnormalChecker flags. For example, 12 records
                // with 2 flagged give the two figures 12 and 2.
                helper.setText(R.id.record_abnormal_tv, String.format("%d次异常",
                        AbnormalChecker.countAbnormal(getGroupData(groupPosition))));

                // Rows may be recycled through convertView, so both branches must set the icon to
                // match the current expanded state.
                if (isExpanded) {
                    helper.setImageResource(R.id.group_item_expand_icon, R.drawable
                            .ic_expand_less_black_24dp);
                } else {
                    helper.setImageResource(R.id.group_item_expand_icon, R.drawable
                            .ic_expand_more_black_24dp);
                }
                return helper.getView();
            }

            @Override
            public View getChildView(int groupPosition, int childPosition, boolean
                    isLastChild, View convertView, ViewGroup parent) {
                BaseAdapterHelper helper = BaseAdapterHelper.
                        get(context, convertView, parent, R.layout.weight_list_item);
                Quickening data = getChild(groupPosition, childPosition);
                // The value is the number of detail entries the record holds, labelled per hour.
                helper.setText(R.id.value, String.format("%d 次/小时", data.getQuickeningdetails
                        ().size()));
                helper.setText(R.id.date, new SimpleDateFormat("dd日 HH:mm").format(new Date(data
                        .getStarttime() * 1000)));
                // Both branches set the colors, because a recycled row would otherwise keep the
                // previous row's color.
                if (AbnormalChecker.isAbnormal(data)) {
                    helper.setTextColor(R.id.value, ContextCompat.
                            getColor(context, R.color.data_abnormal));
                    helper.setTextColor(R.id.date, ContextCompat.
                            getColor(context, R.color.data_abnormal));
                } else {
                    helper.setTextColor(R.id.value, ContextCompat.
                            getColor(context, R.color.data_normal));
                    helper.setTextColor(R.id.date, ContextCompat.
                            getColor(context, R.color.data_normal));
                }
                return helper.getView();
            }
        };
        mListView.setAdapter(adapter);
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int
                    childPosition, long id) {
                // The adapter is final so this listener can reach it. Returning true marks the
                // click as handled.
                Quickening quickening = (Quickening) adapter.getChild(groupPosition, childPosition);
                QuickeningResultActivity.start(QuickeningListActivity.this, quickening);
                return true;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_value_list;
    }

    @Override
    protected void initView() {
        setTitleText(getString(R.string.quickening_history));
        showBackButton();
        // With no extras the activity is finished and patientId keeps its default of 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
        } else {
            patientId = bundle.getInt("id");
        }
    }

    // Sorts records newest first and splits them into runs of the same month.
    List<List<Quickening>> groupByMonth() {
        QuickeningDao dao = new QuickeningDao(this);
        List<Quickening> datalist = dao.queryList(patientId, 1000);

        Collections.sort(datalist, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareStart((Quickening) lhs, (Quickening) rhs);
            }

            public int compareStart(Quickening lhs, Quickening rhs) {
                // Negating lhs minus rhs puts the later start first. For start times 200 and 100,
                // compare(200, 100) gives -100, so 200 sorts ahead.
                return -(int) (lhs.getStarttime() - rhs.getStarttime());
            }
        });
        List<List<Quickening>> grouped = new ArrayList<>();

        String pattern = "yyyyMM";
        // Includes the year, so the same month in two different years formats differently and
        // lands in separate groups.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        // "" never equals a formatted year and month, so the first record always opens a group and cu is
        // set before cu.add. With no records, the result is an empty list.
        String lastMonth = "";
        List<Quickening> cu = null;
        for (Quickening r : datalist) {
            // Start times are seconds, scaled to milliseconds. SimpleDateFormat uses the device's
            // default time zone, so month boundaries follow that zone.
            String curMonth = format.format(new Date(r.getStarttime() * 1000));
            // After the sort, records of one month are adjacent and form a single run. Without the
            // sort, a month could be split across several groups.
            if (!curMonth.equals(lastMonth)) {
                cu = new ArrayList<>();
                grouped.add(cu);
                lastMonth = curMonth;
            }
            cu.add(r);
        }
        return grouped;
    }
}
