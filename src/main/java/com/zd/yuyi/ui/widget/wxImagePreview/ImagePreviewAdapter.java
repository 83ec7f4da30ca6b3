package com.zd.yuyi.ui.widget.wxImagePreview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zd.yuyi.R;

import java.util.ArrayList;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

/**
 * Grid of picked images over the caller's own list. While fewer than maxImageCount images are in
 * it, the list ends with one "default_add" entry, the add cell. A tap reports the cell's tag:
 * "default_add" for the add cell, else the image's position as text.
 */
public class ImagePreviewAdapter extends RecyclerView.Adapter<ImagePreviewAdapter.ViewHolder> {
    public static final int MODE_DEFAULT = 0;
    public static final int TYPE_DEFAULT = MODE_DEFAULT;
    static final String TAG_ADD = "default_add";

    public interface ImagePreviewListener {
        void onImageClick(View view, String tag);
    }

    private final Context context;
    private final List<PhotoInfo> images;
    private final int maxImageCount;
    private ImagePreviewListener listener;

    /** Only the default mode is used by the screens. */
    public ImagePreviewAdapter(Context context, List<PhotoInfo> images, int maxImageCount, int mode) {
        this.context = context;
        this.images = images;
        this.maxImageCount = maxImageCount;
    }

    /** Puts the add cell back at the end of the list (or drops it when the list is full) and redraws. */
    public void refresh() {
        for (int i = images.size() - 1; i >= 0; i--) {
            if (TAG_ADD.equals(images.get(i).getPhotoPath())) {
                images.remove(i);
            }
        }
        if (images.size() < maxImageCount) {
            PhotoInfo add = new PhotoInfo();
            add.setPhotoPath(TAG_ADD);
            images.add(add);
        }
        notifyDataSetChanged();
    }

    public void init() {
        refresh();
    }

    /** The images without the add cell. */
    public ArrayList<PhotoInfo> getItems() {
        ArrayList<PhotoInfo> items = new ArrayList<>();
        for (PhotoInfo info : images) {
            if (!TAG_ADD.equals(info.getPhotoPath())) {
                items.add(info);
            }
        }
        return items;
    }

    public ArrayList<PhotoInfo> getImageItems() {
        return getItems();
    }

    public void setListener(ImagePreviewListener listener) {
        this.listener = listener;
    }

    public void setImagePreviewListener(ImagePreviewListener listener) {
        setListener(listener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_wx_image_preview, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String path = images.get(position).getPhotoPath();
        final String tag = TAG_ADD.equals(path) ? TAG_ADD : String.valueOf(position);
        if (TAG_ADD.equals(path)) {
            holder.imageView.setImageResource(R.drawable.ic_add);
        } else {
            Glide.with(context).load(path).into(holder.imageView);
        }
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onImageClick(v, tag);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_img);
        }
    }
}
