package com.mellabex.framework.swing.handler;

import java.util.Comparator;

import javax.swing.JInternalFrame;

/** A simple comparator of internal windows. */
class SortIconified implements Comparator {
	/**
	 *  Sort order - with JInternalFrames that are icons first.
	 */
	public static final int ICON_FIRST = 0;
	/**
	 *  Sort order - with JInternalFrames that are icons last.
	 */
	public static final int ICON_LAST = 1;
	/**
	 *  Result of comparing an open frame with an iconified one; its sign
	 *  decides whether iconified frames come first or last.
	 */
	private int retVal = 1;

	/**
	 *  Empty Constructor
	 */

	public SortIconified() {}

	/**
	 *  Sets the direction of the Comparator. Either ICON_FIRST or ICON_LAST
	 *
	 * @param  dir  The new direction value
	 */
	public void setDirection(int dir) {
		// ICON_LAST makes an iconified frame compare higher than an open one, so icons sort to the
		// end; any other value gives ICON_FIRST.
		if (dir == ICON_LAST) {
			retVal = -1;
		} else {
			retVal = 1;
		}
	}

	/**
	 *  Compares two JInternalFrames. Iconified frames are placed according
	 *  to the direction, a selected frame is placed after the other, and
	 *  otherwise frames are ordered by their toString values. By default
	 *  JInternalFrames will be sorted with the ICON_FIRST order. If the
	 *  comparison fails, -retVal is returned.
	 *
	 * @param  o1  an Object
	 * @param  o2  an Object
	 * @return     a negative value if o1 < o2, 0 if equal, a positive value
	 *      if o1 > o2
	 */
	public int compare(Object o1, Object o2) {
		try {
			JInternalFrame if1 = (JInternalFrame) o1;
			JInternalFrame if2 = (JInternalFrame) o2;
			if (if1.isIcon() && !if2.isIcon()) {
				return -retVal;
			}
			if (!if1.isIcon() && if2.isIcon()) {
				return retVal;
			}

			// A selected frame sorts after any unselected one in the same group, so layouts that
			// call moveToFront in order leave it on top.
			if (if1.isSelected()) {
				return 1;
			}
			if (if2.isSelected()) {
				return -1;
			}

            return if1.toString().compareTo(if2.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return -retVal;
		}
	}
}
