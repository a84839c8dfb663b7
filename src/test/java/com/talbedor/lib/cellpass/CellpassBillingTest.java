/*
 * Starts a JDK HttpServer on a free local port under /cellpass/ and points the library at it
 * through the HOST_PROPERTY system property, so every billing call made by CellpassBillingV21 goes
 * there. The handler records each request's path and query. It answers with initAnswer when the
 * query carries offer_id and with endAnswer otherwise; each test sets these before calling the
 * library. Results reach the listener as arrays of flag, message, response and calling looper.
 * awaitMainThread pumps the main looper until enough results have arrived or an activity was
 * started. tearDown restores the property and the server time offset, then stops the server.
 */
package com.talbedor.lib.cellpass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.calrinix.portail.billing.CellpassSManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.talbedor.lib.cellpass.activities.CellpassWebBilling;
import com.talbedor.lib.cellpass.responses.BillingEndResponse;
import com.talbedor.lib.cellpass.responses.ResilEndResponse;
import com.talbedor.lib.cellpass.responses.SynchroResponse;
import com.talbedor.lib.cellpass.responses.data.CustomerIdDetails;
import com.talbedor.lib.cellpass.utils.CellpassSynchroManager;
import com.talbedor.lib.cellpass.utils.Defines;
import com.talbedor.lib.cellpass.webbilling.BillingService;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CellpassBillingTest {

	private HttpServer server;
	private String base;
	private String hostBefore;
	/**
	 * Copy-on-write lists let the server and library threads append while the test thread reads.
	 */
	private final List<String> requests = new CopyOnWriteArrayList<String>();
	/**
	 * volatile, because the test thread writes these answers and the server's handler thread reads
	 * them.
	 */
	private volatile String initAnswer;
	private volatile String endAnswer;

	private Activity activity;
	private CellpassBillingV21 billing;
	private final List<Object[]> results = new CopyOnWriteArrayList<Object[]>();

	@Before
	public void setUp() throws IOException {
		// Port 0 lets the system pick a free port, which is read back below to build the base URL.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/cellpass/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				// Raw path plus raw query keeps parameters encoded as sent; param() later splits
				// this string on ?, & and =.
				String request = exchange.getRequestURI().getRawPath() + "?" + exchange.getRequestURI().getRawQuery();
				requests.add(request);
				// Only the init call carries offer_id, so the init answer and the end answer can
				// be set separately.
				byte[] body = (request.contains("offer_id=") ? initAnswer : endAnswer).getBytes("UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		// The previous value is kept so tearDown can put it back.
		hostBefore = System.getProperty(CellpassCommandController.HOST_PROPERTY);
		System.setProperty(CellpassCommandController.HOST_PROPERTY, base);

		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The scheme and action given here come back as the billing page intent's action and its
		// KEY_APP_DATA_SCHEME extra, and "wait" comes back as its waiting text.
		billing = new CellpassBillingV21("1", "logicomppassbilling", "logicomppassbilling", "wait", -1,
				new CellpassSManager(), "visit-3");
		billing.addListener(new CellpassBillingListener() {
			@Override
			public void billingResultReceived(boolean resultOk, String optMessage, BillingEndResponse response) {
				// The looper is recorded so a test can check that the callback ran on the main
				// thread.
				results.add(new Object[] { resultOk, optMessage, response, Looper.myLooper() });
			}

			@Override
			public void resilResultReceived(boolean resultOk, String optMessage, ResilEndResponse response) {
			}

			@Override
			public void synchroResultReceived(SynchroResponse response) {
			}

			@Override
			public void getIdInfoResultReceived(boolean resultOk, String optMessage, CustomerIdDetails details) {
			}
		});
	}

	@After
	public void tearDown() {
		// The app's tests in the same JVM point the same setting at the stand-in server.
		if (hostBefore != null) {
			System.setProperty(CellpassCommandController.HOST_PROPERTY, hostBefore);
		} else {
			System.clearProperty(CellpassCommandController.HOST_PROPERTY);
		}
		// Resets the server time difference, which the stale timestamp tests change.
		CellpassSynchroManager.getInstance().setTimeDiffWithServer(0);
		server.stop(0);
	}

	/** Runs the main looper until the listener got {@code count} results or the billing page was started */
	private Intent awaitMainThread(int count) throws InterruptedException {
		// Gives up after 10 seconds of wall time, polling every 10 ms.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent started = shadowOf(activity).getNextStartedActivity();
			// Either a started activity or enough results ends the wait. When it ends on results
			// alone, the returned intent is null.
			if (started != null || results.size() >= count) {
				return started;
			}
			Thread.sleep(10);
		}
		fail("no answer from the billing");
		return null;
	}

	private static String param(String request, String name) {
		// Searches everything after the first '?'; without one, indexOf gives -1 and the whole
		// string is searched. It returns the raw, still-encoded value, or null when the name is
		// absent.
		for (String pair : request.substring(request.indexOf('?') + 1).split("&")) {
			if (pair.startsWith(name + "=")) {
				return pair.substring(name.length() + 1);
			}
		}
		return null;
	}

	@Test
	public void initOpensBillingPageAndReturnEndsTransactionAsNotPaid() throws Exception {
		initAnswer = "{\"status\":\"ok\",\"transactionId\":\"tr-1\",\"url\":\"" + base + "/cellpass/page?transaction=tr-1\"}";
		endAnswer = "{\"status\":\"error\",\"errorCode\":\"not_paid\",\"billingOfferId\":\"offer-2\"}";

		billing.startBilling(activity, "40012", "bcu-5", "android-9", 700, 20, "offer-2", null);
		// The init answer, with status ok and a url, makes the library start the billing page, so
		// the wait returns on the intent rather than on a result.
		Intent page = awaitMainThread(1);

		assertNotNull(page);
		assertEquals("logicomppassbilling", page.getAction());
		assertEquals(activity.getPackageName(), page.getPackage());
		assertEquals(base + "/cellpass/page?transaction=tr-1", page.getStringExtra(CellpassWebBilling.KEY_TARGET_URL));
		assertEquals("logicomppassbilling", page.getStringExtra(CellpassWebBilling.KEY_APP_DATA_SCHEME));
		assertEquals("wait", page.getStringExtra(CellpassWebBilling.KEY_WAITING_TEXT));
		assertEquals("tr-1", BillingService.getCellpassCurrentTransactionId());
		assertTrue(requests.get(0), requests.get(0).startsWith("/cellpass/initBilling?"));

		Intent back = new Intent(BillingService.ACTION_RETURN_FROM_BILLING);
		back.putExtra(CellpassWebBilling.KEY_TRANSACTION_ID, "tr-1");
		back.putExtra(BillingService.KEY_RETURNED_URI, "logicomppassbilling://");
		// Starting BillingService with the return action and the transaction id plays the page's
		// return. That triggers the second request, an endBillingWithBcuId call.
		Robolectric.buildService(BillingService.class, back).create().startCommand(0, 1);
		awaitMainThread(1);

		assertEquals(2, requests.size());
		assertTrue(requests.get(1), requests.get(1).startsWith("/cellpass/endBillingWithBcuId?"));
		assertEquals("tr-1", param(requests.get(1), "transaction_id"));
		Object[] result = results.get(0);
		// The not_paid answer reaches the listener as a failed result, with the error code as the
		// message.
		assertEquals(false, result[0]);
		assertEquals("not_paid", result[1]);
		assertEquals("offer-2", ((BillingEndResponse) result[2]).getBillingOfferId());
		assertSame(Looper.getMainLooper(), result[3]);
	}

	@Test
	public void paidEndIsOkOnlyForTheStartedOffer() throws Exception {
		// The offer saved as current here is what each paid end answer is compared against.
		activity.getPreferences(Activity.MODE_PRIVATE).edit()
				.putString(CellpassBillingV21.KEY_CURRENT_OFFER_ID, "offer-2").commit();

		endAnswer = "{\"status\":\"ok\",\"billingOfferId\":\"offer-2\"}";
		billing.finishBillingWithBcuId(activity);
		awaitMainThread(1);
		// The status is the same ok, but a different offer id must be reported as a failure.
		endAnswer = "{\"status\":\"ok\",\"billingOfferId\":\"offer-3\"}";
		billing.finishBillingWithBcuId(activity);
		awaitMainThread(2);

		assertEquals(true, results.get(0)[0]);
		assertEquals(false, results.get(1)[0]);
	}

	@Test
	public void staleTimestampIsSentOnceMoreWithServerTime() throws Exception {
		// The server's clock is two hours ahead of the device. An error answer carrying errorTs
		// makes the library send the request once more with that time.
		long serverTime = System.currentTimeMillis() / 1000 + 7200;
		endAnswer = "{\"status\":\"error\",\"errorTs\":" + serverTime + "}";

		billing.finishBillingWithBcuId(activity);
		awaitMainThread(1);

		assertEquals(2, requests.size());
		long firstTs = Long.parseLong(param(requests.get(0), "ts"));
		long resentTs = Long.parseLong(param(requests.get(1), "ts"));
		// The first ts came from the device clock, at least 7199 s behind; the resent one must be
		// within 1 s of the server time.
		assertTrue(serverTime - firstTs >= 7199);
		assertTrue(Math.abs(resentTs - serverTime) <= 1);
		// The retry receives the same error answer, and the listener then reports failure instead
		// of a third request, which the count of 2 also shows.
		assertFalse((Boolean) results.get(0)[0]);
	}

	@Test
	public void staleTimestampIsAlsoSentOnceMoreInDebug() throws Exception {
		long serverTime = System.currentTimeMillis() / 1000 + 7200;
		endAnswer = "{\"status\":\"error\",\"errorTs\":" + serverTime + "}";
		// DEBUG is a static flag, so the finally block resets it to keep it from reaching other
		// tests.
		Defines.DEBUG = true;
		try {
			billing.finishBillingWithBcuId(activity);
			awaitMainThread(1);
		} finally {
			Defines.DEBUG = false;
		}

		assertEquals(2, requests.size());
		assertTrue(Math.abs(Long.parseLong(param(requests.get(1), "ts")) - serverTime) <= 1);
	}

	@Test
	public void manifestDebugFlagTurnsTheLibraryDebugOn() {
		// Writes into the application metadata that Robolectric holds for the app's package, which
		// initLib reads.
		Bundle metaData = shadowOf(activity.getPackageManager())
				.getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
		metaData.putBoolean("CellfishCellpassLib:debug", true);
		try {
			// initLib is expected to turn Defines.DEBUG on from the debug entry set just above.
			CellpassBilling.initLib(activity);
			assertTrue(Defines.DEBUG);
		} finally {
			metaData.putBoolean("CellfishCellpassLib:debug", false);
			Defines.DEBUG = false;
		}
	}

}
