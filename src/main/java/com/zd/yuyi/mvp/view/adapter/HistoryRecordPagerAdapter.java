/*
 * A two-page ViewPager adapter that shows consultation records on page 0 and follow-up records on
 * page 1, each as a pull-to-refresh list. Each page is built on its first instantiateItem call and
 * cached in pageViews, so later calls re-add the same view with its loaded list. Building a page
 * creates its RefreshListController, connects item clicks to the fragment, connects refresh and
 * load-more to the presenter, and requests the first page. The presenter's results are fed back
 * through setConsultRecords or setVisitRecords.
 */
package com.zd.yuyi.mvp.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.device.request.DeviceSettingRequest;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.yuyi.R;
import com.zd.yuyi.app.util.RefreshListController;
import com.zd.yuyi.app.util.ViewUtils;
import com.zd.yuyi.mvp.view.fragment.aboutme.HistoryRecordFragment;
import com.zd.yuyi.mvp.view.widget.RefreshRecycleView;
import com.zd.yuyi.repository.entity.consulation.HistoryRecordEntity;

import java.util.List;

public class HistoryRecordPagerAdapter extends PagerAdapter {

    /**
     * Assigned only in createConsultView, so it stays null until page 0 has been instantiated
     * once; visitHelper follows the same rule for page 1.
     */
    private RefreshListController<HistoryRecordEntity, BaseViewHolder, CommonRecordAdapter> consultHelper;
    private RefreshListController<HistoryRecordEntity, BaseViewHolder, CommonRecordAdapter> visitHelper;
    private String[] tabTitles = new String[]{"咨询记录", "随访记录"};
    /**
     * A cache of page views indexed by position, sized from tabTitles so it has one slot per page.
     */
    private RefreshRecycleView pageViews[];
    private final HistoryRecordFragment fragment;
    private final DeviceSettingRequest presenter;
    private final String userId;

    public HistoryRecordPagerAdapter(HistoryRecordFragment fragment, DeviceSettingRequest presenter, String userId) {
        pageViews = new RefreshRecycleView[tabTitles.length];
        this.userId = userId;
        this.presenter = presenter;
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so comparing by identity is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view from the container; pageViews still holds it, so the next
        // instantiateItem for this position re-adds the same view without reloading.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RefreshRecycleView pageView = pageViews[position];
        // getCount returns 2, so only positions 0 and 1 reach this switch.
        if (pageView == null) {
            switch (position) {
                case 0:
                    pageView = createConsultView(container.getContext());
                    break;
                case 1:
                    pageView = createVisitView(container.getContext());
                    break;
            }
            pageViews[position] = pageView;
        }
        container.addView(pageView);
        return pageView;
    }

    public void setConsultRecords(List<HistoryRecordEntity> records, int page) {
        // Depends on consultHelper, which exists only after page 0 has been created.
        consultHelper.loadData(records, page);
    }

    public void setVisitRecords(List<HistoryRecordEntity> records, int page) {
        visitHelper.loadData(records, page);
    }

    private RefreshRecycleView createConsultView(Context context) {
        RefreshRecycleView refreshRecycle = new RefreshRecycleView(context);
        // -1 is MATCH_PARENT, so the list fills the page in both directions.
        refreshRecycle.setLayoutParams(new SmartRefreshLayout.LayoutParams(-1, -1));
        consultHelper = new RefreshListController<>(refreshRecycle, new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        consultHelper.setItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HistoryRecordEntity re = consultHelper.getItem(position);
                // The first argument tells the fragment which kind of record to open: 1 for
                // consultation, 2 for follow-up in the visit page.
                fragment.openRecordDetail(1, re.getRecordId());
            }
        });
        consultHelper.setRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always asks for page 1 and uses load state 3, while load-more below
                // uses state 2 with the controller's nextPage.
                consultHelper.setLoadState(3);
                presenter.loadConsultationHistory(userId, 1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                consultHelper.setLoadState(2);
                presenter.loadConsultationHistory(userId, consultHelper.nextPage());
            }
        });
        consultHelper.setAdapterFactory(new RefreshListController.AdapterFactory<HistoryRecordEntity, BaseViewHolder, CommonRecordAdapter>() {
            @Override
            public CommonRecordAdapter createAdapter(List<HistoryRecordEntity> data) {
                // The false flag is the only difference from the follow-up adapter, which passes
                // true.
                return new CommonRecordAdapter(data, false);
            }
        });
        consultHelper.setEmptyView(ViewUtils.createEmptyView(context, "啊哦~暂无咨询记录"));
        // The initial request uses nextPage rather than a fixed 1, so it follows the controller's
        // own page counter.
        presenter.loadConsultationHistory(userId, consultHelper.nextPage());
        return refreshRecycle;
    }


    private RefreshRecycleView createVisitView(Context context) {
        RefreshRecycleView refreshRecycle = new RefreshRecycleView(context);
        refreshRecycle.setLayoutParams(new SmartRefreshLayout.LayoutParams(-1, -1));
        visitHelper = new RefreshListController<HistoryRecordEntity, BaseViewHolder, CommonRecordAdapter>(refreshRecycle, new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        visitHelper.setItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HistoryRecordEntity re = visitHelper.getItem(position);
                fragment.openRecordDetail(2, re.getRecordId());
            }
        });
        visitHelper.setRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                visitHelper.setLoadState(3);
                presenter.loadFollowUpHistory(userId, 1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                visitHelper.setLoadState(2);
                presenter.loadFollowUpHistory(userId, visitHelper.nextPage());
            }
        });
        visitHelper.setAdapterFactory(new RefreshListController.AdapterFactory<HistoryRecordEntity, BaseViewHolder, CommonRecordAdapter>() {
            @Override
            public CommonRecordAdapter createAdapter(List<HistoryRecordEntity> data) {
                return new CommonRecordAdapter(data, true);
            }
        });
        visitHelper.setEmptyView(ViewUtils.createEmptyView(context, "啊哦~暂无随访记录"));
        presenter.loadFollowUpHistory(userId, visitHelper.nextPage());
        return refreshRecycle;
    }

    public View createTabView(int position) {
        View customTab = ViewUtils.inflateAttachToRoot(fragment.getContext(), R.layout.view_custom_tablayout_item, null);
        ((TextView) customTab.findViewById(R.id.title)).setText(tabTitles[position]);
        // Only the first tab's title is set to the blue colour; the other tabs keep the colour
        // from the layout.
        if (position == 0) {
            TextView view = customTab.findViewById(R.id.title);
            view.setTextColor(Color.parseColor("#2A8CFF"));
        }
        return customTab;
    }
}
