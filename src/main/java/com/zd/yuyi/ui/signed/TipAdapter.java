/*
 * Holds address tips in two lists: data, set by setData or emptied by clear, and shown, rebuilt
 * from data by prepare. The adapter methods read only shown, so new data appears only after
 * prepare runs, followed by a filter pass or notifyDataSetChanged. The filter never narrows the
 * list. It reports shown's size, refreshes the dropdown, and turns a chosen tip back into its name
 * for the text field.
 */
package com.zd.yuyi.ui.signed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.amap.api.services.help.Tip;

import java.util.ArrayList;
import java.util.List;

/**
 * The address suggestions under the search field. The map service has already matched them to the
 * typed text, so the field's filter lets every prepared tip through.
 */
public class TipAdapter extends BaseAdapter implements Filterable {
    private final List<Tip> data = new ArrayList<>();
    private final List<Tip> shown = new ArrayList<>();

    public void clear() {
        // Empties only data; shown keeps its tips until prepare runs again.
        data.clear();
    }

    public void setData(List<Tip> tips) {
        data.clear();
        if (tips != null) data.addAll(tips);
    }

    /** Takes the tips that name a place as the ones shown. */
    public void prepare() {
        shown.clear();
        for (Tip tip : data) {
            // Skips null tips and tips whose name is null or empty.
            if (tip != null && tip.getName() != null && !tip.getName().isEmpty()) shown.add(tip);
        }
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public Tip getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        // IDs are just positions, so they change whenever prepare rebuilds shown.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
        }
        Tip tip = getItem(position);
        // A tip with a district shows as the name, two spaces, then the district; without a
        // district only the name is shown.
        String district = tip.getDistrict();
        ((TextView) convertView).setText(district == null || district.isEmpty()
                ? tip.getName() : tip.getName() + "  " + district);
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // Only the count is set and results.values stays null. publishResults ignores both
                // and simply redraws shown as it stands.
                results.count = shown.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // Picking a tip puts its name into the field; any other object falls back to the
                // default conversion.
                return resultValue instanceof Tip ? ((Tip) resultValue).getName() : super.convertResultToString(resultValue);
            }
        };
    }
}
