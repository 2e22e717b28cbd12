/*
 * Fills a list of search results, one row per Video, each either a playable video or a redirection
 * entry. The constructor sets up the shared Universal Image Loader with default settings and disk
 * caching. getView reuses rows through an LVHolder stored in the view tag. It picks the title,
 * play-icon visibility and thumbnail URL from the item's redirection flag, then passes the URL to
 * the loader, whose callbacks show and hide the row's progress bar.
 */
package com.miritra.NewHitPunjabiSongs.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.miritra.NewHitPunjabiSongs.R;
import com.miritra.NewHitPunjabiSongs.model.LVHolder;
import com.miritra.NewHitPunjabiSongs.model.Video;
import com.miritra.NewHitPunjabiSongs.utillities.ServerUtillities;

import java.util.ArrayList;

public class Search_Adapter extends BaseAdapter {

	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private LayoutInflater inflater;
	/**
	 * The caller's list is stored by reference, so getCount and getView read whatever it holds at
	 * the time of each call.
	 */
	private ArrayList<Video> videoItem;

	public Search_Adapter(Context con, ArrayList<Video> videoItem) {

		this.videoItem = videoItem;
		inflater = (LayoutInflater) con
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = ImageLoader.getInstance();
		// Initialises the process-wide ImageLoader singleton with a default configuration for this
		// context before any displayImage call.
		imageLoader.init(ImageLoaderConfiguration.createDefault(con));
		options = new DisplayImageOptions.Builder().cacheOnDisc().build();
	}

	@Override
	public int getCount() {
		return videoItem.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index rather than the Video, so callers fetch the item from the list
		// themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		// A row is inflated only when no recycled view is supplied. Its child views are looked up
		// once and cached in an LVHolder on the tag, so later binds skip findViewById.
		if (view == null) {
			view = inflater.inflate(R.layout.search_itemadapter, null);
			final LVHolder holder = new LVHolder();
			holder.videoTitle = (TextView) view.findViewById(R.id.videoTitle);
			holder.videoThumb = (ImageView) view.findViewById(R.id.videoThumb);
			holder.playButtonCenter = (ImageView) view
					.findViewById(R.id.playButtonCenter);
			holder.videoProgress = (ProgressBar) view
					.findViewById(R.id.videoProgress);
			view.setTag(holder);
		}
		final LVHolder holder = (LVHolder) view.getTag();
		String url;
		// Only "0" marks a plain video, whose thumbnail URL is the server prefix plus the video id
		// plus "/hqdefault.jpg". Any other value uses the redirection name and image URL. Both
		// branches set the play icon's visibility because a recycled row may still carry the other
		// case.
		if (videoItem.get(position).getIsRedirection().equals("0")) {
			holder.playButtonCenter.setVisibility(View.VISIBLE);
			holder.videoTitle.setText(videoItem.get(position).getVideoTitle());
			url = ServerUtillities.videoThumbUrl+ videoItem.get(position).getVideoId() + "/hqdefault.jpg";
		} else {
			holder.playButtonCenter.setVisibility(View.GONE);
			holder.videoTitle.setText(videoItem.get(position).getRedirectionName());
			url = videoItem.get(position).getRedirectionImage();
		}
		imageLoader.displayImage(url, holder.videoThumb, options,
				new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String arg0, View arg1) {
						holder.videoProgress.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingFailed(String arg0, View arg1,
							FailReason arg2) {
						holder.videoProgress.setVisibility(View.GONE);
						// A failed load hides the spinner and puts the launcher icon in place of
						// the thumbnail.
						holder.videoThumb.setImageResource(R.drawable.ic_launcher);
					}

					@Override
					public void onLoadingComplete(String arg0, View arg1,
							Bitmap arg2) {
						holder.videoProgress.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingCancelled(String arg0, View arg1) {
						holder.videoProgress.setVisibility(View.GONE);
					}
				}, new ImageLoadingProgressListener() {
					@Override
					public void onProgressUpdate(String imageUri, View view,
							int current, int total) {
					}
				});
		return view;
	}

}
