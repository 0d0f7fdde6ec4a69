/*
 * Provides a find panel that queries the litesymbol table for symbols by name and lists the
 * matches in a two-column table. The Find button runs search(). search() builds an SQL statement
 * from the text field and the check boxes, reads the rows into LiteSymbol objects and installs
 * them in a ResultsTableModel. Pressing a row stores its index in theRow. The click that follows
 * resolves that row to a full Symbol through the root symbol and broadcasts it through the handler
 * given to setSymbolChangeHandler. A right click also opens a popup. stateChanged keeps the "All"
 * box and the category boxes exclusive.
 */
package com.mellabex.apps.vizualizeit.swing;

import com.mellabex.apps.vizualizeit.VInfo;
import com.mellabex.apps.vizualizeit.db.LiteSymbol;
import com.mellabex.apps.vizualizeit.db.Symbol;
import com.mellabex.apps.vizualizeit.swing.event.SymbolEvent;
import com.mellabex.apps.vizualizeit.swing.handler.SymbolChangeHandler;
import com.mellabex.framework.awt.datatransfer.Transfers;
import com.mellabex.framework.lang.CloneableObject;
import com.mellabex.framework.swing.JObjectLabel;
import com.mellabex.framework.util.ObjectCloner;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

public class SearchPanel 
	extends JPanel 
	implements DragGestureListener, DragSourceListener, MouseListener, ActionListener, ChangeListener
{
	private static Font	HEADING_FONT	= new Font("Arial", Font.BOLD, 12);
	
	private JPanel				theFindPanel, theResultsPanel;

	private static final String	FIND_COMMAND	= "FIND_COMMAND";
	private JTextField			theFindField;
	JCheckBox theWholeWord, theMatchCase, theAllCat;
	JCheckBox[] theCats;
	/**
	 * Parallel to theCats: theCatIDs[i] is the catID value that search() writes into the SQL when
	 * theCats[i] is checked. ResultsTableModel.getValueAt maps the same values back to labels.
	 */
	int[] theCatIDs;
	private static final int NUM_CATS = 5;
	ResultsTable theResultsTable;
	/**
	 * Set while stateChanged is changing box states itself, so the change events fired by those
	 * setSelected calls are ignored instead of recursing.
	 */
	boolean theChanging = false;

	private JList				theFoundList, theMethFromList;

	private SymbolChangeHandler	theSCH;

	/**
	 * Gives search() its database connection and mouseClicked its findSymbol lookups. When it is
	 * null, search() shows an empty table.
	 */
	private Symbol				theRootSymbol;
	
	/**
	 * Row under the pointer at the last press, written by mousePressed and read by mouseClicked.
	 * rowAtPoint gives -1 when the press falls outside every row.
	 */
	int theRow = 0;

	//  required drag and drop support
	DragSource					dragSource;

	Thread						theUpdater;
	
	//**************************************************************************
	public SearchPanel(Symbol rootSymbol)
	{
		addSearchPanelComponents();
		initDragSupport();
		
		// Stored only after the components are built. The panel can be constructed with null, and
		// then every search yields an empty table.
		theRootSymbol = rootSymbol;
	}

	//**************************************************************************
	protected JPanel createFindPanel()
	{
		GridBagConstraints c = new GridBagConstraints();
		theFindPanel = new JPanel();
		GridBagLayout layout = new GridBagLayout();
		theFindPanel.setLayout(layout);

		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(5, 5, 5, 5); //padding on all sides
		c.weighty = 0.0;
		c.weightx = 1.0;
		c.ipadx = 1;
		c.ipady = 1;
		
		// First row: the label, a four-cell text field that takes most of the extra width, then
		// the button, whose REMAINDER width ends the row.
		c.gridwidth = 1;
		c.weightx = 0.0;
		JLabel nameLabel = new JLabel("Find what:");
		layout.setConstraints(nameLabel, c);
		theFindPanel.add(nameLabel);
		
		c.gridwidth = 4;
		c.weightx = 5.0;
		theFindField = new JTextField(40);
		layout.setConstraints(theFindField, c);
		theFindPanel.add(theFindField);
		
		c.gridwidth = 1;
		c.weightx = 0.0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		JButton findButton = new JButton("Find");
		findButton.setActionCommand(FIND_COMMAND);
		findButton.addActionListener(this);
		layout.setConstraints(findButton, c);
		theFindPanel.add(findButton);

		// Each of these two boxes keeps REMAINDER width, so each sits on a row of its own.
		c.weightx = 1.0;
		theWholeWord = new JCheckBox("Match whole word only");
		theWholeWord.setMnemonic('w');
		layout.setConstraints(theWholeWord, c);
		theFindPanel.add(theWholeWord);

		theMatchCase = new JCheckBox("Match case");
		theMatchCase.setMnemonic('c');
		layout.setConstraints(theMatchCase, c);
		theFindPanel.add(theMatchCase);

		theAllCat = new JCheckBox("All");
		theAllCat.addChangeListener(this);
		theCats = new JCheckBox[NUM_CATS];
		theCatIDs = new int[NUM_CATS];
		theCats[0] = new JCheckBox("Package");
		theCatIDs[0] = 2;
		theCats[1] = new JCheckBox("File");
		theCatIDs[1] = 4;
		theCats[2] = new JCheckBox("Class");
		theCatIDs[2] = 5;
		theCats[3] = new JCheckBox("Interface");
		theCatIDs[3] = 6;
		theCats[4] = new JCheckBox("Method");
		theCatIDs[4] = 7;
		// The five category boxes share one row, and the All box, with REMAINDER width, closes it.
		c.gridwidth = 1;
		for (int i=0; i<NUM_CATS; i++)
		{
			theCats[i].addChangeListener(this);
			layout.setConstraints(theCats[i], c);
			theFindPanel.add(theCats[i]);
		}
		c.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints(theAllCat, c);
		theFindPanel.add(theAllCat);

		// The results table fills the remaining width and height, and its weighty of 5 is the only
		// nonzero one, so it takes all vertical slack.
		c.fill = GridBagConstraints.BOTH;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight = GridBagConstraints.REMAINDER;
		c.weighty = 5.0;
		theResultsTable = new ResultsTable(this);
		
		theResultsTable.addMouseListener(this);
		JScrollPane sp = new JScrollPane(theResultsTable);
		layout.setConstraints(sp, c);
		theFindPanel.add(sp);
		// Hidden until the first Find, when actionPerformed shows it after search() has filled it.
		theResultsTable.setVisible(false);
		return theFindPanel;
	}

	//**************************************************************************
	protected void addSearchPanelComponents()
	{
		setLayout(new BorderLayout());
		add(createFindPanel());
		// No category is checked at start, so this selects All and the first search is not
		// restricted by category.
		validateCheckBoxes();
	}

	//**************************************************************************
	public void setSymbolChangeHandler(SymbolChangeHandler newSCH)
	{
		theSCH = newSCH;
	}

	//**************************************************************************
	public SymbolChangeHandler getSymbolChangeHandler()
	{
		return theSCH;
	}

	//**************************************************************************
	public void actionPerformed(ActionEvent ae)
	{
		String command = ae.getActionCommand();
		if (command.equals(FIND_COMMAND))
		{
			// The search runs before the table is shown, so the first display already holds the
			// new model.
			search();
			theResultsTable.setVisible(true);
		}
	}

	//**************************************************************************
	/**
	 * Keeps the "All" box and the category boxes mutually exclusive.
	 */
	public void stateChanged(ChangeEvent e)
	{
		Object source = e.getSource();
		if (!theChanging)
		{
			theChanging = true;
			if (source instanceof JCheckBox)
			{
				JCheckBox cb = (JCheckBox)source;

				// Checking any category clears All. Unchecking a category leaves All as it is, so
				// every box can end up clear until validateCheckBoxes selects All on the next
				// search.
				if (cb != theAllCat)
				{
					for (int i=0; i<NUM_CATS; i++)
					{
						if (theCats[i].isSelected())
						{
							theAllCat.setSelected(false);
						}
					}
				}
				else if (theAllCat.isSelected())
				{
					// Selecting All clears every category box.
					for (int i=0; i<NUM_CATS; i++)
					{
						theCats[i].setSelected(false);
					}
					theAllCat.setSelected(true);
				}
			}
			theChanging = false;
		}
	}

	/********************* DRAG AND DROP SUPPORT *************************/
	public void dragDropEnd(DragSourceDropEvent dsde) {
	}
	public void dragEnter(DragSourceDragEvent dsde) {
	}
	public void dragExit(DragSourceEvent dse) {
	}
	public void dragOver(DragSourceDragEvent dsde) {
	}
	public void dropActionChanged(DragSourceDragEvent dsde) {
	}

	//**************************************************************************
	/**
	 * Starts a drag with a copy of the selected object.
	 *
	 * @param dge DragGestureEvent that is being handled
	 */
	public void dragGestureRecognized(DragGestureEvent dge)
	{
		// Only a JList or a JObjectLabel supplies a drag object; from any other component
		// dragObject stays null.
		Object source = dge.getComponent();
		Object dragObject = null;
		
		if (source instanceof JList)
		{
			JList list = (JList)source;
			dragObject = list.getSelectedValue();
		}
		else if (source instanceof JObjectLabel)
		{
			JObjectLabel obLabel = (JObjectLabel)source;
			dragObject = obLabel.getObject();
		}

		try
		{
			Transfers trans;
			// The transfer carries a copy rather than the selected object itself: clone() when the
			// object is a CloneableObject, otherwise ObjectCloner.deepCopy. Any failure in copying
			// or starting the drag is printed, and no drag begins.
			if( dragObject instanceof CloneableObject)
				trans = new Transfers(((CloneableObject)dragObject).clone());
			else
				trans = new Transfers(ObjectCloner.deepCopy(dragObject));

			// DefaultMoveDrop is the drag cursor. This panel is the drag listener, and its drag
			// callbacks are all empty.
			dragSource.startDrag(dge, DragSource.DefaultMoveDrop, trans, this);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	//**************************************************************************
	protected void initDragSupport()
	{
		dragSource = new DragSource();
	}

	//**************************************************************************
	public void mousePressed(MouseEvent e)
	{
		int mod = e.getModifiers();
		
		if (e.getClickCount() == 1)
		{
			Object source = e.getSource();
			if (source instanceof JTable)
			{
				JTable t = (JTable)source;
				// Stores the pressed row for mouseClicked, which fires after the press, and moves
				// the lead selection to that row.
				theRow = t.rowAtPoint(new Point(e.getX(), e.getY()));
				(t.getSelectionModel()).setLeadSelectionIndex(theRow);
			}
		}
	}

	//**************************************************************************
	public void mouseClicked(MouseEvent e)
	{
		int mod = e.getModifiers();
		try
		{
			// Column 0 holds the LiteSymbol itself, not its name. Its path to the root lets
			// findSymbol locate the full Symbol in the tree under theRootSymbol.
			LiteSymbol ls = (LiteSymbol)theResultsTable.getValueAt(theRow, 0);
			Symbol sym = theRootSymbol.findSymbol(ls.getPathToRoot());					
			// Every click, left or right, broadcasts the symbol first.
			theSCH.fireSymbolChangedEvent(new SymbolEvent(sym, this));

			// A single right-button click also opens the FIND popup for that symbol at the
			// pointer.
			if ((mod & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK &&
				(e.getClickCount() == 1))
			{
				JPopupMenu p = PopupFactory.createPopup(sym, VInfo.FIND);
				p.show(theResultsTable, e.getX(), e.getY());
			}
		}
		catch (Exception ec)
		{
			// Any failure, such as a click after a press outside the rows, which leaves theRow at
			// -1, is only printed.
			ec.printStackTrace();
		}
	}

	//**************************************************************************
	public void mouseEntered(MouseEvent e)
	{
	}

	//**************************************************************************
	public void mouseExited(MouseEvent e)
	{
	}

	//**************************************************************************
	public void mouseReleased(MouseEvent e)
	{
	}

	//**************************************************************************
	 protected void validateCheckBoxes()
	 {
		boolean nothingChecked = true;
		// Stops at the first checked category. Afterwards All is selected exactly when no category
		// is checked.
		for (int i=0; i<NUM_CATS && nothingChecked; i++)
		{
			if (theCats[i].isSelected())
			{
				nothingChecked = false;
			}
		}
		if (nothingChecked)
		{
			theAllCat.setSelected(true);
		}
		else
		{
			theAllCat.setSelected(false);
		}
	 }

    /*************************************************************************
	 * SELECT symID, symName, catID FROM litesymbol WHERE symName like '%foo%'
	 *		and catID in (2,4,5...) order by symName, catID
	 */
	protected void search()
	{
		 // Normalising the boxes first means that when All is clear, at least one category is
		 // checked, so the IN list built below is never empty.
		 validateCheckBoxes();
		 if (theRootSymbol == null)
		 {
			 theResultsTable.setModel(new ResultsTableModel(this));
			 return;
		 }
		 
		 String sql = "SELECT symID, symName, catID FROM litesymbol WHERE ";
		 String pattern = theFindField.getText().trim();
		 if (theMatchCase.isSelected())
		 {
			// The binary keyword makes the symName comparison byte-wise, hence case-sensitive, in
			// SQL dialects such as MySQL that support it.
			sql += "binary ";
		 }
		 if (theWholeWord.isSelected())
		 {
			// Whole word requires the entire name to equal the pattern. Otherwise the pattern is
			// wrapped for a substring match, e.g. foo becomes %foo% and matches foobar.
			sql += "symName = ? ";
		}
		else
		{
			sql += "symName like ? ";
			pattern = "%" + pattern + "%";
		}
		if (!theAllCat.isSelected())
		{
			sql += "and catID in (";
			for (int i=0; i<NUM_CATS; i++)
			{
				if (theCats[i].isSelected())
				{
					sql += theCatIDs[i] +",";
				}
			}
			// Drops the trailing comma. With Package and Class checked, the clause goes from "and
			// catID in (2,5," to "and catID in (2,5) ".
			sql = sql.substring(0, sql.length() -1);
			sql += ") ";
		}
		sql += "order by symName, catID";
		 
		 try
		 {
			// Only the pattern is a bound parameter; the category IDs come from theCatIDs and are
			// written into the SQL text.
			PreparedStatement stat = theRootSymbol.getConnection().prepareStatement(sql);
			stat.setString(1, pattern);
			ResultSet rs = stat.executeQuery();

			Vector<LiteSymbol> symbols = new Vector<LiteSymbol>();
			while (rs.next())
			{
				// Each row becomes one LiteSymbol, and the rows arrive sorted by name, then by
				// category.
				symbols.add(new LiteSymbol(rs.getInt("symID"),
					rs.getString("symName"), rs.getInt("catID"), stat));
			}
			theResultsTable.setModel(new ResultsTableModel(this, symbols));
		 }
		catch (SQLException sqle)
		{
			sqle.printStackTrace();
			// On failure the table is emptied and the database message is shown in an error
			// dialog.
			theResultsTable.setModel(new ResultsTableModel(this));
			JOptionPane.showMessageDialog(this, "The search failed: " + sqle.getMessage(),
				"Find", JOptionPane.ERROR_MESSAGE);
		}
	}

	//**************************************************************************
	private static class ResultsTableModel extends AbstractTableModel
	{
		/**
		 * Rows in query order; an empty array means no results.
		 */
		LiteSymbol[] theSymbols;
		private final SearchPanel searchPanel;

		ResultsTableModel(SearchPanel searchPanel)
		{
			this.searchPanel = searchPanel;
			theSymbols = new LiteSymbol[0];
		}

		ResultsTableModel(SearchPanel searchPanel, Vector symbols)
			throws SQLException
		{
			this.searchPanel = searchPanel;
			theSymbols = new LiteSymbol[symbols.size()];
			for (int i = 0; i<symbols.size(); i++)
			{
				theSymbols[i] = (LiteSymbol)symbols.elementAt(i);
			}
		}

		public int getColumnCount()
		{
			return 2;
		}

		public String getColumnName(int col)
		{
			switch (col)
			{
				case 0:
					return "Name";
				case 1:
					return "Type";
			}
			return "";
		}

		public int getRowCount()
		{
			return theSymbols.length;
		}

		public Object getValueAt(int row, int col)
		{
			// Column 0 returns the LiteSymbol object, which ResultCellRenderer turns into its
			// name. Column 1 turns the category id into a label: 1 is shown as Project and unknown
			// ids as an empty string.
			if (col == 0)
			{
				return theSymbols[row];
			}
			
			// category id to display name
			switch (theSymbols[row].getCat())
			{
				case 1:
					return "Project";
				case 2:
					return "Package";
				case 4:
					return "File";
				case 5:
					return "Class";
				case 6:
					return "Interface";
				case 7:
					return "Method";
			}
			
			return new String("");
		}
		
		// set up default renderers
		public Class getColumnClass(int c)
		{
			// Column 0 reports the class of the first symbol, and other columns report String.
			// String columns fall back to the renderer registered for Object, which is
			// ResultCellRenderer.
			if ((c==0) && (theSymbols[0] != null))
				return theSymbols[0].getClass();
			return new String("").getClass();
		}
	}

	//**************************************************************************
	private static class ResultCellRenderer extends DefaultTableCellRenderer
	{
		Font theDefaultFont;
		private final SearchPanel searchPanel;

		ResultCellRenderer(SearchPanel searchPanel)
		{
			this.searchPanel = searchPanel;
		 }

		//*****************************************************************
		public Component getTableCellRendererComponent(JTable table,
		                                        Object value,
		                                        boolean isSelected,
		                                        boolean hasFocus,
		                                        int row,
		                                        int column)
		{
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			if (column == 0)
			{
				// Column 0 values are LiteSymbol objects; other values are the type labels
				// supplied by the model.
				LiteSymbol found = (LiteSymbol)value;
				setText(found.getName());
			}
			else
			{
				setText(value.toString());
			}

		     return this;
		}
	}

	//**************************************************************************
	private static class ResultsTable extends JTable
	{
		private final SearchPanel searchPanel;

		ResultsTable(SearchPanel searchPanel)
		{
			this.searchPanel = searchPanel;
			ListSelectionModel sel = getSelectionModel();
			// One row at a time, matching the single theRow that mouseClicked reads.
			sel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			setSelectionModel(sel);
			// A fixed column order keeps the symbol in view column 0, which mouseClicked reads
			// through getValueAt.
			getTableHeader().setReorderingAllowed(false);
			
			SearchPanel.ResultCellRenderer rcr =
				new SearchPanel.ResultCellRenderer(searchPanel);
			setDefaultRenderer(Object.class, rcr);
		}
		
		/**
		 * Overloads JTable.setModel with an AbstractTableModel parameter, so calls with a
		 * ResultsTableModel land here and reset the column widths after each search. Widths of 100
		 * and 10 give the Name column the larger share.
		 */
		public void setModel(AbstractTableModel model)
		{
			super.setModel(model);

			if (getColumnModel().getColumnCount() == 2)
			{
				getColumnModel().getColumn(0).setPreferredWidth(100);
				getColumnModel().getColumn(1).setPreferredWidth(10);
			}
		}		
	}

}
