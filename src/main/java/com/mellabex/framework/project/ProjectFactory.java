/*
 * Declares an empty public class with no fields or methods.
 */
package com.mellabex.framework.project;

public class ProjectFactory {

}
