/*
 * Binds a list of Category items into trending tiles in a RecyclerView. onCreateViewHolder
 * inflates a tile, and the ViewHolder caches its child views. onBindViewHolder fills in the
 * animated logo, title and image, and a tap on the tile reports its position to the
 * FeatureClickListener singleton.
 */
package com.miritra.NewHitPunjabiSongs.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.miritra.NewHitPunjabiSongs.R;
import com.miritra.NewHitPunjabiSongs.TabsActivity;
import com.miritra.NewHitPunjabiSongs.listener.FeatureClickListener;
import com.miritra.NewHitPunjabiSongs.model.Category;
import com.miritra.NewHitPunjabiSongs.utillities.PlayGifView;

import java.util.List;

public class TrendingItem_Adapter extends
		RecyclerView.Adapter<TrendingItem_Adapter.ViewHolder> {

	List<Category> categories;
	Context context;

	public TrendingItem_Adapter(Context context, List<Category> categories) {
		this.categories = categories;
		this.context = context;
	}

	@Override
	public int getItemCount() {
		return categories.size();
	}

	@Override
	public void onBindViewHolder(ViewHolder view, final int position) {
		Category category = categories.get(position);
		view.gifView.setImageResource(R.drawable.headerlogogif);
		// Title visibility follows the static TabsActivity.hideOrShowName flag: only "1" shows it
		// and any other value hides it. Both branches run because holders are reused for other
		// positions.
		if (TabsActivity.hideOrShowName.equals("1")) {
			view.title.setVisibility(View.VISIBLE);
		} else {
			view.title.setVisibility(View.GONE);
		}
		view.title.setText(category.getName());
		String image = category.getImage();
		// Spaces in the image address become %20 before Picasso loads it, and the loading
		// placeholder shows until the image arrives.
		String replacedImage = image.replaceAll(" ", "%20");
		Picasso.with(context).load(replacedImage).fit().centerCrop()
				.placeholder(R.drawable.image_loading).into(view.icon);
		view.featureLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the bound position together with the constant 1.
				FeatureClickListener.getInstance().changeState(position, 1);
			}
		});
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View itemView = LayoutInflater.from(context).inflate(
				R.layout.trending_items, viewGroup, false);
		return new ViewHolder(itemView);
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		ImageView icon;
		TextView title;
		RelativeLayout featureLayout;
		PlayGifView gifView;

		public ViewHolder(View convertView) {
			super(convertView);
			icon = (ImageView) convertView.findViewById(R.id.imgIcon);
			title = (TextView) convertView.findViewById(R.id.txtTitle);
			featureLayout = (RelativeLayout) convertView
					.findViewById(R.id.featureLayOut);
			gifView = (PlayGifView) convertView.findViewById(R.id.viewGif);
		}
	}
}
