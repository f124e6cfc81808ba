/*
 * Shows search results through a DiffUtil-backed ListAdapter. Rows keep their identity by
 * article_sn, but contents count as unchanged only for the very same object, so a list of fresh
 * Articles instances rebinds every row even when their data is equal.
 */
package com.norlaria.kotlin.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ArticlesListBinding
import app.model.Articles
import app.presenter.ArticlePresenter

/**
 * The search results. A new result list is rebound row by row, so the read badge follows the cache.
 */
class ArticleListAdapter(private val presenter: ArticlePresenter) :
    ListAdapter<Articles, ArticleListAdapter.ViewHolder>(object : DiffUtil.ItemCallback<Articles>() {
        override fun areItemsTheSame(oldItem: Articles, newItem: Articles) = oldItem.article_sn == newItem.article_sn

        override fun areContentsTheSame(oldItem: Articles, newItem: Articles) = oldItem === newItem
    }) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ArticlesListBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.setArticle(getItem(position))
        holder.binding.setPresenter(presenter)
        // Runs the bindings now rather than on the next frame, so a reused row never shows its
        // previous article.
        holder.binding.executePendingBindings()
    }

    class ViewHolder(val binding: ArticlesListBinding) : RecyclerView.ViewHolder(binding.root)
}
