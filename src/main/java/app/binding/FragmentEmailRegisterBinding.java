/*
 * Exposes the views of the email registration screen as typed fields and holds the
 * EmailRegisterViewModel they are bound to. A caller gets an instance from inflate, which passes
 * R.layout.fragment_email_register to the base class's inflateInternal so the data binding library
 * builds the concrete binding for that layout. The caller then hands over a model through
 * setViewModel, whose body lives in FragmentEmailRegisterBindingImpl. Every view field is final
 * and assigned once in the constructor, so each one points at the same view for the life of the
 * binding.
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

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.norlaria.MindiWorldNews.R;

import login.email.EmailRegisterViewModel;

public abstract class FragmentEmailRegisterBinding extends ViewDataBinding {
  public final ImageView backImg;

  public final TextInputEditText emailInput;

  public final TextView emailHintTv;

  public final TextInputLayout emailInputLayout;

  public final TextInputEditText passwordInput;

  public final TextInputLayout passwordInputLayout;

  public final TextInputEditText confirmPasswordInput;

  public final TextInputLayout confirmPasswordInputLayout;

  public final MaterialCardView registerButton;

  public final TextView titleTv;

  public final Toolbar toolbar;

  /**
   * The bound model, null until setViewModel runs. The concrete binding reads it on every rebind,
   * text change and click, and does nothing for a null model.
   */
  protected EmailRegisterViewModel mViewModel;

  /**
   * Receives views the concrete binding has already located. _localFieldCount is the number of
   * observed values the base class tracks, and it is passed through unchanged.
   */
  protected FragmentEmailRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backImg, TextInputEditText emailInput, TextView emailHintTv,
      TextInputLayout emailInputLayout, TextInputEditText passwordInput,
      TextInputLayout passwordInputLayout, TextInputEditText confirmPasswordInput,
      TextInputLayout confirmPasswordInputLayout, MaterialCardView registerButton,
      TextView titleTv, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImg = backImg;
    this.emailInput = emailInput;
    this.emailHintTv = emailHintTv;
    this.emailInputLayout = emailInputLayout;
    this.passwordInput = passwordInput;
    this.passwordInputLayout = passwordInputLayout;
    this.confirmPasswordInput = confirmPasswordInput;
    this.confirmPasswordInputLayout = confirmPasswordInputLayout;
    this.registerButton = registerButton;
    this.titleTv = titleTv;
    this.toolbar = toolbar;
  }

  /**
   * Implementations store the model and schedule a rebind, so the views take up the model's
   * current values.
   */
  public abstract void setViewModel(EmailRegisterViewModel viewModel);

  public static FragmentEmailRegisterBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the component set through DataBindingUtil, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEmailRegisterBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the caller must add the
    // returned binding's root view itself.
    return inflateInternal(inflater, R.layout.fragment_email_register, root, attachToRoot, component);
  }
}
