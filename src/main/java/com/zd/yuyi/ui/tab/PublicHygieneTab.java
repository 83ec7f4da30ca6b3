package com.zd.yuyi.ui.tab;

import android.os.Bundle;

import com.zd.yuyi.R;
import com.zd.yuyi.ui.fragment.knowledge.ArticleListFragment;
import com.zd.yuyiapi.ApiKeys;

/** The tabs of the public hygiene screen: each lists the articles of its kind (ApiClient.getArticles type). */
public enum PublicHygieneTab {
    HEALTH_EDUCATION(R.string.tab_health_education, 3),
    VACCINATION(R.string.tab_vaccination, 4),
    MATERNAL_CHILD(R.string.tab_maternal_child, 5),
    CHRONIC_DISEASE(R.string.tab_chronic_disease, 6);

    private final int resName;
    private final int type;

    PublicHygieneTab(int resName, int type) {
        this.resName = resName;
        this.type = type;
    }

    public int getResName() {
        return resName;
    }

    public int getResIcon() {
        return R.drawable.tab_hygiene_icon;
    }

    public Class<?> getClz() {
        return ArticleListFragment.class;
    }

    /** The tab fragment's arguments: the kind of articles it lists. */
    public Bundle getNewType() {
        Bundle args = new Bundle();
        args.putInt(ApiKeys.TYPE, type);
        return args;
    }
}
