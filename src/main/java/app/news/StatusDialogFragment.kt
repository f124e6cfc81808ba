/*
 * Shows a modal dialog, either as a bare progress spinner or as a card with an image and a title.
 * newInstance packs the options into the fragment arguments. onCreateView clears the window
 * background and title and inflates the binding. onViewCreated then reads the arguments, switches
 * the views and, if asked, starts a timed dismiss. The binding must exist before applyDialogStyle
 * runs, and this order ensures it.
 */
package app.news

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import app.binding.StatusDialogBinding
import com.norlaria.MindiWorldNews.R
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class StatusDialogFragment : DialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(dialogStyle : DialogStyle,
                        autoDismiss: Boolean,
                        statusTitle: String,
                        statusImage: Int): StatusDialogFragment {
            val fragment = StatusDialogFragment()
            val bundle = Bundle()
            bundle.putParcelable("DialogStyle",dialogStyle)
            bundle.putBoolean("IsAutoDismiss",autoDismiss)
            bundle.putString("StatusTitle",statusTitle)
            bundle.putInt("StatusImage",statusImage)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * This is set in onCreateView; reading it earlier throws because it is lateinit.
     */
    private lateinit var binding: StatusDialogBinding

    /**
     * These defaults hold until readArguments overwrites them in onViewCreated.
     */
    private var dialogStyle: DialogStyle = DialogStyle.Progress
    private var autoDismiss: Boolean = true
    private var statusTitle: String = ""
    private var statusImage: Int = 0

    private fun applyDialogStyle(){
        when(dialogStyle)
        {
            DialogStyle.Progress -> showProgressView()
            DialogStyle.State -> showStateView()
        }
    }

    private fun readArguments() {
        dialogStyle = arguments?.getParcelable("DialogStyle") ?: DialogStyle.Progress
        // Bundle.getBoolean returns false for a missing key, so the true fallback applies only
        // when arguments is null.
        autoDismiss = arguments?.getBoolean("IsAutoDismiss") ?: true
        statusTitle = arguments?.getString("StatusTitle") ?: ""
        // The same holds for getInt: a missing key gives 0, and the check-icon fallback is used
        // only when there are no arguments at all.
        statusImage = arguments?.getInt("StatusImage") ?: R.drawable.ic_round_check_24
    }
  /**
   * Closes the dialog 1500 ms after it is shown. dismissAllowingStateLoss does not throw if the
   * host state was already saved. The executor is shut down at once; its thread still runs the
   * delayed dismiss and then ends.
   */
  private fun scheduleAutoDismiss(){
      Executors.newSingleThreadScheduledExecutor().apply {
          schedule({ dismissAllowingStateLoss() }, 1500, TimeUnit.MILLISECONDS)
          shutdown()
      }
  }

    private fun showProgressView(){
        // Each style shows one of these two views and hides the other with GONE, so the hidden
        // view takes no layout space.
        binding.statusCardView.visibility = View.GONE
        binding.progressBar.visibility = View.VISIBLE
    }

    private fun showStateView(){
        binding.statusCardView.visibility = View.VISIBLE
        binding.progressBar.visibility = View.GONE
        binding.stateImg.setImageResource(statusImage)
        binding.titleTv.text = statusTitle
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.let {
            it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Back presses and outside taps do not close the dialog, so without autoDismiss it
            // stays open until code dismisses it.
            it.setCancelable(false)
            it.setCanceledOnTouchOutside(false)
        }
        binding = StatusDialogBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readArguments()
        applyDialogStyle()
        if(autoDismiss) {
            scheduleAutoDismiss()
        }
    }
}
