/*
 * Binds one article row. setArticle and setPresenter store their value, set a dirty bit and
 * schedule executeBindings. executeBindings recomputes only the view properties that depend on the
 * changed bits and writes them to the views. Bit 0x1 is the presenter, 0x2 the article and 0x4 the
 * full bind, while 0x8 and 0x10 record which branch the empty-title check took. The card's click
 * listener is a ClickCallback that calls back into onClick, which forwards the current article to
 * the presenter.
 */
package app.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import app.callback.ClickCallback;
import app.model.Articles;
import app.presenter.ArticlePresenter;
import com.norlaria.MindiWorldNews.R;
import com.norlaria.kotlin.BindingAdaptersKt;

public class ArticlesListBindingImpl extends ArticlesListBinding implements ClickCallback.ClickHandler {

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // contentLayout is the only view with an id that has no binding expression, and it lands in
    // slot 7. The expression-bound views take slots 1 to 6.
    sViewsWithIds.put(R.id.contentLayout, 7);
  }

  // views
  private final FrameLayout contentLayout;
  // listeners
  private final android.view.View.OnClickListener mboundView0androidViewViewOnClickListener;

  public ArticlesListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }
  private ArticlesListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.TextView) bindings[5]
        , (com.google.android.material.card.MaterialCardView) bindings[1]
        , (android.widget.TextView) bindings[6]
        , (android.widget.LinearLayout) bindings[7]
        , (com.google.android.material.card.MaterialCardView) bindings[2]
        );
    this.badgeImg.setTag(null);
    this.articleImg.setTag(null);
    this.dateTv.setTag(null);
    this.lockCardView.setTag(null);
    this.titleTv.setTag(null);
    this.cardView.setTag(null);
    // Slot 0 is the root view, a FrameLayout kept privately.
    this.contentLayout = (android.widget.FrameLayout) bindings[0];
    this.contentLayout.setTag(null);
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
      // The value 0x4 alone still passes the 0x6 and 0x7 checks in executeBindings. A full
      // invalidate therefore rewrites every view and reinstalls the click listener.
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
    // Returns true only for the two ids this layout declares, and any other id leaves the binding
    // untouched.
    if (variableId == 1) setArticle((Articles) variable);
    else if (variableId == 7) setPresenter((ArticlePresenter) variable);
    else return false;
    return true;
  }

  @Override
  public void setArticle(Articles Article) { 
    this.mArticle = Article;
    synchronized(this) {
      // An article change marks 0x2. That refreshes the badge, image, date, lock highlight and
      // title, but not the click listener.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }
  @Override
  public void setPresenter(ArticlePresenter Presenter) { 
    this.mPresenter = Presenter;
    synchronized(this) {
      // A presenter change marks 0x1, which only re-evaluates the bookmark badge. For example,
      // flags 0x1 pass the 0x7 check but fail 0x6, so the texts and image stay as they were.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copies and clears the flags under the lock. A setter called during the pass then schedules a
    // fresh pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean bookmarked = false;
    java.lang.String articleTitle = null;
    java.lang.String articleImgUrl = null;
    java.lang.String dateText = null;
    java.lang.String titleText = null;
    boolean isLock = false;
    boolean titleEmpty = false;
    ArticlePresenter presenter = mPresenter;
    Articles article = mArticle;

    if ((dirtyFlags & 0x7L) != 0) {

      // A null article is looked up as serial 0.
      int articleSn = article != null ? article.getArticle_sn() : 0;
      // With no presenter, bookmarked stays false and that is what setBookmarkVisible receives.
      if (presenter != null) {
        bookmarked = presenter.isBookmarked(articleSn);
      }
      if ((dirtyFlags & 0x6L) != 0) {

        if (article != null) {
          articleTitle = article.getTitle();
          isLock = article.isLock;
          articleImgUrl = article.getImage_url();
          dateText = article.getDeliverDateFor2Digit();
        }

        // TextUtils.isEmpty is true for null as well as for an empty string, so a null article
        // also takes the fallback branch.
        titleEmpty = TextUtils.isEmpty(articleTitle);
        dirtyFlags |= titleEmpty ? 0x10L : 0x8L;
      }
    }
    if ((dirtyFlags & 0x6L) != 0) {
      // an empty title falls back to the default headline
      titleText = titleEmpty ? this.titleTv.getResources().getString(R.string.today_world_news) : articleTitle;
    }
    if ((dirtyFlags & 0x7L) != 0) {

      BindingAdaptersKt.setBookmarkVisible(this.badgeImg, bookmarked);
    }
    if ((dirtyFlags & 0x6L) != 0) {

      BindingAdaptersKt.loadImage(this.articleImg, articleImgUrl);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateTv, dateText);
      BindingAdaptersKt.setCardHighlight(this.lockCardView, isLock);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTv, titleText);
    }
    // Only a full invalidate installs the listener. Later article or presenter changes keep the
    // listener already set.
    if ((dirtyFlags & 0x4L) != 0) {

      this.cardView.setOnClickListener(mboundView0androidViewViewOnClickListener);
    }
  }
  // callback impls
  @Override
  public final void onClick(int sourceId , android.view.View callbackArg_0) {

    // localize variables for thread safety
    // article
    Articles article = mArticle;
    // presenter
    ArticlePresenter presenter = mPresenter;

    // Reads the fields at click time, so the presenter gets whatever article is bound at that
    // moment, possibly null. Without a presenter the click does nothing.
    boolean presenterJavaLangObjectNull = false;
    // presenter != null
    presenterJavaLangObjectNull = (presenter) != (null);
    if (presenterJavaLangObjectNull) {
      presenter.onArticleClick(article);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
