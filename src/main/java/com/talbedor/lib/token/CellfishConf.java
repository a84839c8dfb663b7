package com.talbedor.lib.token;

import com.google.gson.annotations.SerializedName;

/**
 * Configurations from the conf endpoint
 */
public class CellfishConf {

	/**
	 * Current configuration shared across the process; null until setConf is called.
	 */
	private static CellfishConf													CONF	= null;
	
	/**
	 * Filled from the JSON key "diff"; the field starts at 0.
	 */
	@SerializedName("diff")
	private Integer																mTimeDiff		= 0;

	/**
	 * Null when the JSON has no "circuitbreaker" object, which every isXxxDisable check treats as
	 * nothing disabled.
	 */
	@SerializedName("circuitbreaker")
	private CircuitBreaker														mCircuitBreaker;
	
	/**
	 * Get current configurations
	 * 
	 * @return the current configurations, can be null
	 */
	public static CellfishConf getConf () {
		return CONF;
	}
	
	/**
	 * Set current configurations
	 * 
	 * @param pConf Configuration to apply
	 */
	public static void setConf (CellfishConf pConf) {
		CONF = pConf;
	}
	
	/**
	 * @return Time difference between server and client
	 */
	public Integer getTimeDiff () {
		return mTimeDiff;
	}

	/**
	 * Set time difference
	 * 
	 * @param pTimeDiff Time difference to apply
	 */
	public void setTimeDiff (Integer pTimeDiff) {
		mTimeDiff = pTimeDiff;
	}
	
	/**
	 * @return Circuit breaker, list of calls which have to be disabled
	 */
	public CircuitBreaker getCircuitBreaker () {
		return mCircuitBreaker;
	}
	
	/**
	 * Set circuit breaker
	 * 
	 * @param pCircuitBreaker Circuit breaker to apply
	 */
	public void setCircuitBreaker (CircuitBreaker pCircuitBreaker) {
		mCircuitBreaker = pCircuitBreaker;
	}
	
	/**
	 * Is the autocomplete un-authorized or not
	 * @return true if the autocomplete is disabled
	 */
	public static Boolean isAutocompleteDisable () {
		// A null config, null breaker or null flag all mean the call is allowed; only an explicit
		// true disables it. The other isXxxDisable methods follow the same rule.
		return CONF == null ? false : CONF.mCircuitBreaker != null && CONF.mCircuitBreaker.mBreakAutocomplete != null && CONF.mCircuitBreaker.mBreakAutocomplete.booleanValue();
	}
	
	/**
	 * Is the searchRelated un-authorized or not
	 * @return true if the searchRelated is disabled
	 */
	public static Boolean isSearchRelatedDisable () {
		return CONF == null ? false : CONF.mCircuitBreaker != null && CONF.mCircuitBreaker.mBreakSearchRelated != null && CONF.mCircuitBreaker.mBreakSearchRelated.booleanValue();
	}
	
	/**
	 * Is the searchByArtist un-authorized or not
	 * @return true if the searchByArtist is disabled
	 */
	public static Boolean isSearchByArtistDisable () {
		return CONF == null ? false : CONF.mCircuitBreaker != null && CONF.mCircuitBreaker.mBreakSearchByArtist != null && CONF.mCircuitBreaker.mBreakSearchByArtist.booleanValue();
	}
	
	/**
	 * Is the searchAll un-authorized or not
	 * @return true if the searchAll is disabled
	 */
	public static Boolean isSearchAllDisable () {
		return CONF == null ? false : CONF.mCircuitBreaker != null && CONF.mCircuitBreaker.mBreakSearchAll != null && CONF.mCircuitBreaker.mBreakSearchAll.booleanValue();
	}
	
	/**
	 * Is the searchBasic un-authorized or not
	 * @return true if the searchBasic is disabled
	 */
	public static Boolean isSearchBasicDisable () {
		return CONF == null ? false : CONF.mCircuitBreaker != null && CONF.mCircuitBreaker.mBreakSearchBasic != null && CONF.mCircuitBreaker.mBreakSearchBasic.booleanValue();
	}
	
	/**
	 * Is the searchAdvanced un-authorized or not
	 * @return true if the searchAdvanced is disabled
	 */
	public static Boolean isSearchAdvancedDisable () {
		return CONF == null ? false : CONF.mCircuitBreaker != null && CONF.mCircuitBreaker.mBreakSearchAdvanced != null && CONF.mCircuitBreaker.mBreakSearchAdvanced.booleanValue();
	}
	
	/**
	 * Fields to modelize the circuit breaker JSON
	 */
	public class CircuitBreaker {
		
		@SerializedName("searchAutocomplete")
		private Boolean mBreakAutocomplete;
		
		@SerializedName("searchRelated")
		private Boolean mBreakSearchRelated;
		
		@SerializedName("searchByArtist")
		private Boolean mBreakSearchByArtist;
		
		@SerializedName("searchAll")
		private Boolean mBreakSearchAll;
		
		@SerializedName("searchBasic")
		private Boolean mBreakSearchBasic;
		
		@SerializedName("searchAdvanced")
		private Boolean mBreakSearchAdvanced;

		@Override
		public String toString() {
			// For logging only; null flags print as "null".
			return "\n>> searchAutocomplete : " + mBreakAutocomplete + 
					"\n>> searchRelated      : " + mBreakSearchRelated +
					"\n>> searchByArtist     : " + mBreakSearchByArtist + 
					"\n>> searchAll          : " + mBreakSearchAll + 
					"\n>> searchBasic        : " + mBreakSearchBasic + 
					"\n>> searchAdvanced     : " + mBreakSearchAdvanced + "\n";
		}
		
	}
	
	@Override
	public String toString() {
		return "\n> time diff : " + mTimeDiff +
				"\n> circuitbreaker : " + (mCircuitBreaker != null ? mCircuitBreaker.toString() : "null");
	}

}
