/*
 * Shows an alert that asks the user to update and opens the given url when the positive button is
 * tapped. newInstance packs the values into the fragment's arguments, and onCreateDialog reads
 * them back from there, so they are still present when the framework recreates the fragment.
 */
package update

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.norlaria.MindiWorldNews.R

/**
 * Asks the user to update the app from the given url. A forced update cannot be dismissed.
 */
class UpdateReminderDialog : DialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(isForceUpdate: Boolean, updateVersion: Double, updateVersionName: String,
                        updateContent: String, url: String): UpdateReminderDialog {
            val dialog = UpdateReminderDialog()
            // The keys written here must match the ones read in onCreateDialog. A mismatch gives a
            // null title, message or url.
            dialog.arguments = Bundle().apply {
                putBoolean("IsForceUpdate", isForceUpdate)
                putString("UpdateVersionName", updateVersionName)
                putString("UpdateContent", updateContent)
                putString("Url", url)
            }
            return dialog
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val arguments = requireArguments()
        // Only a forced update turns cancelling off, so back presses and taps outside the dialog
        // leave it open.
        isCancelable = !arguments.getBoolean("IsForceUpdate")
        return AlertDialog.Builder(requireContext())
            .setTitle(arguments.getString("UpdateVersionName"))
            .setMessage(arguments.getString("UpdateContent"))
            .setPositiveButton(R.string.update_now) { _, _ ->
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(arguments.getString("Url"))))
            }
            .create()
    }
}
