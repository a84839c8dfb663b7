package com.talbedor.lib.cellpass.commands;

import com.talbedor.lib.cellpass.SignatureManager;

import java.util.Map;

/**
 * This class wraps the billing end command of a transaction started for a user
 * identified by a Customer B/C/U/ID : the answer tells whether the offer was billed.
 */
public class BillingWithBcuIdEndCommand extends AbstractCommand {
	
	protected String transactionId;
	
	/**
	 * Creates the command
	 * 
	 * @param sign
	 *            The SignatureManager used to sign the request URL
	 * @param editorId
	 *            The Cellpass EditorId to perform billing requests for
	 * @param transactionId
	 *            The Cellpass transaction to finish
	 */
	public BillingWithBcuIdEndCommand(SignatureManager sign, String editorId, String transactionId) {
		super(sign, editorId);
		this.transactionId = transactionId;
	}

	@Override
	protected void populateParameters(Map<String, String> params) {
		putIfNotNull("transaction_id", transactionId, params);
		params.put("v", FLOW_2_1);
	}

	@Override
	public String getFunctionName() {
		return "endBillingWithBcuId";
	}

}
