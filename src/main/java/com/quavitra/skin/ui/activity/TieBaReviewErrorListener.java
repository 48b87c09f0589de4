package com.quavitra.skin.ui.activity;

class TieBaReviewErrorListener implements com.a.a.u {
	final ACT_TieBaReview activity;
	
	TieBaReviewErrorListener(ACT_TieBaReview act){
		activity=act;
	}

	/**
	 * Request errors are ignored: no message is shown and nothing is reset.
	 */
	@Override
	public void a(com.a.a.aa error) {
	}
	
}
