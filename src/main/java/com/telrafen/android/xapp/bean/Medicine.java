/*
 * Empty class with no fields or methods, only the implicit no-argument constructor.
 */
package com.telrafen.android.xapp.bean;

public class Medicine {
}
