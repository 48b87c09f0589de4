package com.quavitra.skin.ui.activity;

class ForgetPasswordFailListener implements com.a.a.u {
	final ACT_ForgetPassword activity;
	
	ForgetPasswordFailListener(ACT_ForgetPassword act){
		activity=act;
	}

	/**
	 * Failures are dropped silently; nothing is shown to the user.
	 */
	@Override
	public void a(com.a.a.aa error) {	
	}	
}
