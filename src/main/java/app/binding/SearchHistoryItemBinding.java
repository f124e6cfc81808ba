/*
 * Declares the views of one search history row (delete icon, separator, history icon and keyword
 * text) and three bound variables: the keyword, a count and an ArticlePresenter. The subclass
 * implements the abstract setters, recomputes the affected views and routes clicks to the
 * presenter.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.presenter.ArticlePresenter;
import com.norlaria.MindiWorldNews.R;

public abstract class SearchHistoryItemBinding extends ViewDataBinding {
  public final ImageView deleteImg;

  public final View separator;

  public final ImageView historyImg;

  public final TextView keywordTv;

  protected String mKeyword;

  /**
   * Not shown in any view. It goes to the presenter along with the keyword when the delete icon is
   * clicked.
   */
  protected Integer mCount;

  /**
   * Supplies the visibility decision and the full history list, and receives clicks. While it is
   * null, neither happens.
   */
  protected ArticlePresenter mPresenter;

  protected SearchHistoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView deleteImg, View separator, ImageView historyImg, TextView keywordTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteImg = deleteImg;
    this.separator = separator;
    this.historyImg = historyImg;
    this.keywordTv = keywordTv;
  }

  public abstract void setKeyword(String keyword);

  public abstract void setCount(Integer count);

  public abstract void setPresenter(ArticlePresenter presenter);

  public static SearchHistoryItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchHistoryItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.adapter_search_history_item, root, attachToRoot, component);
  }
}
