/*
 * Captures one slider entry's redirection settings in a single constructor call; the fields are
 * public and not final, so callers may read or overwrite them directly afterwards.
 */
package com.miritra.NewHitPunjabiSongs.model;

import android.net.Uri;

public class RedirectionModel {

	public String appImage;
	public String isSliderRedirection;
	public Uri sliderRedirectionCode;
	public String isSliderPlaylist;
	public String sliderPlaylistCode;
	public String isSingalSliderVideo;
	public String singalSliderVideoURL;
	public String maxRecords;
	public String appName;
	
	/**
	 * Arguments are assigned in declaration order; since eight of the nine are strings, swapping
	 * two string arguments at a call site still compiles and silently mislabels the values.
	 */
	public RedirectionModel(String appImage,String isSliderRedirection, Uri sliderRedirectionCode,String isSliderPlaylist, String sliderPlaylistCode,String isSingalSliderVideo, String singalSliderVideoURL,String maxRecords,String appName) {
		
		this.appImage = appImage;
		this.isSliderRedirection = isSliderRedirection;
		this.sliderRedirectionCode = sliderRedirectionCode;
		this.isSliderPlaylist = isSliderPlaylist;
		this.sliderPlaylistCode = sliderPlaylistCode;
		this.isSingalSliderVideo = isSingalSliderVideo;
		this.singalSliderVideoURL = singalSliderVideoURL;
		this.maxRecords = maxRecords;
		this.appName = appName;
	}
}
