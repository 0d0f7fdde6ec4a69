/*
 * Orders Symbol objects by category, then by name within a category.
 */
package com.mellabex.apps.vizualizeit.swing.tree;

import com.mellabex.apps.vizualizeit.db.Symbol;

import java.util.Comparator;

class CatComp implements Comparator
	{
		public int compare(Object o1, Object o2)
		{
			try
			{
				Symbol s1 = (Symbol) o1;
				Symbol s2 = (Symbol) o2;
				if(s1.getCat() == s2.getCat())
				{
					return s1.getName().compareTo(s2.getName());
				}
				else
				{
						// category 0 sorts after all others
						if(s1.getCat() == 0)
						{
							return 1;
						}
						else if(s2.getCat() == 0)
						{
							return -1;
						}
						else
						{
							// Two nonzero categories order by their difference, so category 3
							// comes before category 5.
							return s1.getCat() - s2.getCat();
						}
				}
			}
			catch(Exception ex)
			{
				// A non-Symbol argument makes the cast throw, and then the toString texts are
				// compared instead.
				return o1.toString().compareTo(o2.toString());
			}
		}
	}
