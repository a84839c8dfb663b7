package com.talbedor.lib.cellpass.commands;

import com.talbedor.lib.cellpass.SignatureManager;

import java.util.Map;

/**
 * This class wraps the billing init command : it starts a Cellpass transaction
 * for a service. The answer gives the transaction id and the URL of the billing page.
 */
public class BillingInitCommand extends AbstractCommand {
	
	protected String serviceId;
	protected String offerId;
	protected String urlOk;
	
	/**
	 * Creates the command
	 * 
	 * @param sign
	 *            The SignatureManager used to sign the request URL
	 * @param editorId
	 *            The Cellpass EditorId to perform billing requests for
	 * @param serviceId
	 *            The Cellpass ServiceId to perform billing requests for
	 * @param urlOk
	 *            URL to be called when everything is ok
	 */
	public BillingInitCommand(SignatureManager sign, String editorId, String serviceId, String urlOk) {
		super(sign, editorId);
		this.serviceId = serviceId;
		this.urlOk = urlOk;
	}

	@Override
	protected void populateParameters(Map<String, String> params) {
		putIfNotNull("service_id", serviceId, params);
	}

	@Override
	public String getFunctionName() {
		return "initBilling";
	}

}
