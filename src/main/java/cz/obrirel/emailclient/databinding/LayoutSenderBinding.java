/*
 * Binds the sender layout, exposing its email and label text views and holding two bindable
 * variables: the write-screen actions and the write view model. Subclasses implement the two
 * setters, and the getters return whatever was last stored. The non-deprecated inflate and bind
 * overloads call DataBindingUtil.getDefaultComponent and pass a null component to deprecated ones.
 * Those deprecated overloads hand R.layout.layout_sender to ViewDataBinding to build the concrete
 * binding.
 */
package cz.obrirel.emailclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.obrirel.emailclient.R;
import cz.obrirel.emailclient.write.view.IWriteViewActions;
import cz.obrirel.emailclient.write.viewmodel.IWriteViewModel;

public abstract class LayoutSenderBinding extends ViewDataBinding {
  @NonNull
  public final TextView email;

  @NonNull
  public final TextView label;

  @Bindable
  protected IWriteViewActions mViewActions;

  @Bindable
  protected IWriteViewModel mViewModel;

  /**
   * The local field count tells ViewDataBinding how many observable slots to reserve for this
   * layout's expressions.
   */
  protected LayoutSenderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView email, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.email = email;
    this.label = label;
  }

  /**
   * Whether setting the actions schedules a rebind is left to the subclass.
   */
  public abstract void setViewActions(@Nullable IWriteViewActions viewActions);

  /**
   * Implementations are expected to mark the bindings dirty so expressions reading the view model
   * are re-evaluated.
   */
  public abstract void setViewModel(@Nullable IWriteViewModel viewModel);

  @Nullable
  public IWriteViewActions getViewActions() {
    return mViewActions;
  }

  @Nullable
  public IWriteViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LayoutSenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static LayoutSenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaches it only when attachToRoot is true,
    // and returns the binding typed as this class.
    return ViewDataBinding.<LayoutSenderBinding>inflateInternal(inflater, R.layout.layout_sender, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSenderBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static LayoutSenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attach leave the root detached for the caller to add.
    return ViewDataBinding.<LayoutSenderBinding>inflateInternal(inflater, R.layout.layout_sender, null, false, component);
  }

  public static LayoutSenderBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static LayoutSenderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from layout_sender.
    return (LayoutSenderBinding)bind(component, view, R.layout.layout_sender);
  }
}
