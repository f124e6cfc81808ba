/*
 * Binds one search tag. setTagName marks bit 0x1, setPresenter 0x2 and invalidateAll 0x4.
 * executeBindings writes the tag name into tagTv for 0x1 or 0x4, and attaches the click listener
 * only for 0x4. A click on the root layout reaches onClick through a ClickCallback, which hands
 * the current tag name to the presenter's onKeywordClick, the same method a search history row
 * click calls.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.callback.ClickCallback;
import app.presenter.ArticlePresenter;

public class SearchTagsBindingImpl extends SearchTagsBinding implements ClickCallback.ClickHandler {

  private static final SparseIntArray sViewsWithIds;
  static {
    // Null because no view needs an id lookup, so mapBindings fills only slot 0 (root) and slot 1
    // (tagTv).
    sViewsWithIds = null;
  }

  // views
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  // listeners
  private final android.view.View.OnClickListener mboundView0androidViewViewOnClickListener;

  public SearchTagsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }
  private SearchTagsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        );
    this.tagTv.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // listeners
    mboundView0androidViewViewOnClickListener = new ClickCallback(this, 1);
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
    if (variableId == 8) setTagName((String) variable);
    else if (variableId == 9) setPresenter((ArticlePresenter) variable);
    else return false;
    return true;
  }

  @Override
  public void setTagName(String TagName) { 
    this.mTagName = TagName;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }
  @Override
  public void setPresenter(ArticlePresenter Presenter) { 
    this.mPresenter = Presenter;
    synchronized(this) {
      // A presenter change sets 0x2, which no mask in executeBindings includes, because the
      // presenter is only read at click time.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String tagName = mTagName;

    // Example: setTagName leaves flags at 0x1. The test 0x1 & 0x5 is nonzero, so the text updates,
    // while 0x1 & 0x4 is zero, so the listener is not reattached.
    if ((dirtyFlags & 0x5L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tagTv, tagName);
    }
    if ((dirtyFlags & 0x4L) != 0) {

      this.rootLayout.setOnClickListener(mboundView0androidViewViewOnClickListener);
    }
  }
  // callback impls
  @Override
  public final void onClick(int sourceId , android.view.View callbackArg_0) {

    // localize variables for thread safety
    // tagName
    java.lang.String tagName = mTagName;
    // presenter
    ArticlePresenter presenter = mPresenter;

    // A null presenter makes the click do nothing. A null tag name is passed on unchanged.
    boolean presenterJavaLangObjectNull = false;
    // presenter != null
    presenterJavaLangObjectNull = (presenter) != (null);
    if (presenterJavaLangObjectNull) {
      presenter.onKeywordClick(tagName);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
