/*
 * Paged list screen built on the swipe-back base. After the parent inflates and binds the views,
 * initMeasurer connects the adapter, the refresh layout and this class as delegate, then starts
 * refreshing. A refresh sets pageNo to 1 and a load-more increments it, and each then calls
 * loadData, which subclasses use to send a request with one of the list listener fields. The
 * response handlers replace the items for page 1 or append them for later pages, using parseList.
 * They end the indicator and step pageNo back after failures, so pageNo is the state shared
 * between the delegate callbacks and the handlers.
 */
package com.zd.yuyi.ui.activity.base;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGAStickinessRefreshViewHolder;

import com.logging.util.Logger;
import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.zd.yuyi.R;
import com.zd.yuyi.YuYiApplication;
import com.zd.yuyiapi.ApiKeys;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseListActivity<T> extends BaseSwipeBackActivity implements BGAOnItemChildClickListener, BGAOnRVItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {


    protected Response.Listener successListener = new Response.Listener() {
        @Override
        public void onResponse(Object o) {
            try {
                Logger.e("YUYI", o.toString());
                JSONObject jsonObject = new JSONObject(o.toString());
                String resultCode = jsonObject.optString(ApiKeys.KEY_CODE);
                // 101 goes to the onUploadSuccess below, 106 to onNoData, and other codes to
                // onUploadError. All three are overridden in this class.
                if (resultCode.equals("101")) {
                    onUploadSuccess(jsonObject);
                } else if (resultCode.equals("106")) {
                    onNoData();
                } else {
                    onUploadError(jsonObject.optString(ApiKeys.KEY_MESSAGE));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Only a load-more is rolled back. For example, pageNo 3 becomes 2, so the next
                // load-more asks for page 3 again.
                if (pageNo > 1) {
                    mRefreshLayout.endLoadingMore();
                    pageNo--;
                }
            }
        }
    };

    /**
     * On a network failure this goes through the null-checked hideLoading, ends the refresh or
     * load-more indicator, and always shows the connection-failed toast.
     */
    protected Response.ErrorListener errorListener2 = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            hideLoading();
            // On page 1 only the refresh indicator ends. On later pages the load-more ends and
            // pageNo steps back one page.
            if (pageNo == 1) {
                mRefreshLayout.endRefreshing();
            } else {
                mRefreshLayout.endLoadingMore();
                pageNo--;
            }
            showToast(getString(R.string.server_connection_failed));
        }
    };

    protected BGARecyclerViewAdapter<T> adapter;
    /** The list listeners under the names the list screens use. */
    protected Response.Listener mListListener = successListener;
    protected Response.ErrorListener mListErrorListener = errorListener2;
    protected Response.Listener listListener = successListener;
    protected Response.ErrorListener listErrorListener = errorListener2;
    /**
     * The 1-based page requested by loadData. Only the refresh and load-more callbacks move it
     * forward.
     */
    protected int pageNo = 1;
    @Bind(R.id.rl_recyclerview_refresh)
    protected BGARefreshLayout mRefreshLayout;
    @Bind(R.id.collect_rv)
    RecyclerView mRecyclerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, because the parent's onCreate inflates the layout and binds
        // mRefreshLayout and mRecyclerView, which initMeasurer uses.
        initMeasurer();
    }

    /**
     * Subclasses send the request for pageNo here, usually with listListener and
     * listErrorListener.
     */
    protected void loadData() {
    }

    /**
     * super is not called, so onRequestSuccess and onUploadFinished from the base class do not run
     * for list responses.
     */
    @Override
    protected void onUploadSuccess(JSONObject response) {
        try {

            if (pageNo == 1) {
                mRefreshLayout.endRefreshing();
                // The list is cleared before parsing, so if parsing fails on page 1 the list stays
                // empty.
                adapter.setDatas(null);
            } else {
                mRefreshLayout.endLoadingMore();
            }

            // The default parseList returns null, so without an override page 1 is set to null
            // data.
            List<T> datas = parseList(response);

            if (pageNo == 1) {
                adapter.setDatas(datas);
                mRecyclerView.scrollToPosition(0);
            } else {
                adapter.addMoreDatas(datas);
            }

        } catch (Exception e) {
            // The indicator was already ended above, so only pageNo needs rolling back here.
            e.printStackTrace();
            if (pageNo > 1) {
                pageNo--;
            }
        }
    }

    @Override
    protected void onNoData() {
        // A 106 on a later page keeps the items already shown and does not roll back pageNo. If
        // page 3 returns 106, the next load-more asks for page 4.
        if (pageNo == 1) {
            mRefreshLayout.endRefreshing();
            adapter.setDatas(null);
        } else {
            mRefreshLayout.endLoadingMore();
        }
        showToast("暂无数据");
    }

    @Override
    protected void onUploadError(String msg) {
        if (pageNo == 1) {
            mRefreshLayout.endRefreshing();
            adapter.setDatas(null);
        } else {
            mRefreshLayout.endLoadingMore();
            pageNo--;
        }
        showToast(msg);
        // super leads to onUploadFailed, which calls onRequestFailed and showErrorMessage after
        // this toast.
        super.onUploadError(msg);
    }

    protected List<T> parseList(JSONObject obj) throws Exception {
        return null;
    }

    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {
    }

    @Override
    public int getLayoutId() {
        // Subclasses that override this must still provide collect_rv and rl_recyclerview_refresh
        // for the binder.
        return R.layout.activity_quickening_list;
    }

    @Override
    protected void initMeasurer() {
        YuYiApplication app = YuYiApplication.getInstance();
        mRefreshLayout.setVisibility(View.VISIBLE);
        // 为BGARefreshLayout设置代理
        mRefreshLayout.setDelegate(this);
        // createAdapter must return a non-null adapter, since the click listeners are set on it
        // right away.
        adapter = createAdapter(mRecyclerView);
        adapter.setOnRVItemClickListener(this);
        adapter.setOnItemChildClickListener(this);


        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                Log.i("LISTLOG", "测试自定义onScrollStateChanged被调用");
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                Log.i("LISTLOG", "测试自定义onScrolled被调用");
            }
        });


        BGAStickinessRefreshViewHolder stickinessRefreshViewHolder = new BGAStickinessRefreshViewHolder(app, true);
        stickinessRefreshViewHolder.setStickinessColor(R.color.fluorescence_orange);
        stickinessRefreshViewHolder.setRotateImage(R.mipmap.bga_refresh_stickiness);
        mRefreshLayout.setRefreshViewHolder(stickinessRefreshViewHolder);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(app, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);
        // Starts the refresh state as soon as setup ends. The begin-refreshing callback below is
        // where pageNo resets to 1 and loadData runs.
        mRefreshLayout.beginRefreshing();
    }


    protected abstract BGARecyclerViewAdapter<T> createAdapter(RecyclerView recyclerView);

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        pageNo = 1;
        loadData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // 在这里返回的是true，一直会显示正在加载更多数据的状态
        pageNo++;
        loadData();
        // Returning true keeps the load-more state on. Every response path for a page above 1 ends
        // it with endLoadingMore.
        return true;
    }
}
