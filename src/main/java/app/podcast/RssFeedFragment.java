/*
 * Lists a feed's items and keeps the title inside the player control view in step with the
 * activity's ExoPlayer. newInstance stores the feed as a serializable argument, and onCreateView
 * inflates rootView. onViewCreated then reads the feed back, binds views, fills the list and sets
 * the title, in that order because each step uses fields set by the one before. onResume
 * reattaches the current player, and the adapter calls updateTitle when a row is tapped.
 */
package app.podcast;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.norlaria.MindiWorldNews.MainActivity;
import com.norlaria.MindiWorldNews.R;

import app.analytics.AnalyticsTracker;

public class RssFeedFragment extends Fragment {
    private ViewGroup blankLayout;
    private RecyclerView recyclerView;
    private PlayerControlView playerView;
    private RssFeed feed;
    private View rootView;
    private TextView titleView;

    /**
     * With no feed the list gets no adapter and the blank layout is shown instead.
     */
    private void setupRecyclerView() {
        if (feed != null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(rootView.getContext());
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            RssItemAdapter rssItemAdapter = new RssItemAdapter(this, feed);
            recyclerView.setAdapter(rssItemAdapter);
        } else {
            blankLayout.setVisibility(View.VISIBLE);
        }
    }

    private void bindViews() {
        blankLayout = rootView.findViewById(R.id.fragment_rssfeed_blank_layout);
        recyclerView = rootView.findViewById(R.id.fragment_rssfeed_recyclerView);
        playerView = rootView.findViewById(R.id.player_control_view);
        // Looked up inside the player control view, so that view's layout must contain
        // audioTitleTv.
        titleView = playerView.findViewById(R.id.audioTitleTv);
    }

    public static RssFeedFragment newInstance(RssFeed rssFeed) {
        RssFeedFragment fragment = new RssFeedFragment();
        Bundle args = new Bundle();
        args.putSerializable("RssFeed", rssFeed);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The title comes from the item at the player's current window index, which relies on the
     * player's playlist following the feed's item order.
     */
    public void updatePlayer(ExoPlayer player) {
        if (player != null) {
            playerView.setPlayer(player);
            if (feed != null && feed.getItems() != null && feed.getItems().size() > 0)
                titleView.setText(feed.getItems().get(player.getCurrentWindowIndex()).getTitle());
        } else
            titleView.setText("");
    }

    /**
     * A position of -1 means no row was chosen, so the title follows the activity's player or is
     * cleared when there is no player or no items. For example, onViewCreated passes -1, so a
     * recreated fragment shows the title of the item already playing.
     */
    void updateTitle(int position) {
        if (position != -1) {
            if (feed != null && feed.getItems() != null && feed.getItems().size() > 0)
                titleView.setText(feed.getItems().get(position).getTitle());
        } else {
            if (((MainActivity) rootView.getContext()).getPlayer() != null && feed != null && feed.getItems() != null && feed.getItems().size() > 0)
                titleView.setText(feed.getItems().get(((MainActivity) rootView.getContext()).getPlayer().getCurrentWindowIndex()).getTitle());
            else
                titleView.setText("");
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the player so the control view stops holding the activity's ExoPlayer.
        playerView.setPlayer(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        updatePlayer(((MainActivity) rootView.getContext()).getPlayer());
        if (isAdded() && getActivity() instanceof MainActivity) {
            new AnalyticsTracker(getActivity()).logScreen("/podcast");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (getArguments() != null)
            feed = (RssFeed) getArguments().getSerializable("RssFeed");
        bindViews();
        setupRecyclerView();
        updateTitle(-1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootView = inflater.inflate(R.layout.fragment_rssfeed, container, false);
    }
}
