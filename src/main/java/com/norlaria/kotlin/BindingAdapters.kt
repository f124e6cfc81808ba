/*
 * Data-binding adapters that load article images into views, show or hide views, and pick a card's
 * background color. They also send either search results or search history to whichever list
 * adapter the RecyclerView already holds.
 */
package com.norlaria.kotlin

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import app.model.Articles
import com.google.android.material.card.MaterialCardView
import com.norlaria.MindiWorldNews.R
import com.norlaria.kotlin.search.ArticleListAdapter
import search.SearchHistoryAdapter

/**
 * Binding Adapter setup
 */
@BindingAdapter("loadArcticleImg")
fun loadImage(imageView: ImageView, imageUrl: String) {
    // Coil queues the request and fills the ImageView when the image arrives, so the call returns
    // before loading finishes.
    coil.Coil.imageLoader(imageView.context).enqueue(coil.request.ImageRequest.Builder(imageView.context).data(imageUrl).target(imageView).build())
}

@BindingAdapter("setBookmarkVisible")
fun setBookmarkVisible(bookmarkImg: ImageView, inSearchFragment: Boolean) {
    // GONE, not INVISIBLE, so a hidden bookmark takes no layout space.
    if (inSearchFragment) bookmarkImg.visibility = View.VISIBLE
    else bookmarkImg.visibility = View.GONE
}

@BindingAdapter("setCardHighlight")
fun setCardHighlight(cardView: MaterialCardView, highlightCard: Boolean) {
    if (highlightCard) {
        // The color is read through the application's base context with a null theme, so it comes
        // from the Application singleton rather than the card's own context.
        cardView.setCardBackgroundColor(
            MindyApplication.getInstance().getBaseContext()
                .getResources().getColor(R.color.selective_yellow, null)
        )
    } else {
        cardView.setCardBackgroundColor(
            MindyApplication.getInstance().getBaseContext()
                .getResources().getColor(R.color.amethyst_smoke, null)
        )
    }
}

@BindingAdapter("setSearchList", "setSearchestryList")
fun setSearchList(listView: RecyclerView, searchList: List<Articles>?, tagsList: List<String>) {
    // Which branch runs depends only on the adapter type. Any adapter other than
    // ArticleListAdapter goes to the cast at 150, which throws unless it is a
    // SearchHistoryAdapter.
    val isSearchAdapter: Boolean = listView.getAdapter() is ArticleListAdapter
    if (isSearchAdapter) {
        val searchAdapter: ArticleListAdapter = listView.getAdapter() as ArticleListAdapter
        // When the adapter is an ArticleListAdapter, searchList must be non-null, because the !!
        // throws NullPointerException on null.
        searchAdapter.submitList(searchList!!)
    } else {
        val searchHistoryAdapter: SearchHistoryAdapter = listView.getAdapter() as SearchHistoryAdapter
        searchHistoryAdapter.submit(tagsList)
    }
}

@BindingAdapter("setLayoutVisible")
fun setLayoutVisible(linearLayout: LinearLayout, visible: Boolean) {
    linearLayout.visibility = if (visible) View.VISIBLE else View.GONE
}
