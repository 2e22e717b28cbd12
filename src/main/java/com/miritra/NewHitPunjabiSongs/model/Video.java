/*
 * One video entry, holding title, id and description plus optional redirection data: a flag
 * string, target Uri, image and name. Getters return what the setters stored, or null before any
 * set.
 */
package com.miritra.NewHitPunjabiSongs.model;

import android.net.Uri;

public class Video {

	 private String videoTitle;	  
	  private String videoId;
	  private String videoDescription;
	  
	  /**
	   * The redirection fields are independent of the video fields, so one object can carry video
	   * data, redirection data, or both, and the class does not decide which applies.
	   */
	  private String isRedirection;
	  /**
	   * Kept as an android.net.Uri rather than a string, so callers must turn text into a Uri
	   * before calling setRedirectionURL.
	   */
	  private Uri redirectionURL;
	  private String redirectionImage;
	  private String redirectionName;
	  
	  
	public String getIsRedirection() {
		return isRedirection;
	}
	public String getRedirectionImage() {
		return redirectionImage;
	}
	public String getRedirectionName() {
		return redirectionName;
	}
	public Uri getRedirectionURL() {
		return redirectionURL;
	}
	public String getVideoDescription() {
		return videoDescription;
	}
	public String getVideoId() {
		return videoId;
	}
	public String getVideoTitle() {
		return videoTitle;
	}
	public void setIsRedirection(String isRedirection) {
		this.isRedirection = isRedirection;
	}
	
	public void setRedirectionImage(String redirectionImage) {
		this.redirectionImage = redirectionImage;
	}
	public void setRedirectionName(String redirectionName) {
		this.redirectionName = redirectionName;
	}
	public void setRedirectionURL(Uri redirectionURL) {
		this.redirectionURL = redirectionURL;
	}
	public void setVideoDescription(String videoDescription) {
		this.videoDescription = videoDescription;
	}
	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}
	public void setVideoTitle(String videoTitle) {
		this.videoTitle = videoTitle;
	}
	  
}
