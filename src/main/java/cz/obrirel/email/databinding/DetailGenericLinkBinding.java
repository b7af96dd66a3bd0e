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
 * Binding for detail_generic_link, which declares no variables and exposes text.
 */
public abstract class DetailGenericLinkBinding extends ViewDataBinding {
  @NonNull
  public final TextView text;


  protected DetailGenericLinkBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text = text;
  }

  @NonNull
  public static DetailGenericLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static DetailGenericLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DetailGenericLinkBinding>inflateInternal(inflater, R.layout.detail_generic_link, root, attachToRoot, component);
  }

  @NonNull
  public static DetailGenericLinkBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static DetailGenericLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DetailGenericLinkBinding>inflateInternal(inflater, R.layout.detail_generic_link, null, false, component);
  }

  @NonNull
  public static DetailGenericLinkBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @NonNull
  @Deprecated
  public static DetailGenericLinkBinding bind(@NonNull View view, @Nullable Object component) {
    return (DetailGenericLinkBinding)bind(component, view, R.layout.detail_generic_link);
  }
}
