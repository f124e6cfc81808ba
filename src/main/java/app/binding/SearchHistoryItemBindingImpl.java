/*
 * Binds one search history row. setCount marks bit 0x1, setKeyword 0x2, setPresenter 0x4 and
 * invalidateAll 0x8, and executeBindings uses these bits to decide which views to refresh. Row
 * visibility comes from the presenter's isKeywordVisible for the keyword. The separator depends on
 * the size of the presenter's history list. The keyword is copied into keywordTv. Two
 * ClickCallback listeners send row clicks and delete clicks back to onClick, which calls the
 * presenter with the values stored at that moment.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.callback.ClickCallback;
import app.presenter.ArticlePresenter;
import com.norlaria.MindiWorldNews.R;
import com.norlaria.kotlin.BindingAdaptersKt;

import java.util.List;

public class SearchHistoryItemBindingImpl extends SearchHistoryItemBinding implements ClickCallback.ClickHandler {

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Only the history icon has a plain id. It takes slot 5, after the root (0) and the four views
    // with expressions (1 to 4).
    sViewsWithIds.put(R.id.search_historyImg, 5);
  }

  // views
  private final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
  private final LinearLayout itemLayout;
  // listeners
  private final android.view.View.OnClickListener mboundView1androidViewViewOnClickListener;
  private final android.view.View.OnClickListener mboundView2androidViewViewOnClickListener;

  public SearchHistoryItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Six slots: the root plus five views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }
  private SearchHistoryItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[3]
        , (android.view.View) bindings[4]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.TextView) bindings[2]
        );
    this.contentLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
    this.contentLayout.setTag(null);
    this.deleteImg.setTag(null);
    // Slot 0 is the root LinearLayout, whose visibility follows isKeywordVisible.
    this.itemLayout = (android.widget.LinearLayout) bindings[0];
    this.itemLayout.setTag(null);
    this.keywordTv.setTag(null);
    this.separator.setTag(null);
    setRootTag(root);
    // listeners
    mboundView2androidViewViewOnClickListener = new ClickCallback(this, 2);
    mboundView1androidViewViewOnClickListener = new ClickCallback(this, 1);
    invalidateAll();
  }

  /**
   * Marks all binding expressions dirty and requests a rebind. They are
   * executed on the next call to {@link #executeBindings()}.
   **/
  @Override
  public void invalidateAll() {
    synchronized(this) {
      // The value 0x8 satisfies every mask in executeBindings, so a full invalidate refreshes all
      // views and attaches both listeners.
      mDirtyFlags = 0x8L;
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
    if (variableId == 4) setKeyword((String) variable);
    else if (variableId == 6) setCount((Integer) variable);
    else if (variableId == 9) setPresenter((ArticlePresenter) variable);
    else return false;
    return true;
  }

  @Override
  public void setKeyword(String Keyword) { 
    this.mKeyword = Keyword;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }
  @Override
  public void setCount(Integer Count) { 
    this.mCount = Count;
    synchronized(this) {
      // The count feeds no view, so 0x1 is outside every mask in executeBindings. A count change
      // alone schedules a pass that writes nothing, and the new count only matters at the next
      // delete click.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }
  @Override
  public void setPresenter(ArticlePresenter Presenter) { 
    this.mPresenter = Presenter;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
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
    java.lang.String keyword = mKeyword;
    ArticlePresenter presenter = mPresenter;
    List<String> historyList = null;
    boolean keywordVisible = false;
    int separatorVisibility = android.view.View.VISIBLE;

    // Runs for keyword, presenter or full changes. keywordVisible stays false when there is no
    // presenter.
    if ((dirtyFlags & 0xeL) != 0) {

        keywordVisible = presenter != null && presenter.isKeywordVisible(keyword);
        // The history list depends only on the presenter. A keyword-only change (0x2) skips this
        // block and also skips the separator write below, so the separator keeps its earlier
        // state.
        if ((dirtyFlags & 0xcL) != 0) {

            if (presenter != null) {
                historyList = presenter.getSearchHistory();
            }
            // A null presenter or null list counts as size 0, which keeps the separator visible.
            // For example, sizes 0, 2 or 5 give VISIBLE, and size 1 gives INVISIBLE.
            int historySize = historyList != null ? historyList.size() : 0;
            // the separator is hidden when only a single entry is listed
            boolean singleEntry = historySize == 1;
            dirtyFlags |= singleEntry ? 0x20L : 0x10L;
            if (singleEntry) {
                separatorVisibility = android.view.View.INVISIBLE;
            }
        }
    }
    if ((dirtyFlags & 0xeL) != 0) {

      BindingAdaptersKt.setLayoutVisible(this.itemLayout, keywordVisible);
    }
    if ((dirtyFlags & 0x8L) != 0) {

      this.contentLayout.setOnClickListener(mboundView1androidViewViewOnClickListener);
      this.deleteImg.setOnClickListener(mboundView2androidViewViewOnClickListener);
    }
    if ((dirtyFlags & 0xcL) != 0) {

      this.separator.setVisibility(separatorVisibility);
    }
    // The mask 0xa covers keyword changes and full invalidation only.
    if ((dirtyFlags & 0xaL) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.keywordTv, keyword);
    }
  }
  // callback impls
  @Override
  public final void onClick(int sourceId , android.view.View callbackArg_0) {

      // localize variables for thread safety
      switch(sourceId) {
          // Delete click: passes the keyword and count, both read at click time and possibly null,
          // to onKeywordDelete.
          case 2: {
              // presenter
              ArticlePresenter presenter = mPresenter;
              // count
              java.lang.Integer count = mCount;
              // keyword
              java.lang.String keyword = mKeyword;

              boolean presenterJavaLangObjectNull = false;
              // presenter != null
              presenterJavaLangObjectNull = (presenter) != (null);
              if(presenterJavaLangObjectNull) {
                  presenter.onKeywordDelete(keyword, count);
              }
              break;
          }
          // Row click: passes only the keyword to onKeywordClick. Any source id other than 1 or 2
          // does nothing.
          case 1: {
              // presenter
              ArticlePresenter presenter = mPresenter;
              // keyword
              java.lang.String keyword = mKeyword;

              boolean presenterJavaLangObjectNull = false;
              // presenter != null
              presenterJavaLangObjectNull = (presenter) != (null);
              if(presenterJavaLangObjectNull) {
                  presenter.onKeywordClick(keyword);
              }
              break;
          }
      }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
