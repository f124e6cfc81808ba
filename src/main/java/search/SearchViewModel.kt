/*
 * Holds the search screen's state as LiveData: the article results, a shuffled tag list, the
 * article to open, the index of a deleted keyword and a loading flag. At creation it loads cached
 * articles, derives tags from them, then loads the saved keywords from ArticleCache.store. It also
 * acts as the ArticlePresenter that bound views call. A keyword click records the keyword and
 * replaces the results with a tag query, and a deletion replaces matchedKeywords with what the
 * store returns.
 */
package search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norlaria.kotlin.MindyApplication
import app.model.Articles
import app.news.ArticleCache
import app.presenter.ArticlePresenter
import com.norlaria.kotlin.data.Resource
import com.norlaria.kotlin.data.source.ArticlesRepository
import kotlinx.coroutines.launch

class SearchViewModel(articlesRepository: ArticlesRepository) : ViewModel(), ArticlePresenter {

    private val repository: ArticlesRepository = articlesRepository
    /**
     * Starts as an empty list, so its value is never null for readers; results exposes this same
     * mutable object.
     */
    private val searchResults = MutableLiveData<Resource<List<Articles>>>().apply { value = Resource(emptyList()) }
    val results: MutableLiveData<Resource<List<Articles>>> = searchResults
    private var mutableTags = MutableLiveData<List<String>?>().apply { value = emptyList() }
    val tags: LiveData<List<String>?> = mutableTags
    private val mutableOpenArticle = MutableLiveData<Resource<Articles?>>()
    val openArticle: MutableLiveData<Resource<Articles?>> = mutableOpenArticle
    private val mutableKeywordIndex = MutableLiveData<Resource<Int>>()
    val keywordIndex: MutableLiveData<Resource<Int>> = mutableKeywordIndex
    private val mutableLoading = MutableLiveData<Boolean>()
    var loading: LiveData<Boolean> = mutableLoading
        private set
    private val emptyQuery = ""
    var keyword: String = emptyQuery
    /**
     * Replaced by the list the store returns after each load, add or remove. searchHistory reads
     * whichever list is current.
     */
    var matchedKeywords = mutableListOf<String>()
    override val searchHistory: List<String> get() = matchedKeywords

    // Collects the distinct tags of the first (up to ten) articles
    private fun buildTagList() {
        // Example: three articles tagged [a, b], [b, c] and [a] give [a, b, c] before shuffling;
        // each tag is compared with every tag already kept.
        val list = mutableListOf<String>()
        mutableLoading.value = false
        // The !! holds because searchResults gets a value at construction and init sets it again
        // just before this call.
        for (i in 0 until minOf(10, searchResults.value!!.data.size)) {
            for (tag in searchResults.value!!.data[i].tags) {
                var alreadyListed = false
                if (list.size > 0) {
                    for (text in list) {
                        if (tag == text)
                            alreadyListed = true
                    }
                }
                if (!alreadyListed)
                    list.add(tag)
            }
        }
        mutableTags.value = list.shuffled()
    }

    override fun isBookmarked(id: Int): Boolean {
        return ArticleCache.store.isArticleRead(
            MindyApplication.getInstance().applicationContext,
            id
        )
    }

    init {
        viewModelScope.launch {
            // Tags are built only after the cached articles are published, and the saved keywords
            // load last, so searchHistory stays empty until then.
            val apiResult = repository.fetchArticleDataFromCache()
            val list = apiResult.toObjects(Articles::class.java)
            searchResults.value = Resource(list)
            buildTagList()

            val context = MindyApplication.getInstance().applicationContext
            matchedKeywords = ArticleCache.store.getSearchKeywords(context).toMutableList()
        }
    }

    fun refreshTags() {
        mutableLoading.value = false
        // Reshuffles the tags already held without rereading the articles.
        mutableTags.value = mutableTags.value!!.shuffled()
    }

    override fun onKeywordDelete(keyword: String, index: Int) {
        val context = MindyApplication.getInstance().applicationContext
        matchedKeywords = ArticleCache.store.removeSearchKeyword(context,keyword).toMutableList()
        // -1 tells observers the history is now empty; otherwise the index passed in for the
        // removed row is emitted.
        if (matchedKeywords.size == 0) {
            mutableKeywordIndex.value = Resource(-1)
        }
        else
            mutableKeywordIndex.value = Resource(index)
    }

    override fun onKeywordClick(keyword: String) {
        val list = mutableListOf<Articles>()
        viewModelScope.launch {
            mutableLoading.value = true
            this@SearchViewModel.keyword = keyword

            val context = MindyApplication.getInstance().applicationContext
            // The keyword is saved to history before the query runs, so searchHistory includes it
            // while results still hold the previous search.
            matchedKeywords = ArticleCache.store.addSearchKeyword(context, keyword).toMutableList()

            val apiResult = repository.queryArticlesWithTags(keyword)
            list.addAll(apiResult.toObjects(Articles::class.java))
            searchResults.value = Resource(list)
        }
    }

    override fun isKeywordVisible(keyword: String): Boolean {
        // True only for an exact, case-sensitive match in the current history.
        for (i in matchedKeywords.indices) {
            if (keyword == matchedKeywords[i]) {
                return true
            }
        }
        return false
    }

    override fun onArticleClick(article: Articles) {
        mutableOpenArticle.value = Resource(article)
    }
}
