/*
 * Base binding for the write_original_message layout, exposing its header label, two dividers,
 * header text and WebView as public final fields. Each static inflate or bind overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.write_original_message. The overloads
 * without a component pass null after looking up the default component. The concrete instance
 * comes from the library's layout mapping; this class only receives the views through its
 * constructor.
 */
package cz.obrirel.emailclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.obrirel.emailclient.R;

public abstract class WriteOriginalMessageBinding extends ViewDataBinding {
  @NonNull
  public final TextView headerLabel;

  @NonNull
  public final View leftDivider;

  @NonNull
  public final TextView originalMessageHeader;

  @NonNull
  public final View rightDivider;

  @NonNull
  public final WebView webView;

  /**
   * Stores the views in the order given; the subclass supplies them from its bindings array, so
   * the argument order must match what it passes.
   */
  protected WriteOriginalMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView headerLabel, View leftDivider, TextView originalMessageHeader, View rightDivider,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerLabel = headerLabel;
    this.leftDivider = leftDivider;
    this.originalMessageHeader = originalMessageHeader;
    this.rightDivider = rightDivider;
    this.webView = webView;
  }

  @NonNull
  public static WriteOriginalMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // the default component is looked up but not passed on
    DataBindingUtil.getDefaultComponent();
    // Delegates to the four-argument overload with a null component.
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static WriteOriginalMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout into root, attaching it only when attachToRoot is true; the type
    // argument makes an explicit cast unnecessary.
    return ViewDataBinding.<WriteOriginalMessageBinding>inflateInternal(inflater, R.layout.write_original_message, root, attachToRoot, component);
  }

  @NonNull
  public static WriteOriginalMessageBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Resolves to the (LayoutInflater, Object) overload with a null component, which inflates with
    // no parent and attachToRoot false.
    return inflate(inflater, null);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static WriteOriginalMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WriteOriginalMessageBinding>inflateInternal(inflater, R.layout.write_original_message, null, false, component);
  }

  public static WriteOriginalMessageBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // Delegates to the two-argument bind with a null component.
    return bind(view, null);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static WriteOriginalMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated; the cast assumes the view came from
    // write_original_message.
    return (WriteOriginalMessageBinding)bind(component, view, R.layout.write_original_message);
  }
}
