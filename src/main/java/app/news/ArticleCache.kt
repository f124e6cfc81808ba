/*
 * Keeps two small JSON arrays in files under the app's private files directory: a list of at most
 * five recent search strings, and a list of article ids marked read. Every method reads the whole
 * file, changes the parsed array in memory and writes it back as text, so each file holds a single
 * JSON array. A missing file counts as an empty array. Only JSONException is caught; it is logged,
 * and the method falls back to an empty or false result.
 */
package app.news

import android.content.Context
import android.util.Log
import java.io.File
import java.io.FileInputStream
import org.json.JSONArray
import org.json.JSONException

class ArticleCache {

    companion object store {

        fun getSearchKeywords(context: Context): List<String> {
            val file = getCacheFile(context, "search_keyword.json")
            var jsonArray = JSONArray()
            try {
                if (file.exists()) {
                    val jsonString = FileInputStream(file).bufferedReader().use { it.readText() }
                    jsonArray = JSONArray(jsonString)
                }
            } catch (e: JSONException) {
                Log.e(ArticleCache::class.simpleName, e.printStackTrace().toString())
            }
            return jsonArray.toStringList()
        }

        fun addSearchKeyword(context: Context, searchKeyword: String): List<String> {
            val file = getCacheFile(context, "search_keyword.json")
            var jsonArray = JSONArray()
            try {
                if (file.exists()) {
                    val jsonString = FileInputStream(file).bufferedReader().use { it.readText() }
                    jsonArray = JSONArray(jsonString)
                }

                // A repeated keyword is removed first, so it moves to the end instead of appearing
                // twice.
                for (i in 0 until jsonArray.length()) {
                    if (searchKeyword == jsonArray.get(i)) {
                        jsonArray.remove(i)
                        break
                    }
                }
                // The oldest keyword sits at index 0. Example: adding f to [a,b,c,d,e] drops a and
                // gives [b,c,d,e,f]. Adding c instead removes the existing c above, leaving four
                // entries, and gives [a,b,d,e,c].
                if (jsonArray.length() >= 5) {
                    jsonArray.remove(0)
                }
                jsonArray.put(searchKeyword)

                file.writeText(jsonArray.toString())
            } catch (e: JSONException) {
                Log.e(ArticleCache::class.simpleName, e.printStackTrace().toString())
            }
            return jsonArray.toStringList()
        }

        fun removeSearchKeyword(context: Context, deleteKeyword: String): List<String> {
            val file = getCacheFile(context, "search_keyword.json")
            var jsonArray = JSONArray()
            try {
                if (file.exists()) {
                    val jsonString = FileInputStream(file).bufferedReader().use { it.readText() }

                    // Indices are taken from this unchanged copy, while the removals are applied
                    // to jsonArray.
                    val storedArray = JSONArray(jsonString)
                    jsonArray = JSONArray(jsonString)

                    for (i in 0 until storedArray.length()) {
                        if (storedArray.get(i) == deleteKeyword) {
                            jsonArray.remove(i)
                        }
                    }
                    // The file is rewritten only when it already existed; otherwise an empty list
                    // is returned.
                    file.writeText(jsonArray.toString())
                }
            } catch (e: JSONException) {
                Log.e(ArticleCache::class.simpleName, e.printStackTrace().toString())
            }
            return jsonArray.toStringList()
        }

        @JvmStatic
        fun isArticleRead(context: Context, articleId: Int): Boolean {
            val file = getCacheFile(context, "article.json")
            try {
                if (!file.exists()) {
                    return false
                }
                val jsonString = FileInputStream(file).bufferedReader().use { it.readText() }
                val jsonArray = JSONArray(jsonString)
                // This is a linear scan of the stored ids. If getInt throws on a non-numeric
                // entry, control reaches the catch and the result is false.
                for (i in 0 until jsonArray.length()) {
                    if (jsonArray.getInt(i) == articleId) {
                        return true
                    }
                }
            } catch (e: JSONException) {
                Log.e(ArticleCache::class.simpleName, e.printStackTrace().toString())
            }
            return false
        }

        @JvmStatic
        fun markArticleRead(context: Context, articleId: Int) {
            val file = getCacheFile(context, "article.json")
            try {

                var jsonArray = JSONArray()
                if (file.exists()) {
                    val jsonString = FileInputStream(file).bufferedReader().use { it.readText() }
                    jsonArray = JSONArray(jsonString)
                }
                // The id is appended without checking whether it is already present.
                jsonArray.put(articleId)

                file.writeText(jsonArray.toString())
            } catch (e: JSONException) {
                Log.e(ArticleCache::class.simpleName, e.printStackTrace().toString())
            }
        }

        private fun getCacheFile(context: Context, fileName : String): File {
            val file =
                File("${context.filesDir}/.mindiWorldNews")
            // The .mindiWorldNews directory is created on first use, so the later file write has a
            // parent.
            if (!file.exists()) {
                file.mkdirs()
            }
            return File(file.absoluteFile, fileName)
        }

        // Copies every entry of the array as a string into a new list.
        fun JSONArray.toStringList(): List<String> {
            val list = ArrayList<String>(length())
            for (i in 0 until length()) {
                list.add(getString(i))
            }
            return list
        }
    }
}
