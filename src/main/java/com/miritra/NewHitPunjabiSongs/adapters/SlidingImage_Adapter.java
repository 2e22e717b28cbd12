/*
 * Supplies the pages of an image slider from a list of RedirectionModel entries. instantiateItem
 * inflates one page, loads its image with Picasso and attaches a click handler that reports the
 * entry to the ClickCallbackListener singleton. destroyItem removes the page again, and
 * isViewFromObject matches pages by the view that instantiateItem returned.
 */
package com.miritra.NewHitPunjabiSongs.adapters;

import android.content.Context;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.miritra.NewHitPunjabiSongs.R;
import com.miritra.NewHitPunjabiSongs.listener.ClickCallbackListener;
import com.miritra.NewHitPunjabiSongs.model.RedirectionModel;

import java.util.ArrayList;

public class SlidingImage_Adapter extends PagerAdapter {
	private ArrayList<RedirectionModel> imageModelArrayList;
	private LayoutInflater inflater;
	private Context context;

	public SlidingImage_Adapter(Context context,
			ArrayList<RedirectionModel> imageModelArrayList) {
		this.context = context;
		this.imageModelArrayList = imageModelArrayList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return imageModelArrayList.size();
	}

	@Override
	public Object instantiateItem(ViewGroup view, final int position) {
		View imageLayout = inflater.inflate(R.layout.slidingimages_layout,
				view, false);
		assert imageLayout != null;
		ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);

		String image = imageModelArrayList.get(position).appImage;
		// Spaces in the image address are escaped as %20 before the string is handed to Picasso.
		String replacedImage = image.replaceAll(" ", "%20");

		Picasso.with(context).load(replacedImage).fit().centerCrop()
				.placeholder(R.drawable.transparent_image).into(imageView);

		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View imageView) {
				// The flags are tested in order and the first equal to "1" wins. Mode 0 sends only
				// the redirection code, 1 adds the single video URL, and 2 adds the playlist code
				// and max records. With no flag set the click does nothing. Example:
				// isSliderRedirection "0" and isSingalSliderVideo "1" gives changeState(1, code,
				// videoURL, "").
				if (imageModelArrayList.get(position).isSliderRedirection.equals("1")) {
					ClickCallbackListener.getInstance().changeState(0,imageModelArrayList.get(position).sliderRedirectionCode, "", "");
				} else if (imageModelArrayList.get(position).isSingalSliderVideo.equals("1")) {
					ClickCallbackListener.getInstance().changeState(1,imageModelArrayList.get(position).sliderRedirectionCode, imageModelArrayList.get(position).singalSliderVideoURL, "");
				} else if (imageModelArrayList.get(position).isSliderPlaylist.equals("1")) {
					ClickCallbackListener.getInstance().changeState(2,imageModelArrayList.get(position).sliderRedirectionCode, imageModelArrayList.get(position).sliderPlaylistCode, imageModelArrayList.get(position).maxRecords);
				}
			}
		});
		// The page is added to the container and also returned as the key object that
		// isViewFromObject compares against.
		view.addView(imageLayout, 0);
		return imageLayout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	/**
	 * Returning null keeps no pager state, which matches the empty restoreState.
	 */
	@Override
	public Parcelable saveState() {
		return null;
	}

}
