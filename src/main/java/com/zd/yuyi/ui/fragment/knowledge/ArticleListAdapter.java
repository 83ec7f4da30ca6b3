/*
 * Keeps its own copy of the article list and binds each article to an item_article row, with the
 * title as text and the picture loaded through ImageLoader. setArticles replaces the whole list
 * and redraws every row. A tap on a row goes to the listener set by setOnItemClickListener with
 * the row's current adapter position, which the listener can turn back into an article through
 * getItem.
 */
package com.zd.yuyi.ui.fragment.knowledge;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zd.yuyi.R;
import com.zd.yuyi.bean.Article;
import com.zd.yuyi.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/** Rows of articles: picture and title; a tap reports the row's position. */
public class ArticleListAdapter extends RecyclerView.Adapter<ArticleListAdapter.ViewHolder> {

    private final Context context;
    private final List<Article> articles = new ArrayList<>();
    private ItemClickListener itemClickListener;

    public ArticleListAdapter(Context context) {
        this.context = context;
    }

    public void setArticles(List<Article> articles) {
        // Copying into the owned list means later changes to the caller's list do not reach the
        // adapter until setArticles runs again. The argument must not be null, or addAll throws.
        this.articles.clear();
        this.articles.addAll(articles);
        notifyDataSetChanged();
    }

    public Article getItem(int position) {
        return articles.get(position);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_article, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Article article = articles.get(position);
        holder.title.setText(article.getTitle());
        ImageLoader.display(context, article.getPath(), holder.picture);
        // A new listener is set on every bind. The position is read with getAdapterPosition when
        // the click happens, not at bind time, so the index stays right after rows move.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are dropped while no listener is set.
                if (itemClickListener != null) itemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    /**
     * Looks up the picture and title views once per inflated row, so binding does not repeat
     * findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView picture;
        final TextView title;

        ViewHolder(View view) {
            super(view);
            picture = (ImageView) view.findViewById(R.id.iv_article_pic);
            title = (TextView) view.findViewById(R.id.tv_article_title);
        }
    }
}
