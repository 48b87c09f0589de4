package com.quavitra.skin.ui.activity;

class UpdatePasswordErrorListener implements com.a.a.u {
	final ACT_UpdatePassword activity;	
	
	UpdatePasswordErrorListener(ACT_UpdatePassword act){
		activity=act;
	}

	/**
	 * Network errors are swallowed here with no message to the user.
	 */
	@Override
	public void a(com.a.a.aa error) {
	}
	
}
