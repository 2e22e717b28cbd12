/*
 * Forwards a related-video click position to one registered callback through a lazily created
 * shared instance. Without a prior setListener call, changeState ignores the position and getState
 * keeps returning the previous one, "0" before any delivered click.
 */
package com.miritra.NewHitPunjabiSongs.listener;

public class RelatedClickListener {

	//singleton
	private static RelatedClickListener mInstance=null;
	
	private CustomStateRelatedClickListener mListener;
	private int position;
	
	private RelatedClickListener() {
		
	}
	
	public static RelatedClickListener getInstance(){
		
		if(mInstance == null){
			mInstance = new RelatedClickListener();
		}
		return mInstance;
	}
	
	private void notifyStateChange(){
		mListener.stateChangedRelatedVideos(position);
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
	public void setListener(CustomStateRelatedClickListener mListener){
		// Replaces any earlier callback; passing null stops further deliveries.
		this.mListener = mListener;
	}
	
	public interface CustomStateRelatedClickListener {
		public void stateChangedRelatedVideos(int position);
	}
	
}
