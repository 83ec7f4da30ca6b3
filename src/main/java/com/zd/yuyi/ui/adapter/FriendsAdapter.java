/*
 * Binds each Friends entry to an item_friends row showing its nickname and phone. The alter and
 * delete buttons are registered as child click targets, so whoever sets the adapter's child click
 * listener decides what renaming and deleting do.
 */
package com.zd.yuyi.ui.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.zd.yuyi.R;
import com.zd.yuyi.bean.Friends;

/** The user's friends: the given name and number, with rename and delete buttons (item child clicks). */
public class FriendsAdapter extends BGARecyclerViewAdapter<Friends> {
    public FriendsAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_friends);
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper) {
        // Both buttons reach the same child click listener, which must tell alter from delete by
        // the clicked view's id.
        helper.setItemChildClickListener(R.id.alter);
        helper.setItemChildClickListener(R.id.delete);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, Friends model) {
        // There is no fallback to the phone when the nickname is empty, so the name field then
        // shows empty text.
        helper.setText(R.id.tv_friend_name, model.getNickname());
        helper.setText(R.id.tv_friend_phone, model.getPhone());
    }
}
