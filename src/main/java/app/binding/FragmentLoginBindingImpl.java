/*
 * Binds the login layout to a LoginViewModel. Two text watchers copy the typed email and password
 * into the model's LiveData. executeBindings writes those values back into the inputs and
 * validates the password. Four click callbacks route the buttons into the model. Pending work is
 * kept as bits in mDirtyFlags, set by setViewModel, invalidateAll and LiveData observers, and
 * executeBindings applies only the sections whose bits are set. onClick tells the buttons apart by
 * the id each ClickCallback was created with.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.norlaria.MindiWorldNews.R;

import app.callback.ClickCallback;
import app.login.LoginType;
import app.login.LoginViewModel;
import login.email.ValidationBindingAdapters;

public class FragmentLoginBindingImpl extends FragmentLoginBinding implements ClickCallback.ClickHandler {

    /**
     * Slots 8 to 16 are views found by id alone. emailInputLayout is among them, so it gets no
     * validation here, unlike passwordInputLayout in slot 2.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.fragment_login_toolbar, 8);
        sViewsWithIds.put(R.id.closeImg, 9);
        sViewsWithIds.put(R.id.loginDisplayIcon, 10);
        sViewsWithIds.put(R.id.emailHintTv, 11);
        sViewsWithIds.put(R.id.emailInputLayout, 12);
        sViewsWithIds.put(R.id.unRegisterUserTv, 13);
        sViewsWithIds.put(R.id.dividerLayout, 14);
        sViewsWithIds.put(R.id.dividerOrTv, 15);
        sViewsWithIds.put(R.id.loginButtonLayout, 16);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Kept privately because the base class has no fields for these two views. Their only binding
     * is a click listener.
     */
    private final com.google.android.material.card.MaterialCardView googleLoginButton;
    private final android.widget.ImageView facebookLoginButton;
    /**
     * Callback ids: 1 is loginButton, 2 is emailLoginButton, 3 is googleLoginButton and 4 is
     * facebookLoginButton, as wired in executeBindings and switched on in onClick.
     */
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;
    // listeners
    private InverseBindingListener emailInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String emailInputn = TextViewBindingAdapter.getTextString(emailInput);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.email
            androidx.lifecycle.MutableLiveData<String> viewModelEmail = null;
            // viewModel
            LoginViewModel viewModel = mViewModel;
            // viewModel.email != null
            boolean viewModelEmailJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelEmail = viewModel.getEmail();
                viewModelEmailJavaLangObjectNull = (viewModelEmail) != (null);
                if (viewModelEmailJavaLangObjectNull) {
                    viewModelEmail.setValue(((String) (emailInputn)));
                }
            }
        }
    };
    /**
     * Same pattern for passwordInput into viewModel.password.
     */
    private InverseBindingListener passwordInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String passwordInputn = TextViewBindingAdapter.getTextString(passwordInput);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.password
            androidx.lifecycle.MutableLiveData<String> viewModelPassword = null;
            // viewModel
            LoginViewModel viewModel = mViewModel;
            // viewModel.password != null
            boolean viewModelPasswordJavaLangObjectNull = false;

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

    public FragmentLoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 17 slots: slot 0 is the root, slots 1 to 7 are bound views, and slots 8 to 16 come from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }
    private FragmentLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed LiveData slots: 0 is email and 1 is password, matching onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (androidx.appcompat.widget.Toolbar) bindings[8]
            , (android.widget.LinearLayout) bindings[16]
            , (com.google.android.material.card.MaterialCardView) bindings[5]
            , (com.google.android.material.card.MaterialCardView) bindings[10]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[13]
            );
        this.emailInput.setTag(null);
        this.emailLoginButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.googleLoginButton = (com.google.android.material.card.MaterialCardView) bindings[6];
        this.googleLoginButton.setTag(null);
        this.facebookLoginButton = (android.widget.ImageView) bindings[7];
        this.facebookLoginButton.setTag(null);
        this.passwordInput.setTag(null);
        this.passwordInputLayout.setTag(null);
        this.loginButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new ClickCallback(this, 3);
        mCallback4 = new ClickCallback(this, 4);
        mCallback1 = new ClickCallback(this, 1);
        mCallback2 = new ClickCallback(this, 2);
        // The first full bind. Its 0x10 flag makes executeBindings attach all listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 is part of every section mask, so this refreshes every view.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(LoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 & 0x19 and 0x8 & 0x1a are non-zero, so both LiveData fields are re-read. 0x8 &
            // 0x10 is 0, so listeners are left as they are.
            mDirtyFlags |= 0x8L;
        }
        // Notifies listeners of this binding that variable 9 changed, the same id setVariable
        // checks.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false without change. A value that is not a LoginViewModel makes
        // the cast throw.
        if (9 == variableId) {
            setViewModel((LoginViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A true return asks the base class to rebind, and an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEmail((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelPassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEmail(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEmail, int fieldId) {
        // Only fieldId 0, the whole LiveData value, raises the email flag.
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
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a flag raised during this pass survives
        // to the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPasswordGet = null;
        java.lang.String viewModelEmailGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword = null;
        LoginViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmail = null;

        // 0x1b covers flags 0x1, 0x2, 0x8 and 0x10. No method of this class sets 0x4.
        if ((dirtyFlags & 0x1bL) != 0) {

            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.email
                        viewModelEmail = viewModel.getEmail();
                    }
                    // Moves observer slot 0 to the current email LiveData. A null model passes
                    // null, which just unregisters.
                    updateLiveDataRegistration(0, viewModelEmail);

                if (viewModelEmail != null) {
                    viewModelEmailGet = viewModelEmail.getValue();
                }
            }
            // Example: a password edit sets 0x2. 0x2 & 0x1a reloads the password, and 0x2 & 0x19
            // is 0, so the email is not touched.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.password
                        viewModelPassword = viewModel.getPassword();
                    }
                    updateLiveDataRegistration(1, viewModelPassword);

                if (viewModelPassword != null) {
                    viewModelPasswordGet = viewModelPassword.getValue();
                }
            }
        }
        // The email text is pushed back without any validation call.
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.emailInput, viewModelEmailGet);
        }
        // Runs only on a full invalidate, so the watchers and the four click listeners are
        // installed once.
        if ((dirtyFlags & 0x10L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, emailInverseListener);
            this.emailLoginButton.setOnClickListener(mCallback2);
            this.googleLoginButton.setOnClickListener(mCallback3);
            this.facebookLoginButton.setOnClickListener(mCallback4);
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, passwordInverseListener);
            this.loginButton.setOnClickListener(mCallback1);
        }
        // setText skips unchanged contents, so the password a user types is not rewritten, and
        // validatePassword checks the current value.
        if ((dirtyFlags & 0x1aL) != 0) {

            TextViewBindingAdapter.setText(this.passwordInput, viewModelPasswordGet);
            ValidationBindingAdapters.validatePassword(this.passwordInputLayout, viewModelPasswordGet);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        LoginViewModel viewModel = mViewModel;

        // Any sourceId other than 1 to 4 does nothing, and every case does nothing when no model
        // is set.
        switch(sourceId) {
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // googleLoginButton maps to LoginType.GOOGLE_LOGIN, facebookLoginButton to
                    // FACEBOOK_LOGIN and emailLoginButton to EMAIL_LOGIN.
                    viewModel.selectLoginType(LoginType.GOOGLE_LOGIN);
                }
                break;
            }
            case 4: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.selectLoginType(LoginType.FACEBOOK_LOGIN);
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.selectLoginType(LoginType.EMAIL_LOGIN);
                }
                break;
            }
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // The bottom loginButton calls showLoading, unlike the card buttons,
                    // which pass a LoginType to selectLoginType.
                    viewModel.showLoading();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.email
        flag 1 (0x2L): viewModel.password
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
