package com.quavitra.skin.ui.activity;

class ForgetPasswordErrorListener implements com.a.a.u {
	final ACT_ForgetPassword activity;
	
	ForgetPasswordErrorListener(ACT_ForgetPassword act){
		activity=act;
	}

	/**
	 * Errors are ignored here: no toast and no state change.
	 */
	@Override
	public void a(com.a.a.aa error) {	
	}	
}
