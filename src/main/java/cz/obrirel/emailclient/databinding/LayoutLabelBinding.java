/*
 * Base type for the binding of the layout_label layout. It holds its clear button and name text
 * view and two bindable variables: label actions and a label view model. A subclass implements the
 * setters that apply these variables. The static inflate and bind methods obtain instances through
 * the data-binding runtime for R.layout.layout_label.
 */
package cz.obrirel.emailclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.obrirel.emailclient.R;
import cz.obrirel.emailclient.emaildetail.view.ILabelViewActions;
import cz.obrirel.emailclient.emaildetail.viewmodel.LabelViewModel;

public abstract class LayoutLabelBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton clearButton;

  @NonNull
  public final TextView name;

  @Bindable
  protected ILabelViewActions mViewActions;

  @Bindable
  protected LabelViewModel mViewModel;

  /**
   * The view references are final and set only once, from the subclass constructor.
   */
  protected LayoutLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton clearButton, TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clearButton = clearButton;
    this.name = name;
  }

  public abstract void setViewActions(@Nullable ILabelViewActions viewActions);

  public abstract void setViewModel(@Nullable LabelViewModel viewModel);

  @Nullable
  public ILabelViewActions getViewActions() {
    return mViewActions;
  }

  @Nullable
  public LabelViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LayoutLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Reads the default component without using it, then continues with a null component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static LayoutLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root with attachToRoot false supplies only layout parameters. With attachToRoot
    // true the view is added to root.
    return ViewDataBinding.<LayoutLabelBinding>inflateInternal(inflater, R.layout.layout_label, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutLabelBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static LayoutLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the label's root is returned unattached.
    return ViewDataBinding.<LayoutLabelBinding>inflateInternal(inflater, R.layout.layout_label, null, false, component);
  }

  public static LayoutLabelBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static LayoutLabelBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from layout_label and casts the result to this type.
    return (LayoutLabelBinding)bind(component, view, R.layout.layout_label);
  }
}
