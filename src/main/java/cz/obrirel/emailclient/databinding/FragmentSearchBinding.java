/*
 * Declares the binding for the search screen layout. It keeps a final reference to each of eight
 * views and three bindable variables: system bar insets, view actions and view model. A subclass
 * must accept the variables through the abstract setters. Every static inflate and bind factory
 * resolves to the fragment_search layout, and the short overloads pass a null binding component on
 * to the deprecated ones. Callers inflate or bind first and then assign the variables, while the
 * getters only return what the fields currently hold.
 */
package cz.obrirel.emailclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cz.obrirel.emailclient.R;
import cz.obrirel.emailclient.SystemBarsWindowInsets;
import cz.obrirel.emailclient.search.view.ISearchViewActions;
import cz.obrirel.emailclient.search.viewmodel.ISearchViewModel;

public abstract class FragmentSearchBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton clearButton;

  @NonNull
  public final Toolbar editToolbar;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final RecyclerView searchList;

  @NonNull
  public final ConstraintLayout searchToolbar;

  @NonNull
  public final Barrier toolbarBarrier;

  /**
   * Protected so that the implementing subclass can write it in its setter; getSystemBarInsets
   * returns this field as it is, and it stays null until a setter assigns a value.
   */
  @Bindable
  protected SystemBarsWindowInsets mSystemBarInsets;

  @Bindable
  protected ISearchViewActions mViewActions;

  @Bindable
  protected ISearchViewModel mViewModel;

  /**
   * Only stores the view references; _localFieldCount goes to ViewDataBinding as the number of
   * observable sources the subclass tracks.
   */
  protected FragmentSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton clearButton, Toolbar editToolbar, ProgressBar loadingIndicator,
      ImageView searchIcon, EditText searchInput, RecyclerView searchList,
      ConstraintLayout searchToolbar, Barrier toolbarBarrier) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clearButton = clearButton;
    this.editToolbar = editToolbar;
    this.loadingIndicator = loadingIndicator;
    this.searchIcon = searchIcon;
    this.searchInput = searchInput;
    this.searchList = searchList;
    this.searchToolbar = searchToolbar;
    this.toolbarBarrier = toolbarBarrier;
  }

  /**
   * The result of getDefaultComponent is discarded; the call then delegates with a null component,
   * so inflation runs through the deprecated four-argument overload.
   */
  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchBinding>inflateInternal(inflater, R.layout.fragment_search, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflated root is left unattached and its
    // layout params are not resolved against any parent, so the caller must add it to a container.
    return ViewDataBinding.<FragmentSearchBinding>inflateInternal(inflater, R.layout.fragment_search, null, false, component);
  }

  public static FragmentSearchBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static FragmentSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the lookup which binding to build for the view, and the cast narrows the
    // result to this type.
    return (FragmentSearchBinding)bind(component, view, R.layout.fragment_search);
  }

  public abstract void setSystemBarInsets(@Nullable SystemBarsWindowInsets systemBarInsets);

  @Nullable
  public SystemBarsWindowInsets getSystemBarInsets() {
    return mSystemBarInsets;
  }

  public abstract void setViewActions(@Nullable ISearchViewActions viewActions);

  @Nullable
  public ISearchViewActions getViewActions() {
    return mViewActions;
  }

  /**
   * Declared abstract, so anything a setter does beyond storing the value, such as marking views
   * for rebinding or notifying listeners, is up to the subclass.
   */
  public abstract void setViewModel(@Nullable ISearchViewModel viewModel);

  @Nullable
  public ISearchViewModel getViewModel() {
    return mViewModel;
  }
}
