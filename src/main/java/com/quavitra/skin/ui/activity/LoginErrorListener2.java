package com.quavitra.skin.ui.activity;

class LoginErrorListener2 implements com.a.a.u {
	final ACT_Login activity;
	
	LoginErrorListener2(ACT_Login act){
		activity=act;
	}

	/**
	 * Network errors are ignored here with no message.
	 */
	@Override
	public void a(com.a.a.aa error) {	
	}	
}
