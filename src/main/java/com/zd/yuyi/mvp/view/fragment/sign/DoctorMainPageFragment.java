/*
 * Shows a doctor's profile page, with header views for the avatar, name, summary and a sign-state
 * label, and a refreshable list below for health-plan cards and consultation rows. initViews
 * injects the presenter and user and reads doctorId from the arguments; only when arguments exist
 * does it set up the list and request the doctor detail. Results come back through dispatch, which
 * stores doctorDetail and rebuilds the rows with buildItems. Signing and unsigning change the
 * stored sign status locally, rebuild the rows and adjust the user's signed-doctor count. Child
 * clicks on list rows select a consultation type, open the consultation screen or confirm signing.
 */
package com.zd.yuyi.mvp.view.fragment.sign;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.di2.DaggerFragmentComponent;
import app.di.AppConfigModule;
import app.device.request.DeviceSettingRequest;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.zd.yuyi.R;
import com.zd.yuyi.app.AsyncUserSaver;
import com.zd.yuyi.app.YuyiApplication;
import com.zd.yuyi.app.util.GlideHelper;
import com.zd.yuyi.app.util.GlideRequestBuilder;
import com.zd.yuyi.app.util.RefreshListController;
import com.zd.yuyi.app.util.UiUtils;
import com.zd.yuyi.mvp.view.adapter.DoctorPageAdapter;
import com.zd.yuyi.mvp.view.adapter.entity.DoctorDetailItemEntity;
import com.zd.yuyi.mvp.view.common.FragmentActivity;
import com.zd.yuyi.mvp.view.common.ResultCallback;
import com.zd.yuyi.mvp.view.common.TitledFragment;
import com.zd.yuyi.mvp.view.fragment.consulation.ConsulationSubmitFragment;
import com.zd.yuyi.mvp.view.fragment.consulation.HealthPlanFragment;
import com.zd.yuyi.mvp.view.widget.RefreshRecycleView;
import com.zd.yuyi.repository.entity.consulation.doctor.DoctorDetailEntity;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.net.Result;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Click handlers depend on the row order produced by buildItems, because they find rows by
 * position, by the fixed indexes 0 and 1, and by offsets from the end of the list.
 */
public class DoctorMainPageFragment extends TitledFragment {
    /**
     * Injected in initInjector; it sends the detail, sign and unsign requests used on this page.
     */
    @Inject
    DeviceSettingRequest presenter;

    @BindView(R.id.iv_doctor_avatar)
    ImageView mDoctorAvatar;
    @BindView(R.id.tv_doctor_name)
    TextView mDoctorName;
    @BindView(R.id.tv_doctor_descr)
    TextView mDoctorDescr;
    @BindView(R.id.tv_sign_state)
    TextView mSignState;
    @BindView(R.id.doctor_detail_container)
    RefreshRecycleView mDoctorDetailContainer;

    /**
     * Built in setupList, so it exists only when the fragment had arguments; buildItems and the
     * result handlers use it without checking.
     */
    private RefreshListController<DoctorDetailItemEntity, BaseViewHolder, DoctorPageAdapter> doctorAdapterHelper;
    /**
     * Read once from the "doctorId" argument. An empty or missing id skips the first load and
     * makes pull-to-refresh simply end the refresh.
     */
    private String doctorId;

    /**
     * The last detail received. buildItems reads it, and the sign and unsign handlers change its
     * sign status in place instead of loading it again.
     */
    private DoctorDetailEntity doctorDetail;

    /**
     * Injected current user; it supplies the uid for every request, and its consult status and
     * signed-doctor count are read and updated here.
     */
    @Inject
    User user;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_doctor_main_page;
    }

    @Override
    protected void initViews(View rootView) {
        // Injection has to run first, because setupList's first load already uses presenter and
        // user.
        initInjector();
        Bundle arguments = getArguments();
        if (arguments != null) {
            doctorId = arguments.getString("doctorId");
            setupList();
        }
    }

    private void setupList() {
        doctorAdapterHelper = new RefreshListController<>(mDoctorDetailContainer,
                new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        doctorAdapterHelper.setAdapterFactory(DoctorPageAdapter::new);
        doctorAdapterHelper.setItemClickListener((adapter, view, position) -> {
            // View type 0 marks a health-plan card, and each such row holds the index of its plan
            // in the detail's plan list.
            if (adapter.getItemViewType(position) == 0) {
                //点击健康计划卡片,打开对应的计划介绍
                String doctorId = doctorAdapterHelper.getItem(1).getEntity().getDoctor().getId();
                int idx = doctorAdapterHelper.getItem(position).getHealthPlanIdx();
                int healthPlanType = doctorAdapterHelper.getItem(position)
                        .getEntity().getDoctorHealthPlans().get(idx).getType();

                Bundle bundle = new Bundle();
                bundle.putString("doctorId", doctorId);
                // The plan's name and currentTitle are passed along with this bundle when
                // HealthPlanFragment is opened.
                bundle.putInt("healthPlanType", healthPlanType);
                ((FragmentActivity) activity).openFragmentWithArgs(HealthPlanFragment.class,
                        doctorAdapterHelper.getItem(position).getEntity().getDoctorHealthPlans().get(idx).getName(),
                        currentTitle,
                        bundle, false);
            }

        });
        doctorAdapterHelper.setItemChildClickListener((adapter, view, position) -> {
            int itemType = adapter.getItemViewType(position);
            switch (itemType) {
                // This row opens a new consultation unless its entity reports an unfinished one,
                // in which case it only shows a long toast.
                case 4:
                    if (doctorAdapterHelper.getItem(position).isConsulating()) {
                        Toast.makeText(getContext(), "您有一个未完成的咨询,暂时无法发起新的咨询~", Toast.LENGTH_LONG).show();
                    } else {
                        Bundle arguments = getArguments();
                        if (arguments == null) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("doctorId", arguments.getString("doctorId"));
                        // The selected type is read from the third-last row, which is the same row
                        // that case 1 below writes, so the choice made there carries over to this
                        // step.
                        int selectedType = doctorAdapterHelper.getDataList().get(doctorAdapterHelper.getDataList().size() - 3).getSelectedConsulationType();
                        bundle.putInt("type", selectedType);
                        // Type 1 sends the doctor's call price and any other value sends the video
                        // price; both prices come from the doctor of row 0.
                        if (selectedType == 1) {
                            bundle.putString("price", doctorAdapterHelper.getItem(0).getEntity().getDoctor().getCallPrice());
                        } else {
                            bundle.putString("price", doctorAdapterHelper.getItem(0).getEntity().getDoctor().getVideoPrice());
                        }
                        ((FragmentActivity) activity).openFragmentWithArgs(ConsulationSubmitFragment.class,
                                "发起咨询", currentTitle,
                                bundle, false);
                    }

                    break;
                // Signing is confirmed in a dialog; only the second action sends the sign request,
                // and both actions close the dialog.
                case 5:
                    DoctorDetailEntity.Doctor doctor = doctorAdapterHelper.getItem(position).getEntity().getDoctor();

                    QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getContext());
                    builder.setMessage("确定签约" + doctor.getName() + "医生");
                    builder.addAction("放弃", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    });
                    builder.addAction("签约", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            presenter.signDoctor(doctor.getId(), user.getUid());
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                    break;
                // Tapping the call view sets type 1 and any other child view sets type 2. The type
                // is stored on this row and on the third-last row, and the last row's extra text
                // shows the chosen mode and price. For example, a call price of "50" gives
                // 电话咨询(¥50/次).
                case 1:
                    if (view.getId() == R.id.cl_call) {
                        doctorAdapterHelper.getDataList().get(position).setSelectedConsulationType(1);
                        doctorAdapterHelper.getDataList().get(doctorAdapterHelper.getDataList().size() - 3).setSelectedConsulationType(1);
                        doctorAdapterHelper.getDataList().get(doctorAdapterHelper.getDataList().size() - 1)
                                .setSignedExtraInfo(String.format("电话咨询(¥%s/次)", doctorAdapterHelper.getItem(position).getEntity().getDoctor().getCallPrice()));
                    } else {
                        doctorAdapterHelper.getDataList().get(position).setSelectedConsulationType(2);
                        doctorAdapterHelper.getDataList().get(doctorAdapterHelper.getDataList().size() - 3).setSelectedConsulationType(2);
                        doctorAdapterHelper.getDataList().get(doctorAdapterHelper.getDataList().size() - 1)
                                .setSignedExtraInfo(String.format("视频咨询(¥%s/次)", doctorAdapterHelper.getItem(position).getEntity().getDoctor().getVideoPrice()));
                    }
                    // Every row is refreshed because up to three rows may have changed.
                    adapter.notifyDataSetChanged();
                    break;
            }
        });

        // Pull-to-refresh reloads the detail; with no doctor id it ends the refresh at once,
        // passing true.
        doctorAdapterHelper.setRefreshListener(refreshLayout -> {
            if (!TextUtils.isEmpty(doctorId)) {
                doctorAdapterHelper.setLoadState(3);
                presenter.loadDoctorDetail(doctorId, user.getUid());
            } else {
                doctorAdapterHelper.finishRefresh(true);
            }
        });
        if (!TextUtils.isEmpty(doctorId)) {
            presenter.loadDoctorDetail(doctorId, user.getUid());
        }
    }

    @Override
    public <T> void dispatch(int requestId, int type, Result<T> result) {
        // Routes presenter results by request id. Each branch updates only local state and the
        // list, and never re-fetches the detail.
        switch (requestId) {
            case 65319:
                // This branch's result data is a DoctorDetailEntity: it is stored, the rows are
                // rebuilt from it, and then the header views are filled in.
                handleResult(type, result, new ResultCallback<DoctorDetailEntity>() {
                    @Override
                    public boolean onResult(Result<DoctorDetailEntity> result) {
                        doctorDetail = result.getData();
                        buildItems();
                        GlideRequestBuilder<Drawable> drawableGlideRequestBuilder = GlideHelper.with(DoctorMainPageFragment.this)
                                .load(doctorDetail.getDoctor().getAvatar());
                        drawableGlideRequestBuilder.applyPlaceholder(R.drawable.ic_default_avatar);
                        drawableGlideRequestBuilder.applyCopiedOptions();
                        drawableGlideRequestBuilder.into(mDoctorAvatar);
                        mDoctorName.setText(doctorDetail.getDoctor().getName());
                        mDoctorDescr.setText(doctorDetail.getDoctor().getSummary());
                        // This is the same rule buildItems applies to the label: sign status 1
                        // shows it and any other value hides it.
                        if (doctorDetail.getDoctor().getSignStatus() == 1) {
                            mSignState.setVisibility(View.VISIBLE);
                        } else {
                            mSignState.setVisibility(View.GONE);
                        }
                        return true;
                    }

                    @Override
                    public boolean onBusinessError(int errorCode, String errorMsg) {
                        // On failure the list is loaded with a null list and flag 1, and the base
                        // callback's return value is passed through.
                        doctorAdapterHelper.loadData(null, 1);
                        return super.onBusinessError(errorCode, errorMsg);
                    }

                    @Override
                    public boolean onNetworkError(Throwable exception) {
                        doctorAdapterHelper.loadData(null, 1);
                        return super.onNetworkError(exception);
                    }
                });
                break;
            case 65321:
                handleResult(type, result, new ResultCallback<T>() {
                    @Override
                    public boolean onResult(Result<T> result) {
                        // On success an auto-dismissing dialog is shown, and the local state
                        // changes only after that dialog is dismissed.
                        UiUtils.showAutoDismissDialog(mDoctorDetailContainer, R.layout.item_sign_success)
                                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        // The stored doctor is marked as signed and the rows are
                                        // rebuilt without fetching again. The user's signed-doctor
                                        // count is then raised by one and the user is queued to be
                                        // saved.
                                        doctorDetail.getDoctor().setSignStatus(1);
                                        doctorAdapterHelper.setLoadState(3);
                                        buildItems();

                                        int signDoctors = user.getSignDoctors();
                                        user.setSignDoctors(signDoctors + 1);
                                        AsyncUserSaver.enqueue(65280, user);
                                    }
                                });
                        return true;
                    }
                });
                break;
            case 65322:
                handleResult(type, result, new ResultCallback<T>() {
                    @Override
                    public boolean onResult(Result<T> result) {
                        Toast.makeText(getContext(), "解除签约成功", Toast.LENGTH_SHORT).show();
                        // Unlike the branch above, the state changes right away, after a short
                        // toast.
                        doctorDetail.getDoctor().setSignStatus(0);
                        doctorAdapterHelper.setLoadState(3);
                        buildItems();

                        int signDoctors = user.getSignDoctors();
                        // A count of zero is left as it is and not saved again; any other value is
                        // lowered by one and queued to be saved.
                        if (signDoctors != 0) {
                            user.setSignDoctors(signDoctors - 1);
                            AsyncUserSaver.enqueue(65280, user);
                        }
                        return true;
                    }
                });
                break;
        }
    }

    /**
     * Builds the fragment component from the application component and a module that holds this
     * fragment, then injects presenter and user.
     */
    private void initInjector() {
        DaggerFragmentComponent.FragmentBuilder builder = DaggerFragmentComponent.builder();
        builder.setAppComponent(YuyiApplication.getAppComponent());
        builder.setFragmentModule(new AppConfigModule(this));
        builder.build().injectDoctorMainPage(this);
    }

    /**
     * Row order is one card per health plan (index i), then the (1, detail) row, a (3) row only
     * when signed, the (2, detail) row, and a last row that depends on sign status. For example,
     * two plans and a signed doctor give six rows, with plan cards at 0 and 1 and the (3) row
     * third from the end. The header sign label is also updated here.
     */
    private void buildItems() {
        List<DoctorDetailItemEntity> doctorDetailItemEntities = new ArrayList<>();
        for (int i = 0; i < doctorDetail.getDoctorHealthPlans().size(); i++) {
            DoctorDetailItemEntity doctorDetailItemEntity = new DoctorDetailItemEntity(doctorDetail, i);
            doctorDetailItemEntities.add(doctorDetailItemEntity);
        }
        doctorDetailItemEntities.add(new DoctorDetailItemEntity(1, doctorDetail));
        if (doctorDetail.getDoctor().getSignStatus() == 1) {
            mSignState.setVisibility(View.VISIBLE);
            doctorDetailItemEntities.add(new DoctorDetailItemEntity(3));
        } else {
            mSignState.setVisibility(View.GONE);
        }
        doctorDetailItemEntities.add(new DoctorDetailItemEntity(2, doctorDetail));
        if (doctorDetail.getDoctor().getSignStatus() == 1) {
            // For a signed doctor, the last row's third flag is false when the user's consult
            // status is 0 and true otherwise; an unsigned doctor gets the two-argument form.
            if (user.getCousultStatus() == 0) {
                doctorDetailItemEntities.add(new DoctorDetailItemEntity(doctorDetail, true, false));
            } else {
                doctorDetailItemEntities.add(new DoctorDetailItemEntity(doctorDetail, true, true));
            }
        } else {
            doctorDetailItemEntities.add(new DoctorDetailItemEntity(doctorDetail, false));
        }
        // Passes the rows to the controller with flag 0, unlike the failure path, which passes a
        // null list with flag 1.
        doctorAdapterHelper.loadData(doctorDetailItemEntities, 0);
    }

    /**
     * Tapping the sign-state label asks the user to confirm ending the signing. The doctor id
     * comes from the arguments, and no request is sent if there are none.
     */
    @OnClick(R.id.tv_sign_state)
    public void onViewClicked() {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getContext());
        builder.setMessage("确定和该医生解除签约吗?");
        builder.addAction("取消", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        });
        builder.addAction("解除签约", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                Bundle arguments = DoctorMainPageFragment.this.getArguments();
                if (arguments != null) {
                    presenter.unsignDoctor(arguments.getString("doctorId"), user.getUid());
                }
                dialog.dismiss();
            }
        });
        builder.show();
    }
}
