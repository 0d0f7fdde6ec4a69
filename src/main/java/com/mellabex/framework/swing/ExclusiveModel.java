/*
 * Toggle model that restyles its ExclusiveToggleButton's border on every change: unselectedBorder
 * before deselecting, border painting enabled after selecting.
 */
package com.mellabex.framework.swing;

import javax.swing.JToggleButton;

class ExclusiveModel
    extends JToggleButton.ToggleButtonModel {

  ExclusiveToggleButton theButton;

  public ExclusiveModel( ExclusiveToggleButton newButton ) {
    super();

    this.theButton = newButton;
  }

  public void setSelected( boolean b ) {
    if( b == false ) {
      theButton.unselectedBorder();

      super.setSelected( b );
    }
    else {
      super.setSelected( b );

      theButton.setBorderPainted( true );
    }
  }
}
