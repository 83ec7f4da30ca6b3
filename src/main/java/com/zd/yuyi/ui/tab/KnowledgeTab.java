package com.zd.yuyi.ui.tab;

import android.os.Bundle;

import com.zd.yuyi.R;
import com.zd.yuyi.ui.fragment.knowledge.ArticleListFragment;
import com.zd.yuyiapi.ApiKeys;

/** The tabs of the knowledge screen: each lists the articles of its kind (ApiClient.getArticles type). */
public enum KnowledgeTab {
    PRE_PREGNANCY(R.string.tab_pre_pregnancy, 7),
    PREGNANCY(R.string.tab_pregnancy, 8),
    POSTPARTUM(R.string.tab_postpartum, 9),
    PARENTING(R.string.tab_parenting, 10);

    private final int resName;
    private final int type;

    KnowledgeTab(int resName, int type) {
        this.resName = resName;
        this.type = type;
    }

    public int getResName() {
        return resName;
    }

    public int getResIcon() {
        return R.drawable.tab_knowledge_icon;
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
