/*
 * Shows its layout through its view binding. onCreateView inflates it, onViewCreated points the
 * back arrow at the activity's back navigation, and onResume hides the bottom navigation each time
 * the page returns to the front. Both casts require the activity to be MainActivity.
 */
package privacy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.FragmentPrivacyBinding
import com.norlaria.MindiWorldNews.MainActivity

/**
 * The privacy policy.
 */
class PrivacyFragment : Fragment() {
    private lateinit var binding: FragmentPrivacyBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPrivacyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.backImg.setOnClickListener { (requireActivity() as MainActivity).handleBackNavigation() }
    }

    override fun onResume() {
        super.onResume()
        (requireActivity() as MainActivity).setBottomNavVisible(false)
    }
}
