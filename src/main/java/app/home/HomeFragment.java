/*
 * Shows the articles passed in the fragment arguments in a RecyclerView, or a blank layout when
 * there are none. onViewCreated calls HomeInitializer.init, which calls back initialize to bind
 * views, set the search icon state and build the list. Paging runs as a cycle: the scroll listener
 * sets loading when the last row is fully visible, loadMore adds a null placeholder row, and two
 * seconds later appendArticles replaces it with the new items and clears loading.
 */
package app.home;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norlaria.MindiWorldNews.MainActivity;
import com.norlaria.MindiWorldNews.R;
import com.norlaria.kotlin.MindyApplication;

import java.util.ArrayList;

import app.analytics.AnalyticsTracker;
import app.util.DateParser;
import app.factory.FragmentFactories;
import app.model.Articles;
import app.news.AppPrefs;
import search.SearchFragment;
import viewmodel.HomeViewModel;

public class HomeFragment extends Fragment implements HomeView, View.OnClickListener {

    private View rootView;
    private ViewGroup blankLayout;
    private RecyclerView recyclerView;
    private ImageView searchImage;

    private final HomeInitializer initializer = new HomeInitializer(this);

    private ArrayList<Articles> articles;
    private ArticleAdapter adapter;
    /**
     * Stays null unless showArticles got a non-empty list; scrollToTop only reads it once
     * scrollOffset is positive, which only the scroll listener registered alongside it can cause.
     */
    private LinearLayoutManager layoutManager = null;
    /**
     * Set when the last row comes fully into view and cleared by appendArticles, so stopLoading
     * fires once per page rather than on every scroll event at the bottom.
     */
    private boolean loading = false;
    private int scrollOffset = 0;
    private HomeViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initializer.init();
        viewModel = new ViewModelProvider(this, FragmentFactories.create(this)).get(HomeViewModel.class);
    }


    private void showArticles(ArrayList<Articles> articleList) {
        this.articles = articleList;

        // On null or empty input no adapter or layout manager is created, so loadMore and
        // refreshAdapter later skip their list work and scrollToTop does nothing.
        if (articles != null && articles.size() > 0) {
            layoutManager = new LinearLayoutManager(rootView.getContext());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // For example, once the row at position 3 is the top attached child,
                    // scrollOffset becomes 3.
                    scrollOffset = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));

                    final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                    // With 10 articles this fires when position 9 is completely visible; loading
                    // blocks repeats until appendArticles clears it.
                    if (!loading && layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == articles.size() - 1) {
                        ((MainActivity) rootView.getContext()).stopLoading();
                        loading = true;
                    }
                }
            });


            adapter = new ArticleAdapter(true, articles);
            recyclerView.setAdapter(adapter);

            ((MainActivity) rootView.getContext()).openArticleFromIntent(articles);
        } else {
            blankLayout.setVisibility(View.VISIBLE);
        }
    }

    private void bindViews() {
        blankLayout = rootView.findViewById(R.id.home_blank_layout);
        recyclerView = rootView.findViewById(R.id.home_recyclerView);
        searchImage = rootView.findViewById(R.id.fragment_home_searchImg);
        // setOnClickListener also makes the icon clickable, which is why updateSearchButton runs
        // afterwards to set the final clickable state.
        searchImage.setOnClickListener(this);
    }

    /**
     * Expects the last element to be the null placeholder added by loadMore.
     */
    private void appendArticles(ArrayList<Articles> newItems) {
        articles.remove(articles.size() - 1);
        // After the removal the size equals the placeholder's old index: 11 rows with the
        // placeholder at 10 become 10, so position 10 is reported removed.
        adapter.notifyItemRemoved(articles.size());

        // Starts at index 1, so the first new item is skipped: 5 new items add 4 rows, and 0 or 1
        // add none.
        for (int i = 1; i < newItems.size(); i++) {
            articles.add(newItems.get(i));
        }
        adapter.notifyDataSetChanged();
        loading = false;
    }

    private static void ignoreClick(DialogInterface dialog, int id) {
    }

    /**
     * Called from the show listener, where the dialog's buttons are sure to exist.
     */
    private void styleDialogButtons(AlertDialog dialog, DialogInterface dialogInterface) {
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setBackgroundColor(Color.TRANSPARENT);
        positiveButton.setTextColor(getResources().getColor(android.R.color.black));
    }

    public static HomeFragment newInstance(ArrayList<Articles> list) {
        HomeFragment fragment = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ArticleList", list);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void updateSearchButton() {
        // Only a signed-in user with full access gets the enabled icon; a signed-out reader can
        // still tap the disabled one for the login hint.
        if (MindyApplication.getCurrentUser() != null && AppPrefs.hasFullAccess(MindyApplication.getCurrentUser().getUid())) {
            searchImage.setImageResource(R.drawable.ic_round_search_24);
            searchImage.setClickable(true);
        } else {
            searchImage.setImageResource(R.drawable.ic_round_search_off_24);
            // Signed-in users without full access get the off icon and no clicks at all.
            searchImage.setClickable(MindyApplication.getCurrentUser() == null);
        }
    }

    private void showQualifyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(rootView.getContext());
        builder.setMessage(getString(R.string.search_qualify_hint));
        builder.setPositiveButton(getString(R.string.understand), HomeFragment::ignoreClick);

        AlertDialog alertDialog = builder.create();
        alertDialog.setOnShowListener(dialog -> styleDialogButtons(alertDialog, dialog));
        alertDialog.show();
    }


    @Override
    public void initialize() {
        bindViews();
        updateSearchButton();

        if (getArguments() != null) {
            showArticles((ArrayList<Articles>) getArguments().getSerializable("ArticleList"));
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fragment_home_searchImg) {
            // Because signed-in users lacking full access get an unclickable icon, only
            // full-access users normally reach the search push.
            if (MindyApplication.getCurrentUser() != null) {
                ((MainActivity) rootView.getContext()).pushFragment(new SearchFragment());
            } else {
                showQualifyDialog();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() != null) {

            if (MindyApplication.getCurrentUser() != null) {
                // Refreshes only for a signed-in user whose stored member qualification fails
                // DateParser.isValid.
                if (!DateParser.isValid(AppPrefs.getMemberQualification())) {
                    viewModel.refresh();
                }
            }

            new AnalyticsTracker(getActivity()).logScreen("/\u9996\u9801");
        }
    }

    /**
     * Does nothing until showArticles has built the adapter from a non-empty list.
     */
    public void loadMore(ArrayList<Articles> newItems) {
        if (adapter != null) {
            articles.add(null);
            adapter.notifyItemInserted(articles.size() - 1);

            // The no-argument Handler posts to the current thread's looper; the new rows arrive
            // 2000 ms later.
            new Handler().postDelayed(() -> appendArticles(newItems), 2000);
        }
    }

    public void refreshAdapter() {
        updateSearchButton();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only scrolls when the first attached row is past position 0, which also guarantees
     * layoutManager is set.
     */
    public void scrollToTop() {
        if (scrollOffset > 0) {
            layoutManager.scrollToPositionWithOffset(0, 0);
        }
    }
}
