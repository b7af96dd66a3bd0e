package cz.obrirel.email.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.obrirel.email.R;

/**
 * Binding for activity_emailapp_debug, which declares no variables and exposes debugLayout.
 */
public abstract class ActivityEmailappDebugBinding extends ViewDataBinding {
  @NonNull
  public final TextView debugLayout;


  protected ActivityEmailappDebugBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView debugLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.debugLayout = debugLayout;
  }

  @NonNull
  public static ActivityEmailappDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ActivityEmailappDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEmailappDebugBinding>inflateInternal(inflater, R.layout.activity_emailapp_debug, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEmailappDebugBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ActivityEmailappDebugBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityEmailappDebugBinding>inflateInternal(inflater, R.layout.activity_emailapp_debug, null, false, component);
  }

  @NonNull
  public static ActivityEmailappDebugBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @NonNull
  @Deprecated
  public static ActivityEmailappDebugBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityEmailappDebugBinding)bind(component, view, R.layout.activity_emailapp_debug);
  }
}
