// Stand-in for the maker's framework library: the callbacks of ImageSelector.
package com.jalviren.models.ImageSelector;

import java.util.ArrayList;

public interface ImageSelectListener {

	/** The picker opens. */
	void onSelect();

	/** The paths of the pictures taken; empty when none was (cancelled or failed). */
	void onSelected(ImageSelectType type, ArrayList<String> imagePaths);
}
