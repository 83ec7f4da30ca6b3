/*
 * Shows a list of image paths, one per row, by putting a fixed base address in front of each
 * string and loading the result through Glide into the row's ImageView.
 */
package com.zd.yuyi.mvp.view.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.yuyi.R;
import com.zd.yuyi.app.util.GlideHelper;

import java.util.List;

public class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ImageAdapter() {
        super(R.layout.item_image_content);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The item is joined to the base as-is, with no separator added, so each path must bring
        // its own leading slash.
        GlideHelper.with(mContext)
                .load("https://api.example" + item)
                .into((ImageView) helper.getView(R.id.iv_content));
    }

    public ImageAdapter(List<String> data) {
        super(R.layout.item_image_content, data);
    }
}
