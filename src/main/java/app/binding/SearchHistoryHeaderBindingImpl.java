/*
 * Binds the header's title text and hides the whole header in exactly one case: the title equals
 * the search_history string and the count is 0. setTitle marks bit 0x1, setCount marks 0x2 and
 * invalidateAll marks 0x4. executeBindings reads both values, compares the title with the resource
 * string, then writes the text and the root visibility.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.norlaria.MindiWorldNews.R;

public class SearchHistoryHeaderBindingImpl extends SearchHistoryHeaderBinding  {

  /**
   * No view needs an id lookup, so mapBindings fills only slot 0 (root) and slot 1 (title).
   */
  private static final SparseIntArray sViewsWithIds = null;

  // views
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public SearchHistoryHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }
  private SearchHistoryHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.titleTv.setTag(null);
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

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId == 3) setTitle((String) variable);
    else if (variableId == 5) setCount((Integer) variable);
    else return false;
    return true;
  }

  @Override
  public void setTitle(String Title) { 
    this.mTitle = Title;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }
  @Override
  public void setCount(Integer Count) { 
    this.mCount = Count;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean isHistoryTitle = false;
    boolean hideHeader = false;
    int rootVisibility = android.view.View.VISIBLE;
    java.lang.String title = mTitle;
    java.lang.Integer count = mCount;

    // Any of the three bits reruns the comparison, because visibility depends on both the title
    // and the count.
    if ((dirtyFlags & 0x7L) != 0) {

        // text comparison with the history header text
        isHistoryTitle = java.util.Objects.equals(title, rootLayout.getResources().getString(R.string.search_history));
        dirtyFlags |= isHistoryTitle ? 0x10L : 0x8L;
    }
    // the history header is hidden while there is no entry
    hideHeader = (dirtyFlags & 0x10L) != 0 && ViewDataBinding.safeUnbox(count) == 0;
    if ((dirtyFlags & 0x7L) != 0) {

        hideHeader = isHistoryTitle && hideHeader;
        dirtyFlags |= hideHeader ? 0x40L : 0x20L;
        if (hideHeader) {
            // INVISIBLE keeps the header's space in the layout, unlike GONE.
            rootVisibility = android.view.View.INVISIBLE;
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {

      this.rootLayout.setVisibility(rootVisibility);
    }
    // The mask 0x5 covers only title changes and full invalidation, so a count-only change leaves
    // the text alone.
    if ((dirtyFlags & 0x5L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTv, title);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
