/*
 * Carries no data; posting one on the event bus makes CancellationOrderFragment reload page 1.
 */
package com.telrafen.android.xapp.bean;

public class CancellationEvent {
}
