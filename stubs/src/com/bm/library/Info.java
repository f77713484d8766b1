// Stand-in for PhotoView (com.bm.library) written for this project: only the members the app calls.
package com.bm.library;

/**
 * A saved view state for PhotoView.animaTo; the app never fills one.
 */
public class Info {
}
