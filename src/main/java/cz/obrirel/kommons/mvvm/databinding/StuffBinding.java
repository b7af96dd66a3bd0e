package cz.obrirel.kommons.mvvm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.obrirel.kommons.mvvm.IViewActions;
import cz.obrirel.kommons.mvvm.IViewModel;
import cz.obrirel.kommons.mvvm.R;

/**
 * Binding for R.layout.stuff with two nullable variables, viewActions and viewModel.
 */
public abstract class StuffBinding extends ViewDataBinding {
  protected StuffBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static StuffBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // The default component is fetched but not used. null is passed on as the component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, layoutId, root, attachToRoot);
   */
  @Deprecated
  @SuppressWarnings("unchecked")
  public static StuffBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
      Object bindingComponent) {
    // Inflates R.layout.stuff. root may be null only when attachToRoot is false.
    return (StuffBinding)ViewDataBinding.<StuffBinding>inflateInternal(inflater, R.layout.stuff, root, attachToRoot, bindingComponent);
  }

  public static StuffBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, layoutId, null, false);
   */
  @Deprecated
  @SuppressWarnings("unchecked")
  public static StuffBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    // Same as the four-argument form with no parent and attachToRoot false.
    return (StuffBinding)ViewDataBinding.<StuffBinding>inflateInternal(inflater, R.layout.stuff, null, false, bindingComponent);
  }

  public static StuffBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, bindingComponent)
   */
  @Deprecated
  @SuppressWarnings("unchecked")
  public static StuffBinding bind(View view, Object bindingComponent) {
    // Resolves through the mapper, so the view must carry the tag "layout/stuff_0". A missing or
    // different tag throws.
    return (StuffBinding)bind(bindingComponent, view, R.layout.stuff);
  }

  public abstract void setViewActions(@Nullable IViewActions viewActions);

  public abstract void setViewModel(@Nullable IViewModel viewModel);

  @Nullable
  public IViewActions getViewActions() {
    return mViewActions;
  }

  @Nullable
  public IViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Set only by the setters. These do not mark the binding dirty or request a rebind.
   */
  @Nullable
  protected IViewActions mViewActions;

  @Nullable
  protected IViewModel mViewModel;
}
