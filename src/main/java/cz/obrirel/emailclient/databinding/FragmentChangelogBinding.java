/*
 * Gives typed access to the changelog screen's views: a content LinearLayout, a close Button, the
 * root CoordinatorLayout and a plain touch-area View. It also holds a nullable ChangelogViewModel.
 * The static factories inflate that layout or wrap a view already inflated from it; all of them
 * end in inflateInternal or bind with the same layout id, and the subclass chosen there passes the
 * views to the protected constructor. Overloads without a component pass null.
 */
package cz.obrirel.emailclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.obrirel.emailclient.R;
import cz.obrirel.emailclient.changelog.viewmodel.ChangelogViewModel;

public abstract class FragmentChangelogBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout changelogContent;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * Set only through the subclass's setViewModel, and null until then; getViewModel returns the
   * last value stored.
   */
  @Bindable
  protected ChangelogViewModel mViewModel;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View touchArea;

  /**
   * Parameter order must match the order in which the subclass passes its casted slots.
   */
  protected FragmentChangelogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout changelogContent, Button closeButton, CoordinatorLayout coordinator,
      View touchArea) {
    super(_bindingComponent, _root, _localFieldCount);
    this.changelogContent = changelogContent;
    this.closeButton = closeButton;
    this.coordinator = coordinator;
    this.touchArea = touchArea;
  }

  /**
   * Abstract so that the subclass decides whether setting the model also schedules a rebind.
   */
  public abstract void setViewModel(@Nullable ChangelogViewModel viewModel);

  @Nullable
  public ChangelogViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentChangelogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static FragmentChangelogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a non-null root only supplies layout params.
    return ViewDataBinding.<FragmentChangelogBinding>inflateInternal(inflater, R.layout.fragment_changelog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChangelogBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static FragmentChangelogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root is detached.
    return ViewDataBinding.<FragmentChangelogBinding>inflateInternal(inflater, R.layout.fragment_changelog, null, false, component);
  }

  public static FragmentChangelogBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static FragmentChangelogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of the changelog layout.
    return (FragmentChangelogBinding)bind(component, view, R.layout.fragment_changelog);
  }
}
