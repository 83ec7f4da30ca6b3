/*
 * Holds one route record: an id, a name, a distance, a start and an end value, and a join id. Only
 * stime and etime are numeric longs; the rest are Strings.
 */
package com.zd.yuyi.repository.entity.health.step;

public class RouteEntity {

    /**
     * id : 2389
     * name : 上一站：城市的远方
     * kilometre : 0.00
     * stime : 1529903901
     * etime : 1530681686
     * joinid : 24959
     */

    private String id;
    private String name;
    /**
     * Kept as text, as in the sample 0.00, so the two decimals survive for display, but any sum
     * needs parsing first.
     */
    private String kilometre;
    /**
     * stime and etime are plain longs that default to 0 when unset, and nothing here checks that
     * etime is not before stime.
     */
    private long stime;
    private long etime;
    private String joinid;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getKilometre() {
        return kilometre;
    }

    public long getStime() {
        return stime;
    }

    public long getEtime() {
        return etime;
    }

    public String getJoinid() {
        return joinid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setKilometre(String kilometre) {
        this.kilometre = kilometre;
    }

    public void setStime(long stime) {
        this.stime = stime;
    }

    public void setEtime(long etime) {
        this.etime = etime;
    }

    public void setJoinid(String joinid) {
        this.joinid = joinid;
    }
}
