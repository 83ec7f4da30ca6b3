// Stand-in for the app's backend REST API: the weight and fetal-heart records of each user (WeightFetalArea).
package com.zd.yuyi.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Kept in the store's data file with the accounts. Times are seconds since 1970. */
public final class WeightFetalData {

    /** One weight entry: type 1 a (new) start weight, type 2 a current weight. */
    public static final class WeightRecord {
        public int type;
        public String weight;
        public long time;
    }

    /** The target a user set: weight and the date (seconds) it should be reached by. */
    public static final class WeightTarget {
        public String weight;
        public long time;
    }

    /** One saved fetal-heart recording; voice and image are upload names (GET /uploads/name). */
    public static final class FetalHeart {
        public String fid;
        public String uid;
        public long addtime;
        public String avgvalue;
        public long duration;
        public String value;
        public String voice;
        public String image;
    }

    public int lastFid = 0;
    public Map<String, List<WeightRecord>> weights = new LinkedHashMap<>();
    public Map<String, WeightTarget> targets = new LinkedHashMap<>();
    public List<FetalHeart> fetalHearts = new ArrayList<>();

    public List<WeightRecord> weights(String uid) {
        List<WeightRecord> list = weights.get(uid);
        if (list == null) weights.put(uid, list = new ArrayList<>());
        return list;
    }
}
