/*
 * Exposes the login screen's views as typed fields and holds the LoginViewModel they are bound to.
 * inflate passes R.layout.fragment_login to inflateInternal so the data binding library builds the
 * concrete binding, and the caller then supplies a model through setViewModel. Fields are final
 * and assigned once in the constructor. Several of them, such as dividerLayout, dividerOrTv and
 * loginButtonLayout, are only located by id and have no bindings behind them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.norlaria.MindiWorldNews.R;

import app.login.LoginViewModel;

public abstract class FragmentLoginBinding extends ViewDataBinding {
  public final ImageView closeImg;

  public final LinearLayout dividerLayout;

  public final TextView dividerOrTv;

  public final TextInputEditText emailInput;

  public final TextView emailHintTv;

  public final TextInputLayout emailInputLayout;

  public final Toolbar toolbar;

  public final LinearLayout loginButtonLayout;

  public final MaterialCardView emailLoginButton;

  public final MaterialCardView loginIconCard;

  public final TextInputEditText passwordInput;

  public final TextInputLayout passwordInputLayout;

  /**
   * A TextView, yet the concrete binding gives it a click listener, which calls the model's
   * showLoading.
   */
  public final TextView loginButton;

  public final TextView unRegisterUserTv;

  /**
   * Null until setViewModel runs. While it is null, the concrete binding ignores clicks and does
   * not copy typed text.
   */
  protected LoginViewModel mViewModel;

  /**
   * Receives views already located by the concrete binding. _localFieldCount is passed through for
   * the base class's observer slots.
   */
  protected FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeImg, LinearLayout dividerLayout, TextView dividerOrTv,
      TextInputEditText emailInput, TextView emailHintTv, TextInputLayout emailInputLayout,
      Toolbar toolbar, LinearLayout loginButtonLayout, MaterialCardView emailLoginButton,
      MaterialCardView loginIconCard, TextInputEditText passwordInput,
      TextInputLayout passwordInputLayout, TextView loginButton, TextView unRegisterUserTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeImg = closeImg;
    this.dividerLayout = dividerLayout;
    this.dividerOrTv = dividerOrTv;
    this.emailInput = emailInput;
    this.emailHintTv = emailHintTv;
    this.emailInputLayout = emailInputLayout;
    this.toolbar = toolbar;
    this.loginButtonLayout = loginButtonLayout;
    this.emailLoginButton = emailLoginButton;
    this.loginIconCard = loginIconCard;
    this.passwordInput = passwordInput;
    this.passwordInputLayout = passwordInputLayout;
    this.loginButton = loginButton;
    this.unRegisterUserTv = unRegisterUserTv;
  }

  /**
   * Implementations store the model and schedule a rebind.
   */
  public abstract void setViewModel(LoginViewModel viewModel);

  public static FragmentLoginBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the component set through DataBindingUtil, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the caller adds the root
    // view itself.
    return inflateInternal(inflater, R.layout.fragment_login, root, attachToRoot, component);
  }
}
