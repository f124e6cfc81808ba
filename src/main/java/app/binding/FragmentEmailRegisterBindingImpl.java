/*
 * Binds the email registration layout to an EmailRegisterViewModel in both directions. Three text
 * watchers copy the typed email, password and confirmation into the model's MutableLiveData
 * fields. executeBindings pushes those values back into the inputs and runs the validation
 * adapters on their layouts. Pending work is kept as bits in mDirtyFlags, which setViewModel,
 * invalidateAll and the LiveData observers (via onFieldChange) set, and which executeBindings
 * consumes after requestRebind. A click on the register card reaches the model's register method
 * through the ClickCallback handler.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.norlaria.MindiWorldNews.R;

import app.callback.ClickCallback;
import login.email.EmailRegisterViewModel;
import login.email.ValidationBindingAdapters;

public class FragmentEmailRegisterBindingImpl extends FragmentEmailRegisterBinding implements ClickCallback.ClickHandler {

    /**
     * Maps ids of views with no binding expression to slots 8 to 11 of the bindings array, after
     * the slots used by bound views. mapBindings uses it to find toolbar, backImg, titleTv and
     * emailHintTv.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.backImg, 9);
        sViewsWithIds.put(R.id.titleTv, 10);
        sViewsWithIds.put(R.id.emailHintTv, 11);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Click listener for registerButton. The id 1 given to its ClickCallback comes back as
     * sourceId in onClick.
     */
    private final android.view.View.OnClickListener mCallback1;
    // listeners
    private InverseBindingListener emailListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String emailInputn = TextViewBindingAdapter.getTextString(emailInput);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            EmailRegisterViewModel viewModel = mViewModel;
            // viewModel.email != null
            boolean viewModelEmailJavaLangObjectNull = false;
            // viewModel.email
            androidx.lifecycle.MutableLiveData<String> viewModelEmail = null;

            // mViewModel was copied into a local, so the null check and the write use the same
            // model even if setViewModel runs in between.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelEmail = viewModel.getEmail();
                viewModelEmailJavaLangObjectNull = (viewModelEmail) != (null);
                if (viewModelEmailJavaLangObjectNull) {
                    // Setting the LiveData raises the email flag through its observer, so the next
                    // pass sets the same text back. TextViewBindingAdapter.setText skips text
                    // whose contents are unchanged, which keeps the cursor in place and stops a
                    // feedback loop.
                    viewModelEmail.setValue(((String) (emailInputn)));
                }
            }
        }
    };
    /**
     * Same pattern as emailListener, copying passwordInput into viewModel.password.
     */
    private InverseBindingListener passwordListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String passwordInputn = TextViewBindingAdapter.getTextString(passwordInput);
            // viewModel.password != null
            boolean viewModelPasswordJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            EmailRegisterViewModel viewModel = mViewModel;
            // viewModel.password
            androidx.lifecycle.MutableLiveData<String> viewModelPassword = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelPassword = viewModel.getPassword();
                viewModelPasswordJavaLangObjectNull = (viewModelPassword) != (null);
                if (viewModelPasswordJavaLangObjectNull) {
                    viewModelPassword.setValue(((String) (passwordInputn)));
                }
            }
        }
    };
    /**
     * Same pattern, copying confirmPasswordInput into viewModel.confirmPassword.
     */
    private InverseBindingListener confirmPasswordListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String confirmPasswordInputn = TextViewBindingAdapter.getTextString(confirmPasswordInput);
            // viewModel
            EmailRegisterViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.confirmPassword
            androidx.lifecycle.MutableLiveData<String> viewModelConfirmPassword = null;
            // viewModel.confirmPassword != null
            boolean viewModelConfirmPasswordJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelConfirmPassword = viewModel.getConfirmPassword();
                viewModelConfirmPasswordJavaLangObjectNull = (viewModelConfirmPassword) != (null);
                if (viewModelConfirmPasswordJavaLangObjectNull) {
                    viewModelConfirmPassword.setValue(((String) (confirmPasswordInputn)));
                }
            }
        }
    };

    public FragmentEmailRegisterBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 12 is the size of the bindings array: slot 0 is the root, slots 1 to 7 are bound views,
        // and slots 8 to 11 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    private FragmentEmailRegisterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observed LiveData slots: 0 is email, 1 is confirmPassword and 2 is password. These
        // match the cases in onFieldChange and the updateLiveDataRegistration calls.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[9]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.google.android.material.card.MaterialCardView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (androidx.appcompat.widget.Toolbar) bindings[8]
            );
        // Clears the tags on the bound views and the root once they have been mapped to fields.
        this.emailInput.setTag(null);
        this.emailInputLayout.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.passwordInput.setTag(null);
        this.passwordInputLayout.setTag(null);
        this.confirmPasswordInput.setTag(null);
        this.confirmPasswordInputLayout.setTag(null);
        this.registerButton.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can return it for that view
        // later.
        setRootTag(root);
        // listeners
        mCallback1 = new ClickCallback(this, 1);
        // Schedules the first full bind. Its 0x10 flag is the only one that makes executeBindings
        // attach the text watchers and the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the flags instead of ORing them. This still refreshes everything, because
            // 0x10 is part of every section mask in executeBindings.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any change is waiting for executeBindings. The read happens under the
            // same lock that guards every write to mDirtyFlags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(EmailRegisterViewModel ViewModel) {
        // The field is set before the flag, so a rebind triggered by the flag reads the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Example: 0x8 & 0x19 and 0x8 & 0x1e are non-zero, so all three LiveData fields are
            // re-read and re-observed. 0x8 & 0x10 is 0, so the listeners are not attached again.
            mDirtyFlags |= 0x8L;
        }
        // Notifies listeners of this binding that variable 9 changed. This is the same id
        // setVariable accepts for the model.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Generic setter for callers that only know the variable id. It returns false and changes
        // nothing for any other id, and the cast throws ClassCastException if the object is not an
        // EmailRegisterViewModel.
        if (9 == variableId) {
            setViewModel((EmailRegisterViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base class calls this when an observed LiveData emits. A true return makes the base
        // class schedule a rebind, and an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEmail((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelConfirmPassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelPassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEmail(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEmail, int fieldId) {
        // fieldId 0 means the LiveData value as a whole. Any other id is ignored and causes no
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPassword(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelConfirmPassword(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelConfirmPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags in one locked step. A flag raised while the views below are
        // being updated stays set for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelConfirmPasswordGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelConfirmPassword = null;
        java.lang.String viewModelPasswordGet = null;
        java.lang.String viewModelEmailGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmail = null;
        EmailRegisterViewModel viewModel = mViewModel;

        // 0x1f is all five flags. Values are read from the model only if at least one of them is
        // set.
        if ((dirtyFlags & 0x1fL) != 0) {

            // Email section: runs for an email change (0x1), a new model (0x8) or a full
            // invalidate (0x10).
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.email
                        viewModelEmail = viewModel.getEmail();
                    }
                    // Points observer slot 0 at the current email LiveData and drops the observer
                    // on any earlier one. A null model passes null, which just unregisters.
                    updateLiveDataRegistration(0, viewModelEmail);

                if (viewModelEmail != null) {
                    viewModelEmailGet = viewModelEmail.getValue();
                }
            }
            // Password and confirmation are read together because validateConfirmPassword needs
            // both. Example: a confirmation edit sets 0x2, and 0x2 & 0x1e reloads both values. 0x2
            // & 0x1c is 0, so passwordInput is left alone, while the 0x1a and 0x1e sections
            // refresh the confirmation text and its check.
            if ((dirtyFlags & 0x1eL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.confirmPassword
                        viewModelConfirmPassword = viewModel.getConfirmPassword();
                        // read viewModel.password
                        viewModelPassword = viewModel.getPassword();
                    }
                    updateLiveDataRegistration(1, viewModelConfirmPassword);
                    updateLiveDataRegistration(2, viewModelPassword);

                if (viewModelConfirmPassword != null) {
                    viewModelConfirmPasswordGet = viewModelConfirmPassword.getValue();
                }
                if (viewModelPassword != null) {
                    viewModelPasswordGet = viewModelPassword.getValue();
                }
            }
        }
        // Example: typing an email sets 0x1, and 0x1 & 0x19 pushes the text and runs
        // validateEmail. 0x1 & 0x1e is 0, so the password views are skipped.
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.emailInput, viewModelEmailGet);
            ValidationBindingAdapters.validateEmail(this.emailInputLayout, viewModelEmailGet);
        }
        // Listeners are attached only on a full invalidate, so they are installed once rather than
        // on every value change. The three nulls mean no before, on or after text callbacks
        // besides the inverse listener.
        if ((dirtyFlags & 0x10L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, emailListener);
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, passwordListener);
            TextViewBindingAdapter.setTextWatcher(this.confirmPasswordInput, null, null, null, confirmPasswordListener);
            this.registerButton.setOnClickListener(mCallback1);
        }
        // Runs on a password change, a new model or a full invalidate. A confirmation change alone
        // (0x2) does not reach it.
        if ((dirtyFlags & 0x1cL) != 0) {

            TextViewBindingAdapter.setText(this.passwordInput, viewModelPasswordGet);
            ValidationBindingAdapters.validatePassword(this.passwordInputLayout, viewModelPasswordGet);
        }
        // Sets the confirmation text without validating it alone. Its check needs the password too
        // and is done in the next section.
        if ((dirtyFlags & 0x1aL) != 0) {

            TextViewBindingAdapter.setText(this.confirmPasswordInput, viewModelConfirmPasswordGet);
        }
        // Any change to either value re-runs the match check with the latest pair. Null values are
        // passed through when the model or a LiveData is null.
        if ((dirtyFlags & 0x1eL) != 0) {

            ValidationBindingAdapters.validateConfirmPassword(this.confirmPasswordInputLayout, viewModelPasswordGet, viewModelConfirmPasswordGet);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        EmailRegisterViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // registerButton is the only click callback, so sourceId is not checked. A click with no
        // model set does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.register();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.email
        flag 1 (0x2L): viewModel.confirmPassword
        flag 2 (0x4L): viewModel.password
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
