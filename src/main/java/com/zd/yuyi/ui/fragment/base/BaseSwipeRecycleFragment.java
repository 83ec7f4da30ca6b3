/*
 * Base list fragment that pairs a RecyclerView with a pull-to-refresh layout and pages results by
 * pageIndex. initView wires the subclass's adapter and listeners, then starts a refresh. Refresh
 * resets pageIndex to 1 and load-more increments it, and both call loadData, which subclasses
 * override to send a request. Replies reach dataListener or errorListener, which end the matching
 * indicator; pageIndex then decides whether parsed rows replace the list or are appended. The base
 * loadData does nothing and the base parseData returns null.
 */
package com.zd.yuyi.ui.fragment.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zd.yuyi.R;
import com.zd.yuyi.YuYiApplication;
import com.zd.yuyi.ui.adapter.BaseRecyclerAdapter;
import com.zd.yuyiapi.ApiKeys;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * [description]: 带刷新和加载更多的列表 Fragment 基类
 */
public abstract class BaseSwipeRecycleFragment<T> extends BaseFragment implements BGAOnItemChildClickListener,
        BGAOnRVItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * 目录参数的 Bundle 键
     */
    public static final String catalogKey = "BUNDLE_KEY_CATALOG";
    /**
     * 主app
     */
    protected YuYiApplication app = YuYiApplication.getInstance();
    @Bind(R.id.collect_rv)
    RecyclerView mRecyclerView;
    @Bind(R.id.rl_recyclerview_refresh)
    protected BGARefreshLayout mRefreshLayout;

    /**
     * Built in initView by createAdapter and null before that, so every callback below depends on
     * initView having run first.
     */
    protected BaseRecyclerAdapter<T> adapter;

    /**
     * One-based page number shared by the load, response and error paths; 1 means the list is
     * replaced, anything higher means rows are appended.
     */
    protected int pageIndex = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.diy_recyclerview;
    }

    /**
     * adapter 需要自己实现分配
     */
    protected abstract BaseRecyclerAdapter<T> createAdapter(RecyclerView recyclerView);

    @Override
    protected void initView() {
        mRefreshLayout.setVisibility(View.VISIBLE);
        mRefreshLayout.setDelegate(this);
        adapter = createAdapter(mRecyclerView);
        adapter.setOnRVItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {// 正在被外部拖拽,一般为用户正在用手指滚动
                    adapter.onDragging();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                Log.i("ZHANG", "测试自定义onScrolled被调用");

            }
        });

        BGANormalRefreshViewHolder normalRefreshViewHolder = new BGANormalRefreshViewHolder(app, true);
        mRefreshLayout.setRefreshViewHolder(normalRefreshViewHolder);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(app, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);
        // Starting the refresh calls onBGARefreshLayoutBeginRefreshing through the delegate set
        // above, so the first page is requested as soon as the view is ready.
        mRefreshLayout.beginRefreshing();
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {

    }

    protected void loadData() {

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        pageIndex = 1;
        loadData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Advances before loading so that loadData asks for the next page, e.g. page 2 after page
        // 1. Returning true lets the layout show its load-more state.
        pageIndex++;
        loadData();
        return true;
    }

    protected List<T> parseData(JSONObject obj) {
        return null;
    }

    @Override
    protected void onDataLoaded(JSONObject obj) {
        try {
            List<T> datas = null;
            // The indicator is stopped before parsing, so it stops even if parsing throws; on page
            // 1 the old rows are also cleared first.
            if (pageIndex == 1) {
                mRefreshLayout.endRefreshing();
                adapter.setDatas(null);
            } else {
                mRefreshLayout.endLoadingMore();
            }

            // A parse failure is only printed and leaves datas null, which is then passed on to
            // the adapter.
            try {
                datas = parseData(obj);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Page 1 replaces the rows and jumps to the top, and later pages append. E.g. with
            // pageIndex 3, the parsed rows follow those of pages 1 and 2.
            if (pageIndex == 1) {
                adapter.setDatas(datas);
                mRecyclerView.scrollToPosition(0);
            } else {
                adapter.addMoreDatas(datas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onEmpty() {
        if (pageIndex == 1) {
            mRefreshLayout.endRefreshing();
            adapter.setDatas(null);
        } else {
            mRefreshLayout.endLoadingMore();
        }
        showToast("\u6682\u65e0\u6570\u636e");
    }

    @Override
    protected void onFailure(String msg) {
        // The toast uses a fixed string resource rather than msg.
        if (pageIndex == 1) {
            mRefreshLayout.endRefreshing();
            adapter.setDatas(null);
        } else {
            mRefreshLayout.endLoadingMore();
        }
        showToast(getString(R.string.server_connection_failed));
    }

    @Override
    public void onItemChildClick(ViewGroup viewGroup, View view, int position) {

    }

    /**
     * 网络数据监听
     */
    protected Response.Listener dataListener = new Response.Listener() {

        // Code "101" goes to onDataLoaded, "106" to onEmpty, and any other code goes to onFailure
        // with the data field. A body that isn't JSON is printed and then goes to onFailure.
        @Override
        public void onResponse(Object response) {
            JSONObject obj;
            try {
                // The raw body is logged, and its toString is parsed, so any response object whose
                // text is JSON is accepted.
                com.logging.util.Logger.e("YUYI", response.toString());
                obj = new JSONObject(response.toString());
                String r = obj.optString(ApiKeys.CODE);
                if (r.equals("101")) {
                    onDataLoaded(obj);
                } else if (r.equals("106")) {
                    onEmpty();
                } else {
                    onFailure(obj.optString(ApiKeys.DATA));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                onFailure(null);
            }

        }
    };

    /**
     * 网络错误监听
     */
    protected Response.ErrorListener errorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            // Rows are kept here. On a later page pageIndex steps back, so a failed page 3 leaves
            // it at 2 and the next load-more asks for 3 again.
            if (pageIndex == 1) {
                mRefreshLayout.endRefreshing();
            } else {
                mRefreshLayout.endLoadingMore();
                pageIndex--;
            }
            showToast(
                    app.getApplicationContext().getString(
                            R.string.server_connection_failed));
        }
    };

    protected BGARecyclerViewAdapter<T> getAdapter() {

        return adapter;
    }
}
