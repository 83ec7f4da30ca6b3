/*
 * Prepares a RecyclerView as a vertical list with the default item animator, a
 * TrailingSpaceDecoration sized by trailingSpace, and the given adapter.
 */
package com.zd.yuyi.app.util;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zd.yuyi.mvp.view.widget.decoration.TrailingSpaceDecoration;

public class RecyclerViewUtils {
	public static void setupRecyclerView(Context context,
			RecyclerView recyclerView,
			RecyclerView.Adapter adapter,
			int trailingSpace) {
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());

		TrailingSpaceDecoration.Builder builder = new TrailingSpaceDecoration.Builder();
		builder.setSpacing(trailingSpace);

		// Each call adds another decoration, so calling this twice on the same view stacks the
		// spacing.
		recyclerView.addItemDecoration(builder.build());
		recyclerView.setAdapter(adapter);
	}
}
