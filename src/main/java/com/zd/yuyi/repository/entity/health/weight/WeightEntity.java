/*
 * Holds a weight summary: initial, newest and target weights as Strings, two day counts, a float
 * weighter, and three time values kept as Strings. Three helper getters turn those time Strings
 * into longs and return 0 when a String is null or empty.
 */
package com.zd.yuyi.repository.entity.health.weight;

import android.text.TextUtils;

public class WeightEntity {

    /**
     * initial : 75.3
     * newest : 70.0
     * target : 65.0
     * leftday : --
     * keepday : 20
     * weighter : 0.0
     */

    private String initial;//初始体重
    private String newest;//最新体重
    private String target;//目标体重

    /**
     * May hold a non-numeric value such as the sample --, so it stays a String and must not be
     * parsed without a check.
     */
    private String leftday;
    private String keepday;
    private float weighter;

    private String targettime;//目标时间
    private String initialtime;//开始时间
    private String newesttime;//结束时间

    public String getInitial() {
        return initial;
    }

    public String getNewest() {
        return newest;
    }

    public String getTarget() {
        return target;
    }

    public String getLeftday() {
        return leftday;
    }

    public String getKeepday() {
        return keepday;
    }

    public float getWeighter() {
        return weighter;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public void setNewest(String newest) {
        this.newest = newest;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setLeftday(String leftday) {
        this.leftday = leftday;
    }

    public void setKeepday(String keepday) {
        this.keepday = keepday;
    }

    public void setWeighter(float weighter) {
        this.weighter = weighter;
    }


    public void setTargettime(String targettime) {
        this.targettime = targettime;
    }

    public void setInitialtime(String initialtime) {
        this.initialtime = initialtime;
    }

    public void setNewesttime(String newesttime) {
        this.newesttime = newesttime;
    }

    public String getTargettime() {
        return targettime;
    }

    public String getInitialtime() {
        return initialtime;
    }

    public String getNewesttime() {
        return newesttime;
    }

    /**
     * TextUtils.isEmpty is true for both null and length 0, so both give 0. A value such as
     * "1530681686" becomes 1530681686L. Any other non-digit text, even a single space, makes
     * Long.parseLong throw NumberFormatException.
     */
    public long getTargettimeLong() {
        return TextUtils.isEmpty(targettime) ? 0 : Long.parseLong(targettime);
    }

    /**
     * Reads newesttime, with the same null, empty and parse rules as getTargettimeLong.
     */
    public long getNewtimeLong() {
        return TextUtils.isEmpty(newesttime) ? 0 : Long.parseLong(newesttime);

    }

    /**
     * Reads initialtime, with the same rules as getTargettimeLong.
     */
    public long getStarttimeLong() {
        return TextUtils.isEmpty(initialtime) ? 0 : Long.parseLong(initialtime);

    }
}
