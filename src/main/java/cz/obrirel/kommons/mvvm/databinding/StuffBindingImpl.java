/*
 * Binds the stuff layout, whose only tracked view is its root, to a view model and a view actions
 * object. Variables arrive through setVariable or the typed setters, which just store them. A
 * dirty flag word tracks pending work: invalidateAll sets it, and executeBindings clears it
 * without updating any view.
 */
package cz.obrirel.kommons.mvvm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cz.obrirel.kommons.mvvm.BR;
import cz.obrirel.kommons.mvvm.IViewActions;
import cz.obrirel.kommons.mvvm.IViewModel;

public class StuffBindingImpl extends StuffBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;

  private long mDirtyFlags = -1L;

  // views
  @NonNull
  private final android.view.View mboundView0;

  public StuffBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings collects one view, the root, into bindings[0]; there are no included layouts or
    // id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private StuffBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    mboundView0 = (android.view.View) bindings[0];
    // Clears the layout tag once the view is mapped; setRootTag then records this binding on the
    // root view.
    mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // A variable of the wrong type throws ClassCastException, and an unknown id returns false
      // with nothing stored.
      if (BR.viewActions == variableId) {
        setViewActions((IViewActions) variable);
      }
      else if (BR.viewModel == variableId) {
        setViewModel((IViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public void setViewActions(@Nullable IViewActions viewActions) {
    // Only stores the reference; no dirty bit is set and no rebind is requested.
    this.mViewActions = viewActions;
  }

  @Override
  public void setViewModel(@Nullable IViewModel viewModel) {
    this.mViewModel = viewModel;
  }
}
