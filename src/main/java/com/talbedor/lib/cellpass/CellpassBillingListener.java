/*
 * Four outcome callbacks. CellpassBilling.notifyBillingResult calls billingResultReceived on each
 * added listener, in the order they were added.
 */
package com.talbedor.lib.cellpass;

import com.talbedor.lib.cellpass.responses.BillingEndResponse;
import com.talbedor.lib.cellpass.responses.ResilEndResponse;
import com.talbedor.lib.cellpass.responses.SynchroResponse;
import com.talbedor.lib.cellpass.responses.data.CustomerIdDetails;

/**
 * Receives the outcomes of the Cellpass processes, on the main thread.
 */
public interface CellpassBillingListener {

	/**
	 * optMessage is MESSAGE_NO_RESPONSE when no answer was read, and otherwise the server error
	 * code. billingEndResponse is null after any init failure or an unreadable end answer.
	 */
	void billingResultReceived(boolean resultOk, String optMessage, BillingEndResponse billingEndResponse);

	void resilResultReceived(boolean resultOk, String optMessage, ResilEndResponse resilEndResponse);

	void synchroResultReceived(SynchroResponse synchroResponse);

	void getIdInfoResultReceived(boolean resultOk, String optMessage, CustomerIdDetails customerIdDetails);

}
