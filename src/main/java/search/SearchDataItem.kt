package search

import androidx.recyclerview.widget.DiffUtil

/**
 * One row of the search history list: a tag, a section header or a history keyword.
 */
sealed class SearchDataItem {
    data class TagItem(val tag: String) : SearchDataItem()
    data class KeywordHeaderItem(val title: String) : SearchDataItem()
    data class KeywordItem(val keyword: String) : SearchDataItem()
}

class SearchDataItemDiffCallback : DiffUtil.ItemCallback<SearchDataItem>() {
    override fun areItemsTheSame(oldItem: SearchDataItem, newItem: SearchDataItem) = oldItem == newItem

    override fun areContentsTheSame(oldItem: SearchDataItem, newItem: SearchDataItem) = oldItem == newItem
}
