/*
 * Gives typed access to the five views of the privacy screen. It has no model or other bound
 * variable, so it only inflates R.layout.fragment_privacy through inflateInternal and holds the
 * views found in it. Fields are final and set once in the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norlaria.MindiWorldNews.R;

public abstract class FragmentPrivacyBinding extends ViewDataBinding {
  public final TextView inforTv;

  public final ImageView backImg;

  public final TextView toolbarTitle;

  public final TextView privacyTv;

  public final Toolbar toolbar;

  /**
   * The concrete binding passes 0 for _localFieldCount because nothing in this layout is observed.
   */
  protected FragmentPrivacyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView inforTv, ImageView backImg, TextView toolbarTitle, TextView privacyTv,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inforTv = inforTv;
    this.backImg = backImg;
    this.toolbarTitle = toolbarTitle;
    this.privacyTv = privacyTv;
    this.toolbar = toolbar;
  }

  public static FragmentPrivacyBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the component set through DataBindingUtil, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPrivacyBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // With attachToRoot false, the caller must add the returned root view itself.
    return inflateInternal(inflater, R.layout.fragment_privacy, root, attachToRoot, component);
  }
}
