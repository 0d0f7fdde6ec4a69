/*
 * Builds a Window menu for a desktop pane. Four arrangement items send their action commands to a
 * DefaultDesktopListener wrapping a DefaultDesktopHandler for the pane, and More Windows opens a
 * FrameListDialog. Each time the popup opens, setPopupMenuVisible removes the frame entries it
 * inserted last time. It then inserts numbered entries for up to theFrameListSize internal frames
 * just above More Windows, tracking their span with start and end indices kept between calls.
 */
package com.mellabex.framework.swing;

import com.mellabex.framework.swing.event.DefaultDesktopListener;
import com.mellabex.framework.swing.handler.DefaultDesktopHandler;
import com.mellabex.framework.swing.handler.DesktopHandler;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class DefaultWindowJMenu extends JMenu {
  protected JDesktopPane        theTargetPane;
  /**
   * Maximum number of frame entries. The start and end indices bound the inserted entries and stay
   * -1 until the first popup, when the removal loop runs zero times.
   */
  protected int                 theFrameListSize = 5;
  protected int                 theFrameListStartIndex = -1;
  protected int                 theFrameListEndIndex = -1;
  private int                   theNDisplayed = 0;
  /**
   * Owner given to FrameListDialog; it stays null when the one-argument constructor is used.
   */
  private Frame                 theParentFrame = null;

  public DefaultWindowJMenu( JDesktopPane targetPane ) {
    super( "Window" );

    this.theTargetPane = targetPane;

    this.initWindowMenu();
  }

  public DefaultWindowJMenu( Frame newParentFrame, JDesktopPane targetPane ) {
    super( "Window" );

    this.theTargetPane = targetPane;
    this.theParentFrame = newParentFrame;

    this.initWindowMenu();
  }

  private void initWindowMenu() {
    //Menu item listener
    ActionListener desktopListener =
      new DefaultDesktopListener(
        new DefaultDesktopHandler( this.theTargetPane ) );

    // One listener instance serves all four arrangement items and tells them apart by action
    // command.
    setMnemonic( 'W' );
    JMenuItem windowCascade = new JMenuItem( "Cascade" );
    windowCascade.setMnemonic( 'C' );
    windowCascade.setActionCommand( DesktopHandler.CASCADE_COMMAND );
    windowCascade.addActionListener( desktopListener );
    JMenuItem windowTileH = new JMenuItem( "Tile Horizontally" );
    windowTileH.setMnemonic( 'T' );
    windowTileH.setActionCommand( DesktopHandler.TILE_HORIZ_COMMAND );
    windowTileH.addActionListener( desktopListener );
    JMenuItem windowTileV = new JMenuItem( "Tile Vertically" );
    windowTileV.setMnemonic( 'V' );
    windowTileV.setActionCommand( DesktopHandler.TILE_VERT_COMMAND );
    windowTileV.addActionListener( desktopListener );
    JMenuItem windowArrange = new JMenuItem( "Arrange Icons" );
    windowArrange.setMnemonic( 'A' );
    windowArrange.setActionCommand( DesktopHandler.ARRANGE_ICONS_COMMAND );
    windowArrange.addActionListener( desktopListener );
    JMenuItem windowMore = new JMenuItem( "More Windows" );
    windowMore.setMnemonic( 'M' );
    windowMore.addActionListener( new ActionListener() {
      public void actionPerformed( ActionEvent ae ) {
        //For opening the "More Windows" dialog
        FrameListDialog fld = new FrameListDialog( theParentFrame, theTargetPane );
        fld.setVisible( true );
      }
    } );

    add( windowCascade );
    add( windowTileH );
    add( windowTileV );
    add( windowArrange );
    addSeparator();
    add( windowMore );
  }

  public void setPopupMenuVisible( boolean visible ) {
    if( visible ) {
      for( int i = theFrameListStartIndex; i < theFrameListEndIndex; i++ ) {
        // Removing at the same index repeatedly deletes the previous run of entries, since each
        // removal shifts the rest up.
        remove( theFrameListStartIndex );
      }
      // With the six fixed items (four, separator, More Windows) this is 5, the position of More
      // Windows, so the entries go above it.
      theFrameListStartIndex = getItemCount() - 1;

      JInternalFrame[] frames = theTargetPane.getAllFrames();

      theNDisplayed = theFrameListSize;

      if( frames.length < theNDisplayed ) {
        theNDisplayed = frames.length;
      }

      JMenuItem tmpItem = null;

      // Inserting from the last frame backwards at one index leaves the entries in ascending
      // order. Example: three frames give items 1 to 3 at positions 5 to 7, an end index of 8, and
      // More Windows at 8. Each mnemonic is the entry number's first digit.
      for( int i = theNDisplayed - 1; i > -1; i-- ) {
        tmpItem = new JMenuItem( ( i + 1 ) + ": " + frames[ i ].getTitle() );
        tmpItem.setMnemonic( Integer.toString( ( i + 1 ) ).charAt( 0 ) );
        tmpItem.addActionListener( new WindowActionListener( frames[ i ] ) );
        insert( tmpItem, theFrameListStartIndex );
      }
      theFrameListEndIndex  =  theFrameListStartIndex + theNDisplayed;

    }
    super.setPopupMenuVisible( visible );
  }

}
