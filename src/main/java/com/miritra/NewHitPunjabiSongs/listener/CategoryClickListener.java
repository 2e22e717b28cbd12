/*
 * Relays a category click position to one registered callback through a lazily created shared
 * instance. setListener must run first, because until a callback exists changeState drops the
 * position and leaves the stored one unchanged.
 */
package com.miritra.NewHitPunjabiSongs.listener;

public class CategoryClickListener {

	//singleton
	private static CategoryClickListener mInstance=null;
	
	private CustomStateCategoryClickListener mListener;
	private int position;
	
	private CategoryClickListener() {
		
	}
	
	public static CategoryClickListener getInstance(){
		
		if(mInstance == null){
			mInstance = new CategoryClickListener();
		}
		return mInstance;
	}
	
	private void notifyStateChange(){
		mListener.stateChangedCategoryVideos(position);
	}
	
	/**
	 * The null check also keeps notifyStateChange from dereferencing a missing callback.
	 */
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
	public void setListener(CustomStateCategoryClickListener mListener){
		this.mListener = mListener;
	}
	
	public interface CustomStateCategoryClickListener {
		public void stateChangedCategoryVideos(int position);
	}
	
}
