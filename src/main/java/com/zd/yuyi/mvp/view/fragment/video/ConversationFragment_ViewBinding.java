/*
 * Binds ConversationFragment's views and click handlers, and undoes that binding on unbind. The
 * constructor looks up the required views and stores them in the fragment's fields. It attaches a
 * debounced click listener to each of the five buttons, and every listener calls onViewClicked.
 * The clickable views are also kept here, so unbind can remove their listeners after clearing the
 * fragment's fields. A second unbind throws.
 */
package com.zd.yuyi.mvp.view.fragment.video;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telteria.video.base.TelteriaVideoView;
import com.zd.yuyi.R;
import com.zd.yuyi.mvp.view.widget.VectorCompatTextView;

public class ConversationFragment_ViewBinding implements Unbinder {
  private ConversationFragment target;

  private View viewVideo;

  private View viewAudio;

  private View viewSpeaker;

  private View viewCamera;

  private View viewClose;

  public ConversationFragment_ViewBinding(final ConversationFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when its id is missing from the layout or has the wrong type, so binding
    // fails at once instead of leaving a null field.
    target.mRemoteView = Utils.findRequiredViewAsType(source, R.id.remote_view, "field 'mRemoteView'", TelteriaVideoView.class);
    target.mLocalView = Utils.findRequiredViewAsType(source, R.id.local_view, "field 'mLocalView'", TelteriaVideoView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mDuration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'mDuration'", TextView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", ConstraintLayout.class);
    // video, audio and speaker act as both a field and a click target. The view is found once,
    // cast for the field, and given a listener.
    view = Utils.findRequiredView(source, R.id.video, "field 'mVideo' and method 'onViewClicked'");
    target.mVideo = Utils.castView(view, R.id.video, "field 'mVideo'", VectorCompatTextView.class);
    viewVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.audio, "field 'mAudio' and method 'onViewClicked'");
    target.mAudio = Utils.castView(view, R.id.audio, "field 'mAudio'", VectorCompatTextView.class);
    viewAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.speaker, "field 'mSpeaker' and method 'onViewClicked'");
    target.mSpeaker = Utils.castView(view, R.id.speaker, "field 'mSpeaker'", VectorCompatTextView.class);
    viewSpeaker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mControlBar = Utils.findRequiredViewAsType(source, R.id.control_bar, "field 'mControlBar'", ConstraintLayout.class);
    // camera and close are click targets only, so they are stored here but not in the fragment.
    view = Utils.findRequiredView(source, R.id.camera, "method 'onViewClicked'");
    viewCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ConversationFragment target = this.target;
    // target becomes null on the first unbind, so any later call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRemoteView = null;
    target.mLocalView = null;
    target.mName = null;
    target.mDuration = null;
    target.mTitleBar = null;
    target.mVideo = null;
    target.mAudio = null;
    target.mSpeaker = null;
    target.mControlBar = null;

    // The listeners are removed so that the views no longer refer to the fragment through the
    // anonymous listeners.
    viewVideo.setOnClickListener(null);
    viewVideo = null;
    viewAudio.setOnClickListener(null);
    viewAudio = null;
    viewSpeaker.setOnClickListener(null);
    viewSpeaker = null;
    viewCamera.setOnClickListener(null);
    viewCamera = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
