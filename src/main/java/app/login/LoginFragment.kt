/*
 * Runs the login screen: it binds LoginViewModel to the layout, reacts to each sign-in method the
 * view model emits, and turns the view model's UI events into status dialogs and navigation. Each
 * sign-in branch first shows a progress dialog, then starts Google through an activity-result
 * launcher, Facebook through the view model with results forwarded from onActivityResult, and
 * email or Apple directly in the view model. The statusDialog field is shared across these paths
 * and is replaced with a new instance, never reused, whenever a new state must be shown. After a
 * successful sign-in, the EnteredPage given to the constructor decides how MainActivity navigates.
 * Every navigation call casts the context to MainActivity, so the fragment must be hosted there.
 */
package app.login

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.analytics.AnalyticsTracker
import app.binding.FragmentLoginBinding
import app.event.EventObserver
import app.factory.FragmentFactories
import app.news.isLoginReminderOn
import app.news.setLoginReminder
import app.news.DialogStyle
import app.news.StatusDialogFragment
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.material.textfield.TextInputEditText
import com.norlaria.MindiWorldNews.MainActivity
import com.norlaria.MindiWorldNews.R
import login.email.EmailLoginFragment
import com.facebook.FacebookSdk

/**
 * enteredPage is read only in the NavigateHome branch, where it chooses the post-login navigation.
 */
class LoginFragment(private val enteredPage: EnteredPage) : Fragment() {
    private lateinit var binding: FragmentLoginBinding
    private lateinit var statusDialog: StatusDialogFragment
    /**
     * Built lazily on first access and scoped to this fragment, using the factory returned by
     * FragmentFactories.create.
     */
    private val viewModel: LoginViewModel by viewModels {
        FragmentFactories.create(this)
    }
    /**
     * PAGE_DRAWER clears the back stack, PAGE_ARTICLE pops and refreshes, and PAGE_ELSE falls
     * through to the plain back navigation.
     */
    enum class EnteredPage {
        PAGE_DRAWER, PAGE_ARTICLE, PAGE_ELSE
    }

    /**
     * Registered in a property initializer, so registration happens while the fragment is
     * constructed, before it is created, as the activity-result API requires.
     */
    private val signInLauncher : ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->

            if (result.resultCode == Activity.RESULT_OK) {

                viewModel.signInWithGoogleAuth(result.data!!)

            } else {
                // statusDialog is already initialized here because the GOOGLE_LOGIN branch shows
                // the progress dialog before it launches this intent.
                statusDialog.dismissAllowingStateLoss()
                statusDialog = StatusDialogFragment.newInstance(
                    DialogStyle.State,
                    true,
                    getString(R.string.login_fail),
                    R.drawable.ic_round_close_24
                )
                statusDialog.show(parentFragmentManager, "dialog")
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        // Runs on every resume, so the bottom navigation stays hidden even after returning from a
        // pushed fragment.
        super.onResume()
        (this.context as MainActivity).setBottomNavVisible(false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsTracker(this.requireActivity()).logScreen("/會員登入頁")

        // The view model and lifecycle owner are bound before the observers are attached, so
        // layout expressions and observers share the same view lifecycle.
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        observeLoginType()
        observeAuthState()
        setupListeners()
        // The reminder dialog is shown last, on top of the screen, once the listeners are ready.
        showLoginDialog()
    }
    private fun setupListeners() {
        binding.closeImg.setOnClickListener { openMainPage(it) }
        // Pressing the keyboard's Done action on the password field starts email sign-in without
        // showing the progress dialog.
        binding.passwordInput.setOnEditorActionListener { view, i, keyEvent ->
            handleEditorAction(view, i, keyEvent)
        }
        binding.unRegisterUserTv.setOnClickListener { openHelp(it) }
    }

    /**
     * Overwrites statusDialog with a Progress-style dialog. Later result handlers dismiss or
     * replace this dialog.
     */
    private fun showProgressDialog() {
        statusDialog = StatusDialogFragment.newInstance(
            DialogStyle.Progress,
            false,
            "",
            0
        )
        statusDialog.show(parentFragmentManager, "dialog")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only Facebook request codes are forwarded, to the callback manager held by the view
        // model. Other codes reach only the superclass.
        if (FacebookSdk.isFacebookRequestCode(requestCode)) {
            viewModel.facebookCallbackManager.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun showLoginDialog() {
        // The dialog appears only while the stored reminder flag is on. The neutral button turns
        // that flag off for later visits.
        if (isLoginReminderOn()) {
            val dialogBuilder = AlertDialog.Builder(requireContext())
            dialogBuilder.setMessage(getString(R.string.login_description)).apply {
                setPositiveButton(getString(R.string.understand), ::cancelDialog)
                setNeutralButton(getString(R.string.no_reminder), ::disableLoginReminder)
            }
            val alert = dialogBuilder.create()
            // The buttons are styled in the show listener because AlertDialog.getButton returns
            // null until the dialog is shown.
            alert.setOnShowListener { styleDialogButtons(alert, this, it) }
            // This blocks dismissal by tapping outside the dialog, though the back key can still
            // cancel it.
            alert.setCanceledOnTouchOutside(false)
            alert.show()
        }
    }


    /**
     * Matches the DialogInterface.OnClickListener signature so it can be passed as a function
     * reference.
     */
    private fun cancelDialog(dialogInterface: DialogInterface, which: Int) = dialogInterface.cancel()

    /**
     * Only the flag is persisted here. AlertDialog dismisses itself after any button click.
     */
    private fun disableLoginReminder(dialogInterface: DialogInterface, which: Int) {
        setLoginReminder(false)
    }

    /**
     * Each emitted LoginType opens the progress dialog first, so statusDialog is initialized
     * before a later failure or success event replaces it.
     */
    private fun observeLoginType() {
        viewModel.loginTypes.observe(viewLifecycleOwner, EventObserver { loginType: LoginType ->
            when (loginType) {
                LoginType.GOOGLE_LOGIN -> {
                    showProgressDialog()

                    // Requests an ID token for the web client id stored in resources, plus the
                    // email. The launcher callback passes the returned intent to
                    // signInWithGoogleAuth.
                    val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(getString(R.string.release_web_client_id))
                        .requestEmail()
                        .build()
                    val googleSignInClient = GoogleSignIn.getClient(this.requireActivity(), gso)
                    signInLauncher.launch(googleSignInClient.signInIntent)

                }

                LoginType.FACEBOOK_LOGIN -> {
                    showProgressDialog()
                    viewModel.signInWithFacebookAuth(this)
                }

                LoginType.EMAIL_LOGIN -> {
                    showProgressDialog()
                    viewModel.signInWithEmailAndPassword()
                }

                LoginType.APPLE_LOGIN -> {
                    showProgressDialog()
                    viewModel.signInWithAppleAuth(this.requireActivity())
                }
            }
        })
    }


    private fun observeAuthState() {
        viewModel.uiEvents.observe(viewLifecycleOwner) { event ->
            when (event) {

                LoginViewModel.LoginUiEvent.NavigateHome -> {
                    // This guard covers paths that never show a progress dialog, such as sign-in
                    // started from the keyboard's Done action.
                    if (::statusDialog.isInitialized) {
                        statusDialog.dismiss()
                    }
                    statusDialog = StatusDialogFragment.newInstance(
                        DialogStyle.State,
                        true,
                        getString(R.string.login_success),
                        R.drawable.ic_round_check_24
                    )
                    statusDialog.show(parentFragmentManager, "dialog")

                    // For example, entering from an article pops back and refreshes feedback,
                    // while an entry not from the drawer or an article just goes back.
                    when (enteredPage) {
                        EnteredPage.PAGE_DRAWER -> {
                            (this.context as MainActivity).clearFragmentBackStack()
                        }

                        EnteredPage.PAGE_ARTICLE -> {
                            (this.context as MainActivity).popAndRefreshFeedback()
                        }

                        else -> {
                            (this.context as MainActivity).handleBackNavigation()
                        }
                    }
                }

                // The Loading event opens a reset-password dialog built from
                // dialog_reset_password. Its Send button passes the entered address to the view
                // model.
                LoginViewModel.LoginUiEvent.Loading -> {
                    val dialogBuilder = AlertDialog.Builder(requireContext())
                    // Inflated with a null root because AlertDialog supplies its own container
                    // through setView.
                    val view = View.inflate(requireContext(), R.layout.dialog_reset_password, null)
                    dialogBuilder.setMessage(getString(R.string.forget_password))
                    dialogBuilder.setView(view)
                    dialogBuilder.setPositiveButton(getString(R.string.send)) { dialog, which ->
                        sendResetPassword(view, dialog, which)
                    }
                    dialogBuilder.setNegativeButton(getString(R.string.cancel), ::cancelDialog)
                    val alert = dialogBuilder.create()
                    alert.setOnShowListener { styleResetDialogButtons(alert, this, it) }
                    alert.show()
                }

                // The previous statusDialog is not dismissed before this success dialog replaces
                // the reference.
                LoginViewModel.LoginUiEvent.ResetEmailSent -> {
                    statusDialog = StatusDialogFragment.newInstance(
                        DialogStyle.State,
                        true,
                        getString(R.string.send_password_reset_mail),
                        R.drawable.ic_round_check_24
                    )
                    statusDialog.show(parentFragmentManager, "dialog")
                }

                is LoginViewModel.LoginUiEvent.ShowFailedDialog -> {
                    // A failure from any sign-in path dismisses whatever status dialog is open,
                    // then shows the view model's reason with a close icon.
                    if (::statusDialog.isInitialized) {
                        statusDialog.dismiss()
                    }
                    statusDialog = StatusDialogFragment.newInstance(
                        DialogStyle.State,
                        true,
                        event.reason,
                        R.drawable.ic_round_close_24
                    )
                    statusDialog.show(parentFragmentManager, "dialog")
                }
            }
        }
    }

    /**
     * The field is found in the dialog's own inflated view rather than the fragment binding. Its
     * text, even if empty, is passed on unchanged.
     */
    private fun sendResetPassword(view: View, dialog: DialogInterface, which: Int) {
        val email =
            view.findViewById<TextInputEditText>(R.id.dialog_reset_passwordEditText)
        viewModel.resetPassword(email.text.toString())
    }

    /**
     * Positive gets a transparent background and negative a white one, both with black text. It
     * must run from the show listener, once the buttons exist.
     */
    private fun styleResetDialogButtons(dialog: AlertDialog, fragment: LoginFragment, dialogInterface: DialogInterface) = dialog.run {
        getButton(DialogInterface.BUTTON_POSITIVE).run {
            setBackgroundColor(Color.TRANSPARENT)
            setTextColor(fragment.getResources().getColor(android.R.color.black))
        }
        getButton(DialogInterface.BUTTON_NEGATIVE).run {
            setBackgroundColor(fragment.getResources().getColor(android.R.color.white))
            setTextColor(fragment.getResources().getColor(android.R.color.black))
        }
    }

    /**
     * The close icon performs the same back navigation as the PAGE_ELSE case after a login.
     */
    private fun openMainPage(view: View) {
        (this.context as MainActivity).handleBackNavigation()
    }

    /**
     * Returns true only for IME_ACTION_DONE, which consumes the action. Any other action id
     * returns false, so default handling continues. keyEvent is nullable because editor actions
     * may arrive without a key event.
     */
    private fun handleEditorAction(textView: TextView, actionId: Int, keyEvent: KeyEvent?): Boolean = if (actionId == EditorInfo.IME_ACTION_DONE) {
        viewModel.signInWithEmailAndPassword()
        true
    } else false

    /**
     * Opens EmailLoginFragment on MainActivity's stack, leaving this fragment beneath it.
     */
    private fun openHelp(view: View) {
        (this.context as MainActivity).pushFragment(EmailLoginFragment())
    }

    /**
     * Styles only the positive and neutral buttons, the two that showLoginDialog sets. Calling
     * getButton for an unset button would return null.
     */
    private fun styleDialogButtons(dialog: AlertDialog, fragment: LoginFragment, dialogInterface: DialogInterface) {
        dialog.run {
            getButton(DialogInterface.BUTTON_POSITIVE).setBackgroundColor(Color.TRANSPARENT)
            getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(fragment.resources.getColor(android.R.color.black))
            getButton(DialogInterface.BUTTON_NEUTRAL).setBackgroundColor(Color.TRANSPARENT)
            getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(fragment.resources.getColor(android.R.color.black))
        }
    }

}
