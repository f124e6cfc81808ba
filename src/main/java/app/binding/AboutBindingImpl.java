/*
 * Concrete binding for the layout above. The constructor locates each identified view in one pass
 * over the inflated tree, passes them to the superclass and stores this binding on the root view.
 * The layout has no binding expressions, so the dirty flag only records whether a rebind is
 * pending. invalidateAll sets one bit and executeBindings clears it, while setVariable and
 * onFieldChange turn down every request.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.norlaria.MindiWorldNews.R;

public class AboutBindingImpl extends AboutBinding  {

  /**
   * Maps each view id to its slot in the array mapBindings returns. Slot 0 is the root, so the ids
   * fill slots 1 to 12.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.fragment_about_backImg, 2);
    sViewsWithIds.put(R.id.fragment_about_toolbar_title, 3);
    sViewsWithIds.put(R.id.fragment_about_titleTv, 4);
    sViewsWithIds.put(R.id.fragment_about_midTitleTv, 5);
    sViewsWithIds.put(R.id.fragment_about_contentTv, 6);
    sViewsWithIds.put(R.id.fragment_about_editorTv, 7);
    sViewsWithIds.put(R.id.fragment_about_webTv, 8);
    sViewsWithIds.put(R.id.fragment_about_appTv, 9);
    sViewsWithIds.put(R.id.fragment_about_illustrationTv, 10);
    sViewsWithIds.put(R.id.fragment_about_uiTv, 11);
    sViewsWithIds.put(R.id.fragment_about_versionNumTv, 12);
  }

  // views
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public AboutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Allocates 13 slots, one for the root plus the 12 ids in the map, before the private
    // constructor reads them.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
  }
  private AboutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast picks the slot given to that id in sViewsWithIds. If the map and these indexes
    // fall out of step, a field gets the wrong view or the cast throws ClassCastException.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[9]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[8]
        , (androidx.appcompat.widget.Toolbar) bindings[1]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Stores this binding on the root view so the library can recover it from the view later.
    setRootTag(root);
    // Leaves a rebind pending, so hasPendingBindings reports true until the first executeBindings
    // run.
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
    // The layout declares no variables, so every id is refused with false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // There is nothing to bind. Clearing the flag is what makes hasPendingBindings return false
    // afterwards.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
