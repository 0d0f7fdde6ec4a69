/*
 * Holds one entry per radar axis: a label, stdMin and stdMax bounds, and the mean, highest and
 * lowest of a sample array. The getters read entries by position in insertion order, which is the
 * axis order Kiviat draws.
 */
package com.mellabex.framework.swing.graph.kiviat;

import java.util.Vector;

public class KiviatDataModel
{
    class DataItem
    {
        public DataItem(String label, double max, double min)
        {
          this.label=label;
          this.stdMax=max;
          this.stdMin=min;
        }
        String label;
        double value;
        /**
         * These start at the opposite extremes so the first sample replaces both.
         */
        double highvalue=-Double.MAX_VALUE;
        double lowvalue=Double.MAX_VALUE;
        double stdMax=0f;
        double stdMin=0f;
    }

  Vector data=new Vector();
  
  public void add(String label, double min, double max, double[] items) 
  {
    // DataItem takes max before min, the reverse of add's parameter order.
    DataItem d=new DataItem(label, max, min);
    double total=0;

    for(int k=0; k<items.length; k++) 
    {
      if(items[k]>d.highvalue) {
        d.highvalue=items[k];
      } 
      if(items[k]<d.lowvalue) {
        d.lowvalue=items[k];
      }
      total=total+items[k];
    }
    // An empty items array gives 0.0/0 = NaN here, and highvalue and lowvalue keep their starting
    // extremes.
    d.value=total / items.length;
    data.addElement(d);
  }

  public void clear()
  {
      data.clear();
  }

  public int getItemCount() {
    return data.size();
  }

  public double getItemValue(int item) {
    // The index must lie in 0 to getItemCount()-1, or Vector throws.
    return ((DataItem)data.elementAt(item)).value;
  }

  public String getItemLabel(int item) {
    return ((DataItem)data.elementAt(item)).label;
  }

  public double getItemStdMax(int item) {
    return ((DataItem)data.elementAt(item)).stdMax;
  }
  public double getItemStdMin(int item) {
    return ((DataItem)data.elementAt(item)).stdMin;
  }
  public double getItemHighValue(int item) {
    return ((DataItem)data.elementAt(item)).highvalue;
  }
  public double getItemLowValue(int item) {
    return ((DataItem)data.elementAt(item)).lowvalue;
  }
}
