/*
 * Builds a knowledge screen with an auto-playing article banner over a FragmentTabHost. setupViews
 * sets up the host and adds one tab per KnowledgeTab constant. On each resume the article list is
 * requested; a successful reply becomes banner images, and tapping one opens its URL in
 * WebActivity. Tab changes are recorded in the static currentTabIndex.
 */
package com.zd.yuyi.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;

import butterknife.Bind;

import com.logging.util.Logger;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zd.yuyi.R;
import com.zd.yuyi.bean.Article;
import com.zd.yuyi.util.JsonUtils;
import com.zd.yuyi.ui.activity.WebActivity;
import com.zd.yuyi.ui.fragment.base.BaseFragment;
import com.zd.yuyi.ui.tab.KnowledgeTab;
import com.zd.yuyi.ui.widget.BannerLayout;
import com.zd.yuyi.ui.widget.badgeview.BadgeTextView;
import com.zd.yuyiapi.ApiClient;
import com.zd.yuyiapi.ApiKeys;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KnowledgeTabFragment extends BaseFragment implements View.OnTouchListener, FragmentTabHost.OnTabChangeListener {

    /**
     * Written by onTabChanged. Positions 0 to 2 are stored unchanged, but position 3 is stored as
     * 4.
     */
    public static int currentTabIndex = 0;

    @Bind(android.R.id.tabhost)
    FragmentTabHost mTabHost;

    @Bind(R.id.banner)
    BannerLayout mBanner;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Auto-play starts before any images exist; loadArticles, called on resume, supplies them
        // later.
        mBanner.startAutoPlay();
    }

    @Override
    protected void setupViews() {

        // Must run before addTabs. Tab fragments are placed into the realtabcontent container
        // through the child fragment manager.
        mTabHost.setup(getContext(), getChildFragmentManager(), R.id.realtabcontent);
        mTabHost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        addTabs();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the banner each time the fragment comes back.
        loadArticles();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_knowledge;
    }

    private void loadArticles() {

        ApiClient.getArticleList(getContext(), 1, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                try {
                    List<Article> articles = new ArrayList<>();

                    JSONObject jsonObject = new JSONObject(response.toString());
                    Logger.log("", response.toString());

                    // An empty ERROR field counts as success. Each data element is then turned
                    // into an Article by JsonUtils and shown in the banner. Otherwise the data
                    // field's text is shown as a message, and a JSONException is only printed.
                    if (jsonObject.optString(ApiKeys.ERROR).equals("")) {

                        JSONArray array = jsonObject.optJSONArray(ApiKeys.DATA);
                        for (int i = 0; i < array.length(); i++) {
                            Article article = (Article) JsonUtils.fromJson(array.optJSONObject(i).toString(), Article.class);
                            articles.add(article);
                        }
                        showBanner(articles);

                    } else {
                        showMessage(jsonObject.optString(ApiKeys.DATA));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The reply may arrive after the fragment has left its activity; getString would
                // throw then, so the message is skipped.
                if (isAdded()) {
                    showMessage(getString(R.string.link_error));
                }

            }
        });

    }

    private void addTabs() {
        // Tabs are added in the enum's declaration order, and each tab's tag is its name string.
        KnowledgeTab[] tabes = KnowledgeTab.values();
        int size = tabes.length;
        for (int i = 0; i < size; i++) {

            KnowledgeTab tab = tabes[i];
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(getString(tab
                    .getResName()));
            View indicator = LayoutInflater.from(getContext().getApplicationContext()).inflate(R.layout.tab_indicator, null);
            BadgeTextView title = (BadgeTextView) indicator.findViewById(R.id.tab_title);

            title.setTextColor(getResources().getColor(R.color.title));
            title.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(tab.getResIcon()), null, null);
            title.setText(getString(tab.getResName()));

            tabSpec.setIndicator(indicator);
            // The factory returns an empty placeholder view; the shown content is the fragment of
            // class getClz, with getNewType passed as its arguments.
            tabSpec.setContent(new TabHost.TabContentFactory() {
                @Override
                public View createTabContent(String tag) {
                    return new View(getContext());
                }
            });

            mTabHost.addTab(tabSpec, tab.getClz(), tab.getNewType());
            // Set again on each pass, always to this same listener, so the result equals a single
            // call.
            mTabHost.setOnTabChangedListener(this);
            // Index i matches the tab just added because indicators are appended in order.
            mTabHost.getTabWidget().getChildAt(i).setOnTouchListener(this);

        }
    }

    @Override
    public void onTabChanged(String tabId) {
        currentTabIndex = mTabHost.getCurrentTab();
        if (mTabHost.getCurrentTab() == 3) currentTabIndex = 4;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so normal tab switching still happens.
        return false;
    }

    private void showBanner(final List<Article> articles) {

        List<String> imgs = new ArrayList<>();
        List<String> titles = new ArrayList<>();


        // imgs and titles are filled in the same order as articles, so banner position n belongs
        // to articles.get(n).
        for (int i = 0; i < articles.size(); i++) {
            imgs.add(articles.get(i).getPath());
            titles.add(articles.get(i).getTitle());
        }

        mBanner.setViewUrls(imgs);
        mBanner.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {

            @Override
            public void onBannerItemClick(int position) {

                // Uses the list captured when this banner was built. WebActivity gets the URL, an
                // empty title and type 1.
                String url = articles.get(position).getUrl();
                Intent webIntent = new Intent(getActivity(), WebActivity.class);
                webIntent.putExtra(ApiKeys.URL, url);
                webIntent.putExtra(ApiKeys.TITLE, "");
                webIntent.putExtra(ApiKeys.TYPE, 1);
                startActivity(webIntent);

            }
        });
    }

}
