/*
 * Shows a list of YouTube videos for either a playlist or a keyword search, fetches more pages as
 * the user scrolls, and puts interstitial ads from AdMob, Facebook or StartApp in front of
 * navigation. onCreate reads the intent extras to build apiCallUrl and the ad unit ids, then
 * starts GetVideoListing; its result is appended to videoList and sets nextPageToken, which
 * onScroll uses to request the next page. Item taps, back presses and search submits first set
 * clickedPosition, isClickedSearch or isBackPressed, then call openNewActivity either directly or
 * through callFullPage. In the ad path, the ad callbacks call openNewActivity when an ad closes.
 * whichAdShow selects the ad network, and mode 2 falls back from AdMob to Facebook to StartApp
 * when a load fails.
 */
package com.miritra.NewHitPunjabiSongs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eyalbira.loadingdots.LoadingDots;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.github.paolorotolo.expandableheightlistview.ExpandableHeightListView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.miritra.NewHitPunjabiSongs.adapters.VideoListingAdapter;
import com.miritra.NewHitPunjabiSongs.model.Category;
import com.miritra.NewHitPunjabiSongs.model.Video;
import com.miritra.NewHitPunjabiSongs.model.VideoList;
import com.miritra.NewHitPunjabiSongs.utillities.ConnectionDetector;
import com.miritra.NewHitPunjabiSongs.utillities.ServerUtillities;
import com.miritra.NewHitPunjabiSongs.utillities.Utillities;
import com.miritra.NewHitPunjabiSongs.utillities.XMLParser;
import com.miritra.NewHitPunjabiSongs.webservice.GetWebService;
import com.miritra.NewHitPunjabiSongs.webservice.YoutubeSearch;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MainActivity extends AppCompatActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	private GetVideoListing getListingTask;
	private VideoListingAdapter listingAdapter;
	private ListView videosLV;
	private ArrayList<Video> videoList;
	private String ParsingType, IsPlayList, Keyword;
	private String apiCallUrl;
	private ArrayList<NameValuePair> nameValuePairs;
	private String nextPageToken,PlayListCode;
	private String searchPageToken;
	/**
	 * True while a page fetch is running. onScroll sets it and showVideos clears it, so scrolling
	 * cannot start a second request for the same page.
	 */
	private boolean loading = false;
	/**
	 * Page sizes sent as maxResults; onCreate may replace both from the intent, and later pages
	 * requested in onScroll use maxRecords.
	 */
	private String maxRecords = "15", maxRecordsSearch = "25";
	private String searchText = "";
	private Intent extrasIntent;
	private LinearLayout adsLayout;
	private FullPageAd fullPageAd = null;
	private AdView adView;
	private TextView txtcategory;
	private String category_content = "";
	private boolean isStartAppToShow = false;
	public static Activity mainActivityContext;
	private StartAppAd startAppAd = new StartAppAd(this);
	private com.facebook.ads.AdView bannerAdViewFB;
	/**
	 * Decides the callFullPage branch: true uses AdMob or Facebook, false uses StartApp. It is set
	 * false by a Facebook interstitial error in mode 2 and by mode 3 in onResume.
	 */
	private boolean isAMInterstialLoaded = true;
	private InterstitialAd interstitialAdFB;
	boolean isAdPending = false;
	/**
	 * Set when a StartApp interstitial is hidden, so the next onResume skips reloading banners
	 * once and then resets it.
	 */
	boolean isStartAppShown = false;
	/**
	 * Ad mode read from the intent, default 0: 0 is AdMob, 1 is Facebook, 2 is AdMob with Facebook
	 * and StartApp fallbacks, 3 is StartApp.
	 */
	private int whichAdShow = -1;
	private String am_banner = "";
	private String am_interstitial = "";
	private String fb_banner = "";
	private String fb_interstitial = "";
	private ConnectionDetector internetCheck;
	String appYoutubeKey;
	private ArrayList<Category> completeList = new ArrayList<Category>();
	LoadingDots loadingDots;
	private RelativeLayout search_layout;
	private SearchView searchView_Hit;
	String isFromSearchBar;
	private boolean isClickedSearch = false;
	private FloatingActionButton fabButton;
	/**
	 * Listens to the search field in the search panel opened by the floating button.
	 */
	SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
		public boolean onQueryTextChange(String newText) {

			// Returning false leaves typing to the SearchView's default handling; nothing is
			// searched until submit.
			return false;
		}

		// A submit clears isBackPressed and marks a search, then opens the results at once without
		// calling callFullPage, so no interstitial shows before a search.
		public boolean onQueryTextSubmit(String query) {
			isClickedSearch = true;
			isBackPressed = false;
			openNewActivity();
			return true;
		}
	};

	/**
	 * Chooses which interstitial network to show. whichAdShow 0 or 2 uses AdMob, 1 uses Facebook,
	 * any other mode shows none, and StartApp is used once isAMInterstialLoaded is false. Every
	 * path ends in openNewActivity, either directly or when the ad closes.
	 */
	private void callFullPage() {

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
	 * Hides the panel and empties the query; passing false to setQuery keeps the empty text from
	 * being submitted. It runs before each navigation so the panel is closed on return.
	 */
	private void clearSearchView() {

			search_layout.setVisibility(View.GONE);
			searchView_Hit.setQuery("", false);
			searchView_Hit.clearFocus();
	}

	/**
	 * Loads one page of videos off the UI thread; a new instance is created for every request
	 * because an AsyncTask runs only once.
	 */
	private class GetVideoListing extends AsyncTask<String, Void, ArrayList<VideoList>> {

		private String xmlString;
		private GetWebService webService;
		private YoutubeSearch searchService;
		private String exceptionInloading = "";

		public GetVideoListing() {

			webService = new GetWebService();
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected ArrayList<VideoList> doInBackground(String... params) {
			// Runs on a worker thread, so network and XML parsing stay off the UI thread.
			return fetchVideos(params);
		}

		/**
		 * The server XML is fetched and parsed before the YouTube call. If the network throws an
		 * IOException, list stays null and the message is handed to showVideos as the search error.
		 */
		protected ArrayList<VideoList> fetchVideos(String... params) {
			ArrayList<VideoList> list = null;
			searchService = new YoutubeSearch();
			try {
				// The server config is fetched and parsed before the YouTube call, so ParsingType
				// is already set on searchService when the search runs.
				xmlString = webService.callWebService(apiCallUrl, nameValuePairs);
				parseXml();
				searchService.setParsingMethod(ParsingType);
				list = searchService.callWebService(params[0]);

			} catch (IOException e) {
				exceptionInloading = "Error: Internet connection problem.";
				searchService.Error = exceptionInloading;
			}

			return list;
		}

		@Override
		protected void onPostExecute(ArrayList<VideoList> videoList) {

			// onPostExecute runs on the UI thread, which lets showVideos update the adapter and
			// dialogs directly.
			showVideos(videoList);
		}

		/**
		 * Reads the server XML. If it has an Exception element, its text is kept in
		 * exceptionInloading and the category list is skipped.
		 */
		private void parseXml() {

			XMLParser parser = new XMLParser();
			Document doc = parser.getDomElement(xmlString);
			NodeList linkEl = doc.getElementsByTagName("Exception");
			if (linkEl.getLength() > 0) {
				Element link = (Element) linkEl.item(0);
				exceptionInloading = link.getTextContent();
			} else {
				exceptionInloading = "";
			}
			// An empty string means no server exception, and only then are category elements read.
			if (exceptionInloading.equals("")) {

				NodeList categories = doc.getElementsByTagName("category");

				for (int i = 0; i < categories.getLength(); i++) {
					Category objCategory = new Category();
					Element el = (Element) categories.item(i);
					objCategory.setIsActive(parser.getValue(el, "isActive"));
					// Only categories whose isActive is "1" (any case) are kept; the "1"/other
					// flags are turned into "true"/"false" strings.
					if (objCategory.getIsActive().equalsIgnoreCase("1")) {
						objCategory.setIsPlayList(parser.getValue(el, "isPlaylist").equals("1") ? "true" : "false");

						objCategory.setSortOrder(parser.getValue(el, "sortOrder"));
						objCategory.setIsRedirect(parser.getValue(el, "isRedirect").equals("1") ? "true" : "false");
						objCategory.setRedirectPackageID(parser.getValue(el, "redirection_package"));
						// completeList is an activity field and is not cleared here, so each fetch
						// appends its active categories to those from earlier fetches.
						completeList.add(objCategory);
					}
				}
			}

		}

		private void showVideos(ArrayList<VideoList> videoListing) {

			// nextPageToken is checked before this call updates it, so it is null only on the
			// first page, and only the first load hides the loading dots.
			if (nextPageToken == null)
				if (loadingDots != null) {
					loadingDots.setVisibility(View.GONE);
				}
			// Cleared before the error check so that, after a failure, scrolling or Retry can
			// still request the page.
			loading = false;
			if (searchService.Error != null) {
				// A failure on a later page shows only a short toast and keeps the list, while a
				// failure on the first page opens the retry dialog.
				if (nextPageToken != null) {
					Toast.makeText(getApplicationContext(), "Internet problem, unable to load more videos..", Toast.LENGTH_SHORT).show();
				} else {
					displayAlertWithRetry(searchService.Error, MainActivity.this);
				}

			} else {

				// Only the first VideoList element is used. For example, a page of 15 items with
				// token "X" adds 15 rows and stores "X" for the next onScroll.
				nextPageToken = videoListing.get(0).getNextPageToken();
				videoList.addAll(videoListing.get(0).getVideoList());
				listingAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Shows a non-cancelable dialog: Cancel finishes the activity, and Retry starts a new
	 * GetVideoListing on apiCallUrl.
	 */
	public void displayAlertWithRetry(String message, final Activity activity) {

		AlertDialog.Builder alert = new AlertDialog.Builder(activity);
		alert.setMessage(message).setTitle(R.string.app_name).setCancelable(false).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();

			}
		}).setPositiveButton("Retry", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {

					if (nextPageToken != null) {
						// The page token is added only if the URL does not have one yet, so
						// repeated retries don't stack several pageToken parameters.
						if (!apiCallUrl.contains("pageToken")) {
							apiCallUrl = apiCallUrl + "&pageToken=" + nextPageToken;
						}

					}

					getListingTask = new GetVideoListing();
					getListingTask.execute(apiCallUrl);

				} catch (Exception ext) {
					Log.e("Exception", ext.toString());
				}
			}
		}).setCancelable(false).show();

	}

	/**
	 * Replaces the banner with a Facebook banner of height 50. The old view is destroyed first so
	 * only one Facebook banner is live.
	 */
	private void loadAdViewFB() {

		if (bannerAdViewFB != null) {

			bannerAdViewFB.destroy();
			bannerAdViewFB = null;
		}

		// Clears the ad container before adding the new view, so banners from an earlier onResume
		// don't stack up.
		if (adsLayout.getParent() != null) {
			adsLayout.removeAllViews();
		}
		bannerAdViewFB = new com.facebook.ads.AdView(MainActivity.this, fb_banner, AdSize.BANNER_HEIGHT_50);
		adsLayout.addView(bannerAdViewFB);
		bannerAdViewFB.setAdListener(bannerAdListenerFB);
		bannerAdViewFB.loadAd();

	}

	// ********************AD STARTS HERE*********************************//
	private void loadAdViewG() {

		// Builds an AdMob smart banner and also starts loading the AdMob interstitial through
		// FullPageAd; onResume calls this for modes 0 and 2.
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
		// The failure listener is attached only in mode 2, so only that mode falls back to a
		// Facebook banner when the AdMob banner fails.
		if (whichAdShow == 2) {
			adView.setAdListener(adListenerBannerADMob);
		}
		adView.loadAd(adRequest);
		// A new FullPageAd is created on each call; its listener calls openNewActivity when the ad
		// closes and, in mode 2, starts the Facebook fallback if the load fails.
		fullPageAd = new FullPageAd(MainActivity.this, am_interstitial);
		fullPageAd.interstitialAd.setAdListener(adListenerInterstialADMob);
		fullPageAd.StartLoadingAds();
	}

	/**
	 * Last banner fallback; it empties the container without the parent check used by the other
	 * loaders.
	 */
	private void loadAdViewStartApp() {

		Banner startAppBanner = new Banner(this);
		adsLayout.removeAllViews();
		adsLayout.addView(startAppBanner);
	}

	/**
	 * Destroys any previous Facebook interstitial before loading a new one, and attaches
	 * interstitialAdListenerFB so dismissal or error reaches the navigation logic.
	 */
	private void loadIntertialFB() {
		if (interstitialAdFB != null) {
			interstitialAdFB.destroy();
		}
		interstitialAdFB = new InterstitialAd(this, fb_interstitial);
		interstitialAdFB.setAdListener(this.interstitialAdListenerFB);
		interstitialAdFB.loadAd();

	}

	/**
	 * If the ad is not loaded yet, mode 2 tries the Facebook fallback and other modes continue
	 * at once, so a tap is never lost waiting for an ad.
	 */
	public void displayInterstitial() {
		if (fullPageAd != null && fullPageAd.interstitialAd != null && fullPageAd.interstitialAd.isLoaded()) {
			fullPageAd.interstitialAd.show();
		} else if (whichAdShow == 2) {
			displayInterstitialFB();
		} else {
			openNewActivity();
		}
	}

	/**
	 * If no Facebook ad is ready, it navigates at once so the user's action still completes.
	 */
	public void displayInterstitialFB() {
		if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
			interstitialAdFB.show();
		} else {
			openNewActivity();
		}
	}

	public void displayInterstitialStartApp() {
		// Both adNotDisplayed and adHidden call openNewActivity, so navigation happens whether the
		// StartApp ad shows or not.
		startAppAd.showAd(new AdDisplayListener() {

			@Override
			public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
				openNewActivity();

			}

			@Override
			public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
				// Marked before navigating so the onResume that follows the ad does not reload
				// banners.
				isStartAppShown = true;
				openNewActivity();

			}

			@Override
			public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {

			}

			@Override
			public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {

			}
		});
	}

	/**
	 * Tells openNewActivity to finish instead of opening a screen; every other entry point resets
	 * it to false.
	 */
	private boolean isBackPressed = false;

	@Override
	public void onBackPressed() {

		isBackPressed = true;
		if (TabsActivity.isAdShownOnActivityBack == 1) {

			// Shows an ad on some back presses. With adsShowenBackCount 2: counts 0 and 1 just
			// finish and increment, count 2 resets to 0 and shows the ad, so every third back
			// press shows one.
			if (TabsActivity.adsShowenBackCount <= Utillities.overAllCount) {
				Utillities.overAllCount = 0;
				// The ad path still ends in finish, because openNewActivity sees isBackPressed.
				callFullPage();
			} else {
				Utillities.overAllCount++;
				finish();
			}
		} else {
			super.onBackPressed();
		}

	}

	/**
	 * AdMob banner listener; only load failure acts.
	 */
	public AdListener adListenerBannerADMob = new AdListener() {

		@Override
		public void onAdClosed() {
		}

		@Override
		public void onAdFailedToLoad(int errorCode) {
			// Mode 2 moves on to a Facebook banner when AdMob has no banner.
			if (whichAdShow == 2) {
				loadAdViewFB();
			}

		}

		@Override
		public void onAdLoaded() {

		}

	};

	/**
	 * AdMob interstitial listener; closing the ad resumes the navigation it delayed.
	 */
	public AdListener adListenerInterstialADMob = new AdListener() {

		@Override
		public void onAdClosed() {
			openNewActivity();
		}

		@Override
		public void onAdFailedToLoad(int errorCode) {
			// In mode 2 a failed AdMob interstitial starts loading the Facebook one, which
			// displayInterstitial then tries through displayInterstitialFB.
			if (whichAdShow == 2) {

				loadIntertialFB();
			}
		}

		@Override
		public void onAdLoaded() {
			if (whichAdShow == 2) {
				isAMInterstialLoaded = true;
			}
		}

	};

	/**
	 * Facebook banner listener; only errors act.
	 */
	com.facebook.ads.AdListener bannerAdListenerFB = new com.facebook.ads.AdListener() {

		@Override
		public void onAdClicked(Ad ad) {

		}

		@Override
		public void onAdLoaded(Ad ad) {

		}

		@Override
		public void onError(Ad ad, AdError error) {
			// In mode 2 a Facebook banner error falls back to a StartApp banner.
			if (whichAdShow == 2) {
				loadAdViewStartApp();
			}
		}

		@Override
		public void onLoggingImpression(Ad ad) {

		}

	};
	/**
	 * Facebook interstitial listener: load and error results update isAMInterstialLoaded in mode
	 * 2, and dismissal navigates.
	 */
	InterstitialAdListener interstitialAdListenerFB = new InterstitialAdListener() {

		@Override
		public void onAdClicked(Ad ad) {

		}

		@Override
		public void onAdLoaded(Ad ad) {
			if (whichAdShow == 2) {
				isAMInterstialLoaded = true;
			}
		}

		@Override
		public void onError(Ad ad, AdError error) {
			// A Facebook error in mode 2 flips callFullPage to StartApp for later taps.
			if (whichAdShow == 2) {
				isAMInterstialLoaded = false;
			}
		}

		@Override
		public void onInterstitialDismissed(Ad ad) {
			// Navigates first, then releases the used ad; a new one loads only when
			// loadIntertialFB is called again.
			openNewActivity();
			interstitialAdFB.destroy();
			interstitialAdFB = null;
		}

		@Override
		public void onInterstitialDisplayed(Ad ad) {

		}

		@Override
		public void onLoggingImpression(Ad ad) {

		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		mainActivityContext = this;
		extrasIntent = getIntent();
		whichAdShow = extrasIntent.getIntExtra("whichAdShow", 0);
		am_banner = extrasIntent.getStringExtra("am_banner");
		am_interstitial = extrasIntent.getStringExtra("am_interstitial");
		fb_banner = extrasIntent.getStringExtra("fb_banner");
		String isFromSearch = extrasIntent.getStringExtra("FromSearchKeyword");
		isFromSearchBar = extrasIntent.getStringExtra("search_bar");

		fb_interstitial = extrasIntent.getStringExtra("fb_interstitial");
		IsPlayList = extrasIntent.getStringExtra("IsPlayList");
		isStartAppToShow = extrasIntent.getBooleanExtra("isStartAppToShow", false);
		category_content = extrasIntent.getStringExtra("category_content");
		appYoutubeKey = extrasIntent.getStringExtra("App_YT_KEY");
		// Playlists use the playlistItems endpoint with a fixed 15 items per page, and searches
		// use the search endpoint; ParsingType tells YoutubeSearch how to read the response.
		if (IsPlayList.equalsIgnoreCase("true")) {
			PlayListCode = extrasIntent.getStringExtra("PlayListCode");
			// An empty App_YT_KEY extra falls back to ServerUtillities.apiKey.
			if (TextUtils.isEmpty(appYoutubeKey)) {
				apiCallUrl = ServerUtillities.apiUrl + "playlistItems?part=snippet&playlistId=" + PlayListCode + "&key=" + ServerUtillities.apiKey + "&maxResults="
						+ maxRecords;
			} else {
				apiCallUrl = ServerUtillities.apiUrl + "playlistItems?part=snippet&playlistId=" + PlayListCode + "&key=" + appYoutubeKey + "&maxResults=" + maxRecords;
			}

			ParsingType = "playlist";

		} else {
			// Category launches can set max_records. For example, "10" gives 10 per page for both
			// later pages and the first search page, and a missing value falls back to "15".
			maxRecords = extrasIntent.getStringExtra("max_records");

			if (TextUtils.isEmpty(maxRecords)) {
				maxRecords = "15";
			}
			if (TextUtils.isEmpty(isFromSearch)) {
				maxRecordsSearch = maxRecords;
			}
			ParsingType = "search";
			Keyword = extrasIntent.getStringExtra("Keyword");
			// The keyword is percent-encoded so it can go straight into the query string.
			Keyword = Uri.encode(Keyword);

			if (TextUtils.isEmpty(appYoutubeKey)) {

				apiCallUrl = ServerUtillities.apiUrl + "search?part=snippet&q=" + Keyword + "&key=" + ServerUtillities.apiKey + "&maxResults=" + maxRecordsSearch;
			} else {
				apiCallUrl = ServerUtillities.apiUrl + "search?part=snippet&q=" + Keyword + "&key=" + appYoutubeKey + "&maxResults=" + maxRecordsSearch;
			}

		}

		// The adapter shares this list object, so showVideos only appends to it and calls
		// notifyDataSetChanged.
		videoList = new ArrayList<Video>();
		ExpandableHeightListView videoList_LV = (ExpandableHeightListView) findViewById(R.id.videoLV);
		txtcategory = (TextView) findViewById(R.id.txtcontent);
		// With no category text the header is hidden; the text is still set so the view is never
		// stale.
		if (TextUtils.isEmpty(category_content)) {
			txtcategory.setVisibility(View.GONE);
		}
		txtcategory.setText(category_content);

		adsLayout = (LinearLayout) findViewById(R.id.adsLayout);

		listingAdapter = new VideoListingAdapter(this, videoList);
		videoList_LV.setAdapter(listingAdapter);
		videoList_LV.setExpanded(true);
		videoList_LV.setOnItemClickListener(this);
		videoList_LV.setOnScrollListener(this);
		loadingDots = (LoadingDots) findViewById(R.id.loadingdots);

		// The fetch starts before internetCheck and the search views are set up; showVideos uses
		// only the list, the adapter and loadingDots.
		getListingTask = new GetVideoListing();
		getListingTask.execute(apiCallUrl);
		internetCheck = new ConnectionDetector(this);

		fabButton = (FloatingActionButton) findViewById(R.id.fabButton);
		search_layout = (RelativeLayout) findViewById(R.id.search_layout);
		searchView_Hit = (SearchView) findViewById(R.id.searchView_Hit);
		searchView_Hit.setOnQueryTextListener(queryTextListener);
		fabButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				search_layout.setVisibility(View.VISIBLE);
				searchView_Hit.setFocusable(true);
				searchView_Hit.setIconified(false);
				searchView_Hit.requestFocusFromTouch();
			}
		});

		// Replaces the SearchView's own close button handling.
		ImageView view = (ImageView) searchView_Hit.findViewById(android.support.v7.appcompat.R.id.search_close_btn);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The first tap clears any text; a tap with an empty query closes the panel.
				if (TextUtils.isEmpty(searchView_Hit.getQuery().toString())) {
					search_layout.setVisibility(View.GONE);
					searchView_Hit.clearFocus();
				} else {
					searchView_Hit.setQuery("", false);
				}

			}
		});
		// The floating search button is shown only when search_bar is "1", with a bottom-up
		// animation.
		if (isFromSearchBar.equals("1")) {
			Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up);
			fabButton.startAnimation(animation);
			fabButton.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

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

	/**
	 * Index into videoList of the last tapped row; openNewActivity reads it to choose the video to
	 * open.
	 */
	public int clickedPosition = -1;

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {

		clickedPosition = position;
		isClickedSearch = false;
		isBackPressed = false;
		clearSearchView();
		// Rows with redirection "0" open the video screen; other rows open their URL through
		// ACTION_VIEW with no interstitial.
		if (videoList.get(clickedPosition).getIsRedirection().equals("0")) {
			if (TabsActivity.isAdShownOnScreen != 1) {
				// Every other tap opens the video directly instead of showing an interstitial
				if (isAdTappedMain != 1) {
					isAdTappedMain = 1;
					openNewActivity();
				} else {
					isAdTappedMain = 0;
					callFullPage();
				}
			} else {
				// When TabsActivity.isAdShownOnScreen is 1, every video tap goes through
				// callFullPage.
				callFullPage();
			}
		} else {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(videoList.get(clickedPosition).getRedirectionURL());
			startActivity(i);
		}
	}

	/**
	 * Static, so the every-other-tap alternation continues across MainActivity instances,
	 * including search results opened from this screen.
	 */
	private static int isAdTappedMain=0;
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each menu action is handled by Utillities and returns true; other ids go to the
		// superclass.
		switch (item.getItemId()) {
			case R.id.more:
				Utillities.moreApps(this);
				return true;
			case R.id.privacy:
				Utillities.privacyPolicy(this);
				return true;
			case R.id.rate:
				Utillities.rateThisApps(this);
				return true;

			case R.id.share:
				Utillities.shareIt(this);
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// StartApp needs pause events forwarded from the activity.
		if (startAppAd != null) {
			startAppAd.onPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Ads are (re)loaded on every resume, but only with a connection, so returning from a
		// video can refresh the banner.
		if (internetCheck.isConnectingToInternet()) {
			if (!isStartAppShown) {
				if (whichAdShow == 0 || whichAdShow == 2) {
					loadAdViewG();

				} else {
					if (whichAdShow == 1) {
						loadAdViewFB();
						loadIntertialFB();
					} else if (whichAdShow == 3) {
						// Mode 3 clears isAMInterstialLoaded so callFullPage uses StartApp.
						isAMInterstialLoaded = false;
						loadAdViewStartApp();

					}
				}

			} else {
				isStartAppShown = false;
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		if (!loading) {
			if (searchPageToken != null) {
				// Triggers when the visible range reaches within two rows of the end. For example,
				// 15 items with rows 10 to 13 visible gives 10+4=14, which is at least 13, so the
				// next page loads.
				if (firstVisibleItem + visibleItemCount >= totalItemCount - 2) {
					apiCallUrl = ServerUtillities.apiUrl + "search?part=snippet&q=" + searchText.replaceAll(" ", "+") + "&key=" + ServerUtillities.apiKey + "&maxResults=" + maxRecords
							+ "&pageToken=" + searchPageToken;
				} else {
					return;
				}

			} else {
				// A null or empty token means the last page was reached, so scrolling stops
				// fetching.
				if (nextPageToken != null && !nextPageToken.equals("")) {
					if (firstVisibleItem + visibleItemCount >= totalItemCount - 2) {

						if (ParsingType.equalsIgnoreCase("playlist")) {
							apiCallUrl = ServerUtillities.apiUrl + "playlistItems?part=snippet&playlistId=" + PlayListCode + "&key=" + ServerUtillities.apiKey + "&maxResults=" + maxRecords
									+ "&pageToken=" + nextPageToken;
						} else {
							apiCallUrl = ServerUtillities.apiUrl + "search?part=snippet&q=" + Keyword + "&key=" + ServerUtillities.apiKey + "&maxResults=" + maxRecords + "&pageToken="
									+ nextPageToken;

						}

						getListingTask = new GetVideoListing();
						getListingTask.execute(apiCallUrl);
					} else
						return;
				} else {
					return;
				}
			}
			// Reached only after a request was started or a URL was built; every early return
			// leaves loading false so later scrolls can try again.
			loading = true;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	public void openNewActivity() {

		Intent intent;

		// This is the single place navigation goes after an ad. The flags set by the caller decide
		// the result: back finishes, a search opens a new MainActivity for the keyword, and
		// otherwise the clicked video opens.
		if (isBackPressed) {
			finish();
		} else {
			if (isClickedSearch) {
				// The raw query text is passed on; the new MainActivity percent-encodes it in
				// onCreate.
				String clickedWord = searchView_Hit.getQuery().toString();
				intent = new Intent(this, MainActivity.class);
				intent.putExtra("Keyword", clickedWord);
				// The new screen receives "1" here, so in onCreate it keeps maxRecordsSearch
				// instead of copying max_records.
				intent.putExtra("FromSearchKeyword", "1");
				intent.putExtra("PlayListCode", "");
				intent.putExtra("IsPlayList", "false");
				intent.putExtra("category_content", "");
				intent.putExtra("App_YT_KEY", appYoutubeKey);
				intent.putExtra("am_banner", am_banner);
				intent.putExtra("am_interstitial", am_interstitial);
				intent.putExtra("fb_banner", fb_banner);
				intent.putExtra("fb_interstitial", fb_interstitial);
				intent.putExtra("whichAdShow", whichAdShow);
				intent.putExtra("search_bar", isFromSearchBar);
				startActivity(intent);
				// The search panel here is closed after the new screen is started, so it is hidden
				// when the user comes back.
				clearSearchView();

			} else {
				if (videoList.get(clickedPosition).getIsRedirection().equals("0")) {
					intent = new Intent(this, VDescriptionActivity.class);
					intent.putExtra("videoTitle", videoList.get(clickedPosition).getVideoTitle());
					intent.putExtra("videoId", videoList.get(clickedPosition).getVideoId());
					intent.putExtra("am_banner", am_banner);
					intent.putExtra("am_interstitial", am_interstitial);
					intent.putExtra("fb_banner", fb_banner);
					intent.putExtra("fb_interstitial", fb_interstitial);
					intent.putExtra("whichAdShow", whichAdShow);
					intent.putExtra("search_bar", isFromSearchBar);
					intent.putExtra("APPYTKEY", appYoutubeKey);

					// An open video screen is finished before the new one starts, so only the
					// latest video screen stays in the back stack.
					if (VDescriptionActivity.videoDiscriptionActivity != null) {
						VDescriptionActivity.videoDiscriptionActivity.finish();
					}

				} else {
					// Redirect rows open their URL with the system's default handler for that
					// link.
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(videoList.get(clickedPosition).getRedirectionURL());
				}

				startActivity(intent);
			}
		}
	}

}
