/*
 * Serializable holder for one image's id, thumbnail path and full path, plus a selection flag that
 * starts out false.
 */
package com.stone.urtils;

import java.io.Serializable;

public class ImageItem implements Serializable {
	public String imageId;
	public String thumbnailPath;
	public String imagePath;	
	public boolean isSelected;
	
	public ImageItem() {
		super();
		isSelected = false;
	}
	
}
