/*
 * Tests the static CellfishConf: a conf parsed by Gson and passed to setConf decides the static
 * disable checks through its circuitbreaker flags. With no conf, or a conf without circuitbreaker,
 * each checked search stays enabled. clearConf sets the conf back to null after each test so no
 * test sees another's conf. getDebug is checked against a flag put in the app's meta-data.
 */
package com.talbedor.lib.token;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.talbedor.lib.token.utils.Defines;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CellfishConfTest {

	@After
	public void clearConf() {
		CellfishConf.setConf(null);
	}

	@Test
	public void circuitBreakerChecksAnswerFromParsedConf() {
		CellfishConf conf = new Gson().fromJson("{\"diff\":-42,\"circuitbreaker\":{\"searchAutocomplete\":true,"
				+ "\"searchRelated\":false,\"searchAdvanced\":true}}", CellfishConf.class);
		CellfishConf.setConf(conf);

		assertEquals(Integer.valueOf(-42), conf.getTimeDiff());
		assertTrue(CellfishConf.isAutocompleteDisable());
		assertTrue(CellfishConf.isSearchAdvancedDisable());
		assertFalse(CellfishConf.isSearchRelatedDisable());
		// searchAll is absent from circuitbreaker, and an absent flag counts as not disabled.
		assertFalse(CellfishConf.isSearchAllDisable());
	}

	@Test
	public void missingConfOrCircuitBreakerDisablesNothing() {
		assertFalse(CellfishConf.isSearchBasicDisable());

		CellfishConf conf = new Gson().fromJson("{}", CellfishConf.class);
		CellfishConf.setConf(conf);

		// "{}" sets no diff, yet getTimeDiff still gives 0.
		assertEquals(Integer.valueOf(0), conf.getTimeDiff());
		assertFalse(CellfishConf.isSearchBasicDisable());
		assertFalse(CellfishConf.isSearchByArtistDisable());
	}

	@Test
	public void debugIsReadFromTheMetaDataNameGiven() {
		Context app = RuntimeEnvironment.getApplication();
		Bundle metaData = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
		metaData.putBoolean("CellfishCellpassLib:debug", true);
		try {
			assertTrue(Defines.getDebug(app, "CellfishCellpassLib:debug"));
			// A key absent from the meta-data reads as false.
			assertFalse(Defines.getDebug(app, "CellfishTokenLib:debug"));
		} finally {
			// The flag is put back to false even when an assertion fails, so it doesn't stay on.
			metaData.putBoolean("CellfishCellpassLib:debug", false);
		}
	}

}
