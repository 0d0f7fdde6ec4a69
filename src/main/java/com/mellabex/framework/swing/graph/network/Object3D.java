/*
 * An empty public class with no fields or methods.
 */
package com.mellabex.framework.swing.graph.network;

public class  Object3D {

}
