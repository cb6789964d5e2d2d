/*
 * Maps integer codes to layout modes: 2 and 3 pick the echelon modes, any other code RECT.
 */
package app.layout;

public enum LayoutMode {

	RECT,
	ECHELON_DESC,
	ECHELON_ASC;

	public static LayoutMode fromCode(int code) {
		switch(code) {
			// 2 : descending
			case 2:
				return ECHELON_DESC;
			// 3 : ascending
			case 3:
				return ECHELON_ASC;
			default: 
			case 1:
				return RECT;
		}
	}
}
