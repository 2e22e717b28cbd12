/*
 * Data holder for one list entry, with setters and getters for category, app, playlist,
 * single-video, trending and featured-video attributes, nearly all kept as strings. The int
 * constants name the item kinds a list can mix, and categoryIsSingleVideo holds a separate int
 * flag. No field is validated or defaulted, so every string getter returns null until its setter
 * runs.
 */
package com.miritra.NewHitPunjabiSongs.model;

public class Category {

	/**
	 * Each constant has a different value from 0 to 7, so no two kinds compare equal; the block
	 * comment below maps six of them and leaves out CATEGORY_TYPE_MULTIPLE (6) and
	 * CATEGORY_TYPE_SINGLE (7).
	 */
	public final static int CATEGORY_HEADING = 5;
	public final static int CATEGORY_TEXT = 1;
	public final static int FEATURE_HEADING = 2;
	public final static int FEATURE_TYPE = 3;
	public final static int SLIDER_TYPE = 0;
	public final static int TRENDING_TYPE = 4;
	public final static int CATEGORY_TYPE_SINGLE = 7;
	public final static int CATEGORY_TYPE_MULTIPLE = 6;
	
		
	/**
	 *
	 * 1->Category Text type
	 *
	 * 4->Trending Video
	 * 3->Feature Video
	 * 0->Slider Video
	 *
	 * 2->Featured Text type
	 * 5->Category heading
	 *
	 *
	 */
	
	private int categoryIsSingleVideo;
	/**
	 * ID, PackageId, Name, IsActive, Image and SortOrder are all strings, so any numeric or yes/no
	 * meaning has to be parsed by the caller; ordering by SortOrder as text would put "10" before
	 * "9".
	 */
	private String ID; 
	private String PackageId;
	private String Name;
	private String IsActive;
	private String Image;
	private String SortOrder;
	
	//App Details
	private String APPYTKEY;

	//Category Content
	private String CategoryContent;
	
	//Category Video
	private String IsPlayList;
	/**
	 * The playlist and single-video fields are stored independently, and nothing here stops
	 * IsPlayList and IsSingalVideo from both being set, so readers must decide which one applies.
	 */
	private String PlayListCode;
	private String MaxRecords;
	private String IsSingalVideo;
	private String SingleVideoID;
	private String Keyword;
	private String IsRedirect;
	private String RedirectPackageID;
	
	//Trending Details
	private String TrendingVideoURL;
	private String TrendingRedirectionPackage;
	
	//Featured Video
	private String IsFeaturedPlaylist;
	/**
	 * The featured fields mirror the category playlist and single-video pairs: each flag string
	 * sits beside the code it qualifies, and the class never checks that a flag and its code
	 * agree.
	 */
	private String FeaturedPlaylistCode;
	private String IsFeaturedSingalVideo;
	private String FeaturedSingalVideoCode;
	private String FeaturedSingalRedirectionPackage;
	
	
	public String getAPPYTKEY() {
		return APPYTKEY;
	}
	public String getCategoryContent() {
		return CategoryContent;
	}
	/**
	 * Returns the int flag, which is 0 on a new object because Java zeroes int fields, unlike the
	 * string getters that start at null.
	 */
	public int getCategoryIsSingleVideo() {
		return categoryIsSingleVideo;
	}
	public String getFeaturedPlaylistCode() {
		return FeaturedPlaylistCode;
	}
	public String getFeaturedSingalRedirectionPackage() {
		return FeaturedSingalRedirectionPackage;
	}
	public String getFeaturedSingalVideoCode() {
		return FeaturedSingalVideoCode;
	}
	public String getID() {
		return ID;
	}
	public String getImage() {
		return Image;
	}
	public String getIsActive() {
		return IsActive;
	}
	public String getIsFeaturedPlaylist() {
		return IsFeaturedPlaylist;
	}
	public String getIsFeaturedSingalVideo() {
		return IsFeaturedSingalVideo;
	}
	public String getIsPlayList() {
		return IsPlayList;
	}
	public String getIsRedirect() {
		return IsRedirect;
	}
	public String getIsSingalVideo() {
		return IsSingalVideo;
	}
	public String getKeyword() {
		return Keyword;
	}
	public String getMaxRecords() {
		return MaxRecords;
	}
	public String getName() {
		return Name;
	}
	public String getPackageId() {
		return PackageId;
	}
	public String getPlayListCode() {
		return PlayListCode;
	}
	public String getRedirectPackageID() {
		return RedirectPackageID;
	}
	public String getSingleVideoID() {
		return SingleVideoID;
	}
	public String getSortOrder() {
		return SortOrder;
	}
	public String getTrendingRedirectionPackage() {
		return TrendingRedirectionPackage;
	}
	public String getTrendingVideoURL() {
		return TrendingVideoURL;
	}
	/**
	 * Setters only assign, so each string field keeps whatever reference is passed, null included,
	 * and the matching getter returns it unchanged.
	 */
	public void setAPPYTKEY(String aPPYTKEY) {
		APPYTKEY = aPPYTKEY;
	}
	public void setCategoryContent(String categoryContent) {
		CategoryContent = categoryContent;
	}
	public void setCategoryIsSingleVideo(int categoryIsSingleVideo) {
		this.categoryIsSingleVideo = categoryIsSingleVideo;
	}
	public void setFeaturedPlaylistCode(String featuredPlaylistCode) {
		FeaturedPlaylistCode = featuredPlaylistCode;
	}
	public void setFeaturedSingalRedirectionPackage(
			String featuredSingalRedirectionPackage) {
		FeaturedSingalRedirectionPackage = featuredSingalRedirectionPackage;
	}
	public void setFeaturedSingalVideoCode(String featuredSingalVideoCode) {
		FeaturedSingalVideoCode = featuredSingalVideoCode;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public void setImage(String image) {
		Image = image;
	}
	public void setIsActive(String isActive) {
		IsActive = isActive;
	}
	public void setIsFeaturedPlaylist(String isFeaturedPlaylist) {
		IsFeaturedPlaylist = isFeaturedPlaylist;
	}
	public void setIsFeaturedSingalVideo(String isFeaturedSingalVideo) {
		IsFeaturedSingalVideo = isFeaturedSingalVideo;
	}
	public void setIsPlayList(String isPlayList) {
		IsPlayList = isPlayList;
	}
	public void setIsRedirect(String isRedirect) {
		IsRedirect = isRedirect;
	}
	public void setIsSingalVideo(String isSingalVideo) {
		IsSingalVideo = isSingalVideo;
	}
	public void setKeyword(String keyword) {
		Keyword = keyword;
	}
	public void setMaxRecords(String maxRecords) {
		MaxRecords = maxRecords;
	}
	public void setName(String name) {
		Name = name;
	}
	public void setPackageId(String packageId) {
		PackageId = packageId;
	}
	public void setPlayListCode(String playListCode) {
		PlayListCode = playListCode;
	}
	public void setRedirectPackageID(String redirectPackageID) {
		RedirectPackageID = redirectPackageID;
	}
	public void setSingleVideoID(String singleVideoID) {
		SingleVideoID = singleVideoID;
	}
	public void setSortOrder(String sortOrder) {
		SortOrder = sortOrder;
	}
	public void setTrendingRedirectionPackage(String trendingRedirectionPackage) {
		TrendingRedirectionPackage = trendingRedirectionPackage;
	}
	public void setTrendingVideoURL(String trendingVideoURL) {
		TrendingVideoURL = trendingVideoURL;
	}
}
