/*
 * Adapts a list of groups to BaseExpandableListAdapter. Each inner list is one group, and its
 * items are the children. The counts, getGroup and getChild all index directly into the list given
 * to the constructor. Subclasses supply getGroupView and getChildView. getGroupList and
 * getGroupData return the same list as getGroupItems.
 */
package com.zd.yuyi.ui.activity.adapter;

import android.widget.BaseExpandableListAdapter;

import java.util.List;

/** Records already grouped (by month, in the list screens): a group per inner list; subclasses draw the rows. */
public abstract class GroupedExpandableAdapter<T> extends BaseExpandableListAdapter {
    /**
     * The caller's list itself, not a copy; changes to it show in the adapter.
     */
    private final List<List<T>> groups;

    public GroupedExpandableAdapter(List<List<T>> groups) {
        this.groups = groups;
    }

    public List<T> getGroupItems(int groupPosition) {
        return groups.get(groupPosition);
    }

    /** getGroupItems under the names the fetal-heart and quickening lists call it. */
    public List<T> getGroupList(int groupPosition) {
        return getGroupItems(groupPosition);
    }

    public List<T> getGroupData(int groupPosition) {
        return getGroupItems(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).size();
    }

    @Override
    public List<T> getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public T getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, matching hasStableIds returning false; children of different
        // groups share ids.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Must stay true: ExpandableListView only calls OnChildClickListener for selectable children,
     * and the list screens open a reading from that listener.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
