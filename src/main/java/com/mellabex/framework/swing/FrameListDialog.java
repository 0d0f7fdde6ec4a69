package com.mellabex.framework.swing;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A {@link javax.swing.JDialog} to display a list of internal frames.
 * 
 * The {@link javax.swing.JDesktopPane} associated with this dialog must be able to return the internal frames using the 
 * {@link javax.swing.JDesktopPane#getAllFrames} method.
 */

public class FrameListDialog extends JDialog
{
    private JList theFrameList;

    private JDesktopPane theDesktop;
    
    private Dimension theDefaultSize = new Dimension(250,200);

    /**
     * Constructor
     * 
     * @param newDesktop The associated JDesktopPane
     */

    public FrameListDialog( JDesktopPane newDesktop )
    {
        theDesktop = newDesktop;
        initFrameListDialog();
    }
    
    
    /**
     * Constructor
     * 
     * @param parentFrame The parent Frame for this dialog
     * @param newDesktop The associated JDesktopPane
     */
    
    public FrameListDialog( Frame parentFrame, JDesktopPane newDesktop )
    {
        super(parentFrame);
        theDesktop = newDesktop;
        initFrameListDialog();
    }
    
    
    /**
     * theDesktop must be set before this runs, because getAllFrames is called on it here.
     */
    public void initFrameListDialog()
    {
        JPanel mainPanel;
        JPanel innerPanel;
        JPanel buttonPanel;
        JPanel rightPanel;
        
        getContentPane().setLayout( new BoxLayout( getContentPane(), BoxLayout.X_AXIS ) );
        
        setSize( theDefaultSize );
        
        // Centres the dialog using the default size. For example, a 1920x1080 screen gives (835,
        // 440) for 250x200.
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        int locX = (int) ( ( screen.getWidth() - theDefaultSize.getWidth() ) / 2 );
        int locY = (int) ( ( screen.getHeight() - theDefaultSize.getHeight() ) / 2 );
        setLocation( locX, locY );
        
        // pre-place components
        // add the inner panel to the main panel
        // add the button panel to the inner panel
        // add the two buttons to the button panel
        // add the main panel and the scroll pane to the content pane
        
        mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout( mainPanel, BoxLayout.X_AXIS ) );
        
        innerPanel = new JPanel();
        
        // The list is a snapshot of the desktop's frames at this moment. Frames opened or closed
        // later do not appear in it.
        theFrameList = new JList( theDesktop.getAllFrames() );
        theFrameList.setCellRenderer( new FrameCellRenderer() );
        
        JScrollPane scrollPane = new JScrollPane( theFrameList );
        
        buttonPanel = new JPanel();
        rightPanel = new JPanel();
        rightPanel.setLayout( new BoxLayout( rightPanel, BoxLayout.Y_AXIS ) );
        buttonPanel.setLayout( new BoxLayout( buttonPanel, BoxLayout.Y_AXIS ) );
        JButton cancelButton = new JButton( "Cancel" );
        JButton selectButton = new JButton( "Select" );
        
        
        // add action listeners
        cancelButton.addActionListener( new ActionListener()
                {
                    public void actionPerformed( ActionEvent ae )
                    {
                        setVisible( false );
                        dispose();
                    }
                } );
        
        selectButton.addActionListener( new ActionListener()
                {
                    public void actionPerformed( ActionEvent ae )
                    {
                        try
                        {
                            // The cast holds because the list is filled only from getAllFrames.
                            JInternalFrame selected = (JInternalFrame) theFrameList.getSelectedValue();
                            // With nothing selected, Select does nothing and the dialog stays
                            // open.
                            if( selected == null )
                                return;
                            // setSelected can throw PropertyVetoException. It is caught and
                            // printed, and the dialog still closes.
                            selected.setSelected( true );
                        }
                        catch( Exception e )
                        {
                            e.printStackTrace();
                        }
                        setVisible( false );
                        dispose();
                    }
                } );
         
        // The select button is sized to match the cancel button.
        selectButton.getPreferredSize();        
        // Copying all three sizes lets the Y-axis BoxLayout stack both buttons at the same width,
        // although their labels differ in length.
        selectButton.setPreferredSize( cancelButton.getPreferredSize() );
        selectButton.setMinimumSize( cancelButton.getMinimumSize() );
        selectButton.setMaximumSize( cancelButton.getMaximumSize() );
        
        // add the buttons to the panel, add the panel to the inner panel
        buttonPanel.add( cancelButton );
        // Keeps a 5-pixel gap between Cancel and Select.
        buttonPanel.add( Box.createVerticalStrut( 5 ) );
        buttonPanel.add( selectButton );
        buttonPanel.add( Box.createVerticalGlue() );
               
        innerPanel.add( buttonPanel );
        
        // Add the inner panel to the main panel
        mainPanel.add( innerPanel );
                
        // Add the main panel and the scroll pane to the content pane
        
        getContentPane().add( scrollPane );
        // The content pane lays out along the X axis in add order, so the list sits on the left
        // and the buttons on the right.
        getContentPane().add( mainPanel );
        
       
    }
    
}
