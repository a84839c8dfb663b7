package com.talbedor.lib.cellpass.responses;

/**
 * Answer to a billing end command : status ok when the offer was billed
 */
public class BillingEndResponse extends AbstractResponse {
	
	protected String billingOfferId;
	
	public String getBillingOfferId() {
		return billingOfferId;
	}
	
}
