/*
 * Passes an int chosen by the caller for a "view all" click to one registered callback via a
 * lazily created shared instance. The value reaches the callback and getState only if setListener
 * has supplied a callback beforehand.
 */
package com.miritra.NewHitPunjabiSongs.listener;

public class ViewAllClickListener {

	//singleton
	private static ViewAllClickListener mInstance=null;
	
	private CustomStateViewAllClickListener mListener;
	private int viewAllNewOrTrending;
	
	private ViewAllClickListener() {
		
	}
	
	public static ViewAllClickListener getInstance(){
		
		if(mInstance == null){
			mInstance = new ViewAllClickListener();
		}
		return mInstance;
	}
	
	private void notifyStateChange(){
		mListener.stateChangedViewAllVideos(viewAllNewOrTrending);
	}
	
	public void changeState(int viewAllNewOrTrending){
		if(mListener != null){
			// The value is stored before notifying, so a callback that reads getState already sees
			// the new value.
			this.viewAllNewOrTrending = viewAllNewOrTrending;
			notifyStateChange();
		}		
	}
	
	public String getState() {
		return viewAllNewOrTrending+"";
	}
	
	//pass the reference of the implementing class.
	public void setListener(CustomStateViewAllClickListener mListener){
		this.mListener = mListener;
	}
	
	public interface CustomStateViewAllClickListener {
		public void stateChangedViewAllVideos(int viewAllNewOrTrending);
	}
	
}
