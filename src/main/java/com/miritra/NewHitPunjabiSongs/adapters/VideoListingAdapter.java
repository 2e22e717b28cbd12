/*
 * Fills a video list with rows built from Video items, each either a playable video or a
 * redirection entry. The constructor sets up the shared Universal Image Loader with defaults and
 * disk caching. getView reuses rows through an LVHolder kept in the view tag and chooses the
 * title, both play icons and the thumbnail URL from the item's redirection flag. The loader's
 * callbacks then show and hide the row's progress bar.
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

public class VideoListingAdapter extends BaseAdapter {

	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private LayoutInflater inflater;
	/**
	 * The caller's list is stored by reference, so every getCount and getView reads its current
	 * contents.
	 */
	private ArrayList<Video> videoItem;

	public VideoListingAdapter(Context con, ArrayList<Video> videoItem) {

		this.videoItem = videoItem;
		inflater = (LayoutInflater) con
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = ImageLoader.getInstance();
		// Initialises the process-wide ImageLoader singleton with a default configuration before
		// any displayImage call.
		imageLoader.init(ImageLoaderConfiguration.createDefault(con));
		options = new DisplayImageOptions.Builder().cacheOnDisc().build();
	}

	@Override
	public int getCount() {
		return videoItem.size();
	}

	@Override
	public Object getItem(int position) {
		// Hands back the position itself, so the Video must be looked up in the list by that
		// index.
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
	public View getView(final int position, View view,
			ViewGroup parent) {
		// Rows are inflated only when no recycled view is supplied. Their child views, including
		// the extra corner play button, are cached once in an LVHolder on the tag.
		if (view == null) {
			view = inflater.inflate(R.layout.video_item_row, null);
			final LVHolder holder = new LVHolder();
			holder.videoTitle = (TextView) view.findViewById(R.id.videoTitle);
			holder.videoThumb = (ImageView) view.findViewById(R.id.videoThumb);
			holder.playButton = (ImageView) view.findViewById(R.id.playButton);
			holder.playButtonCenter = (ImageView) view
					.findViewById(R.id.playButtonCenter);
			holder.videoProgress = (ProgressBar) view
					.findViewById(R.id.videoProgress);
			view.setTag(holder);
		}
		final LVHolder holder = (LVHolder) view.getTag();
		String URL;
		// Only "0" means a plain video, whose thumbnail URL is the server prefix plus the video id
		// plus "/hqdefault.jpg". Any other value takes the redirection name and image URL. Both
		// play icons are set in each branch because a recycled row may keep the visibility from
		// the other case.
		if(videoItem.get(position).getIsRedirection().equals("0")){
			holder.playButton.setVisibility(View.VISIBLE);
			holder.playButtonCenter.setVisibility(View.VISIBLE);
			holder.videoTitle.setText(videoItem.get(position).getVideoTitle());
			URL = ServerUtillities.videoThumbUrl + videoItem.get(position).getVideoId() + "/hqdefault.jpg";
		} else {
			holder.playButton.setVisibility(View.GONE);
			holder.playButtonCenter.setVisibility(View.GONE);
			holder.videoTitle.setText( videoItem.get(position).getRedirectionName());
			URL = videoItem.get(position).getRedirectionImage();
		}
		imageLoader.displayImage(URL, holder.videoThumb, options,
				new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String arg0, View arg1) {
						holder.videoProgress.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingFailed(String arg0, View arg1,
							FailReason arg2) {
						holder.videoProgress.setVisibility(View.GONE);
						// A failed load hides the spinner and falls back to the launcher icon so
						// the thumbnail area still shows an image.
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
