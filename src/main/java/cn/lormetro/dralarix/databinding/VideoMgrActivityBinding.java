/*
 * Exposes six views of the video-manager screen as final fields: a banner container, a back
 * button, a top view and three text views. It offers the usual inflate and bind factories for
 * video_mgr_activity. Each overload lacking a component argument forwards with
 * DataBindingUtil.getDefaultComponent(), and the deprecated overloads pass the layout id to
 * ViewDataBinding, which creates the matching concrete binding. The class declares no bindable
 * variable, so a binding obtained here has no view model to set.
 */
package cn.lormetro.dralarix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.dralarix.lormetro.R;

public abstract class VideoMgrActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout customBanner;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final View topView;

  @NonNull
  public final AppCompatTextView tvAlbumVideo;

  @NonNull
  public final AppCompatTextView tvAppVideo;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Stores the views in parameter order; a subclass must pass them in exactly this order, banner
   * first and title last.
   */
  protected VideoMgrActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout customBanner, AppCompatImageView ivBack, View topView,
      AppCompatTextView tvAlbumVideo, AppCompatTextView tvAppVideo, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customBanner = customBanner;
    this.ivBack = ivBack;
    this.topView = topView;
    this.tvAlbumVideo = tvAlbumVideo;
    this.tvAppVideo = tvAppVideo;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static VideoMgrActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VideoMgrActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoMgrActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VideoMgrActivityBinding>inflateInternal(inflater, R.layout.video_mgr_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static VideoMgrActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached view, since root is null and attachToRoot is false.
    return ViewDataBinding.<VideoMgrActivityBinding>inflateInternal(inflater, R.layout.video_mgr_activity, null, false, component);
  }

  public static VideoMgrActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VideoMgrActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view comes from video_mgr_activity.
    return (VideoMgrActivityBinding)bind(component, view, R.layout.video_mgr_activity);
  }
}
