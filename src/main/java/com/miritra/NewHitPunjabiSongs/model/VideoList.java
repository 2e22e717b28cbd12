/*
 * One page of video results: the videos, a next-page token string and a total page count kept as
 * text. setVideoList keeps the list reference passed in, so later changes to that list show
 * through getVideoList.
 */
package com.miritra.NewHitPunjabiSongs.model;

import java.util.ArrayList;

public class VideoList {

	private ArrayList<Video> videoList;
    private String nextPageToken;
    private String totalPages;
    
	public String getNextPageToken() {
		return nextPageToken;
	}
	public String getTotalPages() {
		return totalPages;
	}
	public ArrayList<Video> getVideoList() {
		return videoList;
	}
	
	public void setNextPageToken(String nextPageToken) {
		this.nextPageToken = nextPageToken;
	}
	public void setTotalPages(String totalPages) {
		this.totalPages = totalPages;
	}
	public void setVideoList(ArrayList<Video> videoList) {
		this.videoList = videoList;
	}
    
}
