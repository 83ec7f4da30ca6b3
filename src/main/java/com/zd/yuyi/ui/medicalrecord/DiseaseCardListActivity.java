/*
 * Lists the logged-in user's consults on top of BaseListActivity. loadData requests them by user
 * id, parseList turns the data array of the reply into Consult objects, and ConsultAdapter shows
 * them. Tapping a row opens ConsultingMedicalRecordActivity with that consult's cid and rid.
 * Loading more is refused, so the list comes from a single request.
 */
package com.zd.yuyi.ui.medicalrecord;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zd.yuyi.R;
import com.zd.yuyi.ui.activity.base.BaseListActivity;
import com.zd.yuyiapi.ApiClient;
import com.zd.yuyiapi.net.RequestCanceller;
import com.zd.yuyiapi.ApiKeys;
import com.zd.yuyiapi.bean.Consult;
import com.zd.yuyiapi.bean.User;
import com.zd.yuyi.data.user.UserManager;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DiseaseCardListActivity extends BaseListActivity<Consult> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initToolbar();

        setToolbarTitle(getString(R.string.disease_card));
    }

    @Override
    protected List<Consult> parseList(JSONObject jsonObject) {
        JSONArray data = jsonObject.optJSONArray(ApiKeys.KEY_DATA);
        // The anonymous TypeToken subclass keeps the List<Consult> element type, which Gson needs
        // and which erasure would otherwise lose.
        Type listType = new TypeToken<List<Consult>>() {
        }.getType();
        Gson gson = new Gson();
        return gson.fromJson(data.toString(), listType);
    }

    @Override
    protected void loadData() {
        UserManager userManager = new UserManager(this);
        User user = userManager.getUser();
        // Without a stored user no request is sent, so the list stays as it is.
        if (user != null) {
            ApiClient.getConsults(this, user.getId(), responseListener, errorListener);
        }
    }

    @Override
    protected BGARecyclerViewAdapter<Consult> createAdapter(RecyclerView recyclerView) {
        return new ConsultAdapter(recyclerView);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Returning false tells BGARefreshLayout there is nothing more to load.
        return false;
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        Consult consult = adapter.getItem(position);
        ConsultingMedicalRecordActivity.start(this, consult.getCid(), consult.getRid());
    }

    @Override
    public void onDestroy() {
        // Requests tagged "getDoctors" are cancelled before the base class tears the screen down.
        new RequestCanceller(this).cancel("getDoctors");
        super.onDestroy();
    }
}
