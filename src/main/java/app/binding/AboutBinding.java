/*
 * Holds typed references to the views of the layout R.layout.fragment_about, so callers can reach
 * those views through fields instead of looking them up. The static inflate methods hand inflation
 * to the data binding library and return the binding it creates for that layout. No variables are
 * declared, so each field is set once in the constructor and never reassigned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.norlaria.MindiWorldNews.R;

public abstract class AboutBinding extends ViewDataBinding {
  public final TextView appTv;

  public final ImageView backImg;

  public final TextView contentTv;

  public final TextView editorTv;

  public final TextView illustrationTv;

  public final TextView midTitleTv;

  public final TextView titleTv;

  public final TextView toolbarTitleTv;

  public final TextView uiTv;

  public final TextView versionNumTv;

  public final TextView webTv;

  public final Toolbar toolbar;

  /**
   * Receives views the subclass has already located, and passes _localFieldCount, the number of
   * observable fields the binding watches, straight to the base class.
   */
  protected AboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView appTv, ImageView backImg, TextView contentTv, TextView editorTv,
      TextView illustrationTv, TextView midTitleTv, TextView titleTv, TextView toolbarTitleTv,
      TextView uiTv, TextView versionNumTv, TextView webTv, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appTv = appTv;
    this.backImg = backImg;
    this.contentTv = contentTv;
    this.editorTv = editorTv;
    this.illustrationTv = illustrationTv;
    this.midTitleTv = midTitleTv;
    this.titleTv = titleTv;
    this.toolbarTitleTv = toolbarTitleTv;
    this.uiTv = uiTv;
    this.versionNumTv = versionNumTv;
    this.webTv = webTv;
    this.toolbar = toolbar;
  }

  /**
   * Uses the library's default binding component so callers need not supply one, then delegates to
   * the four-argument overload.
   */
  public static AboutBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AboutBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // Inflates R.layout.fragment_about and attaches it to root only when attachToRoot is true. The
    // library's result is returned typed as this class.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_about, root, attachToRoot, component);
  }
}
