/*
 * Forwards a category "view all" click position to one callback registered on a lazily created
 * shared instance. changeState needs setListener to have run, otherwise the position is discarded.
 */
package com.miritra.NewHitPunjabiSongs.listener;

public class ViewAllCatClickListener {

	//singleton
	private static ViewAllCatClickListener mInstance=null;
	
	private CustomStateViewAllCatClickListener mListener;
	private int position;
	
	private ViewAllCatClickListener() {
		
	}
	
	public static ViewAllCatClickListener getInstance(){
		
		if(mInstance == null){
			mInstance = new ViewAllCatClickListener();
		}
		return mInstance;
	}
	
	private void notifyStateChange(){
		mListener.stateChangedCatVideos(position);
	}
	
	public void changeState(int position){
		if(mListener != null){
			this.position = position;
			notifyStateChange();
		}		
	}
	
	public String getState() {
		return position+"";
	}
	
	//pass the reference of the implementing class.
	public void setListener(CustomStateViewAllCatClickListener mListener){
		// Only one callback is held at a time, so registering a second replaces the first, and
		// null disables delivery.
		this.mListener = mListener;
	}
	
	public interface CustomStateViewAllCatClickListener {
		public void stateChangedCatVideos(int position);
	}
	
}
