package com.talbedor.lib.cellpass.commands;

import com.talbedor.lib.cellpass.SignatureManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class wraps the billing init command for a user identified by a
 * Customer B/C/U/ID
 */
public class BillingWithBcuIdInitCommand extends BillingInitCommand {
	
	protected String customerBcuId;
	protected int providerId;
	protected String customerId;
	protected int mobileOperatorIdCode;
	protected Map<String, String> additionalParams;
	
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
	 * @param customerBcuId
	 *            Customer B/C/U/ID
	 * @param providerId
	 *            Corresponds to the type of customerBcuId you have
	 * @param customerId
	 *            The customer identity
	 * @param mobileOperatorIdCode
	 *            The mobile operator code, which identifies the mobile
	 *            connection being used
	 * @param offerId
	 *            The Cellpass offer we want to bill
	 * @param additionalParams
	 *            Additional parameters sent as JSON, may be null
	 */
	public BillingWithBcuIdInitCommand(SignatureManager sign, String editorId, String serviceId, String urlOk,
			String customerBcuId, int providerId, String customerId, int mobileOperatorIdCode, String offerId,
			Map<String, String> additionalParams) {

		super(sign, editorId, serviceId, urlOk);

		this.customerBcuId = customerBcuId;
		this.providerId = providerId;
		this.customerId = customerId;
		this.mobileOperatorIdCode = mobileOperatorIdCode;
		this.offerId = offerId;
		this.additionalParams = additionalParams;
	}

	public void setCustomerBcuId(String customerBcuId) {
		this.customerBcuId = customerBcuId;
	}
	
	@Override
	protected void populateParameters(Map<String, String> params) {
		// Parent params
		super.populateParameters(params);

		// Identity parameters
		try {
			JSONObject userIdentity = new JSONObject();
			userIdentity.put("id", this.customerBcuId);
			userIdentity.put("identity", this.customerId);
			userIdentity.put("providerId", Integer.toString(this.providerId));
			
			String idParam = userIdentity.toString()
					.replace("{", "%7B")
					.replace("}", "%7D")
					.replace("\"", "%22")
					.replace(":", "%3A")
					.replace(",", "%2C");

			params.put("identity", idParam);
			
			
			if (additionalParams != null) {
				if (additionalParams.size() > 0) {
					JSONObject srfParams = new JSONObject();
					for (String key : additionalParams.keySet()) {
						String val = additionalParams.get(key);
						try {
							srfParams.put(key, val);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					try {
						params.put("params", URLEncoder.encode(srfParams.toString(), "utf-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}

			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Command parameters
		params.put("params%5BmobileOpId%5D", Integer.toString(this.mobileOperatorIdCode));
		params.put("offer_id", this.offerId);
		params.put("url_ok", this.urlOk);
		params.put("v", FLOW_2_1);
	}

}
