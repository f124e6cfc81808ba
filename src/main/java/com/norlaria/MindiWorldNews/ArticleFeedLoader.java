/*
 * Loads three kinds of data for a caller-supplied MainCallbacks: remote config values for the
 * trial period and the forced-update prompt, pages of Firestore "article" documents, and a podcast
 * feed fetched over Retrofit as JSON and parsed into an RssFeed. Each public method starts an
 * asynchronous request, and its completion listener hands the result to the callback. lastDocument
 * is the state shared between fetchArticles calls: a refresh query starts from the top, and a
 * non-refresh query starts at the last document of the previous page.
 */
package com.norlaria.MindiWorldNews;

import app.model.Articles;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.norlaria.kotlin.MindyApplication;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import app.podcast.RssFeed;

import retrofit2.http.GET;
import retrofit2.http.Url;

import app.news.AppPrefs;

import app.util.DateParser;

public class ArticleFeedLoader {

    /**
     * Holds only the most recent page, because each successful query replaces the list instead of
     * appending to it.
     */
    private ArrayList<Articles> articles = new ArrayList<>();
    private final MainCallbacks callback;
    private RssFeed feed;
    private DocumentSnapshot lastDocument;

    public ArticleFeedLoader(MainCallbacks callback) {
        this.callback = callback;
    }

    /**
     * fetchAndActivate reports true only when newly fetched values were activated, so nothing is
     * applied or prompted when the task fails or nothing changed. The trial period is truncated to
     * int, so 7.9 becomes 7.
     */
    private void onRemoteConfigFetched(FirebaseRemoteConfig remoteConfig, Task<Boolean> task) {
        if (task.isSuccessful() && task.getResult()) {
            AppPrefs.setTrialPeriod((int) remoteConfig.getDouble("trial_period"));
            callback.showUpdateReminder(remoteConfig.getBoolean("force_update_required"), remoteConfig.getDouble("force_update_version_code"),
                    remoteConfig.getString("force_update_version_head"), remoteConfig.getString("force_update_version_body"),
                    remoteConfig.getString("force_update_version_android_url"));
        }
    }

    /**
     * A failed task delivers nothing. An empty result still delivers an empty list and leaves
     * lastDocument unchanged. Note the mapping: refresh=true goes to onArticlesLoaded and
     * refresh=false goes to onArticlesUpdated.
     */
    private void onArticlesFetched(boolean isRefreshed, Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            if (task.getResult().size() != 0) {
                lastDocument = task.getResult().getDocuments().get(task.getResult().size() - 1);
            }
            this.articles = new ArrayList<>();
            this.articles.addAll(task.getResult().toObjects(Articles.class));
            if (!isRefreshed) {
                callback.onArticlesUpdated(this.articles);
            } else {
                callback.onArticlesLoaded(this.articles);
            }
        }
    }

    /**
     * Expects an "items" array and a "feed" object. In each item, title, pubDate, description and
     * the enclosure object are required, while link and duration fall back to "" and 0. A missing
     * required key raises JSONException and yields null, and a missing "feed" also yields null
     * even when items were parsed.
     */
    private RssFeed parseFeed(String feedText) {
        RssFeed value = null;
        try {
            JSONObject jsonObject = new JSONObject(feedText);
            ArrayList<RssFeed.RssItem> items = new ArrayList<>();
            if (jsonObject.has("items") && jsonObject.getJSONArray("items") != null)
                for (int i = 0; i < jsonObject.getJSONArray("items").length(); i++) {
                    items.add(new RssFeed.RssItem(
                            jsonObject.getJSONArray("items").getJSONObject(i).getString("title"),
                            new DateParser().parse(jsonObject.getJSONArray("items").getJSONObject(i).getString("pubDate")),
                            jsonObject.getJSONArray("items").getJSONObject(i).getString("description"),
                            jsonObject.getJSONArray("items").getJSONObject(i).getJSONObject("enclosure").optString("link"),
                            jsonObject.getJSONArray("items").getJSONObject(i).getJSONObject("enclosure").optInt("duration")
                    ));
                }
            if (jsonObject.has("feed") && jsonObject.getJSONObject("feed") != null)
                value = new RssFeed(jsonObject.getJSONObject("feed").getString("title"), jsonObject.getJSONObject("feed").getString("description"), jsonObject.getJSONObject("feed").getString("image"), items);
            return value;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void fetchRemoteConfig() {
        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // Applies default fetch settings and the bundled XML defaults before fetching, so getters
        // return those defaults until fetched values are activated.
        remoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder().build());
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        remoteConfig.fetchAndActivate().addOnCompleteListener(task -> onRemoteConfigFetched(remoteConfig, task));
    }

    public void fetchArticles(boolean refresh) {
        // Pages run from the highest article_sn downward, 20 documents per query.
        Query query = MindyApplication.getFirestore().collection("article").orderBy("article_sn", Query.Direction.DESCENDING);
        if (!refresh)
            query = query.startAt(lastDocument);
        query.limit(20).get().addOnCompleteListener(task -> onArticlesFetched(refresh, task));
    }

    public void loadPodcastFeed() {
        ApiService service = RssApiClient.getRetrofit().create(ApiService.class);
        // The relative path is resolved against the base URL of RssApiClient's Retrofit instance.
        service.fetchFeed("api.json?rss_url=https%3A%2F%2Fanchor.fm%2Fs%2Fexample%2Fpodcast%2Frss").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        // feed is null here when parseFeed failed, so the callback gets null for
                        // parse errors as well as for non-200 codes, thrown exceptions and network
                        // failures.
                        feed = parseFeed(response.body().string());
                        callback.onFeedSourceChanged(feed);
                    } else {
                        callback.onFeedSourceChanged(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFeedSourceChanged(null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable error) {
                callback.onFeedSourceChanged(null);
            }
        });
    }

    private interface ApiService {
        @GET
        Call<ResponseBody> fetchFeed(@Url String url);
    }
}
