/*
 * Runs the e-mail registration screen. It binds the fragment-scoped EmailRegisterViewModel from
 * FragmentFactories to the layout and shows a StatusDialogFragment for each register state. Only
 * one dialog is kept: each new state dismisses the previous dialog before showing its own. A
 * success also clears the activity's fragment back stack.
 */
package login.email

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.binding.FragmentEmailRegisterBinding
import app.factory.FragmentFactories
import app.news.DialogStyle
import app.news.StatusDialogFragment
import com.norlaria.MindiWorldNews.MainActivity
import com.norlaria.MindiWorldNews.R
import subpage.SubPageFragment

/**
 * The e-mail registration page, opened from the login page.
 */
class EmailLoginFragment : SubPageFragment() {
    private lateinit var binding: FragmentEmailRegisterBinding
    private var statusDialog: StatusDialogFragment? = null
    private val viewModel: EmailRegisterViewModel by viewModels { FragmentFactories.create(this) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentEmailRegisterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setViewModel(viewModel)
        // With an owner, the layout's LiveData expressions follow the view model; without one they
        // would not update.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.backImg.setOnClickListener { (context as MainActivity).handleBackNavigation() }
        viewModel.state.observe(viewLifecycleOwner) { state ->
            statusDialog?.dismissAllowingStateLoss()
            statusDialog = when (state) {
                // Loading uses the progress style with empty text and icon 0. The other states use
                // the state style with a message and an icon.
                EmailRegisterViewModel.RegisterState.LoadingState -> StatusDialogFragment.newInstance(DialogStyle.Progress, false, "", 0)
                EmailRegisterViewModel.RegisterState.InvalidState ->
                    StatusDialogFragment.newInstance(DialogStyle.State, true, getString(R.string.register_fail), R.drawable.ic_round_close_24)
                EmailRegisterViewModel.RegisterState.FailureState ->
                    StatusDialogFragment.newInstance(DialogStyle.State, true, getString(R.string.login_fail), R.drawable.ic_round_close_24)
                EmailRegisterViewModel.RegisterState.EmailInUseState ->
                    StatusDialogFragment.newInstance(DialogStyle.State, true, getString(R.string.login_fail_account_already_exists), R.drawable.ic_round_close_24)
                EmailRegisterViewModel.RegisterState.SuccessState ->
                    StatusDialogFragment.newInstance(DialogStyle.State, true, getString(R.string.register_success), R.drawable.ic_round_check_24)
            }.also { it.show(parentFragmentManager, "dialog") }
            // The back stack is cleared only after the success dialog has been shown.
            if (state == EmailRegisterViewModel.RegisterState.SuccessState) {
                (context as MainActivity).clearFragmentBackStack()
            }
        }
    }
}
