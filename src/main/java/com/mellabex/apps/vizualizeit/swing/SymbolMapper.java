package com.mellabex.apps.vizualizeit.swing;

import com.mellabex.apps.vizualizeit.db.Symbol;

import java.util.Arrays;
import java.util.Comparator;

/***********************************************************************
 *
 * Maps lines of a file to the symbols containing them
 *
 * USAGE:
 *   setFile(Symbol f) //to set tree for a file
 *      NOTE: f is any symbol that has a file below it
 *            so we can use a class or method
 *   then
 *   getSymbol(line_no) //to return either the method or class
 *
 * NOTE: That these methods are NOT thread-safe
 *
 */
class SymbolMapper {

    /*************************************************************************
     * Orders nodes by their starting line
     */
    static class LineNoComparator implements Comparator
    {
    	public int compare(Object o1, Object o2)
       {
          // Nodes are ordered by start line, e.g. starts 10 and 25 give -15; anything that is not
          // a Node falls back to ordering by toString.
          try
          {
             Node n1 = (Node)o1;
             Node n2 = (Node)o2;
             return n1.start - n2.start;
          }
          catch (ClassCastException cce)
          {
             /*****************************************************************
              * Order strings by alphabet.
              */
             return o1.toString().compareTo(o2.toString());
          }
       }
    }
    private static Comparator comp = new LineNoComparator();
   
    Symbol currentFile;

    /*************************************************************************
     *
     * Recursive Node class to hold the tree
     *
     */
    class Node {
       public int start, end;    //lines for object
       private Node[] children;  //all the children, sorted by line no
       private Symbol sym;       //the symbol

       //*****************************************************************
       Node(Symbol sym)
       {
          this.sym = sym;
          start = sym.getBeginLineNo();
          end = sym.getEndLineNo();
          loadChildren();
       }

       //*****************************************************************
       /**
        * Builds nodes for the classes, interfaces and methods below this symbol.
        */
       private void loadChildren()
       {
          // 5, 6 and 7 are the class, interface and method category ids also used by SearchPanel.
          Symbol classes[] = sym.getChildren(5);
          Symbol interfaces[] = sym.getChildren(6);
          Symbol methods[] = sym.getChildren(7);
          int nChildren = classes.length + interfaces.length + methods.length;
          // A leaf keeps children null, which getSymbol treats as "no children".
          if (nChildren == 0) return;
          children = new Node[nChildren];
          int i = 0;
          for (int j=0; j<classes.length; j++)
          {
             Symbol s = classes[j];
             children[i++] = new Node(s);
          }
          for (int k=0; k<interfaces.length; k++)
          {
             Symbol s = interfaces[k];
             children[i++] = new Node(s);
          }
          for (int m=0; m<methods.length; m++)
          {
             Symbol s = methods[m];
             children[i++] = new Node(s);
          }
          // Sorting by start line lets getSymbol stop at the first child starting after the line.
          Arrays.sort(children, comp);
       }

       //*****************************************************************
       void setChildren(Node[] children)
       {
          this.children = children;
       }

       //*****************************************************************
       Node[] getChildren()
       {
          return children;
       }

       //*****************************************************************
       Symbol getSymbol(int n)
       {
          if (n < start) return null;
          if (n >= end) return null;

          if (children == null) return sym;
          Symbol tmp = null;
          // Children starting after n are skipped, since the sort puts all later ones after them.
          for (int i=0; i<children.length && n>=children[i].start; i++)
          {
             tmp = children[i].getSymbol(n);
             if (tmp != null) return tmp;
          }

          return sym;   //no child contains the line, return this symbol
       }
    }

    Node root;

    //*****************************************************************
    /**
     * builds a tree for the current file
     *
     */
    protected void updateTree()
    {
       // Builds the whole subtree at once, recursing through Node constructors.
       root = new Node(currentFile);
    }

    //*****************************************************************
    /**
     * set which file to map lines for
     *
     * @param file: a symbol for which there is a file as an ancestor (any type)
     */
    public void setFile(Symbol file)
    {
       currentFile = file;
       updateTree();
    }

    public Symbol getFile()
    {
       return currentFile;
    }

    //*****************************************************************
    /**
     * Returns the innermost symbol containing the given line
     *
     * @param line: the line number to look up
     */
    public Symbol getSymbol(int line)
    {
       // Before any setFile there is no tree, so every lookup gives null.
       if (currentFile == null) return null;
       return root.getSymbol(line);

    }

}
