/*
 * Shows one medical report passed in the launching intent: hospital, exam time, upload time and a
 * grid of all its images. Tapping an image opens a preview at that position. start() puts the
 * entity into the "entity" extra and initView reads it back, then sets up the toolbar and fills
 * the views. If the entity is null, no text or image content is set.
 */
package com.zd.yuyi.mvp.view.activity.aboutme.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.yuyi.R;
import com.zd.yuyi.mvp.view.adapter.ImageAdapter;
import com.zd.yuyi.mvp.view.common.BaseActivity;
import com.zd.yuyi.mvp.view.widget.wxImagePreview.ImagePreviewDelActivity;
import com.zd.yuyi.repository.entity.user.MedicalReportEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MedicalReportDetailsActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_medical_time)
    TextView mTvMedicalTime;
    @BindView(R.id.rv_img)
    RecyclerView mRvImg;
    @BindView(R.id.cl_img)
    ConstraintLayout mClImg;
    @BindView(R.id.tv_submint_time)
    TextView mTvSubmitTime;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
    private MedicalReportEntity entity;

    /**
     * The entity goes in as the "entity" extra and is read back with getParcelableExtra, so it has
     * to travel as a Parcelable.
     */
    public static void start(Context context, MedicalReportEntity entity) {
        Intent intent = new Intent(context, MedicalReportDetailsActivity.class);
        intent.putExtra("entity", entity);
        context.startActivity(intent);
    }

    /**
     * pos is the tapped adapter position. The adapter shows the whole path list, so pos is also
     * the index of that image in paths.
     */
    private void openImagePreview(final int pos, final List<String> paths) {
        Intent intent = new Intent(MedicalReportDetailsActivity.this, ImagePreviewDelActivity.class);
        intent.putExtra("selected_image_position", pos);
        intent.putStringArrayListExtra("extra_image_items", (ArrayList<String>) paths);
        startActivity(intent);
    }

    private void createStatusBarView() {
        if (entity != null) {
            // Times are stored in seconds; multiplying by 1000L turns a value of 60 into 60,000 ms
            // in long arithmetic before formatting.
            String medicalTime = dateFormat.format(entity.getExamintime() * 1000L);
            String submitTime = dateFormat.format(entity.getAddtime() * 1000L);
            mTvName.setText(entity.getHospital());
            mTvMedicalTime.setText(String.format("体检时间:%s", medicalTime));
            mTvSubmitTime.setText(String.format("上传时间:%s", submitTime));
            final List<String> paths = entity.getPath();
            // Unlike the list rows, which show at most three images, this grid shows every path.
            if ((paths != null) && (paths.size() > 0)) {
                mClImg.setVisibility(View.VISIBLE);
                ImageAdapter imageAdapter = new ImageAdapter();
                mRvImg.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
                mRvImg.setAdapter(imageAdapter);
                // The data is set after the adapter is attached; the click listener captures the
                // same paths list, so preview positions line up with the grid.
                imageAdapter.setNewData(paths);

                imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        openImagePreview(position, paths);
                    }
                });
            } else {
                mClImg.setVisibility(View.GONE);
            }

        }
    }

    private void applyStatusBarStyle() {
        mToolbar.setTitle("体检详情");
        mToolbar.setTitleTextColor(0xffffffff);
        mToolbar.setNavigationIcon(R.drawable.back);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean usesStatusBar() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // On a first launch and on recreation alike, the entity is read from the intent extra,
        // never from savedInstanceState.
        if (savedInstanceState == null) {
            entity = getIntent().getParcelableExtra("entity");
        } else {
            entity = getIntent().getParcelableExtra("entity");
        }
        // entity is assigned above before createStatusBarView reads it.
        applyStatusBarStyle();
        createStatusBarView();
    }

    @Override
    public int getStatusBarDrawable() {
        return R.drawable.bg_status_bar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_medical_report_detail;
    }
}
