// Stand-in for the maker's framework library: where a selected picture came from.
package com.jalviren.models.ImageSelector;

public enum ImageSelectType {
	CAMERA
}
