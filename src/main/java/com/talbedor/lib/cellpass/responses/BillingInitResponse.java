package com.talbedor.lib.cellpass.responses;

/**
 * Answer to a billing init command : the transaction started and the billing page to show
 */
public class BillingInitResponse extends AbstractResponse {
	
	protected String transactionId;
	protected String url;
	
	public String getTransactionId() {
		return transactionId;
	}
	
	public String getUrl() {
		return url;
	}
	
}
