/*
 * Shows a doctor's health plan as a refreshable list and lets the user buy it. initViews injects
 * the user and presenter, reads doctorId and healthPlanType from the arguments, and only then
 * builds the list and requests the plan detail. Replies come back through dispatch, keyed by
 * request id. A click on the buy button reads the chosen follow-up frequency, service time and
 * payment type from the loaded items and asks the presenter for an order. The order reply is
 * handed to Alipay or WeChat through PaymentManager, and a successful payment greys out the
 * button.
 */
package com.zd.yuyi.mvp.view.fragment.consulation;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import app.di2.DaggerFragmentComponent;
import app.di.AppConfigModule;
import app.device.request.DeviceSettingRequest;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.zd.yuyi.R;
import com.zd.yuyi.app.YuyiApplication;
import com.zd.yuyi.app.payment.PayChannels;
import com.zd.yuyi.app.payment.PaymentManager;
import com.zd.yuyi.app.util.RefreshListController;
import com.zd.yuyi.app.util.ViewUtils;
import com.zd.yuyi.mvp.view.adapter.HealthPlanAdapter;
import com.zd.yuyi.mvp.view.adapter.entity.HealthPlanItemEntity;
import com.zd.yuyi.mvp.view.common.ResultCallback;
import com.zd.yuyi.mvp.view.common.TitledFragment;
import com.zd.yuyi.mvp.view.widget.RefreshRecycleView;
import com.zd.yuyi.repository.entity.health.charge.WXChargeEntity;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.net.Result;

import java.util.List;

import javax.inject.Inject;

public class HealthPlanFragment extends TitledFragment {

  @Inject
  User user;

  @BindView(R.id.btn_health_plan)
  Button mHealthPlanBtn;
  @BindView(R.id.rcl_health_plan_container)
  RefreshRecycleView mHealthPlanContainer;

  @Inject
  DeviceSettingRequest presenter;
  /**
   * Both values come from the fragment arguments and are sent with every detail and order request.
   */
  private String doctorId;
  private int healthPlanType;
  /**
   * Stays null until initList runs, and initList only runs when arguments are present.
   */
  private RefreshListController<HealthPlanItemEntity, BaseViewHolder, HealthPlanAdapter> listHelper;

  /**
   * Shared by the Alipay and WeChat success callbacks, so both channels leave the button in the
   * same purchased state.
   */
  private void markPurchased() {
    mHealthPlanBtn.setEnabled(false);
    mHealthPlanBtn.setText("已购买");
    mHealthPlanBtn.setBackgroundColor(Color.GRAY);
  }
  
  @OnClick(R.id.btn_health_plan)
  public void onViewClicked() {
    List<HealthPlanItemEntity> data = listHelper.getDataList();
    // The payment type is read from the last list item, so the list must already hold data when
    // the button is tapped.
    int payType = data.get(data.size() - 1).getPaymentType();
    int accessFreq, time;
    // Type 4 sends zero for both frequency and time. Every other type needs at least three items.
    // Item 1 supplies the follow-up frequency and item 2 the service time, each by its selected
    // index: a selected index of 2 sends the value of the third option.
    switch (healthPlanType) {
      case 4:
        accessFreq = 0;
        time = 0;
        break;
      default:
        int index = data.get(1).getFollowUpFreqSelected();
        accessFreq = data.get(1).getFollowUpFreqs().get(index).getValue();

        index = data.get(2).getServiceTimeSelected();
        time = data.get(2).getServiceTimes().get(index).getValue();
    }
    // PayChannels turns the numeric payment type into the channel name, and both are sent along
    // with the uid.
    presenter.createHealthPlanOrder(doctorId, healthPlanType, accessFreq, time,
        PayChannels.getChannelName(payType), payType, user.getUid());
  }

  private void initList() {
    listHelper = new RefreshListController<>(mHealthPlanContainer,
        new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    listHelper.setAdapterFactory(HealthPlanAdapter::new);
    listHelper.setRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshlayout) {
        // The load state is set to 3 before the reload is requested, so the list is in that state
        // while it waits for the 65327 reply.
        listHelper.setLoadState(3);
        presenter.loadHealthPlanDetail(doctorId, healthPlanType, user.getUid());
      }
    });

    // Shown by the list controller when a load brings back no items.
    listHelper.setEmptyView(ViewUtils.createEmptyView(getContext(), "啊哦~当前医生的健康计划已关闭!"));

    // The first load runs straight away, without waiting for a pull-to-refresh.
    presenter.loadHealthPlanDetail(doctorId, healthPlanType, user.getUid());
  }


  @Override
  public void onDestroyView() {
    // Clears PaymentManager's pay state with argument 1 before the view goes away, the same call
    // WaitForPaymentFragment makes.
    PaymentManager.getInstance().clearPayState(1);
    super.onDestroyView();
  }

  private void initInjector() {
    // Builds the Dagger component from the app component and an AppConfigModule wrapping this
    // fragment, then fills the @Inject fields. This must run before anything touches user or
    // presenter.
    DaggerFragmentComponent.FragmentBuilder builder = DaggerFragmentComponent.builder();
    builder.setAppComponent(YuyiApplication.getAppComponent());
    builder.setFragmentModule(new AppConfigModule(this));
    builder.build()
        .injectHealthPlan(this);
  }

  @Override
  protected void initViews(View view) {
    initInjector();
    Bundle args = getArguments();
    // With no arguments, no list is built and no request is sent.
    if (args != null) {
      doctorId = args.getString("doctorId");
      healthPlanType = args.getInt("healthPlanType");
      initList();
    }
  }

  @Override
  public <T> void dispatch(int requestId, int type, Result<T> result) {
    switch (requestId) {
      // 65327 carries the plan detail. A success fills the list with load state 0, and both kinds
      // of failure clear it with state 1.
      case 65327:
        handleResult(type, result, new ResultCallback<List<HealthPlanItemEntity>>() {
          @Override
          public boolean onResult(Result<List<HealthPlanItemEntity>> msg) {
            listHelper.loadData(msg.getData(), 0);
            return true;
          }

          @Override
          public boolean onBusinessError(int errCode, String errMsg) {
            listHelper.loadData(null, 1);
            // Error code 10008 greys out and disables the button but keeps its text, unlike
            // markPurchased.
            if (errCode == 10008) {
              mHealthPlanBtn.setBackgroundColor(Color.GRAY);
              mHealthPlanBtn.setEnabled(false);
            }
            // After updating the list, the default error handling of ResultCallback still runs.
            return super.onBusinessError(errCode, errMsg);
          }

          @Override
          public boolean onNetworkError(Throwable throwable) {
            listHelper.loadData(null, 1);
            return super.onNetworkError(throwable);
          }
        });
        break;
      case 65328:
        handleResult(type, result, new ResultCallback<Object>() {
          @Override
          public boolean onResult(Result<Object> msg) {
            Log.d("order", msg.getData().toString());
            // The extra carries the payment type. For 0 the data is an Alipay order string, and
            // for 1 it is a WXChargeEntity. Any other value starts no payment.
            int payType = (Integer) msg.getExtra();
            switch (payType) {
              case 0:
                String order = (String) msg.getData();
                boolean installed = PaymentManager.getInstance().payAlipay(activity, order,
                    new PaymentManager.AlipayCallback() {
                      @Override
                      public boolean onResult(Integer resultCode) {
                        // Only result code 9000 marks the plan as purchased. Any other code leaves
                        // the button enabled so the user can retry.
                        if (resultCode == 9000) {
                          markPurchased();
                        }
                        return false;
                      }
                    });
                // A false return from payAlipay leads to a toast asking the user to install
                // Alipay.
                if (!installed) {
                  Toast.makeText(getContext(), "请先安装支付宝再选择支付宝支付方式进行支付~",
                      Toast.LENGTH_LONG).show();
                }
                break;
              case 1:
                WXChargeEntity wxOrder = (WXChargeEntity) msg.getData();
                PaymentManager.getInstance().startWechatPay(activity, wxOrder,
                    new PaymentManager.WechatCallback() {
                      @Override
                      public boolean onResponse(BaseResp resp) {
                        // Only ERR_OK marks the plan as purchased.
                        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                          markPurchased();
                        }
                        return false;
                      }

                      @Override
                      public void onCancel() {
                        Toast.makeText(getContext(), "请先安装微信再选择微信支付方式进行支付~",
                            Toast.LENGTH_LONG).show();
                      }
                    });
                break;
            }
            return true;
          }
        });
        break;
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_health_plan;
  }
}
