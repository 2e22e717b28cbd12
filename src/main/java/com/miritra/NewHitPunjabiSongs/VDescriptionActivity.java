/*
 * Shows one video's thumbnail and title with a share action and a three-column grid of up to six
 * related entries, and can route taps and back presses through interstitial ads before acting. The
 * incoming Intent supplies the video ID, title, API key, ad unit IDs and an ad mode, whichAdShow:
 * 0 uses AdMob, 1 Facebook, 2 AdMob with Facebook and then StartApp fallbacks, and 3 StartApp.
 * onResume loads the banner and interstitial for that mode, and the tap handlers choose which
 * interstitial to show. Ad close callbacks and the no-ad branches all end in openNewActivity. That
 * method reads isBackPressed, clickedFromList and clickedPosition, so each handler sets them
 * before any ad is shown.
 */
package com.miritra.NewHitPunjabiSongs;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.miritra.NewHitPunjabiSongs.adapters.ReleatedVideosAdapter;
import com.miritra.NewHitPunjabiSongs.listener.RelatedClickListener;
import com.miritra.NewHitPunjabiSongs.model.Category;
import com.miritra.NewHitPunjabiSongs.utillities.ConnectionDetector;
import com.miritra.NewHitPunjabiSongs.utillities.ServerUtillities;
import com.miritra.NewHitPunjabiSongs.utillities.Utillities;

import java.util.ArrayList;
import java.util.Collections;

public class VDescriptionActivity extends AppCompatActivity implements RelatedClickListener.CustomStateRelatedClickListener {

    /**
     * Points at the most recently created instance; assigned in onCreate.
     */
    public static Activity videoDiscriptionActivity;
    private ReleatedVideosAdapter relatedVideosAdapter;
    /**
     * Grid contents chosen in onCreate; openNewActivity and stateChangedRelatedVideos index it
     * with clickedPosition.
     */
    ArrayList<Category> relatedCategories;
    private RecyclerView relatedVideList;
    private ConnectionDetector internetCheck;
    private Intent extrasIntent;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private LinearLayout adsLayout;
    /**
     * True when the pending navigation came from a grid tap rather than the thumbnail or title;
     * openNewActivity reads it to pick the destination.
     */
    private boolean clickedFromList = false;
    /**
     * When false, every tap or back press shows the StartApp interstitial instead of the AdMob or
     * Facebook one. Mode 3 clears it on resume, and in mode 2 it follows the last AdMob or
     * Facebook interstitial's load result.
     */
    private boolean isAMInterstialLoaded = true;
    private String APPYTKEY;
    private com.facebook.ads.AdView bannerAdViewFB;
    private InterstitialAd interstitialAdFB;
    private AdView adView;
    /**
     * Ad mode from the Intent, -1 when absent; -1 or any value outside 0 to 3 loads no ads in
     * onResume, and taps then navigate at once.
     */
    private int whichAdShow = -1;
    /**
     * AdMob interstitial wrapper built by loadAdViewG; it stays null in modes 1 and 3 and before
     * the first online resume, and displayInterstitial then navigates without an ad.
     */
    private FullPageAd fullPageAd = null;
    /**
     * When true, the next online onResume skips loading ads and clears the flag.
     */
    boolean skipResumeAd = false;
    //startapp code
    private StartAppAd startAppAd = new StartAppAd(this);
    String categoryTitle = "";
    private String am_banner = "";
    private String am_interstitial = "";
    private String fb_banner = "";
    private String fb_interstitial = "";
    /**
     * Set by onBackPressed and cleared by each tap handler, so openNewActivity finishes the screen
     * instead of navigating once the ad closes.
     */
    private boolean isBackPressed = false;
    private String search_bar = "";
    /**
     * Index into relatedCategories of the last grid tap; set before any ad so the close callback
     * opens the right entry.
     */
    public int clickedPosition = -1;
    /**
     * Static, so the alternation is shared by every instance of this activity: 0 means the next
     * tap shows an ad, 1 means it skips one and resets to 0.
     */
    private static int isAdTappedRelated;

    /**
     * Banner listener, attached only in mode 2; a failed AdMob banner is replaced by a Facebook
     * banner.
     */
    public AdListener adListenerBannerADMob = new AdListener() {
        @Override
        public void onAdClosed() {
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {

            if (whichAdShow == 2) {
                loadAdViewFB();
            }

        }

        @Override
        public void onAdLoaded() {
        }
    };

    /**
     * Attached to every AdMob interstitial built in loadAdViewG, in any mode; only the failure and
     * load callbacks check for mode 2.
     */
    public AdListener adListenerInterstialADMob = new AdListener() {
        @Override
        public void onAdClosed() {
            // Closing the ad carries out the navigation that the tap or back press asked for.
            openNewActivity();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            // Loads a Facebook interstitial as a fallback, which displayInterstitial shows in mode 2
            // while no AdMob ad is loaded.
            if (whichAdShow == 2) {
                loadIntertialFB();
            }
        }

        // A successful AdMob load in mode 2 returns taps to the AdMob and Facebook path after an
        // earlier Facebook failure.
        @Override
        public void onAdLoaded() {
            if (whichAdShow == 2) {
                isAMInterstialLoaded = true;
            }
        }
    };

    /**
     * Last step of the mode 2 banner chain: AdMob fails, Facebook is tried, and a Facebook error
     * puts up a StartApp banner.
     */
    com.facebook.ads.AdListener fbBannerAdListener = new com.facebook.ads.AdListener() {
        @Override
        public void onError(Ad ad, AdError adError) {
            if (whichAdShow == 2) {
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

    InterstitialAdListener fbInterstitialAdListener = new InterstitialAdListener() {
        @Override
        public void onInterstitialDisplayed(Ad ad) {

        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            // Navigates before releasing the ad; the field is then nulled so loadIntertialFB and
            // onDestroy skip it.
            openNewActivity();

            interstitialAdFB.destroy();
            interstitialAdFB = null;
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            if (whichAdShow == 2) {
                // In mode 2, a Facebook failure switches later taps to the StartApp interstitial.
                // A later successful AdMob or Facebook load switches them back.
                isAMInterstialLoaded = false;
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {
            if (whichAdShow == 2) {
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
     * Converts density-independent pixels to whole pixels for this screen. For example, 8 dp at a
     * density of 2.0 gives 16. It is called here only with 0, which yields 0.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * Puts a fresh 50 dp Facebook banner in place of whatever adsLayout holds. The previous
     * Facebook banner is destroyed first, so only one is alive at a time.
     */
    private void loadAdViewFB() {

        if (bannerAdViewFB != null) {
            bannerAdViewFB.destroy();
            bannerAdViewFB = null;
        }

        if (adsLayout.getParent() != null) {
            adsLayout.removeAllViews();
        }

        bannerAdViewFB = new com.facebook.ads.AdView(this, fb_banner, AdSize.BANNER_HEIGHT_50);
        adsLayout.addView(bannerAdViewFB);
        bannerAdViewFB.setAdListener(fbBannerAdListener);
        bannerAdViewFB.loadAd();

    }

    /**
     * Loads an AdMob smart banner into adsLayout, then builds a new AdMob interstitial through
     * FullPageAd and starts loading it with the shared interstitial listener. Every online resume
     * in mode 0 or 2 calls this, so the interstitial is rebuilt each time the screen returns.
     */
    private void loadAdViewG() {

        /*
         * Google Banner
         */
        if (adView != null) {
            adView.destroy();
        }
        adView = new AdView(this);
        adView.setAdUnitId(am_banner);
        adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);

        if (adsLayout.getParent() != null) {
            adsLayout.removeAllViews();
        }

        adsLayout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        // Only mode 2 listens for banner failure, so in mode 0 a failed banner leaves the slot
        // empty.
        if (whichAdShow == 2) {
            adView.setAdListener(adListenerBannerADMob);
        }
        adView.loadAd(adRequest);
        fullPageAd = new FullPageAd(this, am_interstitial);
        fullPageAd.interstitialAd.setAdListener(adListenerInterstialADMob);
        fullPageAd.StartLoadingAds();

    }

    /**
     * Mode 3 banner and last mode 2 banner fallback: a StartApp Banner replaces whatever adsLayout
     * held.
     */
    private void loadAdViewStartApp() {

        Banner banner = new Banner(this);
        adsLayout.removeAllViews();
        adsLayout.addView(banner);

    }

    /**
     * Starts loading a new Facebook interstitial after destroying any previous one. In mode 2, its
     * listener decides whether later taps use StartApp.
     */
    private void loadIntertialFB() {

        if (interstitialAdFB != null) {
            interstitialAdFB.destroy();
        }
        interstitialAdFB = new InterstitialAd(this, fb_interstitial);
        interstitialAdFB.setAdListener(fbInterstitialAdListener);
        interstitialAdFB.loadAd();

    }

    /**
     * AdMob path for modes 0 and 2. For example, in mode 2 with no AdMob ad ready, the Facebook
     * interstitial is tried instead, while in mode 0 the navigation happens at once with no ad.
     */
    public void displayInterstitial() {
        // If Ads are loaded, show Interstitial else go straight to the next screen.
        if (fullPageAd != null && fullPageAd.interstitialAd != null) {
            if (fullPageAd.interstitialAd.isLoaded()) {
                fullPageAd.interstitialAd.show();
            } else if (whichAdShow == 2) {
                displayInterstitialFB();
            } else {
                openNewActivity();
            }
        } else {
            openNewActivity();
        }

    }

    /**
     * Without a loaded Facebook ad the navigation happens immediately; with one, the dismissal
     * listener navigates afterwards.
     */
    public void displayInterstitialFB() {

        // If Ads are loaded, show Interstitial else go straight to the next screen.
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        } else {
            openNewActivity();

        }

    }

    /**
     * Both the hidden and the not-displayed callbacks navigate, so the tap completes whether or
     * not the StartApp ad appears.
     */
    public void displayInterstitialStartApp() {

        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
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
     * Counts back presses in Utillities.overAllCount and shows an ad only once the counter reaches
     * TabsActivity.adsShowenBackCount. For example, with a threshold of 2, the first two presses
     * take the counter from 0 to 1 and 1 to 2 and just finish. The third press resets it to 0 and
     * shows an ad, after which openNewActivity finishes because isBackPressed is true.
     */
    @Override
    public void onBackPressed() {
        // Must be set before any ad, so the close callback finishes the screen rather than opening
        // the video.
        isBackPressed = true;
        if (TabsActivity.isAdShownOnActivityBack == 1) {
            if (TabsActivity.adsShowenBackCount > Utillities.overAllCount) {
                Utillities.overAllCount++;
                finish();
            } else {
                Utillities.overAllCount = 0;
                if (isAMInterstialLoaded) {
                    if (whichAdShow == 0 || whichAdShow == 2) {
                        displayInterstitial();
                    } else if (whichAdShow == 1) {
                        displayInterstitialFB();
                    } else {
                        openNewActivity();
                    }
                } else {
                    displayInterstitialStartApp();
                }
            }
        } else {
            // Back-press ads are off, so the default back behaviour applies.
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_description_activity);
        videoDiscriptionActivity = this;
        adsLayout = (LinearLayout) findViewById(R.id.adsLayout);

        TextView shareVideoTXT = (TextView) findViewById(R.id.shareVideoTXT);
        shareVideoTXT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Share text is the video title, the share link prefix followed by the video ID,
                // and the app name with a Play Store link built from the package name.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                String sharing_body = extrasIntent.getStringExtra("videoTitle") + ": " + ServerUtillities.videoShareLink
                        + extrasIntent.getStringExtra("videoId") + "\n\n"
                        + getString(R.string.app_name) + ": https://play.google.com/store/apps/details?id=" + getPackageName();
                share.putExtra(Intent.EXTRA_TEXT, sharing_body);
                startActivity(Intent.createChooser(share, "Share Song"));
            }
        });
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Registers this activity so that grid taps reach stateChangedRelatedVideos.
        RelatedClickListener.getInstance().setListener(VDescriptionActivity.this);

        extrasIntent = getIntent();
        // Ad mode and ad unit IDs are stored once here; onResume, the display methods and
        // openNewActivity all read them.
        whichAdShow = extrasIntent.getIntExtra("whichAdShow", -1);
        am_banner = extrasIntent.getStringExtra("am_banner");
        am_interstitial = extrasIntent.getStringExtra("am_interstitial");

        fb_banner = extrasIntent.getStringExtra("fb_banner");
        fb_interstitial = extrasIntent.getStringExtra("fb_interstitial");
        categoryTitle = extrasIntent.getStringExtra("category_title");
        search_bar = extrasIntent.getStringExtra("search_bar");

        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        // Thumbnails are cached on disc by the image loader.
        options = new DisplayImageOptions.Builder().cacheOnDisc().build();
        ImageView videoIcon = (ImageView) findViewById(R.id.videoIcon);
        TextView videoTitle = (TextView) findViewById(R.id.videoTitle);

        relatedVideList = (RecyclerView) findViewById(R.id.relatedVideList);
        relatedVideList.setNestedScrollingEnabled(false);

        final ProgressBar videoProgress = (ProgressBar) findViewById(R.id.videoProgress);

        APPYTKEY = extrasIntent.getStringExtra("APPYTKEY");

        videoTitle.setText(extrasIntent.getStringExtra("videoTitle"));

        // Thumbnail URL is the server thumbnail prefix, then the video ID, then /hqdefault.jpg.
        String imageURL = ServerUtillities.videoThumbUrl + extrasIntent.getStringExtra("videoId") + "/hqdefault.jpg";

        //Setting the Image of the Video.
        imageLoader.displayImage(imageURL, videoIcon, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                videoProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                videoProgress.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                videoProgress.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                videoProgress.setVisibility(View.GONE);
            }
        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String s, View view, int i, int i2) {

            }
        });

        // Three columns, with every item one span wide.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(VDescriptionActivity.this, 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                return 1;
            }
        });

        // A shuffled copy is used so that TabsActivity.completeList keeps its order.
        ArrayList<Category> shuffledCompleteList = new ArrayList<>();
        relatedCategories = new ArrayList<>();
        shuffledCompleteList.addAll(TabsActivity.completeList);
        Collections.shuffle(shuffledCompleteList);

        // Only the first six shuffled entries, or all of them if fewer, are examined. Of those,
        // only entries with no redirect package ID and a non-empty image are kept, so the grid
        // holds 0 to 6 items. For example, if two of the first six have redirect IDs, four are
        // shown.
        if(shuffledCompleteList.size()>=6){
            for (int i=0;i<6;i++)
            {
                String appID=shuffledCompleteList.get(i).getRedirectPackageID();
                String appImage=shuffledCompleteList.get(i).getImage();
                if(TextUtils.isEmpty(appID) && !TextUtils.isEmpty(appImage) ){
                    relatedCategories.add(shuffledCompleteList.get(i));
                }
            }
        }else {
            for (int i=0;i<shuffledCompleteList.size();i++)
            {
                String appID=shuffledCompleteList.get(i).getRedirectPackageID();
                String appImage=shuffledCompleteList.get(i).getImage();
                if(TextUtils.isEmpty(appID) && !TextUtils.isEmpty(appImage) ){
                    relatedCategories.add(shuffledCompleteList.get(i));
                }
            }
        }

        relatedVideosAdapter = new ReleatedVideosAdapter(VDescriptionActivity.this, relatedCategories);

        relatedVideList.setLayoutManager(gridLayoutManager);
        // With a span count of 1 and 0 spacing, this decoration adds no offsets.
        relatedVideList.addItemDecoration(new GridSpacingItemDecoration(1, dpToPx(0), true));
        relatedVideList.setItemAnimator(new DefaultItemAnimator());
        relatedVideList.setAdapter(relatedVideosAdapter);


        // When isAdShownOnScreen is 1, every thumbnail tap goes through an interstitial. Otherwise
        // isAdTappedRelated alternates, so the first, third and fifth taps get an ad and the
        // second and fourth open the video directly. When isAMInterstialLoaded is false, the
        // StartApp interstitial is used instead.
        videoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing both flags makes openNewActivity start the video once the ad closes.
                clickedFromList = false;
                isBackPressed = false;
                if (TabsActivity.isAdShownOnScreen == 1) {
                    if (isAMInterstialLoaded) {
                        if (whichAdShow == 0 || whichAdShow == 2) {
                            displayInterstitial();
                        } else if (whichAdShow == 1) {
                            displayInterstitialFB();
                        } else {
                            openNewActivity();
                        }
                    } else {
                        displayInterstitialStartApp();
                    }
                } else {
                    if (isAdTappedRelated == 0) {
                        isAdTappedRelated = 1;
                        if (isAMInterstialLoaded) {
                            if (whichAdShow == 0 || whichAdShow == 2) {
                                displayInterstitial();
                            } else if (whichAdShow == 1) {
                                displayInterstitialFB();
                            } else {
                                openNewActivity();
                            }
                        } else {
                            displayInterstitialStartApp();
                        }
                    } else {
                        isAdTappedRelated = 0;
                        openNewActivity();
                    }
                }
            }
        });

        // Same routing as the thumbnail tap, sharing the same static alternation counter.
        videoTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedFromList = false;
                isBackPressed = false;
                if (TabsActivity.isAdShownOnScreen == 1) {
                    if (isAMInterstialLoaded) {
                        if (whichAdShow == 0 || whichAdShow == 2) {
                            displayInterstitial();
                        } else if (whichAdShow == 1) {
                            displayInterstitialFB();
                        } else {
                            openNewActivity();
                        }
                    } else {
                        displayInterstitialStartApp();
                    }
                } else {
                    if (isAdTappedRelated == 0) {
                        isAdTappedRelated = 1;
                        if (isAMInterstialLoaded) {
                            if (whichAdShow == 0 || whichAdShow == 2) {
                                displayInterstitial();
                            } else if (whichAdShow == 1) {
                                displayInterstitialFB();
                            } else {
                                openNewActivity();
                            }
                        } else {
                            displayInterstitialStartApp();
                        }
                    } else {
                        isAdTappedRelated = 0;
                        openNewActivity();
                    }
                }
            }
        });

        internetCheck = new ConnectionDetector(VDescriptionActivity.this);

    }

    /**
     * RecyclerView item decoration - give equal margin around grid item
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        /**
         * spanCount is a divisor in getItemOffsets, so it must not be 0.
         */
        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Example with includeEdge, spanCount 3 and spacing 30: column 0 gets left 30 and
            // right 10, column 1 gets 20 and 20, and column 2 gets 10 and 30. Each gap between
            // items therefore totals 30, the same as the outer edges. Integer division truncates
            // when spacing is not a multiple of spanCount.
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)
                // Only the first row gets top spacing; every row gets bottom spacing.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, the outer sides get nothing. With spanCount 3 and spacing 30,
                // column 0 gets left 0 and right 20, column 1 gets 10 and 10, and column 2 gets 20
                // and 0, while rows after the first get 30 on top.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Releases the AdMob banner and the Facebook banner and interstitial before the activity goes
     * away.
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
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        // Known menu items delegate to Utillities; anything else falls through to the default
        // handling.
        switch (id) {
            case R.id.more:
                Utillities.moreApps(VDescriptionActivity.this);
                return true;
            case R.id.privacy:
                Utillities.privacyPolicy(VDescriptionActivity.this);
                return true;

            case R.id.rate:
                Utillities.rateThisApps(VDescriptionActivity.this);
                return true;

            case R.id.share:
                Utillities.shareIt(VDescriptionActivity.this);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Forwards the pause to the StartApp ad object.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (startAppAd != null) {
            startAppAd.onPause();
        }
    }

    /**
     * While online, ads load on every resume, including the return from VideoActivity, so each
     * visit makes fresh banner and interstitial requests. Offline, nothing loads and the earlier
     * ad objects stay as they were.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (internetCheck.isConnectingToInternet()) {
            if(!skipResumeAd) {
                if (whichAdShow == 0 || whichAdShow == 2) {
                    loadAdViewG();
                } else if (whichAdShow == 1) {
                    loadAdViewFB();
                    loadIntertialFB();
                } else if (whichAdShow == 3) {
                    // Mode 3 sends every tap and back press to the StartApp interstitial.
                    isAMInterstialLoaded = false;
                    loadAdViewStartApp();
                }
            }else{
                skipResumeAd = false;
            }
        }
    }

    /**
     * Single exit for taps and back presses, called directly or from an ad's close callback. A
     * back press finishes the screen, a grid tap opens that entry, and otherwise the current video
     * plays.
     */
    public void openNewActivity() {
        if (isBackPressed){
            finish();
        }else if (clickedFromList) {

            // clickedPosition must be a valid index here; stateChangedRelatedVideos sets it before
            // any path reaches this line.
            String appId = relatedCategories.get(clickedPosition).getRedirectPackageID();
            if (TextUtils.isEmpty(appId)) {
                // An entry without a redirect ID opens a new list screen, carrying its own
                // playlist details plus this screen's ad configuration.
                Intent mainActivityIntent = new Intent(VDescriptionActivity.this, MainActivity.class);
                mainActivityIntent.putExtra("Keyword", relatedCategories.get(clickedPosition).getKeyword());
                mainActivityIntent.putExtra("PlayListCode", relatedCategories.get(clickedPosition).getPlayListCode());
                mainActivityIntent.putExtra("IsPlayList", relatedCategories.get(clickedPosition).getIsPlayList());
                mainActivityIntent.putExtra("category_content", relatedCategories.get(clickedPosition).getCategoryContent());
                mainActivityIntent.putExtra("App_YT_KEY", relatedCategories.get(clickedPosition).getAPPYTKEY());
                mainActivityIntent.putExtra("category_image", relatedCategories.get(clickedPosition).getImage());
                mainActivityIntent.putExtra("whichAdShow", whichAdShow);
                mainActivityIntent.putExtra("category_title", categoryTitle);

                //adMob
                mainActivityIntent.putExtra("am_banner", am_banner);
                mainActivityIntent.putExtra("am_interstitial", am_interstitial);
                //Facebook
                mainActivityIntent.putExtra("fb_banner", fb_banner);
                mainActivityIntent.putExtra("fb_interstitial", fb_interstitial);
                mainActivityIntent.putExtra("whichAdShow", whichAdShow);
                mainActivityIntent.putExtra("search_bar", search_bar);

                startActivity(mainActivityIntent);
                // The earlier list screen is finished through its static reference, so only the
                // new one remains.
                if (MainActivity.mainActivityContext != null) {
                    MainActivity.mainActivityContext.finish();
                }

            } else {
                // An entry with a redirect ID opens its Play Store page instead.
                Intent goToMarket = new Intent(Intent.ACTION_VIEW);
                goToMarket.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + appId));
                startActivity(goToMarket);
            }
        } else {
            // Default case: plays the video this screen describes, passing its ID and the API key
            // from the Intent.
            Intent videoIntent = new Intent(VDescriptionActivity.this, VideoActivity.class);
            videoIntent.putExtra("videoId", extrasIntent.getStringExtra("videoId")); //videoId
            videoIntent.putExtra("apiKey", APPYTKEY);

            startActivity(videoIntent);
        }
    }

    /**
     * Grid tap callback. It records the position and flags before any ad, so openNewActivity can
     * resolve the entry. Entries with a redirect package ID skip ads and open their Play Store
     * page directly.
     */
    @Override
    public void stateChangedRelatedVideos(int position) {
        clickedFromList = true;
        clickedPosition = position;
        isBackPressed = false;
        String appId = relatedCategories.get(clickedPosition).getRedirectPackageID();
        if (TextUtils.isEmpty(appId)) {
            if (TabsActivity.isAdShownOnScreen == 1) {
                if (isAMInterstialLoaded) {
                    if (whichAdShow == 0 || whichAdShow == 2) {
                        displayInterstitial();
                    } else if (whichAdShow == 1) {
                        displayInterstitialFB();
                    } else {
                        openNewActivity();
                    }
                } else {

                    displayInterstitialStartApp();
                }
            } else {
                // Same alternation as the thumbnail and title taps, through the same static
                // counter, so grid taps and thumbnail taps also alternate with each other.
                if (isAdTappedRelated == 0) {
                    isAdTappedRelated = 1;
                    if (isAMInterstialLoaded) {
                        if (whichAdShow == 0 || whichAdShow == 2) {
                            displayInterstitial();
                        } else if (whichAdShow == 1) {
                            displayInterstitialFB();
                        } else {
                            openNewActivity();
                        }
                    } else {
                        displayInterstitialStartApp();
                    }
                } else {
                    isAdTappedRelated = 0;
                    openNewActivity();
                }
            }

        } else {
            Intent goToMarket = new Intent(Intent.ACTION_VIEW);
            goToMarket.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + appId));
            startActivity(goToMarket);
        }
    }
}
