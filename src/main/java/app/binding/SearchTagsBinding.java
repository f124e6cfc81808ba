/*
 * Declares the tag TextView of the search tag layout together with its bound tag name and
 * ArticlePresenter. The subclass implements the abstract setters, and inflate loads
 * R.layout.adapter_search_tags.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.presenter.ArticlePresenter;
import com.norlaria.MindiWorldNews.R;

public abstract class SearchTagsBinding extends ViewDataBinding {
  public final TextView tagTv;

  /**
   * Shown in tagTv, and sent to the presenter as a search keyword when the tag is clicked.
   */
  protected String mTagName;

  /**
   * May stay null, and clicks are then ignored.
   */
  protected ArticlePresenter mPresenter;

  protected SearchTagsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tagTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tagTv = tagTv;
  }

  public abstract void setTagName(String tagName);

  public abstract void setPresenter(ArticlePresenter presenter);

  public static SearchTagsBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchTagsBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.adapter_search_tags, root, attachToRoot, component);
  }
}
