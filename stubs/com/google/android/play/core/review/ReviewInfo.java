// Stand-in for Play in-app review's ReviewInfo (com.google.android.play:review), which is not served.
package com.google.android.play.core.review;

public abstract class ReviewInfo {
}
