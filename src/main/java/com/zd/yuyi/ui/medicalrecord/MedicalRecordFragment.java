/*
 * Shows the signed-in user's disease cards as a list of medical records. onCreateView builds the
 * list and its adapter. Each onResume requests the cards through ApiClient, parses a successful
 * reply with Gson, stores the raw array in DiseaseCardCache and passes the records to show, which
 * fills the adapter and toggles the empty text. The adapter and empty view are shared by these
 * steps, so show does nothing until onCreateView has run. A tap hands the tapped record to the
 * details screen in edit mode.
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
import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zd.yuyi.R;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.storage.DiseaseCardCache;
import com.zd.yuyiapi.ApiClient;
import com.zd.yuyiapi.ApiKeys;
import com.zd.yuyiapi.bean.MedicalRecord;
import com.zd.yuyiapi.bean.User;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The user's medical records (MedicalRecordListActivity), loaded again each time it shows and kept in
 * DiseaseCardCache for the disease card form; tapping one opens it for editing.
 */
public class MedicalRecordFragment extends Fragment implements BGAOnRVItemClickListener {
    /**
     * Created in onCreateView and read by show and the click handler.
     */
    private BGARecyclerViewAdapter<MedicalRecord> adapter;
    private TextView emptyView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record_list, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_records);
        emptyView = (TextView) view.findViewById(R.id.tv_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // This adapter fills each item_medical_record row with the name on one line, then sex, age
        // with its years suffix and mobile number, separated by two spaces.
        adapter = new BGARecyclerViewAdapter<MedicalRecord>(recyclerView, R.layout.item_medical_record) {
            @Override
            protected void fillData(BGAViewHolderHelper helper, int position, MedicalRecord model) {
                helper.setText(R.id.tv_record_name, model.getUsername());
                helper.setText(R.id.tv_record_info, model.getSexStr() + "  " + model.getAge() + "岁  " + model.getMobile());
            }
        };
        adapter.setOnRVItemClickListener(this);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no stored user no request is made, so the list keeps what it showed before.
        User user = new UserManager(getContext()).getUser();
        if (user != null) {
            ApiClient.getDiseaseCards(getActivity(), user.getId(), new Response.Listener() {
                @Override
                public void onResponse(Object o) {
                    try {
                        JSONObject json = new JSONObject(o.toString());
                        JSONArray data = json.optJSONArray(ApiKeys.KEY_DATA);
                        List<MedicalRecord> records = null;
                        // Only code "101" together with a data array counts as success. Any other
                        // reply, such as another code or a missing array, reaches show(null) and
                        // the empty text.
                        if (json.optString(ApiKeys.KEY_CODE).equals("101") && data != null) {
                            // The TypeToken keeps the generic element type, so Gson builds
                            // MedicalRecord objects rather than plain maps.
                            records = new Gson().fromJson(data.toString(), new TypeToken<List<MedicalRecord>>() { }.getType());
                            // getContext is checked because the reply can arrive after the
                            // fragment is detached, and in that case the cache keeps its previous
                            // contents.
                            if (getContext() != null) new DiseaseCardCache(getContext()).saveData(data.toString());
                        }
                        show(records);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network error clears the list and shows the empty text.
                    show(null);
                }
            });
        }
    }

    private void show(List<MedicalRecord> records) {
        // Returns early when a reply arrives before onCreateView has created the views.
        if (adapter == null || emptyView == null) return;
        adapter.setDatas(records);
        emptyView.setVisibility(records == null || records.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // position comes from the BGA click listener, so getItem returns the record drawn in the
        // tapped row.
        MedicalRecordDetailsActivity.start(getActivity(), MedicalRecordDetailsActivity.MODE_EDIT, adapter.getItem(position));
    }
}
