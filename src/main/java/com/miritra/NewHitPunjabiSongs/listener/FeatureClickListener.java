/*
 * Passes a feature click's position and option code to one registered callback via a lazily
 * created shared instance; changeState does nothing until setListener has supplied a callback.
 */
package com.miritra.NewHitPunjabiSongs.listener;

public class FeatureClickListener {

	//singleton
	private static FeatureClickListener mInstance=null;
	
	private CustomStateFeatureClickListener mListener;
	private int position;
	private int forWhichOption;
	
	private FeatureClickListener() {
		
	}
	
	public static FeatureClickListener getInstance(){
		
		if(mInstance == null){
			mInstance = new FeatureClickListener();
		}
		return mInstance;
	}
	
	private void notifyStateChange(){
		mListener.stateChangedFeatureVideos(position, forWhichOption);
	}
	
	public void changeState(int position, int forWhichOption){
		if(mListener != null){
			this.position = position;
			this.forWhichOption = forWhichOption;
			notifyStateChange();
		}		
	}
	
	/**
	 * The two ints are added before string concatenation, so position 2 with option 3 yields "5",
	 * not "23".
	 */
	public String getState() {
		return  position+forWhichOption+"";
	}
	
	//pass the reference of the implementing class.
	public void setListener(CustomStateFeatureClickListener mListener){
		this.mListener = mListener;
	}
	
	public interface CustomStateFeatureClickListener {
		public void stateChangedFeatureVideos(int position, int forWhichOption);
	}
	
}
