/*
 * Lists the articles of one type taken from its arguments. BaseFragment inflates
 * fragment_article_list and then calls setupViews, which wires the adapter and sends the request.
 * The answer comes back through the base listeners: code 101 reaches onDataLoaded, which fills the
 * list, and code 106 reaches onEmpty, which reveals the empty text. A tap opens the article's URL
 * and title in WebActivity.
 */
package com.zd.yuyi.ui.fragment.knowledge;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zd.yuyi.R;
import com.zd.yuyi.bean.Article;
import com.zd.yuyi.ui.activity.WebActivity;
import com.zd.yuyi.ui.fragment.base.BaseFragment;
import com.zd.yuyi.util.JsonUtils;
import com.zd.yuyiapi.ApiClient;
import com.zd.yuyiapi.ApiKeys;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab of the public hygiene and knowledge screens (ui.tab): the articles of the kind in its
 * arguments (ApiKeys.TYPE), from the server; a tap opens the article's page in WebActivity.
 */
public class ArticleListFragment extends BaseFragment {

    private ArticleListAdapter adapter;
    private View emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_article_list;
    }

    @Override
    protected void setupViews() {
        // getView is not null here, because the base class calls setupViews from onViewCreated,
        // after the view exists.
        View root = getView();
        emptyView = root.findViewById(R.id.tv_article_empty);
        RecyclerView list = (RecyclerView) root.findViewById(R.id.knowledge_rv);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ArticleListAdapter(getContext());
        adapter.setOnItemClickListener(new ArticleListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Article article = adapter.getItem(position);
                startActivity(new Intent(getActivity(), WebActivity.class)
                        .putExtra(ApiKeys.URL, article.getUrl())
                        .putExtra(ApiKeys.TITLE, article.getTitle())
                        .putExtra(ApiKeys.TYPE, 1));
            }
        });
        list.setAdapter(adapter);
        // Without arguments, or without the key, the type is 0.
        int type = getArguments() == null ? 0 : getArguments().getInt(ApiKeys.TYPE);
        // A fresh request goes out each time the view is created, so coming back to the tab
        // reloads the list.
        ApiClient.getArticleList(getContext(), type, responseListener, errorListener);
    }

    @Override
    protected void onDataLoaded(JSONObject response) {
        if (adapter == null) return;
        List<Article> articles = new ArrayList<>();
        JSONArray array = response.optJSONArray(ApiKeys.DATA);
        // A missing data array gives an empty list, which shows the empty text just as code 106
        // does. Each element is parsed into an Article through its JSON text.
        for (int i = 0; array != null && i < array.length(); i++) {
            articles.add(JsonUtils.fromJson(array.optJSONObject(i).toString(), Article.class));
        }
        adapter.setArticles(articles);
        // Setting the visibility on every load keeps the empty text in step with the list after a
        // reload.
        emptyView.setVisibility(articles.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onEmpty() {
        // On 106 the adapter keeps whatever rows it showed before; only the empty text is
        // revealed.
        if (emptyView != null) emptyView.setVisibility(View.VISIBLE);
    }
}
