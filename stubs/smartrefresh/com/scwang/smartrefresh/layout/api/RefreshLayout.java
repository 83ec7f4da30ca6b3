// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh:SmartRefreshLayout) : api.RefreshLayout, the layout handed to refresh listeners
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
