/*
 * Shows a full-screen dialog that lists routes and lets the user pick one before confirming.
 * showRouteDialog stores the routes and the listener, then shows the dialog. onCreateView builds
 * the list from those routes. Tapping a row records it as the selected route and moves the pressed
 * highlight to it. Confirm hands the selected route to the listener, or shows a toast and stays
 * open if nothing is selected. Cancel closes the dialog without calling the listener.
 */
package com.zd.yuyi.mvp.view.fragment.health.step;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.yuyi.R;
import com.zd.yuyi.app.util.UiUtils;
import com.zd.yuyi.repository.entity.health.step.RouteEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RoutePathDialogFragment extends DialogFragment implements View.OnClickListener {
    private View dialogView;
    private TextView cancelButton;
    private TextView confirmButton;
    private RelativeLayout rootLayout;
    private RecyclerView recyclerView;
    private RouteAdapter adapter;
    /**
     * Written by row clicks in RouteAdapter; nothing in this class reads it.
     */
    private String selectedId;
    /**
     * The route handed to the listener on confirm; it stays null until a row is tapped and is
     * reset to null after each confirm.
     */
    private RouteEntity selectedRoute;
    /**
     * Formats route start and end times as dates only, using Chinese year, month and day markers,
     * so the time of day is dropped.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
    private OnRouteSelectedListener listener;
    /**
     * Replaced by showRouteDialog; it is only read when the view is created or the adapter's data
     * is replaced.
     */
    private List<RouteEntity> routes = new ArrayList<>();

    /**
     * Creates and attaches the adapter on first use; later calls keep the same adapter and its
     * selectedPosition and swap in the current routes.
     */
    private void updateAdapter() {
        if (adapter == null) {
            adapter = new RouteAdapter(routes);
            recyclerView.setAdapter(adapter);
        }else
            adapter.setNewData(routes);
    }

    private void setupLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    public static RoutePathDialogFragment newInstance() {
        RoutePathDialogFragment fragment = new RoutePathDialogFragment();
        return fragment;
    }

    /**
     * Configures the dialog window before inflating the content view. The window setup uses
     * getDialog(), so it assumes the fragment is being shown as a dialog.
     */
    public View onCreateView(LayoutInflater inflate, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(1);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setWindowAnimations(R.style.animate_weight_dialog);
        getDialog().getWindow().setSoftInputMode(16);
        getDialog().getWindow().setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        // Inflated with a null parent, so the layout's root attributes are not resolved against
        // the container.
        this.dialogView = inflate.inflate(R.layout.dialog_path_setting, null);
        this.cancelButton = (TextView) this.dialogView.findViewById(R.id.tv_cancel);
        this.confirmButton = (TextView) this.dialogView.findViewById(R.id.tv_sure);
        this.rootLayout = (RelativeLayout) this.dialogView.findViewById(R.id.rl_root);
        this.recyclerView = (RecyclerView) this.dialogView.findViewById(R.id.rv);

        // The layout manager is set before the adapter so the list can lay out as soon as data is
        // attached.
        setupLayoutManager();
        updateAdapter();

        this.cancelButton.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
        // A click on the root layout reaches onClick, where it is taken and ignored, so a tap on
        // the background does not close the dialog.
        this.rootLayout.setOnClickListener(this);
        return this.dialogView;
    }

    /**
     * Dims the content behind the dialog by 0.5 and sets the window's width and height to -1 each
     * time the fragment starts.
     */
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = 0.5F;
        window.setAttributes(layoutParams);
        window.setLayout(-1, -1);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_root:
                break;
            // With no listener, confirm simply closes the dialog. With a listener but no
            // selection, it shows a "please select a route" toast and returns early, so the dialog
            // stays open.
            case R.id.tv_sure:
                if (listener != null){

                    if (selectedRoute != null){
                        listener.onRouteSelected(selectedRoute);
                        // Clearing the route means that confirming again after reopening needs a
                        // fresh row tap.
                        selectedRoute = null;
                    }else {
                        UiUtils.showToastMessage(v, "请选择参赛路径！");
                        return;
                    }
                }
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    public void dismiss() {
        super.dismiss();
    }

    /**
     * Call this rather than show directly: the routes and listener must be stored before the view
     * is created, because onCreateView reads routes.
     */
    public void showRouteDialog(FragmentManager manager, List<RouteEntity> routes, OnRouteSelectedListener listener) {
        this.listener = listener;
        this.routes = routes;
        show(manager, "");
    }

    /**
     * Binds each route's name, total kilometres and activity date range, and tracks a single
     * selected row.
     */
    class RouteAdapter extends BaseQuickAdapter<RouteEntity, BaseViewHolder> {

        /**
         * A value of -1 means no row is selected yet; otherwise it holds the adapter position of
         * the highlighted row.
         */
        private int selectedPosition = -1;

        public RouteAdapter(List<RouteEntity> list) {
            super(R.layout.item_dialog_path, list);
        }

        @Override
        protected void convert(BaseViewHolder holder, RouteEntity route) {
            holder.setText(R.id.tv_name, String.format("%1$s (总路程%2$s公里)", route.getName(), route.getKilometre()));
            // start and end times are given in seconds
            holder.setText(R.id.tv_time, String.format("活动时间:%1$s-%2$s", dateFormat.format(route.getStime() * 1000L), dateFormat.format(route.getEtime() * 1000L)));

            // A fresh listener is set on every bind, so it always captures the route currently
            // bound to this holder.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rebinds the previous row so it loses its highlight, then rebinds the tapped
                    // row. For example, after row 0 was selected, tapping row 2 refreshes row 0
                    // unpressed and row 2 pressed.
                    if (selectedPosition != -1) {
                        notifyItemChanged(selectedPosition);
                    }
                    selectedPosition = holder.getAdapterPosition();
                    notifyItemChanged(selectedPosition);

                    selectedId = route.getId();
                    selectedRoute = route;
                }
            });
            // The pressed state is reset on every bind, because recycled holders would otherwise
            // keep the highlight from another position.
            if (selectedPosition != holder.getAdapterPosition()) {
                holder.getView(R.id.tv_name).setPressed(false);
                holder.getView(R.id.tv_time).setPressed(false);
            } else {
                holder.getView(R.id.tv_name).setPressed(true);
                holder.getView(R.id.tv_time).setPressed(true);
            }
        }
    }

    /**
     * Receives the route chosen when confirm is tapped.
     */
    public interface OnRouteSelectedListener{
        void onRouteSelected(RouteEntity routeEntity);
    }
}
