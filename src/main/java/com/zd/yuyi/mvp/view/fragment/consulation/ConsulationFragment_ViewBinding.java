/*
 * Binds ConsulationFragment's views: the constructor looks up each required view in the inflated
 * layout, stores the typed ones in the fragment's fields, and attaches debouncing click listeners
 * that send all five clickable views to onViewClicked. unbind undoes this by clearing the
 * fragment's fields, removing the listeners and dropping its own references; it may be called once
 * per binding.
 */
package com.zd.yuyi.mvp.view.fragment.consulation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.youth.banner.Banner;
import com.zd.yuyi.R;

public class ConsulationFragment_ViewBinding implements Unbinder {
  /**
   * Nulled in unbind, which is how a second unbind is detected.
   */
  private ConsulationFragment target;

  /**
   * Clickable views are kept so unbind can detach their listeners.
   */
  private View bannerView;
  private View signDoctorView;
  private View myDoctorView;
  private View qrcodeScannerView;
  private View recentConsulationView;

  public ConsulationFragment_ViewBinding(final ConsulationFragment target, View source) {
    this.target = target;

    View viewbanner,viewqrcodeScanner,viewSignDoctor,viewMyDoctor,viewrecentConsulation;

    // findRequiredView throws with this description if the layout lacks the id, so a renamed id
    // fails at bind time.
    viewbanner = Utils.findRequiredView(source, R.id.banner, "field 'mBanner' and method 'onViewClicked'");
    target.mBanner = Utils.castView(viewbanner, R.id.banner, "field 'mBanner'", Banner.class);
    this.bannerView = viewbanner;
    // The debouncing listener drops rapid repeat clicks before onViewClicked routes by view id.
    viewbanner.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    viewSignDoctor = Utils.findRequiredView(source, R.id.sign_doctor, "field 'mSignDoctor' and method 'onViewClicked'");
    target.mSignDoctor = Utils.castView(viewSignDoctor, R.id.sign_doctor, "field 'mSignDoctor'", ImageView.class);
    this.signDoctorView = viewSignDoctor;
    viewSignDoctor.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    viewMyDoctor = Utils.findRequiredView(source, R.id.my_doctor, "field 'mMyDoctor' and method 'onViewClicked'");
    target.mMyDoctor = Utils.castView(viewMyDoctor, R.id.my_doctor, "field 'mMyDoctor'", TextView.class);
    this.myDoctorView = viewMyDoctor;
    viewMyDoctor.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    // Title and status are bound as fields only; they have no click handling.
    target.mRecentConsulationTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mRecentConsulationTitle'", TextView.class);
    target.mRecentConsulationStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'mRecentConsulationStatus'", TextView.class);

    // The scanner icon and the recent-consultation area are click targets only, with no field in
    // the fragment.
    viewqrcodeScanner = Utils.findRequiredView(source, R.id.iv_qrcode_scanner, "method 'onViewClicked'");
    this.qrcodeScannerView = viewqrcodeScanner;
    viewqrcodeScanner.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    viewrecentConsulation = Utils.findRequiredView(source, R.id.fl_recent_consulation, "method 'onViewClicked'");
    this.recentConsulationView = viewrecentConsulation;
    viewrecentConsulation.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

  }

  @Override
  public void unbind() {
    ConsulationFragment target = this.target;
    // A second unbind fails fast instead of acting on cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views after unbinding.
    target.mBanner = null;
    target.mSignDoctor = null;
    target.mMyDoctor = null;
    target.mRecentConsulationTitle = null;
    target.mRecentConsulationStatus = null;

    // Removing each listener drops its reference to the fragment held through target.
    this.bannerView.setOnClickListener(null);
    this.bannerView = null;

    this.signDoctorView.setOnClickListener(null);
    this.signDoctorView = null;

    this.myDoctorView.setOnClickListener(null);
    this.myDoctorView = null;

    this.qrcodeScannerView.setOnClickListener(null);
    this.qrcodeScannerView = null;

    this.recentConsulationView.setOnClickListener(null);
    this.recentConsulationView = null;

  }

}
