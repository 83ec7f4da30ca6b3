package com.zd.yuyi.util;

import com.zd.yuyiapi.bean.Gene;

/**
 * The cache of values the older screens keep between pages. The gene screening form lives in the
 * device's PreferenceStore, so every page (whichever of the two it asks) reads the same record.
 */
public class CacheManager {
    private static CacheManager instance;

    public static synchronized CacheManager getInstance() {
        if (instance == null) instance = new CacheManager();
        return instance;
    }

    public Gene getGene() {
        return PreferenceStore.getInstance().getGene();
    }

    public void saveGene(Gene gene) {
        PreferenceStore.getInstance().saveGene(gene);
    }
}
