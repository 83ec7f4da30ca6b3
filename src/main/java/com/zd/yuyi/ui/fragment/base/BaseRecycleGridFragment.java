/*
 * Base for two-column paged grids inside a pull-to-refresh layout. A subclass supplies the adapter
 * through createAdapter, sends its request from loadData with responseListener and errorListener,
 * and turns the reply into items in parseList. A refresh sets pageIndex to 1 and a load-more
 * raises it by one. The reply's result code then goes to onSuccess, onNoData or onError, which end
 * the matching animation and either replace or append the adapter's items. initView begins a
 * refresh, so page 1 loads as soon as the view is set up.
 */
package com.zd.yuyi.ui.fragment.base;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGAStickinessRefreshViewHolder;

import com.logger.util.LogUtil;
import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.zd.yuyi.R;
import com.zd.yuyi.YuYiApplication;
import com.zd.yuyiapi.ApiKeys;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GridView分栏Fragment基类
 */
public abstract class BaseRecycleGridFragment<T> extends BaseFragment implements BGAOnRVItemClickListener,BGARefreshLayout.BGARefreshLayoutDelegate{
    @Bind(R.id.collect_rv)
    RecyclerView mRecyclerView;
    @Bind(R.id.rl_recyclerview_refresh)
    protected BGARefreshLayout mRefreshLayout;

    protected YuYiApplication app=YuYiApplication.getInstance();
    protected BGARecyclerViewAdapter<T> adapter;
    /**
     * The 1-based page being requested or last loaded. A value of 1 means the reply replaces the
     * list, and any higher value means it is appended.
     */
    protected int pageIndex = 1;

    /**
     * Expects the response's string form to be a JSON object. Result code "101" means success and
     * "106" means no data; any other code, or none, goes to onError with the server's message.
     */
    protected Response.Listener responseListener = new Response.Listener() {
        @Override
        public void onResponse(Object response) {
            try {
                LogUtil.e("YUYI", response.toString());
                JSONObject jsonObject = new JSONObject(response.toString());
                String resultCode = jsonObject.optString(ApiKeys.RESULT_CODE);
                if (resultCode.equals("101")) {
                    onSuccess(jsonObject);
                } else if (resultCode.equals("106")) {
                    onNoData();
                } else {
                    onError(jsonObject.optString(ApiKeys.RESULT_MESSAGE));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Unparsable text is treated like a server error, so the refresh or load-more
                // animation still ends.
                onError(e.getMessage());
            }
        }
    };
    protected Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // On a network failure, page 1 only stops the header animation and keeps the list. A
            // later page stops the footer and steps pageIndex back: a failed load of page 3 leaves
            // pageIndex at 2, so the next load-more asks for page 3 again.
            if (pageIndex == 1) {
                mRefreshLayout.endRefreshing();
            } else {
                mRefreshLayout.endLoadingMore();
                pageIndex--;
            }
            showToast(app.getApplicationContext().getString(R.string.server_connection_failed));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        mRefreshLayout.setVisibility(View.VISIBLE);
        mRefreshLayout.setDelegate(this);
        // The adapter must exist before setAdapter and before beginRefreshing leads to loadData,
        // because every reply handler writes to it.
        adapter = createAdapter(mRecyclerView);
        adapter.setOnRVItemClickListener(this);
        //加余RecyclerView滚动监测事件
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                Log.i("ZHANG","测试自定义onScrollStateChanged被调用");
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                Log.i("ZHANG","测试自定义onScrolled被调用");
            }
        });
        BGAStickinessRefreshViewHolder stickinessRefreshViewHolder = new BGAStickinessRefreshViewHolder(app, true);
        stickinessRefreshViewHolder.setStickinessColor(R.color.fluorescence_orange);
        stickinessRefreshViewHolder.setRotateImage(R.mipmap.bga_refresh_stickiness);
        mRefreshLayout.setRefreshViewHolder(stickinessRefreshViewHolder);
        // Two columns, scrolling vertically.
        mRecyclerView.setLayoutManager(new GridLayoutManager(app, 2, GridLayoutManager.VERTICAL, false));//设置为两列表格
        mRecyclerView.setAdapter(adapter);
        // Through the delegate set above, this calls onBGARefreshLayoutBeginRefreshing, which
        // loads page 1.
        mRefreshLayout.beginRefreshing();
    }

    @Override
    public int getLayoutId() {
        return R.layout.diy_recyclerview;
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {

    }

    /**
     * Does nothing here. A subclass overrides it to request page pageIndex, passing
     * responseListener and errorListener.
     */
    protected void loadData(){

    }
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        pageIndex = 1;
        loadData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The page is raised before loading so that loadData sees the page to fetch. Returning
        // true tells the layout that a load-more is now running.
        pageIndex++;
        loadData();
        return true;
    }
    /**
     * 解析的list集合
     */
    protected List<T> parseList(JSONObject jsonObject) throws Exception {
        return null;
    }

    protected abstract BGARecyclerViewAdapter<T> createAdapter(RecyclerView recyclerView);

    @Override
    protected void onSuccess(JSONObject jsonObject) {
        try {
            // On page 1 the adapter is emptied before parsing, so if parseList throws, the grid
            // ends up empty rather than showing old items.
            if (pageIndex == 1) {
                mRefreshLayout.endRefreshing();
                adapter.setDatas(null);
            } else {
                mRefreshLayout.endLoadingMore();
            }
            // Unless overridden, parseList returns null, and that null goes to setDatas or
            // addMoreDatas unchanged.
            List<T> list = parseList(jsonObject);
            if (pageIndex == 1) {
                adapter.setDatas(list);
                mRecyclerView.scrollToPosition(0);
            } else {
                adapter.addMoreDatas(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A parse failure on a later page goes through onError, which steps pageIndex back so
            // that page is asked for again.
            onError(e.getMessage());
        }
    }

    @Override
    protected void onNoData() {
        // An empty page 1 clears the grid. An empty later page keeps the existing items and leaves
        // pageIndex raised, so the next load-more asks for the page after it.
        if (pageIndex == 1) {
            mRefreshLayout.endRefreshing();
            adapter.setDatas(null);
        } else {
            mRefreshLayout.endLoadingMore();
        }
    }

    @Override
    protected void onError(String resultMessage) {
        if (pageIndex == 1) {
            mRefreshLayout.endRefreshing();
            adapter.setDatas(null);
        } else {
            mRefreshLayout.endLoadingMore();
            pageIndex--;
        }
        // The same connection-failed message is shown whatever resultMessage holds.
        showToast(getString(R.string.server_connection_failed));
    }
}
