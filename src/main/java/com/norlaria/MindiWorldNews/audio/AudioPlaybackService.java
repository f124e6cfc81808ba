/*
 * Plays a list of podcast episodes with ExoPlayer and keeps a media notification that holds the
 * service in the foreground. onCreate builds the player. onBind reads the serialized item list and
 * the start index, queues one progressive source per item, prepares the player and starts
 * playback, and the binder then gives the client direct access to the player. Later startService
 * intents either jump to another index or toggle play and pause. onTracksChanged keeps
 * currentIndex in step with the player and broadcasts "AudioTrackChanged". The service stops
 * itself when the queue ends or the notification is cancelled.
 */
package com.norlaria.MindiWorldNews.audio;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Html;
import android.text.format.DateUtils;

import androidx.core.app.NotificationCompat;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.norlaria.MindiWorldNews.R;

import app.podcast.RssFeed;

import java.util.ArrayList;

public class AudioPlaybackService extends Service implements Player.Listener {

    /**
     * Intent extra keys shared with the code that binds or starts this service.
     */
    public static String playPauseActionKey = "PlayPauseAction";
    public static String rssFeedListKey = "RssFeedList";
    public static String audioPositionKey = "AudioPosition";
    public AudioBinder binder = new AudioBinder();
    /**
     * Play-when-ready state captured when the player is released.
     */
    public boolean wasPlaying = false;
    private Context context;
    private ExoPlayer player;
    /**
     * Set only in onBind. The notification adapter reads it, so the list must arrive through
     * binding before any notification text is built.
     */
    private ArrayList<RssFeed.RssItem> feedItems;
    private PlayerNotificationManager notificationManager;
    /**
     * Index into feedItems, and equal to the player's window index because sources are queued in
     * list order.
     */
    private int currentIndex;

    /**
     * Queues the sources in list order, so window i plays feedItems.get(i).
     */
    private ConcatenatingMediaSource buildMediaSource() {
        ConcatenatingMediaSource mediaSource = new ConcatenatingMediaSource();
        for (int i = 0; i < feedItems.size(); i++) {
            mediaSource.addMediaSource(new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(context, "sampleapp_rssfeed"))
                    .createMediaSource(new MediaItem.Builder().setUri(Uri.parse(feedItems.get(i).getAudioUrl())).build()));
        }
        return mediaSource;
    }

    private void startPlayback() {
        // Start of the selected item, position left unset
        player.seekTo(currentIndex, C.TIME_UNSET);
        player.setPlayWhenReady(true);
        // Creates the notification manager only on the first playback; later calls leave it in
        // place.
        ensureNotificationManager();
    }

    /**
     * Posts a plain notification immediately, so something is visible before the player
     * notification is built. It uses id 9000, the same id the PlayerNotificationManager uses, so
     * the player notification replaces it.
     */
    public void showNotification() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "mindiworldnews_playback_channel")
                .setLargeIcon(BitmapFactory.decodeResource(
                        context.getResources(), R.mipmap.ic_launcher_round))
                .setSmallIcon(R.mipmap.icon_notification)
                .setContentTitle(context.getString(R.string.app_name))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist from API 26 onward, so older versions post without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("mindiworldnews_playback_channel", "Sample Podcast", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationManager.notify(9000, builder.build());
    }

    /**
     * Built once and tied to the current player. Its texts come from the item at currentIndex with
     * HTML markup stripped.
     */
    public void ensureNotificationManager() {
        if (notificationManager == null) {
            showNotification();
            notificationManager = new PlayerNotificationManager.Builder(context, 9000, "mindiworldnews_playback_channel")
                    .setMediaDescriptionAdapter(new PlayerNotificationManager.MediaDescriptionAdapter() {
                        @Override
                        public PendingIntent createCurrentContentIntent(Player player) {
                            return null;
                        }

                        @Override
                        public CharSequence getCurrentContentText(Player player) {
                            return Html.fromHtml(feedItems.get(currentIndex).getDescription()).toString();
                        }

                        @Override
                        public CharSequence getCurrentContentTitle(Player player) {
                            return feedItems.get(currentIndex).getTitle();
                        }

                        @Override
                        public Bitmap getCurrentLargeIcon(Player player, PlayerNotificationManager.BitmapCallback callback) {
                            return BitmapFactory.decodeResource(getResources(), R.mipmap.launch_cover, null);
                        }
                    }).setNotificationListener(new PlayerNotificationManager.NotificationListener() {
                        @Override
                        public void onNotificationCancelled(int notificationId, boolean dismissedByUser) {
                            stopSelf();
                        }

                        @Override
                        public void onNotificationPosted(int notificationId, Notification notification, boolean ongoing) {
                            // Each posted player notification promotes the service to the
                            // foreground.
                            startForeground(notificationId, notification);
                        }
                    }).build();
            notificationManager.setSmallIcon(R.mipmap.icon_notification);
            // Next and previous buttons are hidden, so notification controls stay within the
            // current episode.
            notificationManager.setUseNextAction(false);
            notificationManager.setUsePreviousAction(false);
            notificationManager.setPlayer(player);
        }
    }

    public void initPlayer() {
        if (player == null) {
            // Sets seek forward and back to 15 * 1000 = 15000 ms. Passing true lets the player
            // handle audio focus for speech content.
            player = new ExoPlayer.Builder(context).setSeekForwardIncrementMs(15 * DateUtils.SECOND_IN_MILLIS).setSeekBackIncrementMs(15 * DateUtils.SECOND_IN_MILLIS)
                    .setAudioAttributes(new AudioAttributes.Builder().setUsage(C.USAGE_MEDIA).setContentType(C.AUDIO_CONTENT_TYPE_SPEECH).build(), true).build();
            // With repeat off, the player reaches STATE_ENDED after the last item, which stops the
            // service.
            player.setRepeatMode(ExoPlayer.REPEAT_MODE_OFF);
            player.addListener(this);
        }
    }

    public void releasePlayer() {
        if (notificationManager != null) {
            // Detaches the notification before releasing so it never drives a released player.
            notificationManager.setPlayer(null);
        }
        if (player != null) {
            wasPlaying = player.getPlayWhenReady();
            player.release();
            // Cleared so that initPlayer would build a fresh player.
            player = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        feedItems = (ArrayList<RssFeed.RssItem>) intent.getSerializableExtra(rssFeedListKey);
        currentIndex = intent.getIntExtra(audioPositionKey, 0);
        // The player is expected to exist already, because onCreate runs before onBind.
        player.addMediaSource(buildMediaSource());
        player.prepare();
        startPlayback();
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        initPlayer();
    }

    @Override
    public void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // -1 means the intent carries no play/pause extra and is a request to jump to
            // audioPositionKey. 0 pauses, 1 plays, and other values are ignored.
            int action = intent.getIntExtra(playPauseActionKey, -1);
            if (action == -1) {
                // currentIndex is set before the seek, so onTracksChanged sees no forward move and
                // does not pause. For example, it stays at 5 when the player lands on window 5.
                currentIndex = intent.getIntExtra(audioPositionKey, 0);
                startPlayback();
            } else {
                switch (action) {
                    case 0:
                        player.setPlayWhenReady(false);
                        break;
                    case 1:
                        player.setPlayWhenReady(true);
                        break;
                }
            }
        }
        // The service is not recreated with a null intent after the system kills it.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        Player.Listener.super.onTracksChanged(tracks);
        // Pauses only when the player advanced on its own to a later episode. If currentIndex is 2
        // and the window becomes 3, playback stops and position 3 is broadcast, while a move back
        // to window 1 keeps playing.
        if (currentIndex < player.getCurrentWindowIndex())
            player.setPlayWhenReady(false);
        currentIndex = player.getCurrentWindowIndex();
        Intent intent = new Intent("AudioTrackChanged");
        Bundle audioPosition = new Bundle();
        audioPosition.putInt("AudioPosition", currentIndex);
        intent.putExtras(audioPosition);
        sendBroadcast(intent);
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        if (playbackState == Player.STATE_ENDED)
            stopSelf();
    }

    /**
     * Hands out the live player, which is null once releasePlayer has run.
     */
    public class AudioBinder extends Binder {
        public ExoPlayer getPlayer() {
            return player;
        }
    }
}
