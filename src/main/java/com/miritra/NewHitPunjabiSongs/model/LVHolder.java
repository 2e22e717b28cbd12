/*
 * Holds one video row's views as public fields (thumbnail, title, progress bar, play images) plus
 * a second set of image, text and progress bar for promotion rows.
 */
package com.miritra.NewHitPunjabiSongs.model;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LVHolder {
	public ImageView videoThumb;
    public ProgressBar videoProgress;
    public ImageView videoPlay;
    public TextView videoTitle;
    
    public ImageView playButton;
	public ImageView playButtonCenter;
    
	//For app promotions
	public ImageView PromotionalImage;
	public TextView PromotionalText;
	public ProgressBar promotionProgress;
}
