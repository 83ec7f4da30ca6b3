package com.zd.yuyi.ui.signed;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.zd.yuyi.bean.Hospital;

import java.util.ArrayList;
import java.util.List;

/** The hospitals shown on the map, one marker each, in the order of the list. */
public class HospitalAdapter {
    private final AMap aMap;
    private final List<Hospital> hospitals;
    private final List<Marker> markers = new ArrayList<>();

    public HospitalAdapter(AMap aMap, List<Hospital> hospitals) {
        this.aMap = aMap;
        this.hospitals = hospitals != null ? hospitals : new ArrayList<Hospital>();
    }

    /** A marker for each hospital, titled with its name; its info window offers the hospital's page. */
    public void addMarkers() {
        for (Hospital hospital : hospitals) {
            MarkerOptions options = new MarkerOptions()
                    .position(new LatLng(hospital.getLatitude(), hospital.getLongitude()))
                    .title(hospital.getTitle())
                    .snippet(hospital.getAddress());
            markers.add(aMap.addMarker(options));
        }
    }

    public void removeMarkers() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    /** The position of the marker's hospital, or -1 for a marker not of this list. */
    public int indexOf(Marker marker) {
        return markers.indexOf(marker);
    }

    public Hospital getItem(int index) {
        return index >= 0 && index < hospitals.size() ? hospitals.get(index) : null;
    }

    public int getCount() {
        return hospitals.size();
    }
}
