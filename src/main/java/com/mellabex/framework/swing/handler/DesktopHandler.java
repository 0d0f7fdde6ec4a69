package com.mellabex.framework.swing.handler;

public interface DesktopHandler {
    /**
     * Action command names for the layout operations declared below.
     */
    public static String TILE_VERT_COMMAND = "DesktopHandler_TILE_VERT";
    public static String TILE_HORIZ_COMMAND = "DesktopHandler_TILE_HORIZ";
    public static String CASCADE_COMMAND = "DesktopHandler_CASCADE";
    public static String ARRANGE_ICONS_COMMAND =
        "DesktopHandler_ARRANGE_ICONS";

    /**
     * Cascades all internal frames from the upper-left corner of the desktop.
     */
    public void cascadeInternalFrames();

    /**
     * Tiles the internal desktop windows so that width or height of
     * their regions are equal.
     * The tiles are ordered with windows of lesser alphabetical
     * ranking on the top and left.
     * Only open windows will be tiled.
     *
     * @param orientation     either SwingConstants.VERTICAL or SwingConstants.HORIZONTAL
     */
    public void tileInternalFrames(int orientation);

    /**
     * Lays out iconified frames from the lower-left corner, filling rows upward.
     */
    public void arrangeIcons();
}
