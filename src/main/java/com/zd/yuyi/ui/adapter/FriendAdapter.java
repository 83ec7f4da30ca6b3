package com.zd.yuyi.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.zd.yuyi.R;
import com.zd.yuyi.bean.Friends;

/** The friends grid: each friend's picture and the name the user gave it (else its account name). */
public class FriendAdapter extends BGARecyclerViewAdapter<Friends> {
    public FriendAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_friend);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, Friends model) {
        helper.setText(R.id.tv_friend_name, TextUtils.isEmpty(model.getNickname()) ? model.getPhone() : model.getNickname());
    }
}
