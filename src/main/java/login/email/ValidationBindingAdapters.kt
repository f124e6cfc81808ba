/*
 * Binding adapters that layouts call through the attributes named in each annotation. JvmName
 * makes ValidationBindingAdapters the Java class name for these functions.
 */
@file:JvmName("ValidationBindingAdapters")

package login.email

import android.util.Patterns
import androidx.databinding.BindingAdapter
import com.google.android.material.textfield.TextInputLayout
import com.norlaria.MindiWorldNews.R

/**
 * Register and login field checks: each sets the error of its TextInputLayout, or clears it. An
 * empty field shows no error.
 */
@BindingAdapter("validateEmail")
fun validateEmail(layout: TextInputLayout, email: String?) {
    layout.error = if (email.isNullOrEmpty() || Patterns.EMAIL_ADDRESS.matcher(email).matches()) null
    else layout.context.getString(R.string.email_format_error)
}

@BindingAdapter("validatePassword")
fun validatePassword(layout: TextInputLayout, password: String?) {
    // Six or more characters pass, e.g. abc12 shows the error and abc123 clears it.
    layout.error = if (password.isNullOrEmpty() || password.length >= 6) null
    else layout.context.getString(R.string.password_length_error)
}

/**
 * Needs both attributes set on the layout. It compares against the password as given, even one
 * that fails its own length check.
 */
@BindingAdapter("validatePassword", "validateConfirmPassword")
fun validateConfirmPassword(layout: TextInputLayout, password: String?, confirmPassword: String?) {
    layout.error = if (confirmPassword.isNullOrEmpty() || confirmPassword == password) null
    else layout.context.getString(R.string.password_mismatch)
}
