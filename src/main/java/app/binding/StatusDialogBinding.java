/*
 * Holds typed references to the views of the status dialog layout: a container, a progress bar, a
 * state image, a card and a title. The layout binds no variables, so the class has no setters.
 * Callers inflate it through the static methods and then work with the views directly.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.norlaria.MindiWorldNews.R;

public abstract class StatusDialogBinding extends ViewDataBinding {
  public final RelativeLayout dialogLayout;

  public final ProgressBar progressBar;

  public final ImageView stateImg;

  public final MaterialCardView statusCardView;

  public final TextView titleTv;

  /**
   * Stores each view argument as given. The subclass supplies the views from its lookup array.
   */
  protected StatusDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout dialogLayout, ProgressBar progressBar, ImageView stateImg,
      MaterialCardView statusCardView, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogLayout = dialogLayout;
    this.progressBar = progressBar;
    this.stateImg = stateImg;
    this.statusCardView = statusCardView;
    this.titleTv = titleTv;
  }

  public static StatusDialogBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StatusDialogBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The three-argument form delegates here. component is the data binding component, passed
    // untyped to the library.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_status_dialog, root, attachToRoot, component);
  }
}
