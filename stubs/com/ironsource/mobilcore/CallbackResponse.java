// Stand-in for the MobileCore SDK (com.ironsource.mobilcore), which no registry serves: the offer
// wall's answer.
package com.ironsource.mobilcore;

public interface CallbackResponse {
	enum TYPE {
		AGREEMENT_AGREE
	}

	void onConfirmation(TYPE type);
}
