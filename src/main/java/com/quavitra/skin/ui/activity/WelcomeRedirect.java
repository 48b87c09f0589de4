/*
 * Runnable that leaves the welcome screen for ACT_Main when the "islogin" flag is set, or for
 * ACT_Login otherwise, and then finishes the welcome screen.
 */
package com.quavitra.skin.ui.activity;

class WelcomeRedirect implements Runnable {
	final ACT_Welcome activity;
	
	WelcomeRedirect(ACT_Welcome act){
		activity=act;
	}

	@Override
	public void run() {
		if (activity.sp.getBoolean("islogin"))
			ACT_Main.start(activity);
		else
			ACT_Login.start(activity);

		activity.finish();
	}
	
}
