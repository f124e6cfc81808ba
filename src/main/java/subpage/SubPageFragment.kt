package subpage

import androidx.fragment.app.Fragment

/**
 * A page opened from another page rather than from home: back returns to that page with the
 * bottom bar still hidden.
 */
open class SubPageFragment : Fragment()
