/*
 * Declares the title TextView of the search history header layout and its two bound variables, a
 * title string and an entry count. Both are set through abstract setters that the subclass turns
 * into a rebind. The inflate overloads load R.layout.adapter_search_history_header with the
 * default component or a supplied one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.norlaria.MindiWorldNews.R;

public abstract class SearchHistoryHeaderBinding extends ViewDataBinding {
  public final TextView titleTv;

  protected String mTitle;

  /**
   * Boxed, so it can be null. The subclass unboxes null as 0.
   */
  protected Integer mCount;

  protected SearchHistoryHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleTv = titleTv;
  }

  public abstract void setTitle(String title);

  public abstract void setCount(Integer count);

  public static SearchHistoryHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchHistoryHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.adapter_search_history_header, root, attachToRoot, component);
  }
}
