/*
 * Exposes the search screen's views as typed fields: the back image, the toolbar, the search input
 * and its layout, the result RecyclerView, and a plain View for the empty state. It also holds an
 * ArticlePresenter in mViewModel. inflate passes R.layout.fragment_search to inflateInternal so
 * the data binding library builds the concrete binding, and the caller then provides the presenter
 * through setViewModel. Fields are final and assigned once in the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.norlaria.MindiWorldNews.R;

import app.presenter.ArticlePresenter;

public abstract class FragmentSearchBinding extends ViewDataBinding {
  public final ImageView backImg;

  public final RecyclerView searchResultList;

  /**
   * Typed as a plain View, so any view class in the layout fits this slot.
   */
  public final View searchResultEmpty;

  public final TextInputEditText searchInput;

  public final TextInputLayout searchInputLayout;

  public final Toolbar toolbar;

  /**
   * Set through setViewModel and null until then.
   */
  protected ArticlePresenter mViewModel;

  /**
   * _localFieldCount is passed through for the base class's observer slots.
   */
  protected FragmentSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backImg, RecyclerView searchResultList, View searchResultEmpty,
      TextInputEditText searchInput, TextInputLayout searchInputLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImg = backImg;
    this.searchResultList = searchResultList;
    this.searchResultEmpty = searchResultEmpty;
    this.searchInput = searchInput;
    this.searchInputLayout = searchInputLayout;
    this.toolbar = toolbar;
  }

  /**
   * Implementations store the presenter for the layout's bindings to use.
   */
  public abstract void setViewModel(ArticlePresenter viewModel);

  public static FragmentSearchBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the component set through DataBindingUtil, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the caller adds the
    // returned root view itself.
    return inflateInternal(inflater, R.layout.fragment_search, root, attachToRoot, component);
  }
}
