/*
 * Keeps a lowered bevel border painted while the button is selected, even when painting is
 * switched off, and keeps its own action command. The two border fields are static, so all
 * instances share them. The first call that turns painting on captures the button's current border
 * as the default. If that border is compound, the selected border is a lowered bevel around its
 * inner border.
 */
package com.mellabex.framework.swing;

import javax.swing.ImageIcon;
import javax.swing.JToggleButton;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.SoftBevelBorder;

/**
 * A {@link javax.swing.JToggleButton} for exclusive selections that keeps its border painted while it is selected and
 * stores its own action command.
 */
class ExclusiveToggleButton extends JToggleButton 
{
    static Border CURRENT_BORDER = null;
    
    static Border DEFAULT_BORDER = null;
    
    protected String theActionCommand = "";
    
    public ExclusiveToggleButton(ImageIcon icon)
    {
        super(icon);
    }
    
    public void unselectedBorder()
    {
        // Calls super so the border is hidden even while the button is selected.
        super.setBorderPainted(false);
        setBorder(DEFAULT_BORDER);
    }
    
    public void setBorderPainted(boolean b) 
    {	
        if(!b)
        {
        	// While selected, a request to hide the border is ignored.
        	if(!isSelected())
        	    super.setBorderPainted(false);
        }
        else
        {
            // Only the first call that turns painting on captures the shared borders for all
            // instances.
            if( DEFAULT_BORDER == null)
            {
                DEFAULT_BORDER = getBorder();
                if(DEFAULT_BORDER instanceof CompoundBorder)
                {
                    CompoundBorder cb = (CompoundBorder) DEFAULT_BORDER;
                    CURRENT_BORDER = new CompoundBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED), cb.getInsideBorder());
                }
            }
            if(isSelected())
                setBorder(CURRENT_BORDER);
            super.setBorderPainted(b);
        }
    }
    
    
    public void setActionCommand( String newActionCommand )
    {
        theActionCommand = newActionCommand;
    }
    
    public String getActionCommand()
    {
        return theActionCommand;
    }
    
}
