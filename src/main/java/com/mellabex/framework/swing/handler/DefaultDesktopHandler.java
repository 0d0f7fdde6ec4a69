package com.mellabex.framework.swing.handler;

import java.awt.Rectangle;
import java.util.Arrays;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.SwingConstants;

/** Implements handlers to arrange the layout of the Java Desktop.
 *
 */
public class DefaultDesktopHandler implements DesktopHandler {
    /** The distance a smaller window will increment each cascade. */
    private static int CASCADE_DISTANCE = 25;
    /** The smallest width for tiled windows */
    private static int MIN_TILE_WIDTH = 100;
    /** The smallest height for tiled windows */
    private static int MIN_TILE_HEIGHT = 75;
    /** The proportion of the window cascaded windows will fill when
        cascaded. */
    private static float CASCADE_RATIO = .75f;

    /** The desktop pane used by this class. */
    JDesktopPane theDesktopPane;
    /** The Desktop Sort Class used by this class. */
    SortIconified theSortIconified;


    /**
     *  Binds handles to be used by an InternalFrameDesktop
     */
    public DefaultDesktopHandler(JDesktopPane newDesktopPane) {
        theDesktopPane = newDesktopPane;
        theSortIconified = new SortIconified();
    }

    /**
     * Cascades the internal desktop windows from the upper left of the
     * Desktop Pane. Iconified windows are sorted last.
     */
    public void cascadeInternalFrames() {
        JInternalFrame[] currentFrames = theDesktopPane.getAllFrames();
        theSortIconified.setDirection(SortIconified.ICON_LAST);
        // Iconified frames sort last and a selected frame after the others, so moveToFront leaves
        // it on top.
        Arrays.sort(currentFrames, theSortIconified);
        Rectangle size = theDesktopPane.getBounds();

        boolean firstTime = true;
        int incX = 0;
        int incY = 0;
        int currX = 0;
        int currY = 0;
        int framesPerCasc = 1;

        int width = 1;
        int height = 1;

        for (int i=0; i < currentFrames.length; i++) {
            if (firstTime) {
                // Each frame fills three quarters of the desktop; the remaining margin sets how
                // many steps fit.
                width = (int) (CASCADE_RATIO * size.getWidth());
                height = (int) (CASCADE_RATIO * size.getHeight());
                // Example: an 800x600 desktop gives 600x450 frames, 6 vertical and 8 horizontal
                // steps of 25, so 6 per cascade.
                int tmp = (int)((size.getHeight() - height) / CASCADE_DISTANCE);
                framesPerCasc = (int)((size.getWidth() - width) / CASCADE_DISTANCE);
                if (tmp < framesPerCasc) {
                    framesPerCasc = tmp;
                }

                // At least one, so the modulo below never divides by zero on a small desktop.
                if (framesPerCasc < 1) {
                    framesPerCasc = 1;
                }
                currY = 0;
                currX = 0;
                firstTime = false;
                currentFrames[i].setBounds(currX, currY, width, height);
                currentFrames[i].moveToFront();
            } else {
                // Every framesPerCasc-th frame starts a new cascade at the origin.
                if ( (i % framesPerCasc) == 0) {
                    currX = 0;
                    currY = 0;
                } else {
                    currX += CASCADE_DISTANCE;
                    currY += CASCADE_DISTANCE;
                }
                currentFrames[i].setBounds(currX, currY, width, height);
                currentFrames[i].moveToFront();
            }

        }
    }

    /**
     * Tiles the internal desktop windows so that width or height of
     * their regions are equal.
     * The tiles are ordered with windows of lesser alphabetical
     * ranking on the top and left.
     * Only open windows will be tiled; nothing happens if all are iconified.
     *
     * @param orientation     either SwingConstants.VERTICAL or SwingConstants.HORIZONTAL
     */
    public void tileInternalFrames(int orientation) {
        JInternalFrame[] currentFrames = theDesktopPane.getAllFrames();
        theSortIconified.setDirection(SortIconified.ICON_LAST);
        Arrays.sort(currentFrames, theSortIconified);
        Rectangle size = theDesktopPane.getBounds();
        int i;
        int nFrames = 0;

        // Open frames were sorted first, so the first nFrames entries are exactly the ones tiled.
        for (i=0; i < currentFrames.length; i++) {
            if (!currentFrames[i].isIcon()) {
                nFrames++;
            }
        }
        if (nFrames < 1) {
            return;
        }

        int incX = 0;
        int incY = 0;
        int currX = 0;
        int currY = 0;
        int iconsPerRow = 1;
        currentFrames[0].getMinimumSize();

        boolean tileVertical = true; // if false then frames tiled horizontal

        if (orientation == SwingConstants.VERTICAL) {
            incX = (int) size.getWidth();

            // Vertical tiling: 3 frames on a 600-pixel-high desktop get 200 pixels each at full
            // width.
            if ( (MIN_TILE_HEIGHT * nFrames) < size.getHeight()) {
                incY = (int) (size.getHeight() / nFrames);
            } else {
                // When the minimum size does not fit, frames fall back to a 100x75 grid that
                // wraps.
                incX = MIN_TILE_WIDTH;
                incY = MIN_TILE_HEIGHT;
            }
        } else if (orientation == SwingConstants.HORIZONTAL) {
            incY = (int) size.getHeight();
            tileVertical = false;
            if ( (MIN_TILE_WIDTH * nFrames) < size.getWidth()) {
                incX = (int) (size.getWidth() / nFrames);
            } else {
                incX = MIN_TILE_WIDTH;
                incY = MIN_TILE_HEIGHT;
            }
        }

        for (i = 0; i < nFrames; i++) {
            if (i != 0) {
                if (!tileVertical) {
                    // Wraps to the next row, or next column when vertical, once the next tile
                    // would cross the desktop edge.
                    if ( (currX + incX) > size.getWidth()) {
                        currX = 0;
                        currY += incY;
                    }
                } else if ( (currY + incY) > size.getHeight()) {
                    currY = 0;
                    currX += incX;
                }
            }
            currentFrames[i].setBounds(currX, currY, incX, incY);
            currentFrames[i].moveToFront();
            if (!tileVertical) {
                currX += incX;
            } else {
                currY += incY;
            }
        }
    }

    /**
     * Arranges the layout of all minimized windows starting in the lower
     * left corner of the DesktopPane region, filling up the bottom row
     * then attempting to fill in higher rows.
     */
    public void arrangeIcons() {
        JInternalFrame[] currentFrames = theDesktopPane.getAllFrames();
        // Icons sort first so they fill the bottom row before any other frames.
        theSortIconified.setDirection(SortIconified.ICON_FIRST);
        Arrays.sort(currentFrames, theSortIconified);
        boolean firstIcon = true;
        Rectangle size = theDesktopPane.getBounds();

        int incX = 0;
        int incY = 0;
        int currX = 0;
        int currY = (int) size.getHeight();
        int iconsPerRow = 1;

        for (int i = 0; i < currentFrames.length; i++) {
            JInternalFrame.JDesktopIcon icon = currentFrames[i].
                getDesktopIcon();
            if (icon != null) {
                if(firstIcon) {
                    Rectangle r = icon.getBounds();
                    incX = (int) r.getWidth();
                    incY = (int) r.getHeight();
                    // The first icon's size sets the spacing and how many icons fit per row.
                    currY -= incY;
                    iconsPerRow = (int) (size.getWidth() / incX);
                    firstIcon = false;
                    icon.setLocation(currX, currY);
                } else {
                    // Uses the frame index, not an icon count, to decide when a new row starts
                    // above.
                    if (i % iconsPerRow == 0) {
                        currX = 0;
                        currY -= incY;
                    } else {
                        currX += incX;
                    }
                    icon.setLocation(currX, currY);
                }
            }
        }
    }
}
