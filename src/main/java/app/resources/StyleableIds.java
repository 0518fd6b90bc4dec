/*
 * Holds constant int id arrays and the index constants that name positions within them; callers
 * pair an array with an index themselves.
 */
package app.resources;

/**
 * Attribute resource id arrays and the indices used to read values from them.
 */
public final class StyleableIds {

	/**
	 * INDEX_0 through INDEX_5 cover positions 0 to 5, the full range of the six-entry arrays such
	 * as ATTRS_BASE and DRAWABLE_IDS.
	 */
	public static final int INDEX_0 = 0;
	public static final int INDEX_1 = 1;
	public static final int INDEX_2 = 2;
	public static final int INDEX_3 = 3;
	public static final int INDEX_4 = 4;
	public static final int INDEX_5 = 5;

	/**
	 * These two indices fit two-entry arrays such as ATTRS_PADDING and ATTRS_SIZE.
	 */
	public static final int INDEX_ALT_0 = 0;
	public static final int INDEX_ALT_1 = 1;

	/**
	 * These four indices fit ATTRS_MARGIN; INDEX_GROUP_3 is out of range for any array shorter
	 * than four entries.
	 */
	public static final int INDEX_GROUP_0 = 0;
	public static final int INDEX_GROUP_1 = 1;
	public static final int INDEX_GROUP_2 = 2;
	public static final int INDEX_GROUP_3 = 3;

	public static final int[] ATTRS_BASE = { 16843036, 16843156, 16843157,
			16843158, 16843532, 16843533 };

	public static final int[] ATTRS_PADDING = { 16842960, 16843161 };

	public static final int[] ATTRS_MARGIN = { 16843161, 16843849, 16843850,
			16843851 };

	public static final int[] ATTRS_TEXT = { 16843173, 16843551, 2130837543 };

	public static final int[] DRAWABLE_IDS = { 2130837632, 2130837633,
			2130837634, 2130837635, 2130837636, 2130837637 };

	public static final int[] LAYOUT_ATTRS = { 16844082, 16844083, 16844095,
			16844143, 16844144, 2130837630, 2130837638, 2130837639, 2130837640,
			2130837775 };

	public static final int[] VIEW_ATTRS = { 16843165, 16843166, 16843169,
			16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
			16844049, 16844050, 16844051 };

	public static final int[] ATTRS_SIZE = { 16843173, 16844052 };

	/**
	 * Same six values in the same order as ATTRS_BASE, but a separate array object, so == between
	 * the two is false.
	 */
	public static final int[] ATTRS_COMMON = { 16843036, 16843156, 16843157,
			16843158, 16843532, 16843533 };

	/**
	 * A single entry, so only index 0 is valid here; the same id also appears in ATTRS_PADDING and
	 * ATTRS_MARGIN.
	 */
	public static final int[] ATTRS_ENABLED = { 16843161 };
}
