/*
 * Shows prenatal checks and notes for one pregnancy stage. initViews computes a stage index from
 * the current user's due date. That index selects the gestation label and also the matching
 * entries in the parallel resource lists checkArrays and announcementArrays. Tapping the weeks
 * label opens a bottom list of the same labels, and picking one clears and refills the tags and
 * notes for that position. Tapping a tag shows its text as a message.
 */
package com.zd.yuyi.ui.activity;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.zd.yuyi.R;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.util.GestationalWeekCalculator;
import com.zd.yuyi.ui.activity.base.BaseSwipeBackActivity;
import com.zd.yuyi.ui.widget.BottomListDialog;
import com.zd.yuyi.ui.widget.tagview.TagContainerLayout;
import com.zd.yuyi.ui.widget.tagview.TagView;
import com.zd.yuyiapi.bean.User;

import java.util.ArrayList;
import java.util.Arrays;

public class MatingCheckActivity extends BaseSwipeBackActivity {
    @Bind(R.id.mating_check_weeks)
    TextView mGestationalWeeksText;
    @Bind(R.id.tagcontainerLayout)
    TagContainerLayout mTagLayout;
    @Bind(R.id.tv_announcements)
    TextView mAnnouncements;
    /**
     * Loaded in initViews and reused by the selector, so label position n must correspond to
     * checkArrays[n] and announcementArrays[n].
     */
    private String[] gestationalWeeks;
    private Resources resources;
    /**
     * Eight stages, indexed 0 to 7; both the calculated index and the selector position must fall
     * in this range.
     */
    private int[] checkArrays = new int[]{R.array.check0, R.array.check1,
            R.array.check2, R.array.check3, R.array.check4, R.array.check5,
            R.array.check6, R.array.check7};
    private int[] announcementArrays = new int[]{R.array.announcements0, R.array.announcements1,
            R.array.announcements2, R.array.announcements3, R.array.announcements4, R.array.announcements5,
            R.array.announcements6, R.array.announcements7};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mating_check;
    }

    @Override
    protected void initViews() {
        resources = getResources();
        initToolbar();
        setTitleText("孕检");
        User user = new UserManager(this).getCurrentUser();
        // Without a signed-in user there is no due date to work from, so the screen closes.
        if (user == null) {
            finish();
            return;
        }
        // The calculator's result is used directly as the index into all three arrays.
        int index = GestationalWeekCalculator.calculateWeeks(user.getDue_date());
        gestationalWeeks = resources.getStringArray(R.array.gestation);
        mGestationalWeeksText.setText(gestationalWeeks[index]);
        setupCheckTags(index);
        showAnnouncements(index);
    }

    /**
     * Joins every string of the stage's announcement array, with no separator, into one text.
     */
    private void showAnnouncements(int index) {
        StringBuffer buffer = new StringBuffer();
        String[] stringArray = resources.getStringArray(announcementArrays[index]);
        for(int i =0;i<stringArray.length;i++){
            buffer.append(stringArray[i]);
        }
        mAnnouncements.setText(buffer);
    }

    /**
     * Installs a fresh click listener each time and then sets the stage's checks as tags; a long
     * press does nothing.
     */
    private void setupCheckTags(int index) {
        String[] checkName = resources.getStringArray(checkArrays[index]);
        mTagLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                showMessage(text);
            }

            @Override
            public void onTagLongClick(int position, String text) {
            }
        });
        mTagLayout.setTags(checkName);
    }

    @OnClick(R.id.mating_check_weeks)
    void selectMating() {
        showMatingSelector();
    }

    private void showMatingSelector() {
        // The selector lists the same labels in the same order, so a clicked position is directly
        // a stage index.
        final ArrayList<String> gest = new ArrayList<>(Arrays.asList(gestationalWeeks));
        QuickAdapter mAdapter = new QuickAdapter<String>(this, R.layout.bs_selector_list_item, gest) {
            @Override
            protected void convert(BaseAdapterHelper helper, String item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseAdapterHelper helper, String item) {
                helper.setText(R.id.content, item);
            }
        };
        final BottomListDialog dialog = new BottomListDialog(this, mAdapter);
        dialog.showTitle(false)
                .cornerRadius(5f)
                .titleBackgroundColor(Color.parseColor("#85D3EF"))
                .itemTextColor(Color.parseColor("#303030"))
                .show(R.style.Animation_myDialog);
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Old notes and tags are cleared before the new stage is filled in, so nothing
                // from the previous stage remains.
                mGestationalWeeksText.setText(gestationalWeeks[position]);
                mAnnouncements.setText(null);
                mTagLayout.removeAllTags();
                setupCheckTags(position);
                showAnnouncements(position);
                dialog.dismiss();
            }
        });
    }
}
