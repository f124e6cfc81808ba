/*
 * Shows the about page through its view binding. onCreateView inflates the page. onViewCreated
 * puts the app's installed versionName into the about_version text and points the back arrow at
 * the activity's back navigation. onResume hides the bottom navigation each time the page returns
 * to the front.
 */
package about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.AboutBinding
import com.norlaria.MindiWorldNews.MainActivity
import com.norlaria.MindiWorldNews.R

/**
 * About the app, with the installed version number.
 */
class AboutFragment : Fragment() {
    private lateinit var binding: AboutBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AboutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        // Flags 0 asks for no extra package details, since only versionName is used.
        binding.versionNumTv.text = getString(R.string.about_version,
            context.packageManager.getPackageInfo(context.packageName, 0).versionName)
        binding.backImg.setOnClickListener { (requireActivity() as MainActivity).handleBackNavigation() }
    }

    override fun onResume() {
        super.onResume()
        (requireActivity() as MainActivity).setBottomNavVisible(false)
    }
}
