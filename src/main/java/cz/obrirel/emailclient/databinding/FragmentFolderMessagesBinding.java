/*
 * Declares the binding for the folder-messages layout: it holds six views from that layout as
 * final fields and four bindable variables, and offers static factories that either inflate
 * R.layout.fragment_folder_messages or bind a view that is already inflated. The abstract setters
 * leave the work of pushing variable values into the views to a subclass, and the getters only
 * return whatever the setters last stored.
 */
package cz.obrirel.emailclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cz.obrirel.emailclient.R;
import cz.obrirel.emailclient.SystemBarsWindowInsets;
import cz.obrirel.emailclient.foldermessages.view.IFolderMessagesViewActions;
import cz.obrirel.emailclient.foldermessages.viewmodel.IFolderMessagesViewModel;
import cz.obrirel.emailclient.home.BottomOffset;

public abstract class FragmentFolderMessagesBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar editToolbar;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final Button newMessageButton;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The four m-prefixed variables are read by the subclass when it rebinds. Each can be null until
   * its setter is called, which is why every getter is marked Nullable.
   */
  @Bindable
  protected SystemBarsWindowInsets mSystemBarInsets;

  @Bindable
  protected BottomOffset mBottomOffset;

  @Bindable
  protected IFolderMessagesViewActions mViewActions;

  @Bindable
  protected IFolderMessagesViewModel mViewModel;

  /**
   * Receives the views already looked up by the subclass, so each field is fixed for the life of
   * the binding. _localFieldCount is the number of observed-source slots the subclass will
   * register.
   */
  protected FragmentFolderMessagesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar editToolbar, ProgressBar loadingIndicator, RecyclerView messageList,
      Button newMessageButton, SwipeRefreshLayout refreshLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editToolbar = editToolbar;
    this.loadingIndicator = loadingIndicator;
    this.messageList = messageList;
    this.newMessageButton = newMessageButton;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }

  /**
   * Each setter is expected to store its value, mark the affected bindings dirty and request a
   * rebind. The getters below return only the stored field.
   */
  public abstract void setSystemBarInsets(@Nullable SystemBarsWindowInsets systemBarInsets);

  public abstract void setBottomOffset(@Nullable BottomOffset bottomOffset);

  public abstract void setViewActions(@Nullable IFolderMessagesViewActions viewActions);

  public abstract void setViewModel(@Nullable IFolderMessagesViewModel viewModel);

  @Nullable
  public SystemBarsWindowInsets getSystemBarInsets() {
    return mSystemBarInsets;
  }

  @Nullable
  public BottomOffset getBottomOffset() {
    return mBottomOffset;
  }

  @Nullable
  public IFolderMessagesViewActions getViewActions() {
    return mViewActions;
  }

  @Nullable
  public IFolderMessagesViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The view is attached to root only when attachToRoot is true, and root also supplies the layout
   * parameters. The null component selects the default binding component.
   */
  @NonNull
  public static FragmentFolderMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * Deprecated overload that lets a caller pass an explicit binding component. Every other factory
   * ends in this overload or in the component version of bind.
   */
  @NonNull
  @Deprecated
  public static FragmentFolderMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFolderMessagesBinding>inflateInternal(inflater, R.layout.fragment_folder_messages, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view is not attached to anything and has no parent layout
   * parameters.
   */
  @NonNull
  public static FragmentFolderMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static FragmentFolderMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFolderMessagesBinding>inflateInternal(inflater, R.layout.fragment_folder_messages, null, false, component);
  }

  /**
   * Wraps a view that is already inflated rather than inflating a new one, again using the default
   * component.
   */
  @NonNull
  public static FragmentFolderMessagesBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @NonNull
  @Deprecated
  public static FragmentFolderMessagesBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks the binding up by the fragment_folder_messages layout id, so the view is expected to
    // be the root of that layout.
    return (FragmentFolderMessagesBinding)bind(component, view, R.layout.fragment_folder_messages);
  }
}
