/*
 * Backs a RecyclerView over an ArrayList it shares with the caller rather than copying, so
 * getItemCount and each bind read the list's current contents. getItemViewType turns a null entry
 * into the loading type, and onCreateViewHolder inflates the matching layout. onBindViewHolder
 * fills only article holders and leaves a loading row as inflated.
 */
package app.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norlaria.MindiWorldNews.MainActivity;
import com.norlaria.MindiWorldNews.R;
import com.norlaria.kotlin.BindingAdaptersKt;

import java.util.ArrayList;

import app.model.Articles;
import article.ArticleFragment;

/**
 * One row per article, and a loading row for the null placeholder that HomeFragment.loadMore adds
 * while the next page is on its way. With openOnTap, tapping a row opens its article.
 */
public class ArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ARTICLE = 0, TYPE_LOADING = 1;
    private final boolean openOnTap;
    private final ArrayList<Articles> articles;

    public ArticleAdapter(boolean openOnTap, ArrayList<Articles> articles) {
        this.openOnTap = openOnTap;
        this.articles = articles;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, the list [a, b, null] gives the types 0, 0, 1.
        return articles.get(position) == null ? TYPE_LOADING : TYPE_ARTICLE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_LOADING)
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.adapter_loading, parent, false)) {};
        return new ArticleViewHolder(inflater.inflate(R.layout.adapter_article, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ArticleViewHolder) {
            ArticleViewHolder viewHolder = (ArticleViewHolder) holder;
            Articles article = articles.get(position);
            viewHolder.titleView.setText(article.getTitle());
            viewHolder.dateView.setText(article.getDeliverDateFor2Digit());
            // Set in both branches because holders are reused; a row that once showed the lock
            // would otherwise keep it.
            viewHolder.lockCard.setVisibility(article.isLock ? View.VISIBLE : View.GONE);
            BindingAdaptersKt.loadImage(viewHolder.imageView, article.getImage_url());
            // The listener is replaced on every bind, so a reused row opens the article it now
            // shows. The cast expects the row's context to be the MainActivity itself.
            if (openOnTap)
                holder.itemView.setOnClickListener(v ->
                        ((MainActivity) v.getContext()).pushFragment(ArticleFragment.newInstance(article)));
        }
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    /**
     * Looks up the four views once per inflated row, so binds do not search the view tree again.
     */
    static class ArticleViewHolder extends RecyclerView.ViewHolder {
        final TextView titleView, dateView;
        final ImageView imageView;
        final View lockCard;

        ArticleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.adapter_article_titleTv);
            dateView = itemView.findViewById(R.id.adapter_article_dateTv);
            imageView = itemView.findViewById(R.id.adapter_article_image);
            lockCard = itemView.findViewById(R.id.adapter_article_lockCard);
        }
    }
}
