package app.presenter

import app.model.Articles

/**
 * What the search bindings call: article rows, tags and history entries.
 */
interface ArticlePresenter {
    fun isBookmarked(id: Int): Boolean
    fun onArticleClick(article: Articles)
    fun onKeywordClick(keyword: String)
    fun isKeywordVisible(keyword: String): Boolean
    val searchHistory: List<String>
    fun onKeywordDelete(keyword: String, index: Int)
}
