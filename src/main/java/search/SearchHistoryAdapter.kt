/*
 * Feeds a RecyclerView with the search screen's list: a header and the view model's saved search
 * keywords, then a header and the given tags. submit assembles that flat list on a background
 * coroutine and hands it to ListAdapter on the main thread, where SearchDataItemDiffCallback works
 * out the changes. getItemViewType maps each item to one of three view types, and
 * onCreateViewHolder inflates the matching data-binding holder. onBindViewHolder then casts the
 * item back to the subtype that view type implies. Every holder receives the SearchViewModel, and
 * the header also reads its searchHistory for a count.
 */
package search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.norlaria.MindiWorldNews.R
import com.norlaria.kotlin.MindyApplication
import app.binding.SearchHistoryHeaderBinding
import app.binding.SearchHistoryItemBinding
import app.binding.SearchTagsBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * View-type codes shared by getItemViewType and onCreateViewHolder; the two must agree or
 * onCreateViewHolder throws.
 */
private const val ITEM_TYPE_TAG = 0
private const val ITEM_TYPE_HEADER = 1
private const val ITEM_TYPE_KEYWORD = 2

class SearchHistoryAdapter(private val searchViewModel: SearchViewModel) :
    ListAdapter<SearchDataItem, RecyclerView.ViewHolder>(SearchDataItemDiffCallback()) {

    override fun getItemViewType(position: Int): Int {
        // Both the history header and the tags header are KeywordHeaderItem, so they share the
        // header layout; any item that is neither a keyword nor a header gets the tag type.
        return when (getItem(position)) {
            is SearchDataItem.KeywordItem -> ITEM_TYPE_KEYWORD
            is SearchDataItem.KeywordHeaderItem -> ITEM_TYPE_HEADER
            else -> ITEM_TYPE_TAG
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder's class follows from the view type chosen for this position, so each cast
        // expects the item subtype that produced that view type.
        when (holder) {
            is TagViewHolder -> {
                val item = getItem(position) as SearchDataItem.TagItem
                holder.bind(searchViewModel, item.tag)
            }
            is HeaderViewHolder -> {
                val item = getItem(position) as SearchDataItem.KeywordHeaderItem
                holder.bind(searchViewModel, item.title)
            }
            is KeywordViewHolder -> {
                val item = getItem(position) as SearchDataItem.KeywordItem
                holder.bind(searchViewModel, item.keyword)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_TYPE_TAG -> TagViewHolder.create(parent)
            ITEM_TYPE_HEADER -> HeaderViewHolder.create(parent)
            ITEM_TYPE_KEYWORD -> KeywordViewHolder.create(parent)
            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }

    /**
     * Example: history [a, b] and tags [x] give five items, header, a, b, header, x, so the
     * keywords sit at positions 1 and 2. With both lists empty, an empty list is submitted.
     * searchHistory is read on Dispatchers.Default, and only submitList moves back to the main
     * thread.
     */
    fun submit(tagsList: List<String>) {
        CoroutineScope(Dispatchers.Default).launch {
            var list: List<SearchDataItem> = emptyList()
            if (searchViewModel.searchHistory.isNotEmpty()) {
                // list is a read-only List, so each += builds a new list and reassigns the var.
                list += SearchDataItem.KeywordHeaderItem(
                    MindyApplication.getInstance().baseContext.getString(R.string.search_history)
                )
                list += searchViewModel.searchHistory.map { SearchDataItem.KeywordItem(it) }
            }

            if (tagsList.isNotEmpty()) {
                list += SearchDataItem.KeywordHeaderItem(
                    MindyApplication.getInstance().baseContext.getString(R.string.newest_tags)
                )
                list += tagsList.map { SearchDataItem.TagItem(it) }
            }

            withContext(Dispatchers.Main) {
                submitList(list)
            }
        }
    }

    class TagViewHolder private constructor(private val binding: SearchTagsBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(searchViewModel: SearchViewModel, tag: String) {
            binding.setPresenter(searchViewModel)
            binding.setTagName(tag)
            binding.executePendingBindings()
        }

        companion object {
            fun create(parent: ViewGroup): TagViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding = SearchTagsBinding.inflate(layoutInflater, parent, false)

                return TagViewHolder(binding)
            }
        }
    }

    class HeaderViewHolder private constructor(private val binding: SearchHistoryHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(searchViewModel: SearchViewModel, headerTitle: String) {
            binding.setTitle(headerTitle)
            // Both headers show the history size, because the count comes from searchHistory and
            // not from the section this header belongs to.
            binding.setCount(searchViewModel.searchHistory.size)
            binding.executePendingBindings()
        }

        companion object {
            fun create(parent: ViewGroup): HeaderViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding = SearchHistoryHeaderBinding.inflate(layoutInflater, parent, false)

                return HeaderViewHolder(binding)
            }
        }
    }

    class KeywordViewHolder private constructor(private val binding: SearchHistoryItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(searchViewModel: SearchViewModel, historyKeyword: String) {
            binding.setPresenter(searchViewModel)
            binding.setKeyword(historyKeyword)
            // bindingAdapterPosition includes the history header, so the first keyword after it
            // gets 1 and the second gets 2.
            binding.setCount(bindingAdapterPosition)
            binding.executePendingBindings()
        }

        companion object {
            fun create(parent: ViewGroup): KeywordViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding = SearchHistoryItemBinding.inflate(layoutInflater, parent, false)

                return KeywordViewHolder(binding)
            }
        }
    }
}
