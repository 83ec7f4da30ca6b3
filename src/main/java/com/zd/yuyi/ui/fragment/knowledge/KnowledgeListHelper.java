/*
 * Wraps an existing view that holds the knowledge_rv list. The constructor binds the recycler and
 * gives it a horizontal linear layout, setArticles only stores the list, and destroy unbinds the
 * views.
 */
package com.zd.yuyi.ui.fragment.knowledge;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zd.yuyi.R;
import com.zd.yuyi.bean.Article;

import java.util.List;

public class KnowledgeListHelper {

    @Bind(R.id.knowledge_rv)
    RecyclerView mRecyclerView;

    private Context context;
    private List<Article> articles;

    private ArticleListAdapter adapter;

    public KnowledgeListHelper(View view) {
        // Binding must come first, because mRecyclerView is used right after it.
        ButterKnife.bind(this, view);
        context = view.getContext();

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setArticles(List<Article> articles) {
        this.articles = articles;
    }

    public void release() {

    }

    public void destroy() {
        ButterKnife.unbind(this);
    }
}
