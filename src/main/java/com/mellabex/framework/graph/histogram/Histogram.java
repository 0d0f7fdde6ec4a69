/*
 * Draws a horizontal bar chart of labelled values under a title, with negative bars to the left
 * and positive bars to the right of a shared zero line. update stores a new title and three
 * parallel arrays and asks for a repaint. paintComponent then measures the text, draws every row,
 * and resizes the panel to fit what it drew, so an enclosing scroll pane sees the new extent.
 */
package com.mellabex.framework.graph.histogram;

import com.mellabex.framework.util.PUtilities;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.swing.JPanel;
import javax.swing.Scrollable;

/**
   Draws a histogram
*/
public class Histogram extends JPanel
                                implements Scrollable,
                                           Printable
{
   /**
    * Holds one value per bar. theLabels and theViols must be at least as long, because
    * paintComponent indexes all three with the same row number.
    */
   private double[] theData;
   private String[] theLabels;
   /**
    * The sign of each entry picks the bar's fill colour: positive is red, negative is blue and
    * zero is green.
    */
   private int[]    theViols;
   private String theTitle;
   private Dimension theSize;

   private static final int BAR_WIDTH = 300;
   private static final int BAR_HEIGHT = 18;
   private static final int ROW_HEIGHT = 30;
   private static final int TOP_MARGIN = 5;
   private static final int LEFT_MARGIN = 15;
   private static final int BOTTOM_MARGIN = 30;
   private static final int GAP_MARGIN = 20;
   private static final int DATA_GAP = 8;
   private static final int MAX_LABEL_CHARS = 50;

   Font theTitleFont;
   FontMetrics theTitleMetrics;
   Font theCurrentFont;
   FontMetrics theCurrentMetrics;

   public Histogram()
   {
	   theData = new double[0];
	   theLabels= new String[0];
	   theViols = new int[0];
	   theTitle = "Select Symbols to View";
	   theTitleFont = getFont().deriveFont(getFont().getSize() * 2.0F);
	   theTitleMetrics = getFontMetrics(theTitleFont);
	   theCurrentFont = getFont();
	   theCurrentMetrics = getFontMetrics(theCurrentFont);
	   setBackground(new Color(240, 240, 255));
	          // light blue
	   theSize = new Dimension(500,500);
	   setSize(theSize);
	   setPreferredSize(theSize);
   }

   public int print(Graphics g, PageFormat pf, int pageIndex){
      if (pageIndex != 0) return Printable.NO_SUCH_PAGE;
      Graphics2D g2 = (Graphics2D)g;
      g2.translate(pf.getImageableX(), pf.getImageableY());
      paint(g2);
      return Printable.PAGE_EXISTS;
   }

   public void paintComponent(Graphics g)
   {
	   // Starting the maximum at 0.1 keeps the scale denominator above zero, even when every value
	   // is zero or negative.
	   double maxvalue = 0.1F;
	   double minvalue =0;

	   int size = theData.length;

	   int length =0;

	   int posNumLen = 0;
	   int negNumLen = 0;

	   super.paintComponent(g);

	   for (int i = 0; i < size; i++){
		  if (theData[i] > maxvalue)
			  maxvalue = theData[i];
		  if (theData[i] < minvalue)
			  minvalue = theData[i];
	   }

	   minvalue = StrictMath.abs(minvalue);

	   // Gives pixels per unit, so the span from the most negative to the largest value fills
	   // BAR_WIDTH. For values -5 and 10 the span is 15 and the scale is 20, so the bars are 100
	   // pixels left and 200 pixels right.
	   double scale = ((double) BAR_WIDTH)/ (minvalue+maxvalue);

	   int stringLength = 0;
	   int numLength = 0;

	   g.setFont(theTitleFont);
	   g.setColor(new Color(40, 40, 180));
                  // dark blue
	   int originY = theTitleMetrics.getHeight()+TOP_MARGIN;
	   g.drawString(theTitle,LEFT_MARGIN,originY);

	   g.setFont(theCurrentFont);

           // Sets the baseline offset within a row so the label text sits near the vertical middle
           // of the bar.
           int labelY = (theCurrentMetrics.getHeight()/3)+BAR_HEIGHT/2;
	   for ( int i = 0; i < size; i++){
        if (theCurrentMetrics.stringWidth(theLabels[i]) > BAR_WIDTH){
           // The shortened label is written back into the array itself, which is the same array
           // the caller passed to update.
           theLabels[i] = PUtilities.truncateString(theLabels[i], MAX_LABEL_CHARS);
        }
		if (theCurrentMetrics.stringWidth(theLabels[i]) > stringLength){
		   stringLength = theCurrentMetrics.stringWidth(theLabels[i]);
		}
		if (theData[i]>=0){
			if (theCurrentMetrics.stringWidth(String.valueOf(theData[i])) > posNumLen)
				posNumLen = theCurrentMetrics.stringWidth(String.valueOf(theData[i]));
		}else{
			if (theCurrentMetrics.stringWidth(String.valueOf(theData[i])) > negNumLen)
				negNumLen = theCurrentMetrics.stringWidth(String.valueOf(theData[i]));
		}
	   }
	   // Places the zero line after the widest label and widest negative number, plus room for the
	   // longest negative bar. In the example above that room is 20 times 5, or 100 pixels.
	   int originX = LEFT_MARGIN + stringLength + GAP_MARGIN + negNumLen + DATA_GAP + (int)(scale*minvalue);

           originY =originY+ROW_HEIGHT;
		   int panelWidth = LEFT_MARGIN + stringLength + GAP_MARGIN + negNumLen + DATA_GAP + BAR_WIDTH + DATA_GAP + posNumLen + GAP_MARGIN;

		   int incrementor = theCurrentMetrics.getHeight();
	   	   if (incrementor < ROW_HEIGHT) incrementor = ROW_HEIGHT;

	   	   int panelHeight = originY + (size*incrementor)+BOTTOM_MARGIN;

		   theSize = new Dimension(panelWidth,panelHeight);

		   g.setColor(Color.white);

		   int areaMargin = 12;
		   int graphX = LEFT_MARGIN+stringLength+areaMargin;
		   // Fills a white plotting area that starts a fixed margin right of the labels and stops
		   // the same margin short of the right edge.
		   g.fillRect(graphX, originY - areaMargin,  panelWidth - graphX-areaMargin,  size * incrementor + areaMargin);

      for (int i = 0; i < size; i++){
		 length = (int)(scale*theData[i]);
		 g.setColor(Color.black);
			int dataLabelWidth = theCurrentMetrics.stringWidth(String.valueOf(theData[i]));
			int rectX;
			int valueX;
		 // A negative length is flipped positive so drawRect gets a valid width. The bar then ends
		 // at the zero line, and its number is drawn to the left of the bar.
		 if ( length < 0 ){
			 length = StrictMath.abs(length);
			 rectX = originX - length;
			 valueX= rectX -( DATA_GAP + dataLabelWidth);
	 	 }else{
			 rectX = originX;
			 valueX= rectX + length + DATA_GAP;
	 	 }

		 g.drawRect(rectX,originY, length, BAR_HEIGHT);
		 g.drawString(theLabels[i],LEFT_MARGIN, originY+labelY);
		 g.drawString(String.valueOf(theData[i]),valueX,originY+labelY);

		if(theViols[i] > 0){
			g.setColor(Color.red);
		}else if(theViols[i] < 0){
			g.setColor(Color.blue);
		}else{
			g.setColor(Color.green);
		}

		 // The fill is inset by one pixel so the black outline stays visible.
		 g.fillRect(rectX+1,originY+1, length-1, BAR_HEIGHT - 1);
		 originY = originY + incrementor;
	   }
	   Container cont = getParent();
	   int parentheight = cont.getHeight();
	   int parentwidth = cont.getWidth();
	   // Keeps the panel at least as large as its parent, which must exist here.
	   if(panelWidth < parentwidth) panelWidth=parentwidth;
	   if(panelHeight < parentheight) panelHeight=parentheight;
	   theSize = new Dimension(panelWidth,panelHeight);
	   setSize(theSize);
	   setPreferredSize(theSize);
	   setMinimumSize(theSize);
	   revalidate();
   }


   /**
    * Keeps references to the given arrays without copying them.
    */
   public void update(String newTitle, double[] newData, String[] newLabels, int[] newViols)
   {
	  theTitle = newTitle;
	  theData = newData;
	  theLabels= newLabels;
		theViols=newViols;
	  repaint();
   }

   public Dimension getPreferredScrollableViewportSize()
   {
	   return getPreferredSize();
   }


   public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction)
   {
	   return 5;
   }

   public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction)
   {
	   return 50;
   }

   /**
    * Returning false on both axes lets the panel keep its computed size and scroll, rather than
    * follow the viewport.
    */
   public boolean getScrollableTracksViewportHeight()
   {
	   return false;
   }

   public boolean getScrollableTracksViewportWidth()
   {
	   return false;
   }

}
