/*
 * Draws a radar chart from a KiviatDataModel, with one spoke per item. On each spoke a diamond
 * marker's distance from the centre shows where the item's value lies against its standard minimum
 * and maximum, and lines join the markers into a closed polygon. The model is read on every paint.
 * When it is empty, the text from setMessage is shown instead.
 */
package com.mellabex.framework.graph.kiviat;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
   Draws a Kiviat Graph
*/
public class Kiviat extends JPanel implements Printable
{
	KiviatDataModel model;
	String message;

	public Kiviat(JComponent owner, KiviatDataModel model)
    {
		setBackground(Color.white);
		setPreferredSize(owner.getPreferredSize());
		this.model=model;
		this.message = "";
   }

   public int print(Graphics g, PageFormat pf, int pageIndex){
      if (pageIndex != 0) return Printable.NO_SUCH_PAGE;
      Graphics2D g2 = (Graphics2D)g;
      g2.translate(pf.getImageableX(), pf.getImageableY());
      paint(g2);
      return Printable.PAGE_EXISTS;
   }

   /**
    * Widens the area by one pixel on each side, because casting the double bounds to int truncates
    * them.
    */
   public void repaint(Rectangle2D area)
   {
      repaint((int)area.getX()-1,
               (int)area.getY()-1,
               (int)area.getWidth()+2,
               (int)area.getHeight()+2);
   }

   public void setMessage(String message){
   	this.message = message;
   }

   public void paintComponent(Graphics g)
   {
	  Graphics2D canvas = (Graphics2D) g;
	  Rectangle firstPoint=null;
	  Rectangle currentPoint=null;

	   super.paintComponent(g);

	   /* if there is no data to display print a message saying so and return */
	   if (model.getItemCount() == 0){
	   	// Centres each newline-separated line horizontally, and starts the block half its total
	   	// height above the middle.
	   	StringTokenizer st = new StringTokenizer(message,"\n");
	   	FontMetrics fm = canvas.getFontMetrics();
		int line_height = fm.getHeight();
		int lines = st.countTokens();
		int start_pos_y = getHeight()/2;
		int center_x = getWidth()/2;
		start_pos_y = start_pos_y - (line_height*lines/2);
		while(st.hasMoreTokens()){
			String line = st.nextToken();
			int start_pos_x = center_x - (fm.stringWidth(line)/2);
			canvas.drawString(line, start_pos_x, start_pos_y);
			start_pos_y+=(line_height);
		}
		return;
	   }

	   double radius;
	   if(getWidth()<getHeight())
	   	radius = getWidth()/2F;
	   else
	   	radius=getHeight()/2F;

	   Color temp = g.getColor();
	   g.setColor(Color.red);
	   // Both circles are centred on (radius, radius): the red one has 0.8 of the radius and the
	   // blue one 0.2. In-range markers fall between the two.
	   canvas.drawOval((int)(radius/5),(int)(radius/5),(int)((radius/5.0)*8.0),(int)((radius/5.0)*8.0));
	   g.setColor(Color.blue);
	   canvas.drawOval((int)((radius/5.0)*4.0),(int)((radius/5.0)*4.0),(int)((radius/5.0)*2.0),(int)((radius/5.0)*2.0));
	   g.setColor(temp);

	   int items = model.getItemCount();
       for(int i=0;i< items;i++){
       	GeneralPath lineitem = new GeneralPath();
       	lineitem.moveTo(0,0);
    	lineitem.lineTo((float)radius, 0);
   		// Rotates the horizontal segment by angle*i and then moves it to the centre. In screen
   		// coordinates a positive angle turns clockwise.
   		double angle = (2*Math.PI) / items;
	 	AffineTransform at1 = new AffineTransform();
	 	at1.rotate(angle*i);
	 	AffineTransform at2 = new AffineTransform();
	 	at2.translate(radius, radius);
   		lineitem.transform(at1);
	 	lineitem.transform(at2);
	 	canvas.draw(lineitem);

   		FontMetrics fm = canvas.getFontMetrics();
	    int width = fm.stringWidth(model.getItemLabel(i));
	    int height = fm.getHeight();
	 	canvas.setBackground(Color.white);
		// Rotates the point (radius - width, height) with the spoke and shifts it to the centre.
		// This puts the label one text width inside the rim, to the side of the spoke.
		canvas.drawString(
			model.getItemLabel(i),
			(float)(((radius-width)*Math.cos(angle*i)-(height* Math.sin(angle*i)))+radius),
			(float)(((radius-width)*Math.sin(angle*i)+(height*Math.cos(angle*i)))+radius));

       	double movedist;
       	Color pointColor;
		if(model.getItemValue(i) > model.getItemStdMax(i)){
			movedist = radius*0.9F;
			pointColor=Color.red;
		}else if(model.getItemValue(i) < model.getItemStdMin(i)){
			movedist = radius/10;
			pointColor=Color.blue;
		}else{
			double length = radius*0.6F;
			double valuerange = model.getItemStdMax(i) - model.getItemStdMin(i);
			double adjvalue = model.getItemValue(i) - model.getItemStdMin(i);
			// Maps stdMin to 0.2 and stdMax to 0.8 of the radius. With radius 100, a range of 0 to
			// 10 and a value of 5, movedist is 0.5*60+20 = 50.
			movedist = ((adjvalue/valuerange)*length) + (radius/5.00);
			pointColor=Color.green;

		}
	 	GeneralPath pointitem = new GeneralPath(new Rectangle(8,8));
	 	AffineTransform at3 = new AffineTransform();
	 	at3.rotate(Math.PI/4.00);
	 	AffineTransform at4 = new AffineTransform();
	 	at4.translate(movedist, 0);
	 	AffineTransform at5 = new AffineTransform();
	 	at5.translate(-4, -4);
	 	// The order matters: centre the 8 by 8 square on the origin, turn it into a diamond, push
	 	// it outward, then rotate it with the spoke and move it to the centre.
	 	pointitem.transform(at5);
	 	pointitem.transform(at3);
	 	pointitem.transform(at4);
	 	pointitem.transform(at1);
	 	pointitem.transform(at2);
	 	// Joins consecutive markers at their box centres, and keeps the first marker so the last
	 	// can close the polygon.
	 	if(currentPoint==null){
	 		firstPoint=pointitem.getBounds();
	 		currentPoint=pointitem.getBounds();
	 	}
	 	else{
	 		Rectangle oldPoint=currentPoint;
	 		currentPoint=pointitem.getBounds();
      	GeneralPath joinitem = new GeneralPath();
	 		joinitem.moveTo(
	            (float)oldPoint.getCenterX(),
	            (float)oldPoint.getCenterY());
	 		joinitem.lineTo(
	              (float)currentPoint.getCenterX(),
	              (float)currentPoint.getCenterY());
	 		canvas.draw(joinitem);
	 	}
	 	if (i == items-1){
	 		GeneralPath ljoinitem = new GeneralPath();
	 		ljoinitem.moveTo(
	            (float)firstPoint.getCenterX(),
	            (float)firstPoint.getCenterY());
	 		ljoinitem.lineTo(
	            (float)currentPoint.getCenterX(),
	            (float)currentPoint.getCenterY());
	 		canvas.draw(ljoinitem);
	 	}
	 	// g and canvas are the same object, so this colour fills the marker; resetting to black
	 	// keeps the next lines black.
	 	g.setColor(pointColor);
	    canvas.fill(pointitem);
	 	g.setColor(Color.black);
	 }
  }

}
