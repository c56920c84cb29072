/*
 * Stand-in for the SimpleSideDrawer library (package com.navdrawer), which no registry serves.
 * It holds just the two members that MainActivity calls: the drawer's layout is inflated into a
 * panel behind the activity's content.
 */
package com.navdrawer;

import android.app.Activity;
import android.view.ViewGroup;

public class SimpleSideDrawer {
	private final Activity activity;

	public SimpleSideDrawer(Activity activity) {
		this.activity = activity;
	}

	public void setLeftBehindContentView(int layout) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		decor.addView(activity.getLayoutInflater().inflate(layout, decor, false), 0);
	}
}
