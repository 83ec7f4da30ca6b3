/*
 * Community tab fragment that shows an article banner and a menu of entries that open web pages or
 * activities. Each onResume starts the banner's auto-play and requests the articles again. A
 * response with status "101" is parsed into Article objects whose paths fill the banner; any other
 * status shows the response's data field as a message. Menu clicks arrive through the generated
 * binder and build WebActivity intents carrying a URL, a title and a type; the nearby lookups add
 * the stored latitude and longitude. The layout comes from getLayoutId, and inflation is left to
 * the base class.
 */
package com.zd.yuyi.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Response;
import com.logging.util.Logger;
import com.zd.yuyi.R;
import com.zd.yuyi.bean.Article;
import com.zd.yuyi.util.JsonUtils;
import com.zd.yuyi.util.PreferenceStore;
import com.zd.yuyi.ui.activity.OnlineBookingActivity;
import com.zd.yuyi.ui.activity.PublicHygieneActivity;
import com.zd.yuyi.ui.activity.WebActivity;
import com.zd.yuyi.ui.fragment.base.BaseFragment;
import com.zd.yuyi.ui.widget.BannerLayout;
import com.zd.yuyiapi.ApiClient;
import com.zd.yuyiapi.ApiKeys;
import com.zd.yuyiapi.ApiUrls;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommunityFragment extends BaseFragment {

    /**
     * Single shared instance, created on first request; getInstance is not synchronized and always
     * returns this same fragment afterwards.
     */
    private static CommunityFragment instance;

    @Bind(R.id.banner)
    BannerLayout mBanner;

    public static CommunityFragment getInstance() {
        if (instance == null) {
            instance = new CommunityFragment();
        }
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_community;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log("onResume");
        // mBanner must already be bound here, which holds because onResume runs after the view is
        // created.
        mBanner.startAutoPlay();
        loadArticles();
    }

    //获取资讯
    private void loadArticles() {
        // The listener receives the raw response. A JSON parse error only prints the stack trace
        // and leaves the banner as it was.
        ApiClient.requestArticles(getContext(), 2, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                try {
                    List<Article> article = new ArrayList<Article>();
                    JSONObject object = new JSONObject(response.toString());
                    Logger.debug("", response.toString());
                    // The status is compared as a string.
                    if (object.optString(ApiKeys.statusKey).equals("101")) {
                        JSONArray jsonArray = object.optJSONArray(ApiKeys.dataKey);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String json = jsonArray.optJSONObject(i).toString();
                            Article user = JsonUtils.fromJson(json, Article.class);
                            article.add(user);
                        }
                        // The banner is updated only after every item has parsed.
                        showBanner(article);
                    } else {
                        showMessage(object.optString(ApiKeys.dataKey));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, requestTag);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @OnClick({R.id.tv_mc, R.id.tv_ym, R.id.tv_ob, R.id.tv_np, R.id.tv_nc})
    void clickMenu(View v) {
        Intent intent = new Intent(getActivity(), WebActivity.class);
        PreferenceStore pref = PreferenceStore.getInstance();
        // Both coordinates default to null when nothing is stored; String.format then writes them
        // as the text null in the URL.
        String latitude = pref.getString(ApiKeys.latitudeKey, null);
        String longitude = pref.getString(ApiKeys.longitudeKey, null);

        switch (v.getId()) {
            case R.id.tv_mc: //我的圈子
                intent.putExtra(ApiKeys.urlKey, ApiUrls.baseUrl + ApiUrls.coterieUrl).putExtra(ApiKeys.titleKey, getString(R.string.my_coterie));
                // Menu pages are opened with type 0, while banner articles use type 1.
                intent.putExtra(ApiKeys.typeKey, 0);
                startActivity(intent);
                break;
            case R.id.tv_ym://孕育商城
                intent.putExtra(ApiKeys.urlKey, ApiUrls.mallUrl).putExtra(ApiKeys.titleKey, getString(R.string.yuyi_mall));
                intent.putExtra(ApiKeys.typeKey, 0);
                startActivity(intent);
                break;
            case R.id.tv_ob://在线预约
                // Booking opens its own activity, so the prepared WebActivity intent is left
                // unused.
                startActivity(new Intent(getActivity(), OnlineBookingActivity.class));
                break;
            case R.id.tv_np://周边药店
                intent.putExtra(ApiKeys.urlKey, String.format(ApiUrls.nearbyPharmacyUrl, latitude, longitude)).putExtra(ApiKeys.titleKey, getString(R.string.nearby_pharmacy));
                intent.putExtra(ApiKeys.typeKey, 0);
                startActivity(intent);
                break;
            case R.id.tv_nc://周边诊所
                intent.putExtra(ApiKeys.urlKey, String.format(ApiUrls.nearbyClinicUrl, latitude, longitude)).putExtra(ApiKeys.titleKey, getString(R.string.nearby_clinic));
                intent.putExtra(ApiKeys.typeKey, 0);
                startActivity(intent);
                break;
        }
    }

    //公共卫生
    @OnClick(R.id.tv_ph)
    void clickPublicHygiene() {
        startActivity(new Intent(getActivity(), PublicHygieneActivity.class));

    }

    /**
     * The banner shows each article's path. A click uses the article's separate url field, and
     * position indexes the same list, so clicks follow the banner order.
     */
    private void showBanner(final List<Article> articles) {
        List<String> urlList = new ArrayList<String>();
        List<String> textList = new ArrayList<String>();
        for (int i = 0; i < articles.size(); i++) {
            urlList.add(articles.get(i).getPath());
            textList.add(articles.get(i).getTitle());
        }
        mBanner.setViewUrls(urlList);
        mBanner.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onBannerItemClick(int position) {
                String url = articles.get(position).getUrl();
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra(ApiKeys.urlKey, url).putExtra(ApiKeys.titleKey, "");
                intent.putExtra(ApiKeys.typeKey, 1);
                startActivity(intent);
            }
        });
    }


}
