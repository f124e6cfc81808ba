/*
 * Finds the status dialog views by id in one pass, stores them through the superclass and keeps
 * this binding on the root view. With no binding expressions, the dirty flag only records whether
 * a first rebind is still pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.norlaria.MindiWorldNews.R;

public class StatusDialogBindingImpl extends StatusDialogBinding  {

  /**
   * The root takes slot 0 and the five ids take slots 1 to 5, which the constructor casts back to
   * their view types.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.dialogLayout, 1);
    sViewsWithIds.put(R.id.titleTv, 2);
    sViewsWithIds.put(R.id.progressBar, 3);
    sViewsWithIds.put(R.id.statusCardView, 4);
    sViewsWithIds.put(R.id.stateImg, 5);
  }

  // views
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public StatusDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Six slots: the root plus the five ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }
  private StatusDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.ProgressBar) bindings[3]
        , (android.widget.ImageView) bindings[5]
        , (com.google.android.material.card.MaterialCardView) bindings[4]
        , (android.widget.TextView) bindings[2]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Marks all binding expressions dirty and requests a rebind. They are
   * executed on the next call to {@link #executeBindings()}.
   **/
  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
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

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The layout has no variables, so every id is refused.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing the flag is the whole bind. Afterwards hasPendingBindings returns false until
    // invalidateAll runs again.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
