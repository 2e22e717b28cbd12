/*
 * Plain string record for one promoted app: an ID, a PackageID, the promoted package, a display
 * name and an image. Each getter returns the value last passed to its setter, or null if it was
 * never set; nothing is parsed or checked.
 */
package com.miritra.NewHitPunjabiSongs.model;

public class PromotionApp {

	private String ID; 
	private String PackageID; 
	private String PromotionPackageID; 
	private String PromotionName; 
	private String PromotionImage;
	
	public String getID() {
		return ID;
	}
	public String getPackageID() {
		return PackageID;
	}

	public String getPromotionImage() {
		return PromotionImage;
	}
	public String getPromotionName() {
		return PromotionName;
	}
	public String getPromotionPackageID() {
		return PromotionPackageID;
	}
	public void setID(String id) {
		ID = id;
	}
	public void setPackageID(String packageID) {
		PackageID = packageID;
	}
	
	public void setPromotionImage(String promotionImage) {
		PromotionImage = promotionImage;
	}
	public void setPromotionName(String promotionName) {
		PromotionName = promotionName;
	}
	public void setPromotionPackageID(String promotionPackageID) {
		PromotionPackageID = promotionPackageID;
	}
}
