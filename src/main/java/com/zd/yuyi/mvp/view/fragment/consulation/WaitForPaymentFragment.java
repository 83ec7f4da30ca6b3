/*
 * Shows a pending consultation order and takes payment for it. initViews injects dependencies,
 * marks Alipay as the selected method and requests the order for the user's consult ID. The 65326
 * reply stores the order and fills in the doctor and cost views. Tapping a payment row moves the
 * check mark, and confirm requests a charge. The 65329 reply starts Alipay or WeChat through
 * PaymentManager. On success the user's consult status is reset, the user is queued for saving and
 * the activity finishes with RESULT_OK.
 */
package com.zd.yuyi.mvp.view.fragment.consulation;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.di2.DaggerFragmentComponent;
import app.di.AppConfigModule;
import app.device.request.DeviceSettingRequest;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.zd.yuyi.R;
import com.zd.yuyi.app.AsyncUserSaver;
import com.zd.yuyi.app.YuyiApplication;
import com.zd.yuyi.app.payment.PayChannels;
import com.zd.yuyi.app.payment.PaymentManager;
import com.zd.yuyi.app.util.GlideHelper;
import com.zd.yuyi.app.util.GlideRequestBuilder;
import com.zd.yuyi.mvp.view.common.ResultCallback;
import com.zd.yuyi.mvp.view.common.TitledFragment;
import com.zd.yuyi.mvp.view.widget.VectorCompatTextView;
import com.zd.yuyi.repository.entity.consulation.ConsulationOrderEntity;
import com.zd.yuyi.repository.entity.health.charge.WXChargeEntity;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.net.Result;

import javax.inject.Inject;

public class WaitForPaymentFragment extends TitledFragment {

  @Inject
  User user;

  @Inject
  DeviceSettingRequest presenter;

  @BindView(R.id.iv_doctor_avatar)
  ImageView mDoctorAvatar;
  @BindView(R.id.tv_doctor_name)
  TextView mDoctorName;
  @BindView(R.id.tv_doctor_descr)
  TextView mDoctorDescr;
  @BindView(R.id.tv_consulation_type)
  VectorCompatTextView mConsulationType;
  @BindView(R.id.tv_consulation_total_cost)
  TextView mConsulationTotalCost;
  @BindView(R.id.stub1)
  FrameLayout mStub1;

  @BindView(R.id.iv_payment_type_alipay)
  VectorCompatTextView mPaymentTypeAlipay;
  @BindView(R.id.iv_payment_type_wx)
  VectorCompatTextView mPaymentTypeWx;
  @BindView(R.id.iv_payment_type_union)
  VectorCompatTextView mPaymentTypeUnion;

  @BindView(R.id.btn_confirm_pay)
  Button mConfirmPayBtn;

  /**
   * Null until the 65326 reply arrives. The confirm button reads its order number.
   */
  private ConsulationOrderEntity order;
  /**
   * The row that currently shows the checked drawable. Each row click unchecks it first, so it
   * must always match paymentType.
   */
  private VectorCompatTextView selectedPaymentView;
  /**
   * 0 is the Alipay row, 1 the WeChat row and 2 the union row. The default of 0 matches the Alipay
   * row picked in initViews.
   */
  private int paymentType = 0;

  private void initInjector() {
    DaggerFragmentComponent.FragmentBuilder builder = DaggerFragmentComponent.builder();
    builder.setAppComponent(YuyiApplication.getAppComponent());
    builder.setFragmentModule(new AppConfigModule(this));
    builder.build()
        .injectWaitForPayment(this);
  }

  private void onPaySuccess() {
    user.setCousultStatus(0); // 支付成功后更新咨询状态
    // The changed user is handed to AsyncUserSaver under id 65280 rather than saved here.
    AsyncUserSaver.enqueue(65280, user);

    // The result code is set before finish so the activity's caller receives RESULT_OK.
    activity.setResult(Activity.RESULT_OK);
    activity.finish();
  }

  @Override
  public void onDestroyView() {
    PaymentManager.getInstance().clearPayState(1);
    super.onDestroyView();
  }

  @OnClick({
      R.id.iv_payment_type_alipay, R.id.iv_payment_type_wx, R.id.iv_payment_type_union,
      R.id.btn_confirm_pay
  })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_payment_type_alipay:
        // Tapping the row that is already selected returns at once and changes nothing.
        if (paymentType == 0) return;
        // The old row is unchecked before the new one is checked, so only one row shows a check.
        // For example, with WeChat selected (1), tapping Alipay unchecks the WeChat row, checks
        // the Alipay row and sets paymentType to 0.
        selectedPaymentView.setCompatDrawableRight(R.drawable.ic_pay_uncheck);
        mPaymentTypeAlipay.setCompatDrawableRight(R.drawable.ic_pay_checked);
        selectedPaymentView = mPaymentTypeAlipay;
        paymentType = 0;
        break;
      case R.id.iv_payment_type_wx:
        if (paymentType == 1) return;
        selectedPaymentView.setCompatDrawableRight(R.drawable.ic_pay_uncheck);
        mPaymentTypeWx.setCompatDrawableRight(R.drawable.ic_pay_checked);
        selectedPaymentView = mPaymentTypeWx;
        paymentType = 1;
        break;
      case R.id.iv_payment_type_union:
        if (paymentType == 2) return;
        selectedPaymentView.setCompatDrawableRight(R.drawable.ic_pay_uncheck);
        mPaymentTypeUnion.setCompatDrawableRight(R.drawable.ic_pay_checked);
        selectedPaymentView = mPaymentTypeUnion;
        paymentType = 2;
        break;
      case R.id.btn_confirm_pay:
        // The charge uses the order number and the current paymentType. Its reply arrives as
        // request 65329, where only types 0 and 1 start a payment.
        presenter.loadConsultationCharge(order.getOrderNum(), PayChannels.getChannelName(paymentType),
            paymentType, user.getUid());
        break;
    }
  }

  private void bindOrderInfo() {
    // Loads the doctor's avatar through Glide, showing the default avatar as a placeholder.
    GlideRequestBuilder<Drawable> builder = GlideHelper.with(this)
        .load(order.getDoctorAvatar());
    builder.applyPlaceholder(R.drawable.ic_default_avatar);
    builder.applyCopiedOptions();
    builder.into(mDoctorAvatar);

    mDoctorName.setText(order.getDoctorName());
    mDoctorDescr.setText(order.getDoctorSummary());
    // 问诊类型
    switch (order.getConsulationType()) {
      // Type 1 shows the call icon with the call duration, and type 2 the video icon with the
      // video duration. Any other type leaves the view as it is.
      case 1:
        mConsulationType.setCompatDrawableLeft(R.drawable.ic_consultiontype_call);
        mConsulationType.setText("通话时长: "+order.getDuration());
        break;

      case 2:
        mConsulationType.setCompatDrawableLeft(R.drawable.ic_consultiontype_video);
        mConsulationType.setText("视频时长: "+order.getDuration());
        break;
    }

    // The price is shown with the currency unit appended.
    mConsulationTotalCost.setText(order.getPrice()+"元");
  }


  @Override
  protected int getLayoutId() {
    return R.layout.fragment_wait_payment;
  }

  @Override
  protected void initViews(View view) {
    // Injection comes first because the next lines use both selectedPaymentView's state and the
    // injected user and presenter.
    initInjector();

    selectedPaymentView = mPaymentTypeAlipay; // 默认选择了支付宝支付
    // The order is looked up by the consult ID stored on the user.
    presenter.loadConsultationOrder(user.getConsultID(), user.getUid());
  }

  @Override
  public <T> void dispatch(int requestId, int type, Result<T> result) {
    switch (requestId) {
      case 65326:
        handleResult(type, result, new ResultCallback<ConsulationOrderEntity>() {
          @Override
          public boolean onResult(Result<ConsulationOrderEntity> msg) {
            order = msg.getData();
            bindOrderInfo();
            return true;
          }
        });
        break;
      case 65329:
        handleResult(type, result, new ResultCallback<Object>() {
          @Override
          public boolean onResult(Result<Object> msg) {
            Log.d("order", msg.getData().toString());
            // As in HealthPlanFragment, the extra carries the payment type: 0 means the data is an
            // Alipay order string, and 1 means a WXChargeEntity.
            int payType = (Integer) msg.getExtra();
            switch (payType) {
              case 0:
                String order = (String) msg.getData();
                boolean installed = PaymentManager.getInstance().payAlipay(activity, order,
                    new PaymentManager.AlipayCallback() {
                      @Override
                      public boolean onResult(Integer resultCode) {
                        // Only result code 9000 counts as paid. Any other code leaves the screen
                        // open.
                        if (resultCode == 9000) {
                          onPaySuccess();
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
                        // Only ERR_OK counts as paid, and it finishes the activity through
                        // onPaySuccess.
                        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                          onPaySuccess();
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
}
