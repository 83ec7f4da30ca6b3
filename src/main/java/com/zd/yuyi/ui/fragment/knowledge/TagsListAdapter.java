/*
 * Shows one row per tag, each with a name and an icon, and pairs tags and iconResIds by position.
 * onCreateViewHolder inflates a row and binds its views. onBindViewHolder fills them and hands the
 * current click listener to the holder, whose row click reports the adapter position.
 */
package com.zd.yuyi.ui.fragment.knowledge;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zd.yuyi.R;

import java.util.List;

public class TagsListAdapter extends RecyclerView.Adapter<TagsListAdapter.ViewHolder> {

    private Context context;
    private List<String> tags;
    private List<Integer> iconResIds;
    private ItemClickListener itemClickListener;

    public TagsListAdapter(Context context, List<String> tags, List<Integer> iconResIds) {
        this.context = context;
        this.tags = tags;
        this.iconResIds = iconResIds;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * iconResIds is left unchanged, so the new list must be no longer than it, because each row
     * index is looked up in both lists.
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
        notifyDataSetChanged();
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.tags_bar_item, null);
        ViewHolder holder = new ViewHolder(v);
        ButterKnife.bind(holder, v);
        return holder;
    }

    public void bindHolder(ViewHolder holder, int position) {
        holder.mNameText.setText(tags.get(position));
        holder.mIconImage.setImageResource(iconResIds.get(position));
        // The listener is copied at bind time, so a listener set later reaches a row only after
        // that row is bound again.
        holder.listener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        // The row count follows tags alone, so tags must not be null.
        return tags.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.name_text)
        public TextView mNameText;

        @Bind(R.id.icon_img)
        public ImageView mIconImage;

        private ItemClickListener listener;

        public ViewHolder(View view) {
            super(view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        // getAdapterPosition gives the row's current position, which can be
                        // RecyclerView.NO_POSITION while an update is pending.
                        listener.onItemClick(v, getAdapterPosition());
                    }
                }
            });
        }
    }
}
