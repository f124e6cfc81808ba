/*
 * Shows one article passed in its arguments. newInstance serializes it under the key Article.
 * onViewCreated reads it back, marks it read in ArticleCache, wires the back and login buttons and
 * calls refresh. refresh works out whether the article is locked for the current user and shows
 * either the content or the lock layout. Because it reads rootView and the lateinit article,
 * refresh can only run after onViewCreated.
 */
package article

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.login.LoginFragment
import app.model.Articles
import app.news.ArticleCache
import app.news.getFontSize
import app.news.hasFullAccess
import com.norlaria.MindiWorldNews.MainActivity
import com.norlaria.MindiWorldNews.R
import com.norlaria.kotlin.MindyApplication
import com.norlaria.kotlin.loadImage

/**
 * One article's page. A locked article read without full access shows a lock message and a login
 * button instead of its content.
 */
class ArticleFragment : Fragment() {

    companion object {
        @JvmStatic
        fun newInstance(article: Articles): ArticleFragment {
            val fragment = ArticleFragment()
            // This key must match the one read in onViewCreated.
            fragment.arguments = Bundle().apply { putSerializable("Article", article) }
            return fragment
        }
    }

    private lateinit var article: Articles
    private lateinit var rootView: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.fragment_article, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read here, before refresh, which needs it; requireArguments throws when the fragment was
        // made without arguments.
        article = requireArguments().getSerializable("Article") as Articles
        // Runs on every view creation, so coming back from the back stack marks the article again.
        ArticleCache.markArticleRead(requireContext(), article.article_sn)
        view.findViewById<View>(R.id.fragment_article_backImg).setOnClickListener {
            (requireActivity() as MainActivity).handleBackNavigation()
        }
        view.findViewById<View>(R.id.fragment_article_loginBtn).setOnClickListener {
            (requireActivity() as MainActivity).navigateToFragment(LoginFragment(LoginFragment.EnteredPage.PAGE_ARTICLE))
        }
        refresh()
    }

    override fun onResume() {
        super.onResume()
        (requireActivity() as MainActivity).setBottomNavVisible(false)
    }

    /**
     * Renders the article again, as after a login from its lock message.
     */
    fun refresh() {
        val user = MindyApplication.getCurrentUser()
        // Locked only for a locked article whose reader is signed out or lacks full access. For
        // example, isLock true with a signed-in user whose hasFullAccess is true shows the
        // content.
        val locked = article.isLock && (user == null || !hasFullAccess(user.uid))
        rootView.findViewById<TextView>(R.id.fragment_article_titleTv).text = article.title
        rootView.findViewById<TextView>(R.id.fragment_article_dateTv).text = article.getDeliverDateFor3Digit()
        loadImage(rootView.findViewById<ImageView>(R.id.fragment_article_image), article.image_url)
        rootView.findViewById<TextView>(R.id.fragment_article_contentTv).apply {
            // The HTML is parsed and set even when locked; only visibility hides it. From Kotlin,
            // textSize is set in sp, so getFontSize is taken as sp.
            text = Html.fromHtml(article.content_html, Html.FROM_HTML_MODE_COMPACT)
            textSize = getFontSize().toFloat()
            visibility = if (locked) View.GONE else View.VISIBLE
        }
        // Always the opposite of the content's visibility.
        rootView.findViewById<View>(R.id.fragment_article_lockLayout).visibility =
            if (locked) View.VISIBLE else View.GONE
    }
}
