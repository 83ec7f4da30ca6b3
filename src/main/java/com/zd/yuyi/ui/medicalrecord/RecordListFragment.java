/*
 * Lists the signed-in user's consultations through ConsultAdapter. Each onResume requests them
 * with ApiClient.getConsults, parses a successful reply with Gson and hands it to show, which
 * fills the adapter and toggles the empty text. A tap opens the consultation's record screen with
 * its cid and rid. Unlike the medical record list, this list caches nothing.
 */
package com.zd.yuyi.ui.medicalrecord;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zd.yuyi.R;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyiapi.ApiClient;
import com.zd.yuyiapi.ApiKeys;
import com.zd.yuyiapi.bean.Consult;
import com.zd.yuyiapi.bean.User;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The consultations list of ConsultingListActivity, loaded again each time it shows; tapping one opens
 * its disease card and medical record.
 */
public class RecordListFragment extends Fragment implements BGAOnRVItemClickListener {
    /**
     * Both fields are set in onCreateView, and show and the click handler depend on them.
     */
    private ConsultAdapter adapter;
    private TextView emptyView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record_list, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_records);
        emptyView = (TextView) view.findViewById(R.id.tv_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ConsultAdapter(recyclerView);
        adapter.setOnRVItemClickListener(this);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no stored user no request is made, and the current list stays.
        User user = new UserManager(getContext()).getUser();
        if (user != null) {
            ApiClient.getConsults(getActivity(), user.getId(), new Response.Listener() {
                @Override
                public void onResponse(Object o) {
                    try {
                        JSONObject json = new JSONObject(o.toString());
                        JSONArray data = json.optJSONArray(ApiKeys.KEY_DATA);
                        List<Consult> consults = null;
                        // Success means code "101" with a data array; anything else leads to
                        // show(null) and the empty text.
                        if (json.optString(ApiKeys.KEY_CODE).equals("101") && data != null) {
                            // The TypeToken keeps List<Consult>, so Gson builds Consult objects.
                            consults = new Gson().fromJson(data.toString(), new TypeToken<List<Consult>>() { }.getType());
                        }
                        show(consults);
                    } catch (JSONException e) {
                        // An unparseable reply is only logged and leaves the list unchanged.
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network error empties the list and shows the empty text.
                    show(null);
                }
            });
        }
    }

    private void show(List<Consult> consults) {
        // Returns early when a reply arrives before the views exist.
        if (adapter == null || emptyView == null) return;
        adapter.setDatas(consults);
        emptyView.setVisibility(consults == null || consults.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        Consult consult = adapter.getItem(position);
        // Only the two ids go to the next screen, not the Consult object itself.
        ConsultingMedicalRecordActivity.start(getActivity(), consult.getCid(), consult.getRid());
    }
}
