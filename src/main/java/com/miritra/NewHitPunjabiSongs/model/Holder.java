/*
 * Bundles one row's thumbnail, name label, progress bar and share, set-as-wallpaper and download
 * buttons in public fields for direct assignment.
 */
package com.miritra.NewHitPunjabiSongs.model;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class Holder {

	public ImageView categoryThumb;
	public TextView categoryName;
	public Button shareBtn;
	public Button setAsWallpaperBtn;
	public Button downloadBtn;
	public ProgressBar proBar;
	
	
}
