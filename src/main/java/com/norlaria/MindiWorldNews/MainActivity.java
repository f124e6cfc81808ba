/*
 * Hosts the app's single screen: a locked drawer, a bottom navigation bar and one fragment
 * container whose back stack it manages for the home, podcast, article and other pages. It passes
 * itself to ArticleFeedLoader as MainCallbacks and fetches articles on create. The first
 * onArticlesLoaded installs the home fragment and asks for the podcast feed. onFeedSourceChanged
 * supplies the podcast fragment that the bottom bar later shows. currentFragment, homeFragment and
 * rssFeedFragment track the visible tab, and selectedNavItemId restores the bar's selection when
 * the drawer opens. Podcast playback binds AudioPlaybackService and hands its ExoPlayer to the
 * playing fragment; receivers registered in onResume and removed in onPause pause or drop that
 * player.
 */
package com.norlaria.MindiWorldNews;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.navigation.NavigationView;
import com.norlaria.MindiWorldNews.audio.AudioPlaybackService;
import com.norlaria.kotlin.MindyApplication;

import about.AboutFragment;
import app.analytics.AnalyticsTracker;
import article.ArticleFragment;
import app.home.HomeFragment;
import app.login.LoginFragment;
import app.model.Articles;
import network.NetworkUtil;
import app.news.AppPrefs;
import app.news.DialogStyle;
import app.news.StatusDialogFragment;
import notification.NotificationFragment;
import app.podcast.RssFeed;
import app.podcast.RssFeedFragment;
import privacy.PrivacyFragment;
import search.SearchFragment;
import subpage.SubPageFragment;
import update.UpdateReminderDialog;

import java.util.ArrayList;
import java.util.Locale;

public class MainActivity extends AppCompatActivity implements MainCallbacks {

    //  view
    private DrawerLayout drawerLayout;
    private BottomNavigationView bottomNav;
    private NavigationView navigationView;
    private ConstraintLayout launchPage;
    private MaterialCardView memberLevelCard;
    private TextView loginTextView, memberLevelText, memberMailText, loginMethodText;
    private LinearLayout memberInfoLayout;
    private View headerView, bottomShadow;

    //  instance
    private final ArticleFeedLoader presenter = new ArticleFeedLoader(this);
    /**
     * Set only by first load and tab switches, not by navigateToFragment or pushFragment. Its
     * identity with homeFragment decides whether the home tab scrolls to top or switches back.
     */
    public Fragment currentFragment;
    /**
     * homeFragment is created once in showHomeFragment; rssFeedFragment is replaced by every
     * onFeedSourceChanged and stays null until the first call.
     */
    private Fragment homeFragment, rssFeedFragment;
    /**
     * Comes from the service binder in onServiceConnected; networkReceiver releases it and sets it
     * to null, so getPlayer can return null.
     */
    private ExoPlayer player;
    private AudioNoisyReceiver audioNoisyReceiver;

    //  variables
    private boolean exitToastShown = false; //判斷是否已顯示Toast，true以上次按下已顯示Toast
    /**
     * Tab to re-select when the drawer opens, because choosing the settings item selects that item
     * in the bar.
     */
    private int selectedNavItemId = R.id.homeFragment;
    /**
     * firstResume makes the first onResume fade the launch page instead of refetching;
     * serviceBound records whether bindService succeeded so unbindService runs at most once per
     * bind.
     */
    private boolean firstResume = true, serviceBound=false;
    /**
     * onResume adds the connectivity action to this filter, and both receivers are registered with
     * it, so each receiver also gets the other's broadcasts.
     */
    private final IntentFilter noisyIntentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
    /**
     * Non-null from playAudio until stopAudioService; while set, playAudio reuses the running
     * service instead of binding again.
     */
    private Intent serviceIntent;    //  PlayAudio
    /**
     * Fragment that started playback; it receives the player when the service connects and is
     * compared with later callers of playAudio.
     */
    private Fragment playbackFragment;   //  PlayAudio

    /**
     * Only an AudioBinder supplies the player, and the player is pushed on only when the playing
     * fragment is an RssFeedFragment. Disconnection leaves player as it was.
     */
    protected ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (service instanceof AudioPlaybackService.AudioBinder) {
                player = ((AudioPlaybackService.AudioBinder) service).getPlayer();
                if (playbackFragment instanceof RssFeedFragment)
                    ((RssFeedFragment) playbackFragment).updatePlayer(player);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Selects the subject and body template in sendFeedbackMail; only UserFeedback adds the
     * signed-in account's uid and email.
     */
    enum FeedbackType {
        NormalFeedback, UserFeedback
    }

    /**
     * Asks only on Android 13 and later, where posting notifications needs a runtime grant, and
     * only when it is not already granted. It is called from onCreate, before the activity starts,
     * as registerForActivityResult requires.
     */
    private void requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!hasPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS})) {
                registerForActivityResult(new ActivityResultContracts.RequestPermission(), MainActivity::onPermissionResult)
                        .launch(Manifest.permission.POST_NOTIFICATIONS);
            }
        }
    }

    /**
     * True only when every listed permission is granted; a null array gives false and an empty
     * array gives true.
     */
    private boolean hasPermissions(String[] permissions) {
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * The grant result is ignored, so a denial changes nothing here.
     */
    private static void onPermissionResult(Boolean isGranted) {
    }

    /**
     * When drawerLayout.isDrawerOpen(Gravity.LEFT) is true, back leaves the app. In the areNotificationsEnabled branch the first
     * press only shows a toast and a later press finishes; otherwise the activity finishes at
     * once. When it is false, back opens the drawer. exitToastShown is only ever set to true, so
     * the toast appears at most once per activity instance.
     */
    private void handleBackPress() {
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            if (NotificationManagerCompat.from(getApplicationContext()).areNotificationsEnabled()) {
                if (!exitToastShown) {
                    // 顯示Toast并更新狀態
                    Toast.makeText(getApplicationContext(), R.string.exit_toast, Toast.LENGTH_SHORT).show();
                    exitToastShown = true;
                } else {
                    // 已顯示Toast，結束應用程式
                    finish();
                }
            } else {
                finish();
            }
        } else {
            openDrawer();
        }
    }

    /**
     * Views are looked up before setupListeners, which uses navigationView and bottomNav. The
     * first article fetch starts here, so the first onResume only fades the launch page. The back
     * callback sends every back press to handleBackNavigation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        audioNoisyReceiver = new AudioNoisyReceiver();
        initViews();
        setupListeners();
        requestNotificationPermission();
        presenter.fetchArticles(true);
        //  back button
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackNavigation();
            }
        });
    }

    private void initViews() {
        launchPage = findViewById(R.id.launch_page);
        drawerLayout = findViewById(R.id.drawerLayout);
        // Locked closed, the drawer cannot be swiped open; only openDrawer opens it, which
        // refreshes the member header first.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // Undoes the bar selection of the settings item that opened the drawer, so the
                // highlight returns to the current tab.
                bottomNav.setSelectedItemId(selectedNavItemId);
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                // Called when a drawer has settled in a completely closed state.
                closeDrawer();
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
        navigationView = findViewById(R.id.nav_view);
        bottomShadow = findViewById(R.id.btmNavigationShadow);

        // Navigation header views
        headerView = navigationView.getHeaderView(0);
        // The header is the navigation view's first header view; these fields are filled in by
        // updateMemberInfo.
        memberLevelCard = headerView.findViewById(R.id.memberLevelCardView);
        loginTextView = headerView.findViewById(R.id.loginTv);
        loginTextView.setOnClickListener(this::onLoginClicked);
        memberInfoLayout = headerView.findViewById(R.id.memberInfoLayout);
        memberLevelText = headerView.findViewById(R.id.memberInfo_levelTv);
        memberMailText = headerView.findViewById(R.id.memberInfo_mailTv);
        loginMethodText = headerView.findViewById(R.id.memberInfo_loginMethodTv);

        // Bottom navigation view
        bottomNav = findViewById(R.id.nav_bottomView);
    }

    private void setupListeners() {
        navigationView.setNavigationItemSelectedListener(this::onNavigationItemSelected);
        bottomNav.setOnItemSelectedListener(this::onBottomNavItemSelected);
    }

    /**
     * The drawer is closed first for every item. Returning false leaves no drawer item shown as
     * checked. The privacy item opens its page but logs no screen.
     */
    private boolean onNavigationItemSelected(@NonNull MenuItem item) {
        closeDrawer();
        int itemId = item.getItemId();
        if (itemId == R.id.notificationFragment) {
            navigateToFragment(new NotificationFragment());
            new AnalyticsTracker(this).logScreen("/推播");
        } else if (itemId == R.id.aboutFragment) {
            navigateToFragment(new AboutFragment());
            new AnalyticsTracker(this).logScreen("/關於範例新聞");
        } else if (itemId == R.id.privacyFragment) {
            navigateToFragment(new PrivacyFragment());
        } else if (itemId == R.id.share) {
            shareApp();
            new AnalyticsTracker(this).logScreen("/分享 App");
        } else if (itemId == R.id.feedback) {
            showFeedbackSheet();
            new AnalyticsTracker(this).logScreen("/回報問題");
        } else if (itemId == R.id.logout) {
            // After sign-out the header is rebuilt with the signed-out state and the home list is
            // refreshed.
            MindyApplication.getAuth().signOut();
            StatusDialogFragment.newInstance(DialogStyle.State,true,getString(R.string.logout_success),R.drawable.ic_round_check_24)
                    .show(getSupportFragmentManager(),"dialog");
            updateMemberInfo();
            refreshHomeFragment();
        }
        return false;

    }

    /**
     * Returning true selects the tapped item, including settings; onDrawerOpened then moves the
     * selection back to selectedNavItemId.
     */
    private boolean onBottomNavItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.setting) {
            openDrawer();
        } else if (itemId == R.id.homeFragment) {
            // Tapping home while home is already current scrolls its list to the top instead of
            // running a transaction.
            if (currentFragment == homeFragment) {
                //  在第一個page且還在homeFragment
                if (homeFragment != null && homeFragment.isAdded()) {
                    if (getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName()) != null) {
                        ((HomeFragment) getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName())).scrollToTop();
                    }
                }
            } else {
                // Switching tabs hides and shows without a back-stack entry, so back does not
                // return to the previous tab.
                getSupportFragmentManager().beginTransaction().hide(currentFragment).show(homeFragment).commit();
                currentFragment = homeFragment;
                selectedNavItemId = R.id.homeFragment;
            }
        } else if (itemId == R.id.rssFeedFragment) {
            // onFeedSourceChanged replaces the podcast fragment object. A new, not-yet-added
            // instance gets the slide-from-right animation and a back-stack entry named after its
            // class. An instance that is already added is switched to without animation. Until the
            // feed source has been delivered there is no fragment, and the tab is not selected.
            if (rssFeedFragment == null)
                return false;
            if (!rssFeedFragment.isAdded()) {
                //       第一次從其他項進來
                getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.translate_right_in, 0, R.anim.translate_right_out, 0)
                        .add(R.id.nav_host_fragment, rssFeedFragment, RssFeedFragment.class.getSimpleName()).addToBackStack(RssFeedFragment.class.getSimpleName()).commit();
            } else {
                //       先進過播客頁面
                getSupportFragmentManager().beginTransaction().hide(currentFragment).show(rssFeedFragment).commit();
            }
            // The podcast fragment becomes current whether it was just added or only shown again.
            currentFragment = rssFeedFragment;
            selectedNavItemId = R.id.rssFeedFragment;
        }
        return true;
    }

    //  飛去登入或註冊頁面
    private void onLoginClicked(View view) {
        // The login page is opened with PAGE_DRAWER as the page it was entered from.
        closeDrawer();
        navigateToFragment(new LoginFragment(LoginFragment.EnteredPage.PAGE_DRAWER));
    }

    private void onNormalFeedbackClicked(BottomSheetDialog dialog, View view) {
        sendFeedbackMail(FeedbackType.NormalFeedback);
        dialog.dismiss();
    }

    private void onUserFeedbackClicked(BottomSheetDialog dialog, View view) {
        sendFeedbackMail(FeedbackType.UserFeedback);
        dialog.dismiss();
    }

    /**
     * No-op; the positive button only dismisses the dialog.
     */
    private static void onUnderstandClicked(DialogInterface dialog, int which) {
    }

    /**
     * Sets the trial-expired flag to false, so the next onResume check no longer shows the dialog.
     */
    private static void onNoReminderClicked(DialogInterface dialog, int which) {
        AppPrefs.setTrialExpired(false);
    }

    /**
     * Runs from the show listener because the dialog buttons exist only after the dialog is shown;
     * both are drawn as black text on a transparent background.
     */
    private void styleDialogButtons(AlertDialog alertDialog, DialogInterface dialogInterface) {
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setBackgroundColor(Color.TRANSPARENT);
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(android.R.color.black));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setBackgroundColor(Color.TRANSPARENT);
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(android.R.color.black));
    }

    //  確認試用時間耗盡跳窗
    private void checkTrialExpired() {
        // The dialog appears only for a signed-in user without full access whose trial is marked
        // expired. onResume runs this check every time until the flag is cleared.
        if (MindyApplication.getCurrentUser() != null && !AppPrefs.hasFullAccess(MindyApplication.getCurrentUser().getUid()) && AppPrefs.isTrialExpired()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.trial_period_expired));
            builder.setPositiveButton(getString(R.string.understand), MainActivity::onUnderstandClicked);
            builder.setNeutralButton(getString(R.string.no_reminder), MainActivity::onNoReminderClicked);
            final AlertDialog alertDialog = builder.create();
            alertDialog.setOnShowListener(dialog -> styleDialogButtons(alertDialog, dialog));
            // Touching outside does not dismiss, so the user must pick a button.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }
    }

    //  分享
    private void shareApp() {
        // Plain-text share of a fixed string through the system chooser.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_app_text));
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, getString(R.string.share)));
    }

    //  跳出回報內容形式的底部欄位
    private void showFeedbackSheet() {
        // Listeners are attached after show; either choice sends its mail type and then dismisses
        // the sheet.
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View bottomSheet = View.inflate(this, R.layout.bottom_sheet_feedback, null);
        dialog.setContentView(bottomSheet);

        LinearLayout normalFeedbackLayout = bottomSheet.findViewById(R.id.bottom_sheet_normal_feedbackLayout);
        LinearLayout userFeedbackLayout = bottomSheet.findViewById(R.id.bottom_sheet_user_feedbackLayout);

        dialog.show();

        normalFeedbackLayout.setOnClickListener(view -> onNormalFeedbackClicked(dialog, view));
        userFeedbackLayout.setOnClickListener(view -> onUserFeedbackClicked(dialog, view));
    }

    //  發送郵件
    private void sendFeedbackMail(FeedbackType feedbackType) {
        try {
            // The ACTION_SENDTO mailto intent set below as selector narrows the chooser to email
            // apps, while the ACTION_SEND intent carries the address, subject and body.
            Intent i = new Intent(Intent.ACTION_SENDTO);
            i.setData(Uri.parse("mailto:")); // only email apps should handle this
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.mail_to)});
            // With no signed-in user these stay empty strings and are written into the body as
            // such.
            String uid = "";
            String email = "";
            if (feedbackType == FeedbackType.UserFeedback) {
                if (MindyApplication.getCurrentUser() != null) {
                    uid = MindyApplication.getCurrentUser().getUid();
                    email = MindyApplication.getCurrentUser().getEmail();
                }
                intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.mail_user_subject));
                // The body template gets uid, email, app versionName, Android release,
                // manufacturer and model in that order; the normal template gets the same list
                // without uid and email.
                intent.putExtra(Intent.EXTRA_TEXT, getResources()
                        .getString(R.string.mail_user_body,
                                uid, email,
                                getPackageManager().getPackageInfo(getPackageName(), 0).versionName,
                                Build.VERSION.RELEASE,
                                Build.MANUFACTURER, Build.MODEL));
            } else {
                intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.mail_normal_subject));
                intent.putExtra(Intent.EXTRA_TEXT, getResources()
                        .getString(R.string.mail_normal_body,
                                getPackageManager().getPackageInfo(getPackageName(), 0).versionName,
                                Build.VERSION.RELEASE,
                                Build.MANUFACTURER, Build.MODEL));
            }
            intent.setSelector(i);
            startActivity(Intent.createChooser(intent, getString(R.string.send_feedback_mail)));
        } catch (PackageManager.NameNotFoundException | ActivityNotFoundException ex) {
            // A missing package entry or no app to handle the chooser only prints the stack trace;
            // the user sees nothing.
            ex.printStackTrace();
        }
    }

    /**
     * Fades the launch page from opaque to clear after startOffset ms. With onResume's 1500 and
     * 1500, the fade starts at 1.5 s and ends at 3 s.
     */
    private void fadeOutLaunchPage(long duration, long startOffset) {
        AlphaAnimation alphaAnim = new AlphaAnimation(1, 0);
        alphaAnim.setStartOffset(startOffset);
        alphaAnim.setDuration(duration);
        // Keeps the page transparent after the fade; without it the view would snap back to
        // opaque.
        alphaAnim.setFillAfter(true);
        launchPage.startAnimation(alphaAnim);
        alphaAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation anim) {
            }

            @Override
            public void onAnimationEnd(Animation anim) {
                // Remote config is fetched only after the launch page has faded out.
                presenter.fetchRemoteConfig();
            }

            @Override
            public void onAnimationRepeat(Animation anim) {}
        });
    }

    /**
     * Opens a page that slides up from the bottom and is popped by back. If a fragment of the same
     * class, tagged by its simple name, is already present, the call does nothing, so repeated
     * taps do not stack duplicates.
     */
    public void navigateToFragment(Fragment fragment) {
        String fragmentTag = fragment.getClass().getSimpleName();
        if (getSupportFragmentManager().findFragmentByTag(fragmentTag) == null) {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.translate_bottom_in, 0, R.anim.translate_bottom_out, R.anim.translate_bottom_out)
                    .add(R.id.nav_host_fragment, fragment, fragmentTag).addToBackStack(fragmentTag).commit();
        }
    }

    /**
     * Like navigateToFragment, one instance per class tag, but it slides in from the right while
     * the page below fades, and reverses on pop.
     */
    public void pushFragment(Fragment fragment) {
        String fragmentTag = fragment.getClass().getSimpleName();
        if (getSupportFragmentManager().findFragmentByTag(fragmentTag) == null) {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.translate_right_in, R.anim.fade_out, R.anim.fade_in, R.anim.translate_right_out)
                    .add(R.id.nav_host_fragment, fragment, fragmentTag)
                    .addToBackStack(fragmentTag).commit();
        }
    }

    //  back navigation
    public void handleBackNavigation() {
        // Looks at the fragment most recently added to the container.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        if (fragment instanceof LoginFragment || fragment instanceof ArticleFragment
                || fragment instanceof AboutFragment || fragment instanceof PrivacyFragment
                || fragment instanceof RssFeedFragment
                || fragment instanceof NotificationFragment || fragment instanceof SearchFragment) {
            // Closing any of these pages refreshes the home list, pops one entry and shows the
            // bottom bar again.
            refreshHomeFragment();
            getSupportFragmentManager().popBackStack();
            setBottomNavVisible(true);
        } else if (fragment instanceof SubPageFragment) {
            // A sub-page pops one entry but keeps the bottom bar hidden.
            getSupportFragmentManager().popBackStack();
            setBottomNavVisible(false);
        } else {
            // With only home or its tab showing, back acts on the drawer or exits.
            handleBackPress();
        }
    }

    /**
     * After popBackStack, the ArticleFragment found by its tag is refreshed, if present.
     */
    public void popAndRefreshFeedback() {
        getSupportFragmentManager().popBackStack();
        refreshFeedbackFragment();
    }

    public void clearFragmentBackStack() {
        // popBackStack is queued, not run at once, so the count stays fixed during the loop. With
        // 4 entries, i runs 0 to 2 and three pops are queued, leaving the first entry, the home
        // page.
        for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount() - 1; ++i) {
            getSupportFragmentManager().popBackStack();
        }
        setBottomNavVisible(true);
        refreshHomeFragment();
    }

    /**
     * Opens the article named by the launch intent's article_sn extra once the article list is
     * known.
     */
    public void openArticleFromIntent(ArrayList<Articles> articles) {
        if (getIntent() != null && getIntent().getStringExtra("article_sn") != null) {
            int article_sn = Integer.parseInt(getIntent().getStringExtra("article_sn"));
            // A serial of 0 is ignored.
            if (article_sn != 0) {
                Articles article = null;
                // Linear search; the first article with a matching serial wins.
                for (int i = 0; i < articles.size(); i++) {
                    if (articles.get(i).getArticle_sn() == article_sn) {
                        article = articles.get(i);
                        break;
                    }
                }
                if (article != null) {
                    pushFragment(ArticleFragment.newInstance(article));
                    // Removing the extra and clearing the intent makes later calls skip. If no
                    // article matches, the extra stays, so a later list can still open it.
                    getIntent().removeExtra("article_sn");
                    setIntent(null);
                }
            }
        }
    }

    /**
     * The dialog is shown only when updateVersion is above 19.0: 19.0 shows nothing, 19.5 shows
     * it.
     */
    @Override
    public void showUpdateReminder(boolean isForceUpdate, double updateVersion, String updateVersionName, String updateContent, String url) {
        if (updateVersion > 19.0) {
            UpdateReminderDialog newFragment = UpdateReminderDialog.newInstance(isForceUpdate, updateVersion, updateVersionName, updateContent, url);
            newFragment.show(getSupportFragmentManager(), "UpdateReminder");
        }
    }

    /**
     * New pages of articles are appended to the home list if the home fragment is present; a null
     * list is ignored.
     */
    @Override
    public void onArticlesUpdated(ArrayList<Articles> articles) {
        if (articles != null) {
            if (getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName()) != null) {
                ((HomeFragment) getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName())).loadMore(articles);
            }
        }
    }

    /**
     * The first delivery, with no current fragment, builds the home page and starts the podcast
     * feed load; later deliveries only refresh the existing home list.
     */
    @Override
    public void onArticlesLoaded(ArrayList<Articles> articles) {
        if (currentFragment == null) {
            showHomeFragment(articles);
            presenter.loadPodcastFeed();
        } else {
            if (getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName()) != null) {
                ((HomeFragment) getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName())).refreshAdapter();
            }
        }
    }

    private void showHomeFragment(ArrayList<Articles> articles) {
        homeFragment = HomeFragment.newInstance(articles);
        // replace clears the container before home is added, and the back-stack entry puts home at
        // the bottom of the stack that clearFragmentBackStack keeps.
        getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, homeFragment, HomeFragment.class.getSimpleName())
                .addToBackStack(HomeFragment.class.getSimpleName()).commit();
        currentFragment = homeFragment;
        selectedNavItemId = R.id.homeFragment;
        setBottomNavVisible(true);
        // currentFragment is already home, so the selection listener takes the scroll-to-top path
        // instead of a hide/show transaction.
        bottomNav.setSelectedItemId(selectedNavItemId);
    }

    /**
     * The header is rebuilt before opening so it matches the current sign-in state.
     */
    public void openDrawer() {
        updateMemberInfo();
        drawerLayout.openDrawer(Gravity.LEFT);
    }

    public void closeDrawer() {
        drawerLayout.closeDrawer(Gravity.LEFT);
    }

    //  界面自動更新
    public void refreshFeedbackFragment() {
        // The instanceof test also covers the case where no fragment has that tag.
        if (getSupportFragmentManager().findFragmentByTag(ArticleFragment.class.getSimpleName()) instanceof ArticleFragment) {
            ((ArticleFragment) getSupportFragmentManager().findFragmentByTag(ArticleFragment.class.getSimpleName())).refresh();
        }
    }

    public void refreshHomeFragment() {
        if (getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName()) instanceof HomeFragment) {
            ((HomeFragment) getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName())).refreshAdapter();
        }
    }

    /**
     * This must stay paired with onResume: the receivers registered there are unregistered here,
     * and any audio service is stopped.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(networkReceiver);
        unregisterReceiver(audioNoisyReceiver);
        // Leaving the screen ends playback as well.
        stopAudioService();
    }

    /**
     * Every resume registers both receivers, matching onPause, and checks the trial state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The first resume fades the launch page, since onCreate already fetched; later resumes
        // fetch the articles again.
        if (firstResume) {
            fadeOutLaunchPage(1500, 1500);
            firstResume = false;
        } else
            presenter.fetchArticles(true);

        noisyIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, noisyIntentFilter);
        registerReceiver(audioNoisyReceiver, noisyIntentFilter);
        checkTrialExpired();
    }

    /**
     * Any broadcast it gets, noisy-audio ones included, triggers a connectivity check. On a status
     * of -1 it pauses and releases the player, clears it so getPlayer returns null, stops the
     * service and shows a long network_failed toast.
     */
    BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (NetworkUtil.getConnectivityStatus(context) == -1) {
                if (player != null) {
                    player.setPlayWhenReady(false);
                    player.release();
                    player = null;
                }
                stopAudioService();
                Toast.makeText(getApplicationContext(), R.string.network_failed, Toast.LENGTH_LONG).show();
            }
        }
    };


    /**
     * Pauses without releasing the player when audio is about to become noisy; it also receives
     * connectivity broadcasts, which the action check skips.
     */
    private class AudioNoisyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                if (player != null) {
                    player.setPlayWhenReady(false);
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Discards the state written by super, so a recreated activity gets an empty bundle.
        outState.clear();
    }

    /**
     * Acts only when the bar's shown state differs from the request; isShown also takes the parent
     * views into account. The shadow view always follows the bar.
     */
    public void setBottomNavVisible(boolean visibility) {
        if (bottomNav.isShown() && !visibility) {
            bottomNav.setVisibility(View.GONE);
            bottomShadow.setVisibility(View.GONE);
        } else if (!bottomNav.isShown() && visibility) {
            bottomNav.setVisibility(View.VISIBLE);
            bottomShadow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the drawer header: for a signed-in user it shows the level card, email and login
     * method and enables logout; otherwise it shows the login link and hides logout.
     */
    public void updateMemberInfo() {
        if (MindyApplication.getCurrentUser() != null) {
            // Checks run in order: fund-raising status first, then an account created after the
            // trial (normal member), otherwise super member in trial.
            if (AppPrefs.isFundRaising(MindyApplication.getCurrentUser().getUid())) {
                //  是富爸爸
                memberLevelCard.setCardBackgroundColor(getResources().getColor(R.color.selective_yellow));
                memberLevelText.setText(getString(R.string.super_member));
            } else if (AppPrefs.checkAccountCreatedAfterTrial()) {
                //  試用期過後才創的帳號
                memberLevelCard.setCardBackgroundColor(getResources().getColor(R.color.amethyst_smoke));
                memberLevelText.setText(getString(R.string.normal_member));
            } else {
                memberLevelCard.setCardBackgroundColor(getResources().getColor(R.color.selective_yellow));
                memberLevelText.setText(getString(R.string.super_member_in_trial));
            }

            memberMailText.setText(MindyApplication.getCurrentUser().getEmail());
            String loginProvider = MindyApplication.getLoginProvider();
            // The provider's first character is upper-cased in the root locale: "google" becomes
            // "Google".
            loginMethodText.setText(getString(R.string.login_method,
                    loginProvider.substring(0, 1).toUpperCase(Locale.ROOT) + loginProvider.substring(1)));
            memberInfoLayout.setVisibility(View.VISIBLE);
            loginTextView.setVisibility(View.GONE);
            navigationView.getMenu().findItem(R.id.logout).setVisible(true);
        } else {
            memberLevelCard.setCardBackgroundColor(getResources().getColor(R.color.dopelyStyle_4));
            memberInfoLayout.setVisibility(View.GONE);
            loginTextView.setVisibility(View.VISIBLE);
            navigationView.getMenu().findItem(R.id.logout).setVisible(false);
        }
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
    }

    //  playback
    public void playAudio(Fragment fragment, int listPosition, ArrayList<RssFeed.RssItem> rssFeedList) {
        // If the new caller's class is neither the playing fragment's class nor a subclass of it,
        // the intent is dropped so a fresh service is bound for the new fragment.
        if (playbackFragment != null && !(playbackFragment.getClass().isAssignableFrom(fragment.getClass()))) { // 不能給子父layer Fragment
            serviceIntent = null;
        }
        // First play binds with BIND_AUTO_CREATE, passing the whole item list and the start
        // position.
        if (serviceIntent == null) {    //  沒進去MediaService
            playbackFragment = fragment;
            serviceIntent = new Intent(this, AudioPlaybackService.class);
            serviceIntent.putExtra(AudioPlaybackService.rssFeedListKey, rssFeedList);
            serviceIntent.putExtra(AudioPlaybackService.audioPositionKey, listPosition);
            serviceBound = bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
        } else {    //  已經有進了
            // With a service already running, only the position is updated and the service is
            // started again with the same intent.
            serviceIntent.putExtra(AudioPlaybackService.audioPositionKey, listPosition);
            // Android 8 and later need startForegroundService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(serviceIntent);
            } else {
                startService(serviceIntent);
            }
        }
    }

    public ExoPlayer getPlayer() {
        return player;
    }

    /**
     * This does nothing until playAudio has set serviceIntent. The serviceBound check keeps a
     * second call from unbinding twice, since unbindService throws for a connection that is not
     * registered. serviceIntent is cleared so that the next playAudio binds a new service.
     */
    public void stopAudioService() {
        if (serviceIntent != null && serviceConnection != null) {
            stopService(serviceIntent);
            serviceIntent = null;
            if (serviceBound) {
                unbindService(serviceConnection);   //  取消綁定
                serviceBound = false;
            }
        }
    }

    /**
     * Each call builds a new podcast fragment; the old instance is no longer shown from the bar.
     */
    @Override
    public void onFeedSourceChanged(RssFeed rssFeed) {
        rssFeedFragment = RssFeedFragment.newInstance(rssFeed);
    }

    /**
     * Calls fetchArticles with false; onCreate and onResume pass true.
     */
    public void stopLoading() {
        presenter.fetchArticles(false);
    }
}
