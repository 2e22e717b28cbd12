/*
 * Binds Category items into "view all" tiles in a RecyclerView. The layoutStyle given to the
 * constructor picks which logo appears on tiles that have no redirect package. onBindViewHolder
 * also sets title visibility from a static flag and loads the image with Picasso. Taps on the tile
 * and taps on its image both report the position to the ViewAllCatClickListener singleton.
 */
package com.miritra.NewHitPunjabiSongs.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.miritra.NewHitPunjabiSongs.R;
import com.miritra.NewHitPunjabiSongs.TabsActivity;
import com.miritra.NewHitPunjabiSongs.listener.ViewAllCatClickListener;
import com.miritra.NewHitPunjabiSongs.model.Category;
import com.miritra.NewHitPunjabiSongs.utillities.PlayGifView;

import java.util.List;

public class ViewAll_ItemAdapter extends
		RecyclerView.Adapter<ViewAll_ItemAdapter.ViewHolder> {
	List<Category> categories;
	Context context;
	/**
	 * Read on every bind: 0 selects best_logo and 1 selects headerlogogif.
	 */
	int layoutStyle;

	public ViewAll_ItemAdapter(Context context, List<Category> categories,
			int layoutStyle) {
		this.categories = categories;
		this.context = context;
		this.layoutStyle = layoutStyle;
	}

	@Override
	public int getItemCount() {
		return categories.size();
	}

	@Override
	public void onBindViewHolder(ViewHolder view, final int position) {
		Category category = categories.get(position);
		 String packageIdss = category.getRedirectPackageID();
         String featuredPackageIdss = category.getFeaturedSingalRedirectionPackage();
         String trendingPackageIdss = category.getTrendingRedirectionPackage();
		// The logo shows only when all three package ids are empty, and TextUtils.isEmpty treats
		// null and "" alike. With a layoutStyle other than 0 or 1 no image is set, so the view
		// keeps whatever it last held.
		if (TextUtils.isEmpty(packageIdss) && TextUtils.isEmpty(featuredPackageIdss) && TextUtils.isEmpty(trendingPackageIdss)) {
			view.gifView.setVisibility(View.VISIBLE);
			if (layoutStyle == 0) {
				view.gifView.setImageResource(R.drawable.best_logo);
			} else if (layoutStyle == 1) {
				view.gifView.setImageResource(R.drawable.headerlogogif);
			}
		} else {
			view.gifView.setVisibility(View.GONE);
		}

		// Only "1" in TabsActivity.hideOrShowName shows the title. Both branches run because
		// holders are recycled.
		if (TabsActivity.hideOrShowName.equals("1")) {
			view.title.setVisibility(View.VISIBLE);
		} else {
			view.title.setVisibility(View.GONE);
		}
		view.title.setText(category.getName());
		String image = category.getImage();
		// Spaces become %20 before Picasso loads the address, with a transparent placeholder shown
		// in the meantime.
		String replacedImage = image.replaceAll(" ", "%20");
		Picasso.with(context).load(replacedImage).fit().centerCrop()
				.placeholder(R.drawable.transparent).into(view.icon);

		view.viewAllLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewAllCatClickListener.getInstance().changeState(position);
			}
		});

		// The image gets its own listener making the same call, so a tap on the icon reports the
		// same position as a tap on the tile.
		view.icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewAllCatClickListener.getInstance().changeState(position);
			}
		});

	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View itemView;
		itemView = LayoutInflater.from(context).inflate(
				R.layout.viewall_item_adapter, viewGroup, false);
		return new ViewHolder(itemView);
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		ImageView icon;
		TextView title;
		RelativeLayout viewAllLayout;
		PlayGifView gifView;
		CardView cardView;

		public ViewHolder(View v) {
			super(v);
			icon = (ImageView) v.findViewById(R.id.imgIcon);
			title = (TextView) v.findViewById(R.id.txtTitle);
			viewAllLayout = (RelativeLayout) v.findViewById(R.id.viewallLayOut);
			cardView = (CardView) v.findViewById(R.id.card_view);
			gifView = (PlayGifView) v.findViewById(R.id.viewGif);
		}
	}
}
