/*
 * Holds one route summary together with the list of coordinate points recorded along it, as a
 * plain mutable container with getters and setters and no logic of its own. RouteBean keeps every
 * route figure as a String, numeric or not, so callers must parse ranking, total, left or finished
 * themselves. TrackBean keeps latitude and longitude as doubles that can be used directly.
 */
package com.zd.yuyi.repository.entity.health.step;

import java.util.List;

public class PathMainEntity {

    private RouteBean route;
    /**
     * Stored and returned by reference with no copy, so changes a caller makes to the list
     * returned by getTrack show up in this entity. It stays null until setTrack is called.
     */
    private List<TrackBean> track;

    public RouteBean getRoute() {
        return route;
    }

    public List<TrackBean> getTrack() {
        return track;
    }

    public void setRoute(RouteBean route) {
        this.route = route;
    }

    public void setTrack(List<TrackBean> track) {
        this.track = track;
    }

    /**
     * Route summary in which all eight fields are Strings. A sample such as finished 58.095 must
     * go through Double.parseDouble before any arithmetic, and that call throws on a null or empty
     * value.
     */
    public static class RouteBean {
        /**
         * id : 3432
         * name : ★寒剑百花☆
         * ranking : 1
         * total : 1
         * current : 0
         * left : 0.00000
         * finished : 58.095
         * over : 1
         */

        private String id;
        private String name;
        private String ranking;
        private String total;
        private String current;
        private String left;
        private String finished;
        private String over;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getRanking() {
            return ranking;
        }

        public String getTotal() {
            return total;
        }

        public String getCurrent() {
            return current;
        }

        public String getLeft() {
            return left;
        }

        public String getFinished() {
            return finished;
        }

        public String getOver() {
            return over;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRanking(String ranking) {
            this.ranking = ranking;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public void setCurrent(String current) {
            this.current = current;
        }

        public void setLeft(String left) {
            this.left = left;
        }

        public void setFinished(String finished) {
            this.finished = finished;
        }

        public void setOver(String over) {
            this.over = over;
        }
    }

    /**
     * One point of the track. Both doubles default to 0.0 when never set, which cannot be told
     * apart from a real point at zero.
     */
    public static class TrackBean {
        /**
         * latitude : 36.130402000000002
         * longitude : 103.728932
         */

        private double latitude;
        private double longitude;

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }
    }
}
