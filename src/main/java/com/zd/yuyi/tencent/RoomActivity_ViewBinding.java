/*
 * Binds RoomActivity's root video view and routes clicks on ll_switch and ll_voice to its onClick
 * through debouncing listeners. The constructor finds each view in the given source, which must
 * contain all three. unbind reverses each step and clears the target, so one binding can be
 * unbound only once.
 */
package com.zd.yuyi.tencent;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.ilivesdk.view.AVRootView;
import com.zd.yuyi.R;

public class RoomActivity_ViewBinding implements Unbinder {
  private RoomActivity target;

  private View switchView;

  private View voiceView;

  public RoomActivity_ViewBinding(final RoomActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the source, with the quoted field
    // name in the message.
    target.avRootView = Utils.findRequiredViewAsType(source, R.id.av_root_view, "field 'avRootView'", AVRootView.class);
    view = Utils.findRequiredView(source, R.id.ll_switch, "method 'onClick'");
    switchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_voice, "method 'onClick'");
    voiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RoomActivity target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avRootView = null;

    switchView.setOnClickListener(null);
    switchView = null;
    voiceView.setOnClickListener(null);
    voiceView = null;
  }
}
