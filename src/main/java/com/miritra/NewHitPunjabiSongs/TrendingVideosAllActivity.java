/*
 * Shows a grid of video entries, either the featured list or the trending list copied from
 * TabsActivity plus one shuffled redirection entry, and turns a tap into navigation. Taps arrive
 * through ViewAllCatClickListener in stateChangedCatVideos, which either opens a store page for a
 * redirection package or calls openNewActivity, possibly after an interstitial. onResume loads
 * banner and interstitial ads according to TabsActivity.whichAdShow, and in mode 2 the failure
 * callbacks fall through to the next network. isBackPressed and isClickedSearch must be set before
 * any interstitial is shown, because every close or failure path ends in openNewActivity, which
 * reads them to choose between finishing, searching and opening the tapped item.
 */
package com.miritra.NewHitPunjabiSongs;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.miritra.NewHitPunjabiSongs.adapters.ViewAll_ItemAdapter;
import com.miritra.NewHitPunjabiSongs.listener.ViewAllCatClickListener;
import com.miritra.NewHitPunjabiSongs.model.Category;
import com.miritra.NewHitPunjabiSongs.utillities.ConnectionDetector;
import com.miritra.NewHitPunjabiSongs.utillities.Utillities;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Implements the tap callback so the shared click listener can deliver the adapter position of a
 * tapped grid item.
 */
public class TrendingVideosAllActivity extends AppCompatActivity implements ViewAllCatClickListener.CustomStateViewAllCatClickListener {

    private AdView adView;
    private com.facebook.ads.AdView bannerAdViewFB;
    /**
     * Holds the rows in adapter order, so a position delivered by the click listener indexes it
     * directly.
     */
    ArrayList<Category> categoryList;
    /**
     * Parsed from the "cat_per_rows" extra and used as the grid's span count; a non-numeric extra
     * makes Integer.parseInt throw.
     */
    int columnCount;
    private ConnectionDetector internetCheck;
    private LinearLayout adsLayout;
    /**
     * Static, so it is shared by every instance of this activity; it alternates between 0 and 1 to
     * put an interstitial on every second plain tap.
     */
    private static int isAdTapped;
    private FloatingActionButton fabButton;
    private RelativeLayout search_layout;
    private SearchView searchView_Hit;
    /**
     * Stays -1 until the first tap, so the item branch of openNewActivity depends on
     * stateChangedCatVideos having run first.
     */
    int selectedPosition = -1;
    /**
     * Read from the "viewAllNewOrTrending" extra; 0 selects the featured getters and any other
     * value selects the trending getters.
     */
    int viewAllType;
    /**
     * Set once a StartApp ad is hidden so the onResume that follows does not reload every ad;
     * onResume clears it again.
     */
    boolean skipAdOnResume = false;
    private StartAppAd startAppAd = new StartAppAd(this);
    private boolean isAMInterstialLoaded = true;
    /**
     * Only the value "1" shows the search button; the value is also forwarded to every screen
     * opened from here.
     */
    String searchBarFlag;
    private FullPageAd fullPageAd = null;
    /**
     * Forwarded only on the search path; item paths pass each category's own key instead.
     */
    String appYtKey = "";
    private InterstitialAd interstitialAdFB;
    private boolean isClickedSearch = false;

    /**
     * Submitting a query navigates straight to results with no interstitial; returning false from
     * text changes leaves the SearchView's default handling in place.
     */
    SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            // Both flags are set because openNewActivity checks isBackPressed first, so a value
            // left over from a back press would otherwise finish the activity instead of
            // searching.
            isClickedSearch = true;
            isBackPressed = false;
            openNewActivity();
            return true;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            return false;
        }
    };

    /**
     * Attached only in mode 2 by loadAdViewG, so only that mode falls back to an FB banner when
     * the AdMob banner fails.
     */
    public AdListener adListenerBannerADMob = new AdListener() {
        @Override
        public void onAdLoaded() {

        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            if (TabsActivity.whichAdShow == 2) {
                loadAdViewFB();
            }
        }

        @Override
        public void onAdClosed() {

        }
    };


    /**
     * Attached in every mode that runs loadAdViewG; closing the AdMob interstitial always
     * continues with the pending navigation.
     */
    public AdListener adListenerInterstialADMob = new AdListener() {
        @Override
        public void onAdClosed() {
            openNewActivity();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            // Preloads the FB interstitial so displayInterstitial's mode 2 fallback has something
            // to show.
            if (TabsActivity.whichAdShow == 2) {
                loadIntertialFB();
            }
        }

        @Override
        public void onAdLoaded() {
            if (TabsActivity.whichAdShow == 2) {
                // Restores the flag after an earlier FB failure in mode 2, so callFullPage uses
                // AdMob again instead of StartApp.
                isAMInterstialLoaded = true;
            }
        }
    };

    /**
     * In mode 2 an FB banner error swaps in a StartApp banner, which completes the AdMob, FB,
     * StartApp chain; in mode 1 an error leaves the container as it is.
     */
    com.facebook.ads.AdListener bannerFbAdListener = new com.facebook.ads.AdListener() {
        @Override
        public void onError(Ad ad, AdError adError) {

            if (TabsActivity.whichAdShow == 2) {
                loadAdViewStartApp();
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {

        }

        @Override
        public void onAdClicked(Ad ad) {

        }

        @Override
        public void onLoggingImpression(Ad ad) {

        }
    };


    InterstitialAdListener interstitialFbAdListener = new InterstitialAdListener() {

        @Override
        public void onInterstitialDisplayed(Ad ad) {
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {

            // Navigation happens before teardown; nulling the field makes displayInterstitialFB
            // navigate immediately until loadIntertialFB creates a fresh ad.
            openNewActivity();

            interstitialAdFB.destroy();
            interstitialAdFB = null;
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            if (TabsActivity.whichAdShow == 2) {
                // Sends the next callFullPage in mode 2 to StartApp, since neither AdMob nor FB
                // has an interstitial ready.
                isAMInterstialLoaded = false;
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {
            if (TabsActivity.whichAdShow == 2) {
                isAMInterstialLoaded = true;
            }
        }

        @Override
        public void onAdClicked(Ad ad) {
        }

        @Override
        public void onLoggingImpression(Ad ad) {

        }
    };


    /**
     * isAMInterstialLoaded starts true and becomes false only when the FB interstitial fails in
     * mode 2 (until an AdMob or FB one loads), or in mode 3 on resume. In those cases StartApp is
     * used. A mode with no interstitial set up navigates at once.
     */
    private void callFullPage() {
        if (isAMInterstialLoaded) {

            if (TabsActivity.whichAdShow == 0 || TabsActivity.whichAdShow == 2) {
                displayInterstitial();
            } else if (TabsActivity.whichAdShow == 1) {
                displayInterstitialFB();
            } else {
                openNewActivity();
            }

        } else {
            displayInterstitialStartApp();
        }
    }

    /**
     * Hides and empties the search bar; passing false to setQuery keeps the listener from
     * receiving a submit.
     */
    private void clearSearchView() {
        search_layout.setVisibility(View.GONE);
        searchView_Hit.setQuery("", false);
        searchView_Hit.clearFocus();
    }

    /**
     * Converts dp to pixels for this display and rounds, so at density 2.0, 8 dp gives 16 px and 0
     * dp gives 0.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * Replaces any earlier FB banner, and clears whatever banner the container holds, so only one
     * banner is live in adsLayout.
     */
    private void loadAdViewFB() {

        if (bannerAdViewFB != null) {
            bannerAdViewFB.destroy();
            bannerAdViewFB = null;
        }

        if (adsLayout.getParent() != null) {
            adsLayout.removeAllViews();
        }

        bannerAdViewFB = new com.facebook.ads.AdView(TrendingVideosAllActivity.this, TabsActivity.fb_banner, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adsLayout.addView(bannerAdViewFB);
        bannerAdViewFB.setAdListener(bannerFbAdListener);
        bannerAdViewFB.loadAd();
    }

    /**
     * Creates a new smart banner and also a new AdMob interstitial, so in modes 0 and 2 every
     * onResume replaces fullPageAd with a freshly loading one.
     */
    private void loadAdViewG() {
        if (adView != null) {
            adView.destroy();
        }
        adView = new AdView(this);
        adView.setAdUnitId(TabsActivity.am_banner);
        adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);

        if (adsLayout.getParent() != null) {
            adsLayout.removeAllViews();
        }

        adsLayout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        // In mode 0 no listener is attached, so a failed banner has no fallback.
        if (TabsActivity.whichAdShow == 2) {
            adView.setAdListener(adListenerBannerADMob);
        }

        adView.loadAd(adRequest);

        fullPageAd = new FullPageAd(this, TabsActivity.am_interstitial);
        fullPageAd.interstitialAd.setAdListener(adListenerInterstialADMob);
        fullPageAd.StartLoadingAds();
    }

    /**
     * Last step of the banner chain: a StartApp banner replaces the container's contents and has
     * no listener of its own.
     */
    private void loadAdViewStartApp() {
        Banner startAppBanner = new Banner(this);
        adsLayout.removeAllViews();
        adsLayout.addView(startAppBanner);
    }

    /**
     * Drops the previous instance before loading a new one; the ad is shown only later, by
     * displayInterstitialFB once isAdLoaded is true.
     */
    private void loadIntertialFB() {
        if (interstitialAdFB != null) {
            interstitialAdFB.destroy();
        }
        interstitialAdFB = new InterstitialAd(this, TabsActivity.fb_interstitial);
        interstitialAdFB.setAdListener(interstitialFbAdListener);
        interstitialAdFB.loadAd();
    }

    /**
     * Single navigation point for every path: a back press finishes, a submitted search opens
     * MainActivity with the keyword, and otherwise the entry at selectedPosition is opened
     * according to viewAllType.
     */
    private void openNewActivity() {

        if (isBackPressed) {
            finish();
        } else if (isClickedSearch) {
            // The query is read from the view at call time, which is why clearSearchView runs only
            // after startActivity.
            String keyword = searchView_Hit.getQuery().toString();
            Intent i = new Intent(TrendingVideosAllActivity.this, MainActivity.class);
            i.putExtra("Keyword", keyword);
            i.putExtra("FromSearchKeyword", "1");
            i.putExtra("PlayListCode", "");
            i.putExtra("IsPlayList", "false");
            i.putExtra("category_content", "");
            i.putExtra("App_YT_KEY", appYtKey);
            i.putExtra("am_banner", TabsActivity.am_banner);
            i.putExtra("am_interstitial", TabsActivity.am_interstitial);
            i.putExtra("fb_banner", TabsActivity.fb_banner);
            i.putExtra("fb_interstitial", TabsActivity.fb_interstitial);
            i.putExtra("whichAdShow", TabsActivity.whichAdShow);
            i.putExtra("search_bar", searchBarFlag);
            startActivity(i);
            clearSearchView();
        } else {

            Intent i = null;
            if (viewAllType == 0) {

                String isFeaturedSingalVideo = categoryList.get(selectedPosition).getIsFeaturedSingalVideo();
                String isFeaturedPlaylist = categoryList.get(selectedPosition).getIsFeaturedPlaylist();

                // The single-video flag is checked first, so an entry with both flags set to "1"
                // opens the video description page.
                if (isFeaturedSingalVideo.equals("1")) {

                    i = new Intent(TrendingVideosAllActivity.this, VDescriptionActivity.class);
                    i.putExtra("videoTitle", categoryList.get(selectedPosition).getName());
                    i.putExtra("videoId", categoryList.get(selectedPosition).getFeaturedSingalVideoCode());
                    i.putExtra("am_banner", TabsActivity.am_banner);
                    i.putExtra("am_interstitial", TabsActivity.am_interstitial);
                    i.putExtra("fb_banner", TabsActivity.fb_banner);
                    i.putExtra("fb_interstitial", TabsActivity.fb_interstitial);
                    i.putExtra("whichAdShow", TabsActivity.whichAdShow);
                    i.putExtra("search_bar", searchBarFlag);
                    i.putExtra("APPYTKEY", categoryList.get(selectedPosition).getAPPYTKEY());

                } else if (isFeaturedPlaylist.equals("1")) {

                    i = new Intent(TrendingVideosAllActivity.this, MainActivity.class);
                    i.putExtra("Keyword", categoryList.get(selectedPosition).getKeyword());
                    i.putExtra("PlayListCode", categoryList.get(selectedPosition).getFeaturedPlaylistCode());
                    i.putExtra("IsPlayList", "true");
                    i.putExtra("category_content", "");
                    i.putExtra("App_YT_KEY", categoryList.get(selectedPosition).getAPPYTKEY());
                    i.putExtra("max_records", categoryList.get(selectedPosition).getMaxRecords());

                    i.putExtra("whichAdShow", TabsActivity.whichAdShow);
                    i.putExtra("am_banner", TabsActivity.am_banner);
                    i.putExtra("am_interstitial", TabsActivity.am_interstitial);
                    i.putExtra("fb_banner", TabsActivity.fb_banner);
                    i.putExtra("fb_interstitial", TabsActivity.fb_interstitial);
                    i.putExtra("search_bar", searchBarFlag);
                } else {
                    // An entry with neither flag set to "1" opens nothing, even if an interstitial
                    // has just been shown for the tap.
                    return;
                }

            } else {

                // Trending entries always open the description page, using the trending URL value
                // as the video id.
                i = new Intent(TrendingVideosAllActivity.this, VDescriptionActivity.class);
                i.putExtra("videoTitle", categoryList.get(selectedPosition).getName());
                i.putExtra("videoId", categoryList.get(selectedPosition).getTrendingVideoURL());

                i.putExtra("am_banner", TabsActivity.am_banner);
                i.putExtra("am_interstitial", TabsActivity.am_interstitial);
                i.putExtra("fb_banner", TabsActivity.fb_banner);
                i.putExtra("fb_interstitial", TabsActivity.fb_interstitial);
                i.putExtra("whichAdShow", TabsActivity.whichAdShow);
                i.putExtra("search_bar", searchBarFlag);
                i.putExtra("APPYTKEY", categoryList.get(selectedPosition).getAPPYTKEY());
            }

            startActivity(i);
        }
    }

    public void displayInterstitial() {

        // If nothing is loaded yet, mode 2 tries the FB fallback and other modes navigate
        // immediately, so the tap is never lost.
        if (fullPageAd != null && fullPageAd.interstitialAd != null && fullPageAd.interstitialAd.isLoaded()) {
            fullPageAd.interstitialAd.show();
        } else if (TabsActivity.whichAdShow == 2) {
            displayInterstitialFB();
        } else {
            openNewActivity();
        }
    }

    /**
     * When the ad is shown, navigation waits for onInterstitialDismissed; otherwise it happens at
     * once.
     */
    public void displayInterstitialFB() {
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        } else {
            openNewActivity();
        }
    }

    /**
     * Navigation follows whether the ad is hidden or never displayed, so the tap or back press
     * still completes when StartApp has nothing to show.
     */
    public void displayInterstitialStartApp() {
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
                // Closing a full-screen ad resumes this activity, and the flag stops that resume
                // from reloading every ad.
                skipAdOnResume = true;
                openNewActivity();
            }

            @Override
            public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
            }

            @Override
            public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {
            }

            @Override
            public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                openNewActivity();
            }
        });
    }

    /**
     * Set true only by onBackPressed, and reset by item taps and search submits before they
     * navigate.
     */
    private boolean isBackPressed = false;

    @Override
    public void onBackPressed() {

        isBackPressed = true;

        // With back ads enabled, the static counter rises on each plain back until it reaches
        // adsShowenBackCount; for a value of 2, counts 0 and 1 just finish, and at count 2 the ad
        // is shown and the counter resets to 0.
        if (TabsActivity.isAdShownOnActivityBack == 1) {
            if (TabsActivity.adsShowenBackCount <= Utillities.overAllCount) {

                Utillities.overAllCount = 0;
                // The ad's close or failure callback reaches openNewActivity, which finishes
                // because isBackPressed is already true.
                callFullPage();
            } else {
                Utillities.overAllCount++;
                finish();
            }
        } else {
            // With back ads disabled, the platform handles back without any interstitial.
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trending_videos_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Registers this activity with the shared listener instance so adapter taps reach
        // stateChangedCatVideos.
        ViewAllCatClickListener.getInstance().setListener(this);
        Intent i = getIntent();
        String catPerrows = i.getStringExtra("cat_per_rows");
        searchBarFlag = i.getStringExtra("search_bar");

        appYtKey = i.getStringExtra("App_YT_KEY");
        // A missing extra yields 0, which picks the featured list.
        viewAllType = i.getIntExtra("viewAllNewOrTrending", 0);

        TextView textVFeatureHeading = (TextView) findViewById(R.id.textViewFeatureHeading);
        categoryList = new ArrayList<>();

        if (viewAllType == 0) {

            textVFeatureHeading.setText("New Videos:");
            categoryList.addAll(TabsActivity.completeFeatureList);

            // The shuffle reorders TabsActivity's own list before its first element is appended,
            // so each opening ends with one random redirection entry; an empty list appends
            // nothing.
            if (TabsActivity.completeRedirectionsList.size() > 0) {
                Collections.shuffle(TabsActivity.completeRedirectionsList);
                categoryList.add(TabsActivity.completeRedirectionsList.get(0));
            }

        } else {
            textVFeatureHeading.setText("Trending Videos:");
            categoryList.addAll(TabsActivity.completeTrandingList);

            if (TabsActivity.completeRedirectionsList.size() > 0) {
                Collections.shuffle(TabsActivity.completeRedirectionsList);
                categoryList.add(TabsActivity.completeRedirectionsList.get(0));
            }
        }


        columnCount = Integer.parseInt(catPerrows);
        RecyclerView trendingList = (RecyclerView) findViewById(R.id.trendingList);
        adsLayout = (LinearLayout) findViewById(R.id.adsLayout);
        ViewAll_ItemAdapter itemAdapter = new ViewAll_ItemAdapter(this, categoryList, viewAllType);
        GridLayoutManager manager = new GridLayoutManager(this, columnCount);
        trendingList.setLayoutManager(manager);
        // With a span count of 1 and spacing 0, every offset works out to 0 (column 0, left 0 - 0,
        // right 1*0/1), so this decoration adds no space whatever columnCount is.
        trendingList.addItemDecoration(new GridSpacingItemDecoration(1, dpToPx(0), true));
        trendingList.setItemAnimator(new DefaultItemAnimator());
        trendingList.setAdapter(itemAdapter);

        internetCheck = new ConnectionDetector(this);

        fabButton = (FloatingActionButton) findViewById(R.id.fabButton);
        search_layout = (RelativeLayout) findViewById(R.id.search_layout);
        searchView_Hit = (SearchView) findViewById(R.id.searchView_Hit);
        searchView_Hit.setOnQueryTextListener(queryTextListener);

        // Shows the search bar and expands the SearchView with focus so the user can type
        // immediately.
        fabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search_layout.setVisibility(View.VISIBLE);
                searchView_Hit.setFocusable(true);
                searchView_Hit.setIconified(false);
                searchView_Hit.requestFocusFromTouch();
            }
        });

        ImageView closeButton = (ImageView) searchView_Hit.findViewById(R.id.search_close_btn);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first close tap empties a non-empty query; a close tap on an empty query
                // hides the whole bar.
                if (TextUtils.isEmpty(searchView_Hit.getQuery().toString())) {

                    search_layout.setVisibility(View.GONE);
                    searchView_Hit.clearFocus();

                } else {
                    searchView_Hit.setQuery("", false);
                }
            }
        });


        // The search button is made visible, with the bottom-up animation, only when the flag is
        // "1".
        if (searchBarFlag.equals("1")) {
            Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up);
            fabButton.startAnimation(anim);
            fabButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Releases every ad object this activity created before the activity goes away.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }

        if (bannerAdViewFB != null) {
            bannerAdViewFB.destroy();
            bannerAdViewFB = null;
        }

        if (interstitialAdFB != null) {
            interstitialAdFB.destroy();
            interstitialAdFB = null;
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.share:
                Utillities.shareIt(this);
                return true;
            case R.id.more:
                Utillities.moreApps(this);
                return true;
            case R.id.rate:
                Utillities.rateThisApps(this);
                return true;
            case R.id.privacy:
                Utillities.privacyPolicy(this);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // Passes the pause on to the StartApp ad object.
        super.onPause();

        if (startAppAd != null) {
            startAppAd.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ads load on every resume while online, replacing earlier ones; offline nothing loads, so
        // fullPageAd can stay null, which displayInterstitial tolerates.
        if (internetCheck.isConnectingToInternet()) {
            if (!skipAdOnResume) {

                if (TabsActivity.whichAdShow == 0 || TabsActivity.whichAdShow == 2) {
                    loadAdViewG();
                } else if (TabsActivity.whichAdShow == 1) {
                    loadAdViewFB();
                    loadIntertialFB();
                } else if (TabsActivity.whichAdShow == 3) {
                    // Mode 3 has no other interstitial, so the flag sends every callFullPage to
                    // StartApp.
                    isAMInterstialLoaded = false;
                    loadAdViewStartApp();
                }

            } else {
                // The skip applies to one resume only.
                skipAdOnResume = false;
            }
        }
    }

    /**
     * Resets both flags so openNewActivity takes the item branch, and a non-empty
     * redirectPackageID wins over the list-specific redirection package; store redirects never
     * show an interstitial.
     */
    @Override
    public void stateChangedCatVideos(int position) {

        this.selectedPosition = position;

        isClickedSearch = false;
        isBackPressed = false;
        clearSearchView();

        String redirectionPackage = "";

        if (viewAllType == 0) {
            redirectionPackage = this.categoryList.get(this.selectedPosition).getFeaturedSingalRedirectionPackage();
        } else {
            redirectionPackage = this.categoryList.get(this.selectedPosition).getTrendingRedirectionPackage();
        }

        String redirectPackageID = this.categoryList.get(this.selectedPosition).getRedirectPackageID();

        if (TextUtils.isEmpty(redirectPackageID)) {
            if (TextUtils.isEmpty(redirectionPackage)) {

                // With isAdShownOnScreen at 1 every tap shows an ad; otherwise a tap with
                // isAdTapped 0 navigates directly and sets it to 1, and the next tap shows the ad
                // and sets it back to 0.
                if (TabsActivity.isAdShownOnScreen == 1) {
                    callFullPage();
                } else {
                    if (isAdTapped == 1) {
                        isAdTapped = 0;
                        callFullPage();
                    } else {
                        isAdTapped = 1;
                        openNewActivity();
                    }

                }

            } else {
                // Opens the store's details page for the package through ACTION_VIEW, with the
                // package name appended as the id parameter.
                Intent browerIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id="
                                + redirectionPackage)
                );
                startActivity(browerIntent);
            }
        } else {
            Intent browerIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="
                            + redirectPackageID)
            );
            startActivity(browerIntent);
        }

    }

    /**
     * Splits a fixed spacing across the columns so that every gap between neighbouring cells
     * equals that spacing.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // The column comes from the adapter position, so the offsets depend on item order and
            // not on the view's current place on screen.
            int column = position % spanCount;

            if (includeEdge) {
                // With edges included, for spanCount 3 and spacing 30, columns 0, 1 and 2 get
                // left/right of 30/10, 20/20 and 10/30, giving gaps of 30 between cells and 30 at
                // both outer edges; integer division can round for other values.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;

                // Only the first row gets top spacing, while every cell gets bottom spacing, so
                // rows are separated by exactly one spacing.
                if (position < spanCount) {
                    outRect.top = spacing;
                }
                outRect.bottom = spacing;
            } else {
                // Without edges, for spanCount 3 and spacing 30, left/right are 0/20, 10/10 and
                // 20/0, giving gaps of 30 between cells and none at the outer edges, with top
                // spacing only from the second row on.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                if (position >= spanCount) {
                    outRect.top = spacing;
                }
            }
        }
    }
}
