/*
 * Carries a click's option code, image Uri, playlist-or-video id and record limit from a caller to
 * one registered callback through a lazily created shared instance. setListener must run before
 * changeState, otherwise the four values are neither stored nor delivered.
 */
package com.miritra.NewHitPunjabiSongs.listener;

import android.net.Uri;

public class ClickCallbackListener {

	//singleton
	private static ClickCallbackListener mInstance=null;
	
	private CustomStateClickListener mListener;
	private int _whichOption;
	private Uri _imageURL;
	private String _playListCodeORVideoID;
	private String _maxRecords;
		
	private ClickCallbackListener() {
		
	}
	
	public static ClickCallbackListener getInstance(){
		
		if(mInstance == null){
			mInstance = new ClickCallbackListener();
		}
		return mInstance;
	}
	
	private void notifyStateChange(){
		mListener.stateChangedClicked(_whichOption, _imageURL,_playListCodeORVideoID, _maxRecords);
	}
	
	/**
	 * All four fields are overwritten together before the callback fires, so getState afterwards
	 * returns the Uri from the most recent delivered click.
	 */
	public void changeState(int whichOption, Uri imageURL, String playListCodeORVideoID, String maxRecords){
		if(mListener != null){
			_whichOption = whichOption;
			_imageURL = imageURL;
			_playListCodeORVideoID = playListCodeORVideoID;
			_maxRecords = maxRecords;
			notifyStateChange();
		}		
	}
	
	public Uri getState() {
		return _imageURL;
	}
	
	//pass the reference of the implementing class.
	public void setListener(CustomStateClickListener mListener){
		this.mListener = mListener;
	}
	
	public interface CustomStateClickListener {
		public void stateChangedClicked(int whichOption, Uri imageURL,String playListCodeORVideoID, String maxRecords);
	}
	
}
