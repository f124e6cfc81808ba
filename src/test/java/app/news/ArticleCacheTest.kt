/*
 * Checks the stored search-keyword history through ArticleCache. Each test starts from an empty
 * history in a fresh Robolectric application.
 */
package app.news

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ArticleCacheTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun historyKeepsTheFiveNewestLastAndMovesARepeatToTheEnd() {
        // Six keywords are added, so the oldest one, "a", falls out and five remain, oldest first.
        for (k in listOf("a", "b", "c", "d", "e", "f")) ArticleCache.addSearchKeyword(context, k)
        assertEquals(listOf("b", "c", "d", "e", "f"), ArticleCache.getSearchKeywords(context))
        // Adding "c" again moves it to the end instead of storing it twice, and the call returns
        // the new history.
        assertEquals(listOf("b", "d", "e", "f", "c"), ArticleCache.addSearchKeyword(context, "c"))
    }

    @Test
    fun removingAKeywordDropsItFromTheStoredHistory() {
        for (k in listOf("a", "b", "c")) ArticleCache.addSearchKeyword(context, k)
        assertEquals(listOf("a", "c"), ArticleCache.removeSearchKeyword(context, "b"))
        assertEquals(listOf("a", "c"), ArticleCache.getSearchKeywords(context))
        // Removing a keyword that is not stored leaves the list as it was.
        assertEquals(listOf("a", "c"), ArticleCache.removeSearchKeyword(context, "x"))
    }
}
