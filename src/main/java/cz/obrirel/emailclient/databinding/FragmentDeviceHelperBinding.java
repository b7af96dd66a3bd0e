/*
 * Gives typed access to the device helper screen's views: a close Button, a content LinearLayout,
 * the CoordinatorLayout, message and title TextViews, and a plain touch-area View. It also holds a
 * nullable DeviceHelperViewModel for the subclass. The static factories inflate that layout or
 * wrap a view already inflated from it. Each one ends in ViewDataBinding's inflateInternal or bind
 * with the same layout id, and the subclass picked there passes the views positionally to the
 * protected constructor. Overloads without a component pass null down.
 */
package cz.obrirel.emailclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.obrirel.emailclient.R;
import cz.obrirel.emailclient.devicehelper.viewmodel.DeviceHelperViewModel;

public abstract class FragmentDeviceHelperBinding extends ViewDataBinding {
  @NonNull
  public final Button closeButton;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  /**
   * Written only through the subclass's setViewModel; getViewModel returns it and is null until
   * one is set.
   */
  @Bindable
  protected DeviceHelperViewModel mViewModel;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View touchArea;

  /**
   * Parameters follow the order the subclass passes its views. message and title share a type, so
   * swapping them would not fail any cast.
   */
  protected FragmentDeviceHelperBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button closeButton, LinearLayout content, CoordinatorLayout coordinator, TextView message,
      TextView title, View touchArea) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.content = content;
    this.coordinator = coordinator;
    this.message = message;
    this.title = title;
    this.touchArea = touchArea;
  }

  /**
   * Abstract, so the subclass decides whether storing the model also marks flags and requests a
   * rebind.
   */
  public abstract void setViewModel(@Nullable DeviceHelperViewModel viewModel);

  @Nullable
  public DeviceHelperViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentDeviceHelperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static FragmentDeviceHelperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the layout is added to root. With false, a non-null root only
    // supplies layout params.
    return ViewDataBinding.<FragmentDeviceHelperBinding>inflateInternal(inflater, R.layout.fragment_device_helper, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDeviceHelperBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static FragmentDeviceHelperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root comes back detached.
    return ViewDataBinding.<FragmentDeviceHelperBinding>inflateInternal(inflater, R.layout.fragment_device_helper, null, false, component);
  }

  public static FragmentDeviceHelperBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // Delegates to the two-argument bind with a null component.
    return bind(view, null);
  }

  @Deprecated
  public static FragmentDeviceHelperBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of the device helper layout.
    return (FragmentDeviceHelperBinding)bind(component, view, R.layout.fragment_device_helper);
  }
}
