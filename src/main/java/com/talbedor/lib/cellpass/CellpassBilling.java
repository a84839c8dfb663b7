package com.talbedor.lib.cellpass;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.talbedor.lib.cellpass.activities.CellpassWebBilling;
import com.talbedor.lib.cellpass.commands.AbstractCommand;
import com.talbedor.lib.cellpass.commands.BillingInitCommand;
import com.talbedor.lib.cellpass.commands.BillingWithBcuIdEndCommand;
import com.talbedor.lib.cellpass.commands.CellpassCommand;
import com.talbedor.lib.cellpass.responses.AbstractResponse;
import com.talbedor.lib.cellpass.responses.BillingEndResponse;
import com.talbedor.lib.cellpass.responses.BillingInitResponse;
import com.talbedor.lib.cellpass.utils.Defines;
import com.talbedor.lib.cellpass.utils.Funcs;
import com.talbedor.lib.cellpass.webbilling.BillingService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Entry point of the library : sends the billing commands, shows the billing page of a started
 * transaction and reports the outcome to the listeners.
 */
public abstract class CellpassBilling {
	
	/**
	 * Message given to the listeners when the Cellpass servers could not be reached or gave no readable answer
	 */
	public static final String MESSAGE_NO_RESPONSE = "no_response";
	
	/**
	 * The billing which sent the last command : the billing page returns to it
	 */
	protected static CellpassBilling currentBilling = null;
	
	protected String editorId;
	protected String billingIntentAction;
	protected String appDataScheme;
	protected String pageLoadingText;
	protected int pageLoadingErrorResourceId;
	protected SignatureManager sign;
	protected String visitToken;
	
	protected String currentProductId;
	protected Map<String, String> currentAdditionalParameters;
	
	protected CellpassCommandController commandController;
	protected List<CellpassBillingListener> listeners = new ArrayList<CellpassBillingListener>();
	protected Activity activity;
	
	/**
	 * @param editorId The Cellpass EditorId to perform billing requests for
	 * @param billingIntentAction Action of the intent starting the billing page activity
	 * @param appDataScheme Scheme of the URL the billing page goes to when it is over
	 * @param pageLoadingText Text shown while the billing page loads
	 * @param pageLoadingErrorResourceId String resource shown when the billing page fails to load, -1 for none
	 * @param sign Signs the command URLs
	 * @param visitToken Visit token sent with the commands, may be null
	 */
	public CellpassBilling(String editorId, String billingIntentAction, String appDataScheme, String pageLoadingText,
			int pageLoadingErrorResourceId, SignatureManager sign, String visitToken) {
		this.editorId = editorId;
		this.billingIntentAction = billingIntentAction;
		this.appDataScheme = appDataScheme;
		this.pageLoadingText = pageLoadingText;
		this.pageLoadingErrorResourceId = pageLoadingErrorResourceId;
		this.sign = sign;
		this.visitToken = visitToken;
		this.commandController = new CellpassCommandController(this);
	}
	
	/**
	 * Initializes the library (debug status)
	 * @param context Context of the app
	 */
	public static void initLib(Context context) {
		Defines.initDebugValue(context);
	}
	
	/**
	 * @return the billing which sent the last command, null if none
	 */
	public static CellpassBilling getCurrentBilling() {
		return currentBilling;
	}
	
	public void addListener(CellpassBillingListener listener) {
		listeners.add(listener);
	}
	
	/**
	 * @return the activity which handles the outcome of the current billing process
	 */
	public Activity getActivity() {
		return activity;
	}
	
	protected void setActivity(Activity activity) {
		this.activity = activity;
		currentBilling = this;
	}
	
	protected void assignVisitToken(AbstractCommand command) {
		command.setVisitToken(visitToken);
	}
	
	protected BillingWithBcuIdEndCommand createBillingWithBcuIdEndCommand(String transactionId) {
		return new BillingWithBcuIdEndCommand(sign, editorId, transactionId);
	}
	
	/**
	 * Checks a billing end response whose status is ok
	 * @return true if the billing is accepted
	 */
	protected boolean checkBillingEndResponse(Activity activity, BillingEndResponse resp) {
		return true;
	}
	
	/**
	 * Finishes the current billing process, once the billing page is over
	 * @param activity The activity which handles this outcome of the billing process.
	 */
	public abstract void finishBillingWithBcuId(Activity activity);
	
	/**
	 * Called on the main thread with the answer to a command
	 * @param response the answer, null if none could be read
	 */
	void commandResponseReceived(Activity activity, CellpassCommand command, AbstractResponse response) {
		if (Defines.DEBUG) {
			Funcs.d("Response to " + command.getFunctionName() + " : " + response);
		}
		
		if (command instanceof BillingInitCommand) {
			billingInitResponseReceived(activity, (BillingInitResponse) response);
		} else {
			billingEndResponseReceived(activity, (BillingEndResponse) response);
		}
	}
	
	/**
	 * A started transaction opens the billing page, else the billing is over
	 */
	protected void billingInitResponseReceived(Activity activity, BillingInitResponse resp) {
		if (resp != null && resp.isStatusOk()) {
			BillingService.setCellpassCurrentTransactionId(resp.getTransactionId());
			
			Intent intent = new Intent(billingIntentAction);
			intent.setPackage(activity.getPackageName());
			intent.putExtra(CellpassWebBilling.KEY_APP_DATA_SCHEME, appDataScheme);
			intent.putExtra(CellpassWebBilling.KEY_TARGET_URL, resp.getUrl());
			intent.putExtra(CellpassWebBilling.KEY_WAITING_TEXT, pageLoadingText);
			intent.putExtra(CellpassWebBilling.KEY_LOADING_ERROR_RESOURCE, pageLoadingErrorResourceId);
			activity.startActivity(intent);
			
		} else {
			notifyBillingResult(false, resp == null ? MESSAGE_NO_RESPONSE : resp.getErrorCode(), null);
		}
	}
	
	protected void billingEndResponseReceived(Activity activity, BillingEndResponse resp) {
		if (resp == null) {
			notifyBillingResult(false, MESSAGE_NO_RESPONSE, null);
		} else {
			notifyBillingResult(resp.isStatusOk() && checkBillingEndResponse(activity, resp), resp.getErrorCode(), resp);
		}
	}
	
	protected void notifyBillingResult(boolean resultOk, String message, BillingEndResponse resp) {
		for (CellpassBillingListener listener : listeners) {
			listener.billingResultReceived(resultOk, message, resp);
		}
	}
	
}
