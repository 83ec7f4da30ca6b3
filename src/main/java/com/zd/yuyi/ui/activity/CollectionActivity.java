/*
 * Lists the logged-in user's saved items page by page and opens a tapped item in WebActivity. The
 * base list class drives the flow: loadData requests the current page, parseList turns the
 * response into Collection objects, createAdapter supplies the row adapter and onRVItemClick
 * handles taps. pageNo, adapter, successListener and errorListener2 come from that base class.
 */
package com.zd.yuyi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;

import com.zd.yuyi.R;
import com.zd.yuyi.bean.Collection;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.util.JsonUtils;
import com.zd.yuyi.ui.adapter.CollectionAdapter;
import com.zd.yuyi.ui.activity.base.BaseListActivity;
import com.zd.yuyiapi.ApiKeys;
import com.zd.yuyiapi.ApiClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CollectionActivity extends BaseListActivity<Collection> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText(getString(R.string.my_collect));
        showBackButton();
    }

    @Override
    protected List<Collection> parseList(JSONObject json) throws Exception {

        List<Collection> list = new ArrayList<>();
        // Each element of the data array is turned back into JSON text and mapped onto Collection,
        // keeping the order the server sent.
        JSONArray array = json.optJSONArray(ApiKeys.KEY_DATA);
        for (int i = 0; i < array.length(); i++) {
            JSONObject jsonObject = array.optJSONObject(i);
            Collection collection = JsonUtils.fromJson(jsonObject.toString(), Collection.class);
            list.add(collection);
        }

        return list;
    }


    @Override
    protected BGARecyclerViewAdapter createAdapter(RecyclerView recyclerView) {
        // CollectionAdapter builds the rows; the base class keeps the returned adapter, which
        // onRVItemClick reads back.
        CollectionAdapter adapter = new CollectionAdapter(recyclerView);

        return adapter;
    }

    @Override
    protected void loadData() {
        // The request uses the stored user's id and the base class's current page number; the
        // response goes to the base class listeners, which call parseList.
        ApiClient.getCollections(this, new UserManager(this).getUser().getId(), pageNo, successListener, errorListener2);
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {

        // The position indexes the adapter's current items, so the tapped row and the item read
        // here are the same.
        Collection item = adapter.getItem(position);
        String url = item.getUrl();
        String type = item.getType();

        // The web screen gets the item's url and type, with mode set to 1.
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra(ApiKeys.KEY_URL, url);
        intent.putExtra(ApiKeys.KEY_MODE, 1);
        intent.putExtra(ApiKeys.KEY_TYPE, type);
        startActivity(intent);

    }

}
