/*
 * Builds URLs with two billing commands and checks the API root, the query parameters and a
 * signature recomputed with the same signer. The end test sets the singleton's server-time offset,
 * which ts must follow; resetServerTime puts it back to 0 after each test so later tests start
 * unshifted.
 */
package com.talbedor.lib.cellpass.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calrinix.portail.billing.CellpassSManager;
import com.talbedor.lib.cellpass.utils.CellpassSynchroManager;
import com.talbedor.lib.cellpass.utils.Defines;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

public class CellpassCommandUrlTest {

	private final CellpassSManager sign = new CellpassSManager();

	@After
	public void resetServerTime() {
		CellpassSynchroManager.getInstance().setTimeDiffWithServer(0);
	}

	/**
	 * Takes what follows the first '?', splits it on '&' and splits each pair at its first '='.
	 * Values stay URL-encoded, and a repeated key keeps its last value.
	 */
	private static Map<String, String> params(String url) {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : url.substring(url.indexOf('?') + 1).split("&")) {
			params.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
		}
		return params;
	}

	@Test
	public void endCommandIsSignedWithServerTime() {
		CellpassSynchroManager.getInstance().setTimeDiffWithServer(3600);
		BillingWithBcuIdEndCommand command = new BillingWithBcuIdEndCommand(sign, "1", "tr-7");
		command.setVisitToken("visit-3");
		long now = System.currentTimeMillis() / 1000;

		String url = command.createUrl();

		assertTrue(url, url.startsWith(Defines.getApiRoot() + "/cellpass/endBillingWithBcuId?"));
		Map<String, String> params = params(url);
		assertEquals("tr-7", params.get("transaction_id"));
		assertEquals("i.2.1", params.get("v"));
		assertEquals("visit-3", params.get("visit_id"));
		assertEquals("1", params.get("editor_id"));
		long ts = Long.parseLong(params.get("ts"));
		// now is read before createUrl, so a second may tick in between: with offset 3600 and now
		// 1000, ts is 4600 or 4601.
		assertTrue(url, ts - now >= 3600 && ts - now <= 3601);
		// The signed text is the path and query without the API root, up to &sign=, with rnd as
		// its last parameter.
		String signedPart = url.substring(Defines.getApiRoot().length(), url.indexOf("&sign="));
		assertTrue(signedPart.endsWith("&rnd=" + params.get("rnd")));
		assertEquals(sign.signStr(signedPart), params.get("sign"));
		assertTrue(params.get("sign").matches("[0-9a-f]{40}"));
	}

	@Test
	public void initCommandCarriesServiceOfferIdentityAndReturnUrl() {
		BillingWithBcuIdInitCommand command = new BillingWithBcuIdInitCommand(sign, "1", "40012",
				"logicomppassbilling%3A%2F%2F", "bcu-5", 700, "android-9", 20, "offer-2", null);

		String url = command.createUrl();

		assertTrue(url, url.startsWith(Defines.getApiRoot() + "/cellpass/initBilling?"));
		Map<String, String> params = params(url);
		assertEquals("40012", params.get("service_id"));
		assertEquals("offer-2", params.get("offer_id"));
		assertEquals("logicomppassbilling%3A%2F%2F", params.get("url_ok"));
		assertEquals("20", params.get("params%5BmobileOpId%5D"));
		// providerId 700 arrives as the string "700" inside the encoded JSON.
		assertEquals("%7B%22id%22%3A%22bcu-5%22%2C%22identity%22%3A%22android-9%22%2C%22providerId%22%3A%22700%22%7D",
				params.get("identity"));
	}

}
