/*
 * Binds each feed item to a row showing its title, plain-text description, link and formatted
 * duration. Tapping a row asks MainActivity to play from that position with the whole item list,
 * updates the fragment's title and logs a screen view. Tapping the description toggles it between
 * two lines and full text. expandedStates keeps that toggle per position, so a recycled holder
 * shows the state of the row it now binds.
 */
package app.podcast;

import android.text.Html;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norlaria.MindiWorldNews.MainActivity;
import com.norlaria.MindiWorldNews.R;

import app.analytics.AnalyticsTracker;
import app.util.DateParser;

public class RssItemAdapter extends RecyclerView.Adapter {
    private final RssFeed feed;

    /**
     * Keyed by adapter position; onCreateViewHolder fills it with false for every item position
     * before any bind reads it.
     */
    private final SparseArray<Boolean> expandedStates = new SparseArray<>();
    private View inflatedView;
    private final RssFeedFragment fragment;


    public RssItemAdapter(RssFeedFragment fragment, RssFeed feed) {
        this.fragment = fragment;
        this.feed = feed;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RssItemViewHolder) {
            RssItemViewHolder viewHolder = (RssItemViewHolder) holder;
            viewHolder.titleView.setText(feed.getItems().get(position).getTitle());
            // Html.fromHtml parses the description's markup, and toString keeps only the plain
            // characters.
            viewHolder.descriptionView.setText(Html.fromHtml(feed.getItems().get(position).getDescription()).toString());
            // A recycled holder shows the stored state of the row it now binds.
            viewHolder.descriptionView.setMaxLines(expandedStates.get(position) ? Integer.MAX_VALUE : 2);
            viewHolder.dateView.setText(feed.getItems().get(position).getLink());
            viewHolder.audioLengthView.setText(new DateParser().format(feed.getItems().get(position).getDuration()));
            // The lambda captures the bound position, so a holder rebound to another row gets a
            // new listener with that row's index.
            holder.itemView.setOnClickListener(v -> {
                ((MainActivity) inflatedView.getContext()).playAudio(fragment, position, feed.getItems());
                fragment.updateTitle(position);
                new AnalyticsTracker(fragment.getActivity()).logScreen("/podcast/" + feed.getItems().get(position).getLink());

            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept in a field so the click listeners can reach a context.
        inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_rssfeed, parent, false);
        for (int i = 0; i < feed.getItems().size(); i++) {
            expandedStates.put(i, false);
        }
        return new RssItemViewHolder(inflatedView);
    }

    @Override
    public int getItemCount() {

        return feed.getItems().size();
    }

    class RssItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;
        private final TextView descriptionView;
        private final TextView dateView;
        private final TextView audioLengthView;

        public RssItemViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.adapter_rssfeed_titleTv);
            descriptionView = itemView.findViewById(R.id.adapter_rssfeed_descriptionTv);
            dateView = itemView.findViewById(R.id.adapter_rssfeed_dateTv);
            audioLengthView = itemView.findViewById(R.id.adapter_rssfeed_audioLengthTv);

            //OnClickListener that toggles the description between the full text and two lines
            descriptionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition gives the row's current position, the same key that
                    // onBindViewHolder reads back.
                    if (!expandedStates.get(getLayoutPosition())) {
                        expandedStates.put(getLayoutPosition(), true);
                        RssItemViewHolder.this.descriptionView.setMaxLines(Integer.MAX_VALUE);
                    } else {
                        expandedStates.put(getLayoutPosition(), false);
                        RssItemViewHolder.this.descriptionView.setMaxLines(2);
                    }
                }
            });
        }
    }
}
