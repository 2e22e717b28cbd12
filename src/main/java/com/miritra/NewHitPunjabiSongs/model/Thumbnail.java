/*
 * Pairs a thumbnail's type string with its URL string; both start null and are returned exactly as
 * last set.
 */
package com.miritra.NewHitPunjabiSongs.model;

public class  Thumbnail {
	private String thumbnailType;
	private String thumbnailUrl;

	public String getThumbnailType() {
		return thumbnailType;
	}

	public void setThumbnailType(String thumbnailType) {
		this.thumbnailType = thumbnailType;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}



}
