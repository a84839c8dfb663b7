/*
 * Starts the billing web page with an intent whose data URI uses the app scheme it is given. The
 * test checks that the page starts the billing service to return from billing, with the current
 * transaction id and that URI, and then finishes. It also checks that resumeAppIfBackUrl rejects
 * an http URL and a scheme that only begins with the app's.
 */
package com.talbedor.lib.cellpass.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.talbedor.lib.cellpass.activities.CellpassWebBilling;
import com.talbedor.lib.cellpass.webbilling.BillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CellpassWebViewTest {

	@Test
	public void onlyBackUrlOfAppSchemeReturnsFromBilling() {
		BillingService.setCellpassCurrentTransactionId("tr-4");
		Intent intent = new Intent("logicomppassbilling", Uri.parse("logicomppassbilling://done"));
		intent.putExtra(CellpassWebBilling.KEY_APP_DATA_SCHEME, "logicomppassbilling");

		CellpassWebBilling page = Robolectric.buildActivity(CellpassWebBilling.class, intent).setup().get();

		Intent service = shadowOf(page).getNextStartedService();
		assertEquals(BillingService.ACTION_RETURN_FROM_BILLING, service.getAction());
		assertEquals("tr-4", service.getStringExtra(CellpassWebBilling.KEY_TRANSACTION_ID));
		assertEquals("logicomppassbilling://done", service.getStringExtra(BillingService.KEY_RETURNED_URI));
		assertTrue(page.isFinishing());
		assertFalse(page.webView.resumeAppIfBackUrl("http://127.0.0.1/cellpass/page?transaction=tr-4"));
		// This scheme has the app scheme as a prefix, so matching a prefix alone is not enough.
		assertFalse(page.webView.resumeAppIfBackUrl("logicomppassbillingx://done"));
	}

}
