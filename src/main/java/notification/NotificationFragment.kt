/*
 * Shows whether the system allows notifications for this app. The value comes from
 * NotificationManagerCompat in onResume rather than once at creation, so the text is current each
 * time the page returns to the front, such as after the setting changes elsewhere. onViewCreated
 * only wires the back arrow; onResume also hides the bottom navigation.
 */
package notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import com.norlaria.MindiWorldNews.MainActivity
import com.norlaria.MindiWorldNews.R

/**
 * Tells whether notifications are on for the app.
 */
class NotificationFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_notification, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.fragment_notification_backImg).setOnClickListener {
            (requireActivity() as MainActivity).handleBackNavigation()
        }
    }

    override fun onResume() {
        super.onResume()
        (requireActivity() as MainActivity).setBottomNavVisible(false)
        requireView().findViewById<TextView>(R.id.fragment_notification_statusTv).setText(
            if (NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()) R.string.notification_on
            else R.string.notification_off)
    }
}
