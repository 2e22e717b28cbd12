/*
 * Runs the home screen: it posts the package name to the category service, parses the XML reply
 * into slider, featured, trending and category rows, and sends each tap to a video, playlist,
 * search or store screen. onCreate starts GetCategoriesListing, which parses in the background
 * into the static lists, then builds the grid and loads ads for the mode in whichAdShow. Tap
 * handlers store the selection in fields and then show an AdMob, Facebook or StartApp
 * interstitial. Each ad path ends in openNewActivity, which reads those stored fields, so they
 * must be set before the ad is shown.
 */
package com.miritra.NewHitPunjabiSongs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.eyalbira.loadingdots.LoadingDots;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.miritra.NewHitPunjabiSongs.adapters.CategoriesItem_Adapter;
import com.miritra.NewHitPunjabiSongs.listener.CategoryClickListener;
import com.miritra.NewHitPunjabiSongs.listener.ClickCallbackListener;
import com.miritra.NewHitPunjabiSongs.listener.FeatureClickListener;
import com.miritra.NewHitPunjabiSongs.listener.ViewAllClickListener;
import com.miritra.NewHitPunjabiSongs.model.Category;
import com.miritra.NewHitPunjabiSongs.model.RedirectionModel;
import com.miritra.NewHitPunjabiSongs.utillities.ConnectionDetector;
import com.miritra.NewHitPunjabiSongs.utillities.Utillities;
import com.miritra.NewHitPunjabiSongs.utillities.XMLParser;
import com.miritra.NewHitPunjabiSongs.webservice.GetWebService;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TabsActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, CategoryClickListener.CustomStateCategoryClickListener,
        ClickCallbackListener.CustomStateClickListener, FeatureClickListener.CustomStateFeatureClickListener, ViewAllClickListener.CustomStateViewAllClickListener {
    /**
     * Grid that holds every home row. It gets its layout manager, spacing decoration and adapter
     * only after the category download finishes, and onDestroy detaches the adapter.
     */
    private RecyclerView categoriesList;
    /**
     * Body sent with every category request; onCreate fills it with one pair, the app's package
     * name under PackageName.
     */
    private ArrayList<NameValuePair> nameValuePairs;
    /**
     * Rows in display order: the marker rows built at the end of parseXml, then every regular
     * category. Positions from the category listener and from openNewActivity index this list
     * directly. It is static and replaced with a new empty list in each onCreate.
     */
    public static ArrayList<Category> completeList;
    /**
     * Featured items in server order; stateChangedFeatureVideos and openNewActivity index it when
     * featureType is 0.
     */
    public static ArrayList<Category> completeFeatureList;
    /**
     * Trending items in server order; indexed when featureType is 1.
     */
    public static ArrayList<Category> completeTrandingList;
    /**
     * Regular categories whose redirection_package is non-empty.
     */
    public static ArrayList<Category> completeRedirectionsList;
    /**
     * Slider entries, meaning every active element with one of the three slider flags set to 1.
     * They go to the adapter, and when the list is non-empty and top_slider is 1 a SLIDER_TYPE row
     * is added for them.
     */
    private ArrayList<RedirectionModel> stringArrayListRedirection;
    /**
     * Slider entries whose is_slider_redirection is 1, copied here as well as into the slider
     * list.
     */
    public static ArrayList<RedirectionModel> arrayListRedirectionForVideos;
    /**
     * Current download task; gettingCategoriesFunc replaces it on each start, including each
     * Retry.
     */
    private GetCategoriesListing getCategoriesTask;
    private ConnectionDetector internetCheck;
    private String apiCallUrl;
    private LinearLayout adsLayout;
    private AlertDialog.Builder adb;
    /**
     * Cached RatingKey preference; while it is false, Back presses drive the rating countdown in
     * onKeyDown.
     */
    private Boolean ratingGiven;
    /**
     * Regular categories collected during parsing, appended to completeList after the
     * CATEGORY_HEADING row.
     */
    private ArrayList<Category> completeListAddedStarting;
    /**
     * Regular categories flagged by exit_redirestions that also have a non-empty
     * redirection_package; handed to the rating dialog shown on Back.
     */
    public ArrayList<Category> completeRedirectionsListForExit;
    /**
     * Which tap source openNewActivity serves: -1 none yet, 0 generic click callback, 1 featured
     * or trending, 2 category, 3 view-all. Value 3 has no branch in openNewActivity, since the
     * view-all handler starts its own screen.
     */
    private int isCategoryClicked = -1;
    /**
     * Kind of generic click from stateChangedClicked: 0 opens the given URI at once, 1 opens
     * VideoActivity, 2 opens a playlist in MainActivity.
     */
    int clickedType;
    /**
     * Code and record limit saved by stateChangedClicked for openNewActivity to forward once the
     * ad closes.
     */
    String playListCode, maxRecords;
    /**
     * AdMob interstitial holder, recreated by each loadAdViewG; displayInterstitial checks that it
     * is non-null and loaded before showing it.
     */
    private FullPageAd fullPageAd = null;
    /**
     * Set by parseXml when any category element has isActive 1; while it is false, onPostExecute
     * shows the not-found layout instead of the grid.
     */
    private boolean isAllCategoriesActive = false;
    /**
     * Created together with the activity; onPause forwards to it, and displayInterstitialStartApp
     * shows ads through it.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * Chooses the click route: true sends taps to the AdMob or Facebook interstitial according to
     * whichAdShow, false sends them to StartApp. Mode 3 sets it false on each ad load; in mode 2
     * the interstitial listeners switch it.
     */
    private boolean isAMInterstialLoaded = true;
    /**
     * Server settings copied by parseXml from the last active element. cat_per_rows maps 0 to 2
     * columns and 1 to 3, and any other number is used as is; search_bar 1 reveals the search
     * button.
     */
    private String startApp_key = "", cat_per_rows = "", search_bar = "";
    /**
     * Server flag; 1 adds the slider row when slider entries exist.
     */
    private String top_slider = "";
    private SearchView searchView_Hit;
    private RelativeLayout search_layout;
    private FloatingActionButton fabButton;
    /**
     * App-wide key from the server, forwarded to view-all, search and generic-click screens;
     * categories and featured items forward their own per-item key instead.
     */
    private String app_yt_key = "";
    RelativeLayout notFoundLayout;
    /**
     * Ad provider mode from the ads tag: 0 AdMob, 1 Facebook, 2 AdMob falling back to Facebook and
     * then StartApp, 3 StartApp. It stays -1 until a reply with an active element is parsed, and
     * with -1 no ad loads. Being static, it stays set across activity instances in the same
     * process.
     */
    public static int whichAdShow = -1;
    /**
     * Ad unit ids from the server; every next screen receives them as extras.
     */
    public static String am_banner = "", am_interstitial = "";
    public static String fb_banner = "", fb_interstitial = "";
    boolean isStartAppInitialized = false;
    /**
     * Set when a StartApp ad is hidden; the next onResume then skips reloading ads and clears it
     * again.
     */
    boolean isReturningFromAd = false;
    /**
     * Created in onPostExecute and null before the download finishes.
     */
    private CategoriesItem_Adapter mAdapter;
    /**
     * Filled by parseXml from ads_shown_clicks, ads_shown_back and ads_showen_back_count; an empty
     * server value leaves the previous number in place.
     */
    public static int isAdShownOnScreen, adsShowenBackCount, isAdShownOnActivityBack;
    /**
     * Value of cat_title_show from the last active element; static and 1 until a reply sets it.
     */
    public static String hideOrShowName = "1";
    /**
     * Current banners and Facebook interstitial; each load method destroys the old object before
     * making a new one.
     */
    private AdView adView;
    private com.facebook.ads.AdView bannerAdViewFB;
    private InterstitialAd interstitialAdFB;
    /**
     * True only while a submitted search is being opened; every tap handler resets it so that
     * openNewActivity takes the tap branch instead.
     */
    private boolean isClickedSearch = false;
    /**
     * Filters the grid live while typing, and runs a full keyword search on submit.
     */
    SearchView.OnQueryTextListener searchQueryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            // Submit skips the ad step and opens MainActivity with the typed keyword through the
            // search branch of openNewActivity.
            isClickedSearch = true;
            openNewActivity();
            return true;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // The adapter exists only after the download finishes, so typing before that filters
            // nothing.
            if (mAdapter != null) {
                mAdapter.filter(newText);
            }
            // Returning false lets the SearchView also run its own handling of the change.
            return false;
        }
    };

    /**
     * Hides and resets the search bar after a screen has been opened. setQuery with false clears
     * the text without firing a submit, so it cannot start another search; the empty text still
     * reaches the adapter filter through onQueryTextChange.
     */
    private void clearSearchView() {
        search_layout.setVisibility(View.GONE);
        searchView_Hit.setQuery("", false);
        searchView_Hit.clearFocus();
    }

    /**
     * Instead of restoring saved state, starts a fresh TabsActivity and finishes this one, so the
     * new instance reloads categories and ads from the service.
     */
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        startActivity(new Intent(this, TabsActivity.class));
        finish();
    }

    /**
     * Spaces grid cells so that every column keeps the same width and every gap equals spacing.
     * With includeEdge the outer edges get spacing too; without it only the inner gaps do.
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
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            // The left and right shares of neighbouring columns add up to spacing. With spanCount
            // 3 and spacing 30, the columns get left/right 30/10, 20/20 and 10/30, so each inner
            // gap is 10+20 or 20+10, which is 30 pixels, and each outer edge is 30.
            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets space above it, while every row gets space below, so
                // vertical gaps also equal spacing.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges the shares shift inward: spanCount 3 and spacing 30 give 0/20,
                // 10/10 and 20/0, still 30 between columns and nothing at the sides.
                outRect.left = spacing * column / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                // Only rows after the first get top space, so the top edge stays flush.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top

                }
            }
        }
    }

    /**
     * Converts density-independent pixels to whole screen pixels with rounding; at a density of
     * 2.0, 8 dp gives 16 px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * Builds the views, wires the search controls, resets the shared lists and starts the
     * download. The lists must be new before gettingCategoriesFunc runs, because the background
     * parse appends to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The one-time instruction dialog does not depend on the download, so it is shown before
        // any data arrives.
        checkFirstRun();
        notFoundLayout = (RelativeLayout) findViewById(R.id.notFoundLayOut);
        fabButton = (FloatingActionButton) findViewById(R.id.fabButton);
        search_layout = (RelativeLayout) findViewById(R.id.search_layout);
        searchView_Hit = (SearchView) findViewById(R.id.searchView_Hit);
        searchView_Hit.setOnQueryTextListener(searchQueryListener);
        // The button only appears once the grid is shown with search_bar set to 1; a tap opens the
        // search bar already expanded and focused.
        fabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_layout.setVisibility(View.VISIBLE);
                searchView_Hit.setFocusable(true);
                searchView_Hit.setIconified(false);
                searchView_Hit.requestFocusFromTouch();
            }
        });
        // Replaces the close action of the SearchView: a tap on a non-empty query only clears the
        // text, and a tap on an empty query hides the whole bar.
        ImageView closeButtonSearch = (ImageView) searchView_Hit.findViewById(R.id.search_close_btn);
        closeButtonSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(searchView_Hit.getQuery().toString())) {
                    search_layout.setVisibility(View.GONE);
                    searchView_Hit.clearFocus();
                } else {
                    searchView_Hit.setQuery("", false);
                }
            }
        });
        adsLayout = (LinearLayout) findViewById(R.id.adsLayout);
        // Reused by showAlert for every error dialog; each show builds a new dialog from it.
        adb = new AlertDialog.Builder(this);
        // Requesting for all categories & subcategories with details
        apiCallUrl = Global.ServiceUrl + "?format=xml&appId=129&app_follow=1";
        // A stored 0 is seeded with 5, which is at least 2, so the first Back after this shows the
        // rating dialog at once and resets the count to 1.
        if (Utillities.getIntPreference(this, "RatingAttempt") == 0) {
            Utillities.setIntInPreference(this, 5, "RatingAttempt");
        }
        // Read once here, and onKeyDown uses this cached value, so a RatingKey change made while
        // this screen is open is seen only at the next onCreate.
        ratingGiven = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("RatingKey", false);
        // Replaced with new lists on every onCreate, so a second instance starts from empty lists
        // rather than appending to the previous one's.
        completeList = new ArrayList<>();
        completeListAddedStarting = new ArrayList<>();
        completeFeatureList = new ArrayList<>();
        completeRedirectionsList = new ArrayList<>();
        completeRedirectionsListForExit = new ArrayList<>();
        completeTrandingList = new ArrayList<>();
        arrayListRedirectionForVideos = new ArrayList<>();
        stringArrayListRedirection = new ArrayList<>();
        categoriesList = (RecyclerView) findViewById(R.id.categoriesList);
        // One request pair, the package name, identifies the app to the service.
        nameValuePairs = new ArrayList<>(1);
        nameValuePairs.add(new BasicNameValuePair("PackageName", getPackageName()));
        // Starts the download; its onPostExecute builds the grid and loads the first ads.
        gettingCategoriesFunc();
        internetCheck = new ConnectionDetector(this);
        // Registers this activity with the four singleton click listeners, whose callbacks arrive
        // in the stateChanged methods below.
        ClickCallbackListener.getInstance().setListener(this);
        CategoryClickListener.getInstance().setListener(this);
        FeatureClickListener.getInstance().setListener(this);
        ViewAllClickListener.getInstance().setListener(this);
        if (Utillities.getIntPreference(this, "RatingAttempt") == 0) {
            Utillities.setIntInPreference(this, 2, "RatingAttempt");
        }
        ratingGiven = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("RatingKey", false);
    }

    // on first run
    public void checkFirstRun() {
        // Uses its own PREFERENCE file, not the default preferences that hold RatingKey.
        boolean isFirstRun = getSharedPreferences("PREFERENCE", MODE_PRIVATE).getBoolean("isFirstRun", true);
        if (isFirstRun) {
            final Dialog dialog = new Dialog(this);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.first_instruction_dialog);
            Button btnAgree = (Button) dialog.findViewById(R.id.btn_agree);
            btnAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            // The flag is written right after show, so the dialog appears once, whether the user
            // agrees, cancels or leaves.
            getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit().putBoolean("isFirstRun", false).apply();
        }
    }

    /**
     * Inflates menu_main; onOptionsItemSelected hands each of its four items to a Utillities
     * helper.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.more:
                Utillities.moreApps(this);
                return true;
            case R.id.share:
                Utillities.shareIt(this);
                return true;
            case R.id.rate:
                Utillities.rateThisApps(this);
                return true;
            case R.id.privacy:
                Utillities.privacyPolicy(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Forwards the pause to the StartApp ad, which the field initializer creates, so the null
     * check never fails here.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (startAppAd != null) {
            startAppAd.onPause();
        }
    }

    /**
     * Releases the banner and Facebook interstitial objects before the activity goes, nulling the
     * Facebook references after their destroy calls.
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
        // Detaching the adapter stops the slider's timer.
        categoriesList.setAdapter(null);
        super.onDestroy();
    }

    /**
     * Keeps the last isCategoryClicked, so openNewActivity serves this position with whichever tap
     * source set the mode most recently.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        clickedPosition = position;
        // The ad routing shared by all tap handlers: with the flag true, mode 0 or 2 tries AdMob,
        // mode 1 Facebook, and other modes open directly; with it false, taps go to StartApp.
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

    /**
     * Back counts down RatingAttempt. When it reaches 2 or more, the rating dialog is shown and
     * the count resets to 1. With a count of 1, the next Back sets it to 2, so the dialog appears
     * on every second Back. Returning false leaves normal Back handling to the system. Every other
     * key gets the default handling, so volume and other system keys keep working.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Once RatingKey is true, Back no longer touches the countdown.
            if (!ratingGiven) {
                if (Utillities.getIntPreference(TabsActivity.this, "RatingAttempt") >= 2) {
                    Utillities.showRatingDialog(TabsActivity.this, completeRedirectionsListForExit);
                    Utillities.setIntInPreference(TabsActivity.this, 1, "RatingAttempt");
                } else {
                    int currentAttempt = Utillities.getIntPreference(TabsActivity.this, "RatingAttempt");
                    if (currentAttempt > 1) {
                        currentAttempt--;
                    } else {
                        currentAttempt = 2;
                    }
                    Utillities.setIntInPreference(TabsActivity.this, currentAttempt, "RatingAttempt");
                }
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles a regular category tap. The position indexes completeList, which holds the marker
     * rows before the categories.
     */
    public void stateChangedCategoryVideos(int clickedPositionNow) {
        isCategoryClicked = 2;
        clickedPosition = clickedPositionNow;
        isClickedSearch = false;
        // A category with a redirection package goes straight to its store page without an ad, and
        // the search bar is cleared.
        String packageToRedirect = completeList.get(clickedPosition).getRedirectPackageID();
        if (TextUtils.isEmpty(packageToRedirect)) {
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
            Intent intent1 = new Intent(Intent.ACTION_VIEW);
            intent1.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + packageToRedirect));
            startActivity(intent1);
            clearSearchView();
        }
    }

    /**
     * Handles a generic click that carries its own URI or code. Type 0 opens the URI at once;
     * other types store the playlist code and record limit, then go through the ad route.
     */
    public void stateChangedClicked(int clickedPosition, Uri intentUri, String playListCodeNow, String maxRecordsNow) {
        isCategoryClicked = 0;
        isClickedSearch = false;
        clickedType = clickedPosition;
        maxRecords = maxRecordsNow;
        isClickedSearch = false;
        playListCode = playListCodeNow;
        if (clickedType == 0) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(intentUri);
            startActivity(intent);
        } else {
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
        // Runs as soon as the ad is shown, before it closes. openNewActivity reads the query only
        // when isClickedSearch is true, and it was just reset, so clearing early loses nothing.
        clearSearchView();
    }

    /**
     * 0 selects the featured list and 1 the trending list; openNewActivity picks the list by this
     * value.
     */
    int featureType;

    //in case of featured & trending video play
    public void stateChangedFeatureVideos(int clickedPosition, int featureType) {
        // Handles featured (featureType 0) and trending (1) taps. Any other type leaves the
        // package empty and takes the ad route, but openNewActivity then opens nothing for it.
        isCategoryClicked = 1;
        this.clickedPosition = clickedPosition;
        isClickedSearch = false;
        this.featureType = featureType;
        String packageToRedirect = "";
        if (featureType == 0) {
            packageToRedirect = completeFeatureList.get(clickedPosition)
                    .getFeaturedSingalRedirectionPackage();
        } else if (featureType == 1) {
            packageToRedirect = completeTrandingList.get(clickedPosition)
                    .getTrendingRedirectionPackage();
        }

        // A non-empty redirection package opens the store page without an ad; this path does not
        // clear the search bar.
        if (TextUtils.isEmpty(packageToRedirect)) {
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
            Intent intent1 = new Intent(Intent.ACTION_VIEW);
            intent1.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + packageToRedirect));
            startActivity(intent1);
        }
    }

    /**
     * Which view-all list was requested, passed on as viewAllNewOrTrending.
     */
    int viewAllPosition = -1;

    /**
     * Opens the full list screen without an ad. cat_per_rows is rewritten in place, 0 to 2 and 1
     * to 3, matching the column counts this grid uses.
     */
    public void stateChangedViewAllVideos(int viewAllPositionNow) {
        viewAllPosition = viewAllPositionNow;
        isCategoryClicked = 3;
        isClickedSearch = false;
        if (cat_per_rows.equals("0")) {
            cat_per_rows = "2";
        } else if (cat_per_rows.equals("1")) {
            cat_per_rows = "3";
        }
        Intent viewAllIntent = new Intent(TabsActivity.this, TrendingVideosAllActivity.class);
        viewAllIntent.putExtra("cat_per_rows", cat_per_rows);
        viewAllIntent.putExtra("viewAllNewOrTrending", viewAllPosition);
        viewAllIntent.putExtra("App_YT_KEY", app_yt_key);
        viewAllIntent.putExtra("search_bar", search_bar);
        startActivity(viewAllIntent);
    }

    /**
     * Each call creates a new task, because an AsyncTask instance can execute only once and Retry
     * needs another run.
     */
    private void gettingCategoriesFunc() {
        getCategoriesTask = new GetCategoriesListing();
        getCategoriesTask.execute(apiCallUrl);
    }

    /**
     * Continuation of every ad path: it runs after an ad closes or when none is shown, and reads
     * the selection saved by the tap handler. A submitted search wins over any tap mode; otherwise
     * isCategoryClicked picks the target screen, and the search bar is cleared last.
     */
    public void openNewActivity() {
        if (isClickedSearch) {
            String query = searchView_Hit.getQuery().toString();
            Intent nextScreen = new Intent(TabsActivity.this, MainActivity.class);
            nextScreen.putExtra("Keyword", query);
            nextScreen.putExtra("FromSearchKeyword", "1");
            nextScreen.putExtra("PlayListCode", "");
            nextScreen.putExtra("IsPlayList", "false");
            nextScreen.putExtra("category_content", "");
            nextScreen.putExtra("App_YT_KEY", app_yt_key);
            nextScreen.putExtra("am_banner", am_banner);
            nextScreen.putExtra("am_interstitial", am_interstitial);
            nextScreen.putExtra("fb_banner", fb_banner);
            nextScreen.putExtra("fb_interstitial", fb_interstitial);
            nextScreen.putExtra("whichAdShow", whichAdShow);
            nextScreen.putExtra("search_bar", search_bar);
            startActivity(nextScreen);
        } else {
            if (isCategoryClicked == 2) {
                // Checked again here because a tap through onItemClick can reach this branch
                // without the redirect test that the category handler does.
                String packageToRedirect = completeList.get(clickedPosition).getRedirectPackageID();
                if (!TextUtils.isEmpty(packageToRedirect)) {
                    Intent intent1 = new Intent(Intent.ACTION_VIEW);
                    intent1.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + packageToRedirect));
                    startActivity(intent1);
                } else {
                    Intent nextScreen;
                    // Any is_singal_video other than 0 plays one video directly; 0 opens the
                    // keyword or playlist list of the category in MainActivity.
                    if (!completeList.get(clickedPosition).getIsSingalVideo().equals("0")) {
                        nextScreen = new Intent(TabsActivity.this, VideoActivity.class);
                        nextScreen.putExtra("videoId", completeList.get(
                                clickedPosition).getSingleVideoID());
                        nextScreen.putExtra("apiKey", completeList.get(
                                clickedPosition).getAPPYTKEY());
                        startActivity(nextScreen);
                    } else {
                        nextScreen = new Intent(TabsActivity.this,
                                MainActivity.class);
                        nextScreen
                                .putExtra("Keyword",
                                        completeList.get(clickedPosition)
                                                .getKeyword());
                        nextScreen.putExtra("PlayListCode", completeList.get(clickedPosition)
                                .getPlayListCode());
                        nextScreen
                                .putExtra("IsPlayList",
                                        completeList.get(clickedPosition).getIsPlayList());
                        nextScreen
                                .putExtra("category_content",
                                        completeList.get(clickedPosition).getCategoryContent());
                        nextScreen.putExtra("App_YT_KEY", completeList.get(clickedPosition).getAPPYTKEY());
                        nextScreen.putExtra("max_records", completeList.get(clickedPosition).getMaxRecords());
                        nextScreen.putExtra("am_banner", am_banner);
                        nextScreen.putExtra("am_interstitial", am_interstitial);
                        nextScreen.putExtra("fb_banner", fb_banner);
                        nextScreen.putExtra("fb_interstitial", fb_interstitial);
                        nextScreen.putExtra("whichAdShow", whichAdShow);
                        nextScreen.putExtra("search_bar", search_bar);
                        startActivity(nextScreen);
                    }
                }
            } else if (isCategoryClicked == 1) {
                // For featured items the playlist flag is tested first, so an item with both flags
                // set opens as a playlist; with neither flag set, nothing opens.
                if (featureType == 0) {
                    String isSingle = completeFeatureList.get(
                            clickedPosition).getIsFeaturedSingalVideo();
                    String isPlaylist = completeFeatureList.get(clickedPosition).
                            getIsFeaturedPlaylist();
                    if (isPlaylist.equals("1")) {
                        Intent nextScreen = new Intent(TabsActivity.this,
                                MainActivity.class);
                        nextScreen.putExtra("Keyword", completeFeatureList.get(
                                clickedPosition).getKeyword());
                        nextScreen.putExtra("PlayListCode",
                                completeFeatureList.get(clickedPosition)
                                        .getFeaturedPlaylistCode());
                        nextScreen.putExtra("IsPlayList", "true");
                        nextScreen.putExtra("category_content", "");
                        nextScreen.putExtra("App_YT_KEY", completeFeatureList.get(clickedPosition).getAPPYTKEY());
                        nextScreen.putExtra("max_records", completeFeatureList.get(clickedPosition).getMaxRecords());
                        nextScreen.putExtra("am_banner", am_banner);
                        nextScreen.putExtra("am_interstitial", am_interstitial);
                        nextScreen.putExtra("fb_banner", fb_banner);
                        nextScreen.putExtra("fb_interstitial", fb_interstitial);
                        nextScreen.putExtra("whichAdShow", whichAdShow);

                        nextScreen.putExtra("search_bar", search_bar);
                        startActivity(nextScreen);

                    } else if (isSingle.equals("1")) {
                        Intent nextScreen = new Intent(TabsActivity.this,
                                VDescriptionActivity.class);
                        nextScreen.putExtra("videoTitle",
                                completeFeatureList.get(clickedPosition).getName());
                        nextScreen.putExtra("videoId", completeFeatureList
                                .get(clickedPosition).getFeaturedSingalVideoCode());
                        nextScreen.putExtra("am_banner", am_banner);
                        nextScreen.putExtra("am_interstitial", am_interstitial);
                        nextScreen.putExtra("fb_banner", fb_banner);
                        nextScreen.putExtra("fb_interstitial", fb_interstitial);
                        nextScreen.putExtra("whichAdShow", whichAdShow);
                        nextScreen.putExtra("search_bar", search_bar);
                        nextScreen.putExtra("APPYTKEY", completeFeatureList.get(clickedPosition).getAPPYTKEY());
                        startActivity(nextScreen);
                    }

                } else if (featureType == 1) {
                    // Trending items open the description screen, with the trending URL passed as
                    // videoId.
                    Intent nextScreen = new Intent(TabsActivity.this,
                            VDescriptionActivity.class);
                    nextScreen.putExtra("videoTitle", completeTrandingList
                            .get(clickedPosition).getName());
                    nextScreen.putExtra("videoId", completeTrandingList
                            .get(clickedPosition).getTrendingVideoURL());
                    nextScreen.putExtra("am_banner", am_banner);
                    nextScreen.putExtra("am_interstitial", am_interstitial);
                    nextScreen.putExtra("fb_banner", fb_banner);
                    nextScreen.putExtra("fb_interstitial", fb_interstitial);
                    nextScreen.putExtra("whichAdShow", whichAdShow);
                    nextScreen.putExtra("search_bar", search_bar);
                    nextScreen.putExtra("APPYTKEY", completeTrandingList.get(clickedPosition).getAPPYTKEY());
                    startActivity(nextScreen);
                }
            } else if (isCategoryClicked == 0) {
                // Type 1 treats playListCode as a single video id, and type 2 opens it as a
                // playlist; type 0 has no branch here because stateChangedClicked already opened
                // its URI.
                if (clickedType == 1) {
                    Intent nextScreen = new Intent(TabsActivity.this,
                            VideoActivity.class);
                    nextScreen.putExtra("apiKey", app_yt_key);
                    nextScreen.putExtra("videoId", playListCode);
                    startActivity(nextScreen);
                } else if (clickedType == 2) {
                    Intent nextScreen = new Intent(TabsActivity.this,
                            MainActivity.class);
                    nextScreen.putExtra("PlayListCode", playListCode);
                    nextScreen.putExtra("IsPlayList", "true");
                    nextScreen.putExtra("category_content", "");
                    nextScreen.putExtra("App_YT_KEY", app_yt_key);
                    nextScreen.putExtra("whichAdShow", whichAdShow);
                    nextScreen.putExtra("max_records", maxRecords);
                    nextScreen.putExtra("am_banner", am_banner);
                    nextScreen.putExtra("am_interstitial", am_interstitial);
                    nextScreen.putExtra("fb_banner", fb_banner);
                    nextScreen.putExtra("fb_interstitial", fb_interstitial);
                    nextScreen.putExtra("search_bar", search_bar);
                    startActivity(nextScreen);
                }
            }
        }
        // Runs for every branch, including those that opened nothing.
        clearSearchView();
    }

    /**
     * Row index saved by the tap handlers and read by openNewActivity after the ad; -1 until the
     * first tap.
     */
    public int clickedPosition = -1;

    /**
     * Attached only in mode 2, where a failed AdMob banner is replaced by a Facebook banner.
     */
    public AdListener adListenerBannerADMob = new AdListener() {
        @Override
        public void onAdLoaded() {

        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            if (whichAdShow == 2) {
                loadAdViewFB();
            }
        }

        @Override
        public void onAdClosed() {
        }
    };

    /**
     * Attached to every AdMob interstitial from loadAdViewG. A successful load sets the
     * AdMob/Facebook route in mode 2, and closing the ad continues to the chosen screen.
     */
    public com.google.android.gms.ads.AdListener adListenerInterstialADMob = new com.google.android.gms.ads.AdListener() {
        @Override
        public void onAdLoaded() {
            if (whichAdShow == 2) {
                isAMInterstialLoaded = true;
            }
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            // A failed AdMob interstitial triggers a Facebook interstitial load, which
            // displayInterstitial shows in mode 2 while no AdMob ad is loaded.
            if (whichAdShow == 2) {
                loadIntertialFB();
            }
        }

        @Override
        public void onAdClosed() {
            openNewActivity();
        }
    };

    /**
     * A failed Facebook banner hands the slot to StartApp only in mode 2; in mode 1 nothing
     * replaces it.
     */
    com.facebook.ads.AdListener fbBannerAdListener = new com.facebook.ads.AdListener() {
        @Override
        public void onAdLoaded(Ad ad) {

        }

        @Override
        public void onError(Ad ad, AdError adError) {
            if (whichAdShow == 2) {
                loadAdViewStartApp();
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
     * Listener for each Facebook interstitial created by loadIntertialFB.
     */
    InterstitialAdListener fbInterstitialAdListener = new InterstitialAdListener() {
        @Override
        public void onInterstitialDisplayed(Ad ad) {

        }

        // After one showing the ad is destroyed and dropped, so displayInterstitialFB opens
        // screens directly until loadIntertialFB runs again.
        @Override
        public void onInterstitialDismissed(Ad ad) {
            openNewActivity();
            interstitialAdFB.destroy();
            interstitialAdFB = null;
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            // In fallback mode, the last interstitial load result picks the route: a Facebook
            // failure sends clicks to StartApp, and an AdMob or Facebook success restores the
            // AdMob/Facebook route.
            if (whichAdShow == 2) {
                isAMInterstialLoaded = false;
            }
        }

        // In mode 2 a loaded Facebook ad restores the AdMob/Facebook route.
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
     * Shows a loaded Facebook interstitial; otherwise skips the ad and opens the screen now.
     */
    public void displayInterstitialFB() {
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        } else {
            openNewActivity();
        }
    }

    /**
     * Shows the AdMob interstitial when it is loaded. In mode 2 a missing one falls back to
     * Facebook; in other modes the screen opens without an ad.
     */
    public void displayInterstitial() {
        if (fullPageAd != null && fullPageAd.interstitialAd != null
                && fullPageAd.interstitialAd.isLoaded()) {
            fullPageAd.interstitialAd.show();
        } else if (whichAdShow == 2) {
            displayInterstitialFB();
        } else {
            openNewActivity();
        }
    }

    /**
     * Shows a StartApp ad; hiding the ad and failing to display it both continue to
     * openNewActivity.
     */
    public void displayInterstitialStartApp() {
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
                // Marks the coming resume as a return from the ad, so onResume does not reload the
                // ads for it.
                isReturningFromAd = true;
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
     * Sets up AdMob for modes 0 and 2: a new smart banner in adsLayout and a new interstitial. It
     * runs on each connected resume and after each download, so the old banner is destroyed first.
     */
    private void loadAdViewG() {
        if (adView != null) {
            adView.destroy();
        }
        adView = new AdView(this);
        adView.setAdUnitId(am_banner);
        adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
        // Removes whatever banner the layout held, including one from another provider.
        if (adsLayout.getParent() != null) {
            adsLayout.removeAllViews();
        }
        adsLayout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Only mode 2 listens, so only there does a banner failure move on to Facebook.
        if (whichAdShow == 2) {
            adView.setAdListener(adListenerBannerADMob);
        }
        adView.loadAd(adRequest);
        // The listener is set before loading starts, so load results reach
        // adListenerInterstialADMob.
        fullPageAd = new FullPageAd(this, am_interstitial);
        fullPageAd.interstitialAd.setAdListener(adListenerInterstialADMob);
        fullPageAd.StartLoadingAds();
    }

    /**
     * Puts a 50-dp-high Facebook banner in adsLayout after destroying any earlier one; used in
     * mode 1 and as the fallback in mode 2.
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
     * Creates a new Facebook interstitial and starts loading it, destroying the previous one; its
     * listener decides in mode 2 whether taps use this route.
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
     * Initializes StartApp once per activity instance with startApp_key, turning off its splash
     * and automatic interstitials, then fills the banner slot with a new StartApp banner.
     */
    private void loadAdViewStartApp() {
        if (!isStartAppInitialized) {
            StartAppSDK.init(this, startApp_key, false);
            StartAppAd.disableSplash();
            StartAppAd.disableAutoInterstitial();
            isStartAppInitialized = true;
        }
        Banner startAppBanner = new Banner(this);
        adsLayout.removeAllViews();
        adsLayout.addView(startAppBanner);
    }

    /**
     * Downloads and parses the category XML off the UI thread, then builds the grid and loads ads
     * on the UI thread. Error text from either step is kept in exceptionInloading, and an empty
     * value means success.
     */
    private class GetCategoriesListing extends
            AsyncTask<String, Integer, String> {
        /**
         * Looked up when the task is created, which happens on the UI thread in
         * gettingCategoriesFunc.
         */
        LoadingDots loadingDots =
                (LoadingDots) findViewById(R.id.loadingdots);
        private String xmlString;
        private String exceptionInloading = "";
        private GetWebService webService = new GetWebService();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDots.setVisibility(View.VISIBLE);
        }

        /**
         * The network call and the parse both run here, and only an IOException becomes the
         * connection message. Parsing fills the static lists before onPostExecute reads them.
         */
        @Override
        protected String doInBackground(String... params) {
            try {
                xmlString = webService.callWebService(TabsActivity.this.apiCallUrl,
                        TabsActivity.this.nameValuePairs);
                parseXml();
            } catch (IOException e) {
                exceptionInloading = "Error: Internet connection problem.";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Skips hiding the dots when the activity is already finishing.
            if (loadingDots != null && !isFinishing()) {
                loadingDots.setVisibility(View.GONE);
            }
            // A network error or a server Exception element shows the retry dialog and builds no
            // grid; ads below still load for whatever mode is already set.
            if (!exceptionInloading.equalsIgnoreCase("")) {
                showAlert(exceptionInloading);
            } else {
                // Screen density handed to the adapter.
                final float scale = getResources().getDisplayMetrics().density;
                GridLayoutManager.SpanSizeLookup spanSizeLookup = null;
                // Columns default to 2 when cat_per_rows is empty; 0 maps to 2 and 1 to 3, and
                // other numbers are used as given, so 4 gives four cells per row.
                int count = 2;
                if (!TextUtils.isEmpty(cat_per_rows)) {
                    count = Integer.parseInt(cat_per_rows);
                    if (count == 0) {
                        count = 2;
                    } else if (count == 1) {
                        count = 3;
                    }
                }

                final int spanCount = count;
                // Every slider, text, heading, featured, trending and single-video row spans the
                // full width, and any other row type fills one cell, so with spanCount 3 three
                // such categories share a row.
                spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        int videoType = completeList.get(position).getCategoryIsSingleVideo();
                        switch (videoType) {
                            case Category.SLIDER_TYPE:
                                return spanCount;
                            case Category.CATEGORY_TEXT:
                                return spanCount;
                            case Category.FEATURE_HEADING:
                                return spanCount;
                            case Category.FEATURE_TYPE:
                                return spanCount;
                            case Category.TRENDING_TYPE:
                                return spanCount;
                            case Category.CATEGORY_HEADING:
                                return spanCount;
                            case Category.CATEGORY_TYPE_SINGLE:
                                return spanCount;
                            default:
                                return 1;
                        }
                    }
                };
                // The adapter receives the same list objects that parseXml filled.
                mAdapter = new CategoriesItem_Adapter(TabsActivity.this, completeList, stringArrayListRedirection, scale, completeFeatureList, completeTrandingList);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(TabsActivity.this, spanCount);
                gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
                categoriesList.setLayoutManager(gridLayoutManager);
                // With one span and zero spacing this decoration adds zero offsets on every side.
                categoriesList.addItemDecoration(new GridSpacingItemDecoration(1, dpToPx(0), true));
                categoriesList.setItemAnimator(new DefaultItemAnimator());
                categoriesList.setAdapter(mAdapter);
                // If no category element was active, the not-found layout replaces the grid.
                if (!isAllCategoriesActive) {
                    notFoundLayout.setVisibility(View.VISIBLE);
                    categoriesList.setVisibility(View.GONE);
                } else {
                    notFoundLayout.setVisibility(View.GONE);
                    categoriesList.setVisibility(View.VISIBLE);
                    // The search button slides in only when the server sets search_bar to 1.
                    if (search_bar.equals("1")) {
                        Animation bounceAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up);
                        fabButton.startAnimation(bounceAnimation);
                        fabButton.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Loads ads for the mode just parsed; onResume cannot do this by itself, because until
            // a reply is parsed whichAdShow may still be -1.
            if (whichAdShow == 0 || whichAdShow == 2) {
                loadAdViewG();
            } else if (whichAdShow == 1) {
                loadAdViewFB();
                loadIntertialFB();
            } else if (whichAdShow == 3) {
                isAMInterstialLoaded = false;
                loadAdViewStartApp();
            }
        }

        /**
         * Turns the XML reply into config fields and lists. Each category element with isActive 1
         * is sorted into one of four kinds: slider, featured, trending or regular. After that,
         * marker rows are appended to completeList in display order.
         */
        private void parseXml() {
            XMLParser parser = new XMLParser();
            Document doc = parser.getDomElement(xmlString);
            NodeList nl;
            Element e;
            // An Exception element in the reply carries the error text shown to the user, and then
            // no lists are built.
            nl = doc.getElementsByTagName("Exception");
            if (nl.getLength() > 0) {
                e = (Element) nl.item(0);
                this.exceptionInloading = e.getTextContent();
            } else {
                this.exceptionInloading = "";
            }
            if (this.exceptionInloading.equals("")) {
                nl = doc.getElementsByTagName("category");
                int totalSize = nl.getLength();
                for (int i = 0; i < totalSize; i++) {

                    Category subCat = new Category();

                    e = (Element) nl.item(i);

                    subCat.setIsActive(parser.getValue(e, "isActive"));

                    // Inactive elements are skipped entirely. Each active element overwrites the
                    // keys and layout settings, so the last active one decides them; the ad mode
                    // changes only when ads is 0 to 3.
                    if (subCat.getIsActive().equalsIgnoreCase("1")) {
                        String whichType = parser.getValue(e, "ads");
                        if (whichType.equals("0")) {
                            whichAdShow = 0;
                        } else if (whichType.equals("1")) {
                            whichAdShow = 1;
                        } else if (whichType.equals("2")) {
                            whichAdShow = 2;
                        } else if (whichType.equals("3")) {
                            whichAdShow = 3;
                        }
                        isAllCategoriesActive = true;
                        am_banner = parser.getValue(e, "am_banner");
                        am_interstitial = parser.getValue(e, "am_interstitial");
                        fb_banner = parser.getValue(e, "fb_banner");
                        fb_interstitial = parser.getValue(e, "fb_interstitial");
                        startApp_key = parser.getValue(e, "startapp");
                        cat_per_rows = parser.getValue(e, "cat_per_rows");
                        search_bar = parser.getValue(e, "search_bar");
                        app_yt_key = parser.getValue(e, "app_yt_key");
                        hideOrShowName = parser.getValue(e, "cat_title_show");

                        String isAdsShownClickValue = parser.getValue(e, "ads_shown_clicks");
                        String isAdsShownOnBackValue = parser.getValue(e, "ads_shown_back");
                        String isAdsShownOnBackCountClicks = parser.getValue(e, "ads_showen_back_count");

                        // Numbers are parsed only when present, so an empty value keeps the
                        // earlier static value.
                        if (!TextUtils.isEmpty(isAdsShownClickValue)) {
                            isAdShownOnScreen = Integer.parseInt(isAdsShownClickValue);
                        }

                        if (!TextUtils.isEmpty(isAdsShownOnBackValue)) {
                            isAdShownOnActivityBack = Integer.parseInt(isAdsShownOnBackValue);
                        }
                        if (!TextUtils.isEmpty(isAdsShownOnBackCountClicks)) {
                            adsShowenBackCount = Integer.parseInt(isAdsShownOnBackCountClicks);
                        }
                        String is_featured_playlist = parser.getValue(e, "is_featured_playlist");
                        String is_featured_singal_video = parser.getValue(e, "is_featured_singal_video");

                        top_slider = parser.getValue(e, "top_slider");
                        String is_slider_redirection = parser.getValue(e, "is_slider_redirection");
                        String is_slider_playlist = parser.getValue(e, "is_slider_playlist");
                        String is_singal_slider_video = parser.getValue(e, "is_singal_slider_video");
                        String is_tranding_video = parser.getValue(e, "is_tranding_video");

                        // Any slider flag makes the element a slider entry only, not a grid row.
                        // The store URI is built from slider_redirection_code even when the entry
                        // is a playlist or a video.
                        if (is_slider_redirection.equals("1")
                                || is_slider_playlist.equals("1")
                                || is_singal_slider_video.equals("1")) {
                            stringArrayListRedirection
                                    .add(new RedirectionModel(Global.ImageUrl
                                            + parser.getValue(e, "image"),
                                            parser.getValue(e,
                                                    "is_slider_redirection"),
                                            Uri.parse("http://play.google.com/store/apps/details?id="
                                                    + parser.getValue(e, "slider_redirection_code")),
                                            parser.getValue(e,
                                                    "is_slider_playlist"),
                                            parser.getValue(e,
                                                    "slider_playlist_code"),
                                            parser.getValue(e,
                                                    "is_singal_slider_video"),
                                            parser.getValue(e,
                                                    "singal_slider_video_url"),
                                            parser.getValue(e,
                                                    "max_records"),parser.getValue(e,
                                                "name")));

                            if (parser.getValue(e, "is_slider_redirection").equals("1")) {
                                    arrayListRedirectionForVideos
                                            .add(new RedirectionModel(Global.ImageUrl
                                                    + parser.getValue(e, "image"),
                                                    parser.getValue(e,
                                                            "is_slider_redirection"),
                                                    Uri.parse("http://play.google.com/store/apps/details?id="
                                                            + parser.getValue(e, "slider_redirection_code")),
                                                    parser.getValue(e,
                                                            "is_slider_playlist"),
                                                    parser.getValue(e,
                                                            "slider_playlist_code"),
                                                    parser.getValue(e,
                                                            "is_singal_slider_video"),
                                                    parser.getValue(e,
                                                            "singal_slider_video_url"),
                                                    parser.getValue(e,
                                                            "max_records"),parser.getValue(e,
                                                    "name")));
                            }

                        } else {

                            // Featured items keep a playlist code, a single video code and a
                            // redirection package; completeList gets a single FEATURE_TYPE row for
                            // all of them further down.
                            if (is_featured_playlist.equals("1")
                                    || is_featured_singal_video.equals("1")) {
                                subCat.setIsRedirect("false");
                                subCat.setCategoryIsSingleVideo(Category.FEATURE_TYPE);
                                subCat.setID(parser.getValue(e, "item_ID"));
                                subCat.setCategoryContent(parser.getValue(e,
                                        "category_content"));
                                subCat.setName(parser.getValue(e, "name"));
                                subCat.setAPPYTKEY(parser.getValue(e,
                                        "app_yt_key"));
                                subCat.setMaxRecords(parser.getValue(e,
                                        "max_records"));
                                subCat.setKeyword(parser.getValue(e, "keyword"));
                                subCat.setImage(Global.ImageUrl
                                        + parser.getValue(e, "image"));
                                subCat.setFeaturedPlaylistCode(parser.getValue(
                                        e, "featured_playlist_code"));
                                subCat.setIsFeaturedPlaylist(parser.getValue(e,
                                        "is_featured_playlist"));
                                subCat.setIsFeaturedSingalVideo(parser.getValue(
                                        e, "is_featured_singal_video"));
                                subCat.setFeaturedSingalVideoCode(parser
                                        .getValue(e,
                                                "featured_singal_video_code"));
                                subCat.setFeaturedSingalRedirectionPackage(
                                        parser.getValue(e, "featured_singal_redirection_package"));
                                // isPlaylist 1 becomes the string true and anything else false,
                                // the form passed on later as IsPlayList.
                                String playlistType = parser.getValue(e, "isPlaylist");
                                subCat.setIsPlayList(playlistType.equals("1") ? "true" : "false");
                                completeFeatureList.add(subCat);
                            } else {
                                // Trending items keep only the name, key, image, video URL and an
                                // optional redirection package.
                                if (is_tranding_video.equals("1")) {
                                    subCat.setIsRedirect("false");
                                    subCat.setCategoryIsSingleVideo(Category.TRENDING_TYPE);
                                    subCat.setID(parser.getValue(e, "item_ID"));
                                    subCat.setName(parser.getValue(e, "name"));
                                    subCat.setAPPYTKEY(parser.getValue(e, "app_yt_key"));
                                    subCat.setImage(Global.ImageUrl
                                            + parser.getValue(e, "image"));
                                    subCat.setTrendingVideoURL(parser.getValue(
                                            e, "tranding_video_url"));
                                    subCat.setTrendingRedirectionPackage(
                                            parser.getValue(e, "tranding_redirection_package"));
                                    completeTrandingList.add(subCat);
                                } else {
                                    subCat.setIsRedirect("false");
                                    subCat.setRedirectPackageID(
                                            parser.getValue(e, "redirection_package"));
                                    subCat.setID(parser.getValue(e, "item_ID"));
                                    subCat.setCategoryContent(parser.getValue(e, "category_content"));
                                    subCat.setName(parser.getValue(e, "name"));
                                    subCat.setAPPYTKEY(parser.getValue(e, "app_yt_key"));
                                    // is_singal_video 0 gives a one-cell category; any other
                                    // value, empty included, gives a full-width single-video row.
                                    subCat.setCategoryIsSingleVideo(parser.getValue(e, "is_singal_video")
                                            .equals("0") ? Category.CATEGORY_TYPE_MULTIPLE : Category.CATEGORY_TYPE_SINGLE);
                                    subCat.setIsSingalVideo(parser.getValue(e, "is_singal_video"));
                                    subCat.setSingleVideoID(parser.getValue(e, "single_video_url"));
                                    subCat.setKeyword(parser.getValue(e, "keyword"));
                                    subCat.setImage(Global.ImageUrl
                                            + parser.getValue(e, "image"));
                                    subCat.setPlayListCode(parser.getValue(e, "playlist_code"));
                                    subCat.setMaxRecords(parser.getValue(e, "max_records"));
                                    String playlistType = parser.getValue(
                                            e, "isPlaylist");
                                    subCat.setIsPlayList(playlistType
                                            .equals("1") ? "true" : "false");
                                    completeListAddedStarting.add(subCat);
                                    String isExitRedirection =
                                            parser.getValue(e, "exit_redirestions");

                                    // Exit redirections add the same object to the rating-dialog
                                    // list; the setters repeat values that were already set above.
                                    if (isExitRedirection.equals("1")) {
                                        if (!TextUtils.isEmpty(parser.getValue(e, "redirection_package"))) {
                                            subCat.setRedirectPackageID(parser.getValue(
                                                    e, "redirection_package"));
                                            subCat.setName(parser.getValue(e, "name"));
                                            subCat.setImage(Global.ImageUrl
                                                    + parser.getValue(e, "image"));
                                            completeRedirectionsListForExit.add(subCat);
                                        }
                                    }
                                    // Any regular category with a package also joins
                                    // completeRedirectionsList, whether or not it is an exit
                                    // redirection.
                                    if (!TextUtils.isEmpty(parser.getValue(e, "redirection_package"))) {
                                        subCat.setRedirectPackageID(parser.getValue(
                                                e, "redirection_package"));
                                        subCat.setName(parser.getValue(e, "name"));
                                        subCat.setImage(Global.ImageUrl
                                                + parser.getValue(e, "image"));
                                        completeRedirectionsList.add(subCat);
                                    }

                                }
                            }
                        }
                    }
                }

                // Marker rows follow in display order: slider, category text, featured heading and
                // row, trending row, category heading, then every regular category. For example,
                // two sliders, no featured items, one trending item and five categories with
                // top_slider 1 give nine rows.
                if (stringArrayListRedirection.size() > 0) {
                    if (top_slider.equals("1")) {
                        Category subCat2 = new Category();
                        subCat2.setIsRedirect("true");
                        subCat2.setCategoryIsSingleVideo(Category.SLIDER_TYPE);
                        completeList.add(subCat2);
                    }
                }
                // The CATEGORY_TEXT row is added on every successful parse, even when no other
                // rows exist.
                Category subCat1 = new Category();
                subCat1.setIsRedirect("true");
                subCat1.setCategoryIsSingleVideo(Category.CATEGORY_TEXT);
                completeList.add(subCat1);

                // The featured heading and row appear only when at least one featured item was
                // parsed.
                if (completeFeatureList.size() > 0) {
                    Category subCatFeatured1 = new Category();
                    subCatFeatured1.setIsRedirect("true");
                    subCatFeatured1.setCategoryIsSingleVideo(Category.FEATURE_HEADING);
                    completeList.add(subCatFeatured1);
                    Category subCatFeatured = new Category();
                    subCatFeatured.setIsRedirect("true");
                    subCatFeatured.setCategoryIsSingleVideo(Category.FEATURE_TYPE);
                    completeList.add(subCatFeatured);
                }
                if (completeTrandingList.size() > 0) {
                    Category subCatTranding = new Category();
                    subCatTranding.setIsRedirect("true");
                    subCatTranding.setCategoryIsSingleVideo(Category.TRENDING_TYPE);
                    completeList.add(subCatTranding);
                }
                // The category heading appears only when at least one regular category exists.
                if (completeListAddedStarting.size() > 0) {
                    Category subCatFeatured = new Category();
                    subCatFeatured.setIsRedirect("true");
                    subCatFeatured.setCategoryIsSingleVideo(Category.CATEGORY_HEADING);
                    completeList.add(subCatFeatured);
                    completeList.addAll(completeListAddedStarting);
                }

                categoriesList.setHasFixedSize(true);
                categoriesList.setItemViewCacheSize(completeList.size());
                categoriesList.setDrawingCacheEnabled(true);
                categoriesList.setDrawingCacheQuality(
                        RecyclerView.DRAWING_CACHE_QUALITY_HIGH);
            }
        }
    }

    /**
     * Retry starts a new download and Cancel finishes the activity. The builder is shared, so each
     * call resets its title, message and buttons.
     */
    private void showAlert(String msg) {
        adb.setTitle(getResources().getString(R.string.app_name));
        adb.setMessage(msg);
        adb.setIcon(android.R.drawable.ic_dialog_alert);
        adb.setPositiveButton("Retry",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        gettingCategoriesFunc();
                    }
                });
        adb.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
        adb.show();
    }

    /**
     * On each return with a connection, reloads the banner and interstitial for the current mode,
     * since the Facebook interstitial is dropped after one showing; a return from a StartApp ad
     * skips this once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Without a connection, no ad loads on this resume.
        if (internetCheck.isConnectingToInternet()) {
            if (!isReturningFromAd) {
                if (whichAdShow == 0 || whichAdShow == 2) {
                    loadAdViewG();
                } else if (whichAdShow == 1) {
                    loadAdViewFB();
                    loadIntertialFB();
                } else if (whichAdShow == 3) {
                    isAMInterstialLoaded = false;
                    loadAdViewStartApp();
                }
            } else {
                isReturningFromAd = false;
            }
        }
    }
}
