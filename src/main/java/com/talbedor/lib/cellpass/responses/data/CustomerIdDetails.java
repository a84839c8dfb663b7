package com.talbedor.lib.cellpass.responses.data;

/**
 * Identity of a customer, as sent with the billing commands
 */
public class CustomerIdDetails {
	
	protected String id;
	protected String identity;
	protected String providerId;

	@Override
	public String toString() {
		return "CustomerIdDetails [id=" + id + ", identity=" + identity + ", providerId=" + providerId + "]";
	}
	
}
