package com.quavitra.skin.ui.activity;

class TieBaReviewFailListener implements com.a.a.u {
	final ACT_TieBaReview activity;
	
	TieBaReviewFailListener(ACT_TieBaReview act){
		activity=act;
	}

	/**
	 * Failures are dropped silently; the screen keeps whatever it already shows.
	 */
	@Override
	public void a(com.a.a.aa error) {
	}
	
}
