/*
 * Drives the search screen from SearchViewModel. The list starts on SearchHistoryAdapter, and the
 * keyboard's search action sends the typed text to onKeywordClick. Changes to results, tags or
 * keywordIndex all call showList to redraw. showList swaps in ArticleListAdapter once a keyword
 * exists and does not swap back. openArticle pushes the chosen article's page onto the activity.
 */
package search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.binding.FragmentSearchBinding
import app.factory.FragmentFactories
import article.ArticleFragment
import com.norlaria.MindiWorldNews.MainActivity
import com.norlaria.kotlin.search.ArticleListAdapter
import com.norlaria.kotlin.setSearchList

/**
 * Shows the search history and the newest tags until a search, then the articles found.
 */
class SearchFragment : Fragment() {
    private lateinit var binding: FragmentSearchBinding
    private val viewModel: SearchViewModel by viewModels { FragmentFactories.create(this) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        (this.context as MainActivity).setBottomNavVisible(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setViewModel(viewModel)
        binding.searchResultList.adapter = SearchHistoryAdapter(viewModel)
        binding.backImg.setOnClickListener { (this.context as MainActivity).handleBackNavigation() }
        binding.searchInput.setOnEditorActionListener { textView, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) viewModel.onKeywordClick(textView.text.toString())
            // True only for the search action, which consumes it; any other action goes on to
            // default handling.
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
        // Three sources feed one redraw, so the list reflects all of them whichever changes last.
        viewModel.results.observe(viewLifecycleOwner) { showList() }
        viewModel.tags.observe(viewLifecycleOwner) { showList() }
        viewModel.keywordIndex.observe(viewLifecycleOwner) { showList() }
        viewModel.openArticle.observe(viewLifecycleOwner) {
            (this.context as MainActivity).pushFragment(ArticleFragment.newInstance(it.data!!))
        }
    }

    /**
     * The history list stays until a keyword is searched; from then on the list shows the results.
     */
    private fun showList() {
        val searched = viewModel.keyword.isNotEmpty()
        // The type check makes the swap happen once, so later result lists reach the same
        // ArticleListAdapter and are diffed.
        if (searched && binding.searchResultList.adapter !is ArticleListAdapter) {
            binding.searchResultList.adapter = ArticleListAdapter(viewModel)
        }
        // results here and tags below must both hold values by the first redraw, or the !! throws.
        val found = viewModel.results.value!!.data
        // For example, keyword abc with no results shows the empty view, while an empty keyword
        // hides it even with no results.
        binding.searchResultEmpty.visibility = if (searched && found.isEmpty()) View.VISIBLE else View.GONE
        setSearchList(binding.searchResultList, found, viewModel.tags.value!!)
    }
}
