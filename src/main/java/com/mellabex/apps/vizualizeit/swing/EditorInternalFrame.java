/*
 * Shows source code for symbols in an internal frame. A symbol arrives through loadFile or a drop;
 * the file that owns it is opened in a document from one editor manager shared by every frame, and
 * the caret is put on the symbol's first line. Each key release or mouse press maps the caret line
 * back to a symbol through the SymbolMapper. That symbol is kept in theCurrSym, a symbol-changed
 * event is fired and a status message is set. A single right click then offers a popup for
 * theCurrSym.
 */
package com.mellabex.apps.vizualizeit.swing;

import com.mpTOOLS.mpEDIT.DocMan;
import com.mpTOOLS.mpEDIT.TextFrame;
import com.mpTOOLS.mpEDIT.mpEDIT;
import com.mellabex.apps.vizualizeit.VInfo;
import com.mellabex.apps.vizualizeit.db.Symbol;
import com.mellabex.apps.vizualizeit.swing.event.SymbolEvent;
import com.mellabex.apps.vizualizeit.swing.handler.SymbolChangeHandler;
import com.mellabex.framework.app.Info;
import com.mellabex.framework.awt.datatransfer.Transfers;
import com.mellabex.framework.swing.DNDInternalFrame;
import com.mellabex.framework.swing.ProjectTree;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyVetoException;
import java.io.IOException;

import javax.swing.JPopupMenu;
import javax.swing.tree.TreeNode;

public class EditorInternalFrame extends DNDInternalFrame implements ActionListener,
																	 KeyListener,
																	 MouseListener
{
	// Static Declarations
	private static DataFlavor 				SymbolFlavor;

	// Static fields
	private static mpEDIT					theEditorManager;
    public static VInfo						theInfo;
    
	// Protected instance fields
	protected Symbol							theCurrSym;

	// Instance fields
	private DocMan								theDocMan;
    private TextFrame							theEditor;
    /**
     * File symbol last looked up by loadFile or drop; it becomes null when a symbol has no parent
     * file, even though the previous document stays open.
     */
    protected Symbol							theCurrentfile;
    protected int								theLineNo = 0;
   
	/**
	 * Maps editor line numbers to symbols; loadFile and drop point it at each newly opened file
	 * with setFile, so lookups follow the shown file.
	 */
	protected SymbolMapper						theSymMapper = new SymbolMapper();
	protected SymbolChangeHandler 				theSymbolChangeHandler;

	/**
	 * Runs once when the class loads: registers the Symbol flavor and creates the single editor
	 * manager that every frame's document comes from. If the class lookup fails, SymbolFlavor
	 * stays unset.
	 */
	static 
	{
		try
		{
			SymbolFlavor = Transfers.addFlavor("com.mellabex.apps.vizualizeit.db.Symbol", "Symbol");
		}
		catch (ClassNotFoundException e)
		{
			e.printStackTrace();
		} 

		// Instantiate static editor manager
		theEditorManager = new mpEDIT(); 
		
		// Grab the VInfo
		theInfo = (VInfo)Info.getInfo();
	}

	public EditorInternalFrame(String title, SymbolChangeHandler newSymbolChangeHandler)
	{
		super(title);
		
		theSymbolChangeHandler = newSymbolChangeHandler;
		setMenus(new EditorMenus(this));
		addEditorInternalFrameComponents();
	}

	protected void addEditorInternalFrameComponents()
	{
	    setFrameIcon(VInfo.ICON_EDITOR);
		setTitle("View Source");

		// Each frame takes its own document from the shared manager and one text frame in it. This
		// frame listens to that text frame for drops, keys and mouse events.
		theDocMan = (DocMan)theEditorManager.newDoc();
	    theEditor = theDocMan.newFrame(new Point(0,0), new Dimension(100,100));
	    theEditor.setDropTarget(new DropTarget(theEditor, this));
	    theEditor.addKeyListener(this);
	    theEditor.addMouseListener(this);

	    getContentPane().add(theEditor);
	    getContentPane().setBackground(Color.white);
	}
		
	public void loadFile(Symbol sym)
	{
		// A null symbol is ignored. A symbol without a parent file clears theCurrentfile and
		// returns before any document, mapper or title change.
		if (sym == null) return; 
		theCurrentfile = sym.getParentFileSymbol();
		// Check for a source file
		if (theCurrentfile == null) return;
		
		theDocMan.openDoc(theEditor, theCurrentfile.getName());
		theSymMapper.setFile(theCurrentfile);
		// Point the caret to the Symbols Declaration
		theEditor.setLineNo(sym.getBeginLineNo());
		
		this.setTitle("View Source - " + theCurrentfile.getName());
	}

	/**
	 * Accepts as a copy before reading the data. It tries the Symbol flavor first, then the
	 * project tree node flavor, and reports a failed drop when neither yields data.
	 */
	public void drop(DropTargetDropEvent dtde)
	{
		try
		{
			Transferable transferable = dtde.getTransferable();
			Object data = null;
			// the file is shown, not taken from where it was dragged
			dtde.acceptDrop(DnDConstants.ACTION_COPY);
				
			try
			{
				data = transferable.getTransferData(SymbolFlavor);
			}
			catch (UnsupportedFlavorException ufe)
			{
				try
				{
					data = transferable.getTransferData(ProjectTree.NodeFlavor);
				}
				catch (UnsupportedFlavorException uffe)
				{
					uffe.printStackTrace();
				}
			}

			if (data == null)
			{
				dtde.dropComplete(false);
				return;
			}
				
			if (data instanceof Symbol)
			{
				Symbol sym = (Symbol)data;
				// Same steps as loadFile, but the drop succeeds only when a parent file was found.
				theCurrentfile = sym.getParentFileSymbol();
				// Look for a source file
				if (theCurrentfile != null)
				{					
					theDocMan.openDoc(theEditor, theCurrentfile.getName());
					theSymMapper.setFile(theCurrentfile);
					// Point the caret to the Symbols Declaration
					theEditor.setLineNo(sym.getBeginLineNo());
				}

				dtde.dropComplete(theCurrentfile != null);
			}
			else if (data instanceof TreeNode)
			{
				// A tree node is opened using its toString text as the document name, with no
				// symbol mapping or caret move.
				theDocMan.openDoc(theEditor, data.toString());
				dtde.dropComplete(true);
			}

			// Selects and focuses the frame after a handled drop, including a Symbol drop that had
			// no file.
			try
			{
				setSelected(true);
			}
			catch (PropertyVetoException e ) 
			{
				e.printStackTrace();
			} 			
			
			this.requestFocus();				
		}
		catch (IOException e)
		{
			e.printStackTrace();
			dtde.dropComplete(false);
		}
	}	

	/**
	 * Looks up the symbol on the caret line. When none maps, theCurrSym becomes null, no event or
	 * status is sent, and mouseClicked shows no popup.
	 */
	protected void updateCurrentSymbol()
	{
		theCurrSym = theSymMapper.getSymbol(theEditor.getLineNo());
		
		if (theCurrSym != null)
		{
		    theSymbolChangeHandler.fireSymbolChangedEvent(
		    	new SymbolEvent(theCurrSym, this));
			
			VInfo.theDefaultStatusHandler.setStatusMessage(theCurrSym.getName());
		}
	}	

    /**
     * Runs after the key is released, once that key's caret move has already taken place.
     */
    public void keyReleased(KeyEvent e) 
    {
		updateCurrentSymbol();
    }

	public void keyPressed(KeyEvent e)
	{
	}
		
	public void keyTyped(KeyEvent e)
	{
	}

	public void actionPerformed(java.awt.event.ActionEvent ae) { }
	
	public void mousePressed(MouseEvent e)
	{
		updateCurrentSymbol();
	}
	
	public void mouseClicked(MouseEvent e)
	{
		// Single right-button click shows the popup
		int mod = e.getModifiers();
	    // Tests the right-button bit in the older modifier mask instead of using isPopupTrigger.
	    boolean popupTrigger = ((mod & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK);
	    
	    JPopupMenu p = null;
	    
	    // theCurrSym was just refreshed by mousePressed for this same click, which arrives before
	    // mouseClicked.
	    if (popupTrigger && (e.getClickCount() == 1) && theCurrSym != null) 
	    {
			p = PopupFactory.createPopup(theCurrSym, VInfo.EDITOR);					
			p.show(theEditor, e.getX(), e.getY());
		}
	}
	
	public void mouseReleased(MouseEvent e)
	{
	}
	
	public void mouseEntered(MouseEvent e)
	{
	}
	
	public void mouseExited(MouseEvent e)
	{
	}
}
