/*
 * A full-screen dialog listing selectable step targets. The caller uses show(fragmentManager,
 * list, listener), which stores the list and listener before the standard show, so onCreateView
 * builds the adapter from that list. Tapping a row records selectedValue and marks only that row
 * pressed. The confirm button passes selectedValue to the listener and dismisses, but refuses an
 * empty choice. The cancel button just dismisses.
 */
package com.zd.yuyi.mvp.view.activity.health.step;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import java.util.ArrayList;
import java.util.List;

public class StepTargetDialogFragment extends DialogFragment implements View.OnClickListener {
    private TextView cancelButton;
    private TextView sureButton;
    private RelativeLayout rootLayout;
    private View rootView;
    private RecyclerView recyclerView;
    private StepTargetAdapter adapter;
    /**
     * When this is null, the confirm button dismisses without reporting or checking the selection.
     */
    private OnTargetSelectedListener listener;
    /**
     * Written by the adapter's row click; it stays null until a row is tapped.
     */
    private String selectedValue;

    public interface OnTargetSelectedListener {
        void onTargetSelected(String target);
    }

    /**
     * An empty list until show replaces it with the caller's list.
     */
    private ArrayList<String> targetSteps = new ArrayList<>();

    /**
     * The first call creates the adapter. If the view is built again, the existing adapter is
     * reused and given the current list.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new StepTargetAdapter(targetSteps);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setNewData(targetSteps);
        }

    }

    private void initLayoutManager() {
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    class StepTargetAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        /**
         * -1 means no row is selected yet.
         */
        private int selectedPosition = -1;//默认不选中

        public StepTargetAdapter(List<String> data) {
            super(R.layout.item_dialog_step, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final String item) {
            helper.setText(R.id.text_item, item + "步");
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The old row is rebound first to clear its pressed state, then the new one is
                    // rebound to set it. For example, tapping row 2 and then row 5 refreshes row 2
                    // as unpressed and row 5 as pressed.
                    if (selectedPosition != -1) {
                        notifyItemChanged(selectedPosition);
                    }
                    selectedPosition = helper.getAdapterPosition();
                    notifyItemChanged(selectedPosition);
                    selectedValue = item;
                }
            });
            // The pressed state is set on every bind because recycled holders carry the state of
            // whichever row they showed before.
            if (selectedPosition != helper.getAdapterPosition()) {
                helper.getView(R.id.text_item).setPressed(false);
            } else {
                helper.getView(R.id.text_item).setPressed(true);
            }
        }
    }


    public static StepTargetDialogFragment newInstance() {
        return new StepTargetDialogFragment();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                this.dismiss();
                break;
            case R.id.tv_sure:
                if (listener != null) {
                    // With no selection, a toast is shown and the method returns early, so the
                    // dialog stays open.
                    if(TextUtils.isEmpty(selectedValue)){
                        UiUtils.showToastMessage(view, "请选择目标步数！");
                        return;
                    }else {
                        listener.onTargetSelected(selectedValue);
                    }
                }
                this.dismiss();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setWindowAnimations(R.style.animate_weight_dialog);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getDialog().getWindow().setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        rootView = inflater.inflate(R.layout.dialog_step_target_setting, null);
        cancelButton = rootView.findViewById(R.id.tv_cancel);
        sureButton = rootView.findViewById(R.id.tv_sure);
        rootLayout = rootView.findViewById(R.id.rl_root);
        recyclerView = rootView.findViewById(R.id.rv);
        initLayoutManager();
        initAdapter();
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        // rl_root matches neither case in onClick, so taps on the root do nothing. Together with
        // setCanceledOnTouchOutside(false), this means only the two buttons close the dialog.
        rootLayout.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.dimAmount = 0.50f;
        window.setAttributes(windowParams);
        // -1 is MATCH_PARENT for width and height, so the window fills the screen and the 0.5 dim
        // is applied behind it.
        window.setLayout(-1, -1);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void show(FragmentManager fragmentManager, ArrayList<String> targetSteps,
                     OnTargetSelectedListener listener) {
        this.listener = listener;
        // This must be set before the show call below, because onCreateView reads it when the
        // dialog's view is created.
        this.targetSteps = targetSteps;
        show(fragmentManager, "");
    }
}
