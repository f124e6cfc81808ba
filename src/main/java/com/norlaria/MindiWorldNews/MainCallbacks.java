/*
 * Declares the callbacks MainActivity implements and passes to its ArticleFeedLoader: article
 * lists loaded or appended, an update reminder, and a new podcast feed source.
 */
package com.norlaria.MindiWorldNews;

import app.model.Articles;
import app.podcast.RssFeed;

import java.util.ArrayList;

public interface MainCallbacks {

    void onArticlesLoaded(ArrayList<Articles> responseArticles);

    void onArticlesUpdated(ArrayList<Articles> responseArticles);

    void showUpdateReminder(boolean forceUpdate, double updateVersion, String updateVersionName, String updateContent, String url);

    void onFeedSourceChanged(RssFeed rssFeed);
}
