/*
 * Process-wide singleton that holds one agreement flag. The flag starts false, changes only
 * through setAgreementSuc, and has no synchronization.
 */
package com.eltator.game.sdk.connect;

public class TwConnectSDK {
	private static final TwConnectSDK instance = new TwConnectSDK();
	private boolean agreementSuc;

	public static TwConnectSDK getInstance() {
		return instance;
	}

	public boolean isAgreementSuc() {
		return agreementSuc;
	}

	public void setAgreementSuc(boolean agreementSuc) {
		this.agreementSuc = agreementSuc;
	}
}
