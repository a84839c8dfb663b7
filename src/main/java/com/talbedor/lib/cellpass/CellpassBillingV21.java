package com.talbedor.lib.cellpass;

import android.app.Activity;
import android.content.SharedPreferences;

import com.talbedor.lib.cellpass.commands.BillingInitCommand;
import com.talbedor.lib.cellpass.commands.BillingWithBcuIdEndCommand;
import com.talbedor.lib.cellpass.commands.BillingWithBcuIdInitCommand;
import com.talbedor.lib.cellpass.responses.BillingEndResponse;
import com.talbedor.lib.cellpass.utils.Defines;
import com.talbedor.lib.cellpass.utils.Funcs;
import com.talbedor.lib.cellpass.webbilling.BillingService;

import java.util.Map;

public class CellpassBillingV21 extends CellpassBilling {
	
	protected static final String KEY_CURRENT_OFFER_ID = "current_offer_id";
	
	public CellpassBillingV21(String editorId, String billingIntentAction, String appDataScheme, String pageLoadingText,
			int pageLoadingErrorResourceId, SignatureManager sign, String visitToken) {
		super(editorId, billingIntentAction, appDataScheme, pageLoadingText, pageLoadingErrorResourceId, sign, visitToken);
	}
	
	/**
	 * Start a billing process on Cellpass servers with the visiting user identified by a Customer B/C/U/ID.
	 * The return URL is built from the application data scheme.
	 * @param activity The activity which handles this outcome of the billing process.
	 * @param serviceId Corresponds to the Cellpass ID of the application 
	 * @param identityIdBcu Customer B/C/U/ID
	 * @param userId Corresponds to the Customer Identity
	 * @param providerId Customer Identity Provider ID
	 * @param mobileOperatorIdCode The operator id code associated with the current mobile connection
	 * @param offerId The id of the offer to bill
	 * @param additionalParameters Additional parameters sent with the billing request
	 */
	public void startBilling(Activity activity, String serviceId, String identityIdBcu, String userId, 
		int providerId, int mobileOperatorIdCode, String offerId, Map<String, String> additionalParameters) {
		
		String returnUrl = appDataScheme + "%3A%2F%2F";
		
		BillingWithBcuIdInitCommand command = new BillingWithBcuIdInitCommand(sign, editorId, serviceId, returnUrl, 
				identityIdBcu, providerId, userId, mobileOperatorIdCode, offerId, additionalParameters);
		
		assignVisitToken(command);
		
		startBilling(activity, command, offerId, null, additionalParameters);
	}
	
	public void startBilling(Activity activity, BillingInitCommand command, 
			String offerId, String productId, Map<String, String> additionalParameters) {
		setActivity(activity);
		
		SharedPreferences prefs = activity.getPreferences(Activity.MODE_PRIVATE);
		prefs.edit().putString(KEY_CURRENT_OFFER_ID, offerId).commit();
		
		this.currentProductId =  productId;
		this.currentAdditionalParameters = additionalParameters;

		commandController.sendCommand(activity, command);
	}

	/**
	 * Finishes a billing process started with a Customer B/C/U/ID, using the current Cellpass transaction id
	 * @param activity The activity which handles this outcome of the billing process.
	 */
	public void finishBillingWithBcuId(Activity activity) {
		setActivity(activity);
		
		String transactionId = BillingService.getCellpassCurrentTransactionId();
		BillingWithBcuIdEndCommand command = createBillingWithBcuIdEndCommand(transactionId);
		
		assignVisitToken(command);

		commandController.sendCommand(activity, command);
	}
	
	@Override
	protected boolean checkBillingEndResponse(Activity activity, BillingEndResponse resp) {
		SharedPreferences prefs = activity.getPreferences(Activity.MODE_PRIVATE);
		String currentOfferId = prefs.getString(KEY_CURRENT_OFFER_ID, null);
		
		if (Defines.DEBUG) {
			Funcs.d("Check Billing End Response : Current Offer Id = " + currentOfferId
					+ ", received = " + resp.getBillingOfferId());
		}
		
		return currentOfferId == null ? true : currentOfferId.equals(resp.getBillingOfferId());
	}
	
}
