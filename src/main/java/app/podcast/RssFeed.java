/*
 * Holds a feed's title, link, description and item list, and each item carries its own title,
 * link, description, audio URL and duration. Both classes are Serializable so a feed can travel in
 * a Bundle as a fragment argument.
 */
package app.podcast;

import java.io.Serializable;
import java.util.ArrayList;

public class RssFeed implements Serializable {

    private String title;
    private String link;
    private String description;
    private ArrayList<RssItem> items;


    //Constructor
    public RssFeed(String title, String link, String description, ArrayList<RssItem> items) {
        this.title = title;
        this.link = link;
        this.description = description;
        // The list is kept by reference, so later changes to the caller's list show through
        // getItems.
        this.items = items;
    }

    //Getter
    public ArrayList<RssItem> getItems() {
        return items;
    }


    //Public class for items
    public static class RssItem implements Serializable {
        //members
        private String title;
        private String link;
        private String description;
        private String audioUrl;
        /**
         * Passed unchanged to DateParser.format when a row shows the item's length.
         */
        private int duration;

        //Constructor
        public RssItem(String title, String link, String description, String audioUrl, int duration) {
            this.title = title;
            this.link = link;
            this.description = description;
            this.audioUrl = audioUrl;
            this.duration = duration;
        }

        //Getters
        public String getTitle() {
            return title;
        }

        public String getLink() {
            return link;
        }

        public String getDescription() {
            return description;
        }

        public String getAudioUrl() {
            return audioUrl;
        }

        public int getDuration() {
            return duration;
        }
    }
}
