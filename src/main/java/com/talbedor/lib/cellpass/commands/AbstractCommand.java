/*
 * Shared base for Cellpass commands that turns a subclass's parameters into a signed request URL.
 * createUrl asks populateParameters for the query values, adds the visit token when one is set,
 * then appends editor_id, a server-corrected timestamp and a random number, signs the path and
 * query with the SignatureManager and prefixes the API root. The timestamp and random value of the
 * last built URL stay readable through getLastTimestamp and getLastRnd.
 */
package com.talbedor.lib.cellpass.commands;

import com.talbedor.lib.cellpass.SignatureManager;
import com.talbedor.lib.cellpass.utils.CellpassSynchroManager;
import com.talbedor.lib.cellpass.utils.Defines;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

/**
 * This class is an implementation common to all commands : it deals with parameters
 * computation and URL building
 */
public abstract class AbstractCommand implements CellpassCommand {
	/**
	 * Flow version string that subclasses send as the v parameter.
	 */
	protected static final String FLOW_2_1 = "i.2.1";

	protected SignatureManager sign;
	protected String editorId;
	
	/**
	 * These stay -1 and null until createUrl has built a URL.
	 */
	protected long timestamp = -1;
	protected String rnd = null;
	protected String visitToken = null;
	
	public AbstractCommand(SignatureManager sign, String editorId) {
		super();
		this.sign = sign;
		this.editorId = editorId;
	}

	protected void appendParam(StringBuffer buffer, String paramName,
			String param) {
		appendParam(buffer, paramName, param, false);
	}
	
	/**
	 * Values are appended verbatim with no encoding, so they must already be URL-safe; every call
	 * except the last adds a trailing '&', e.g. ts and 995 give "ts=995&".
	 */
	protected void appendParam(StringBuffer buffer, String paramName,
			String param, boolean last) {
		buffer.append(paramName);
		buffer.append('=');
		buffer.append(param);
		if (!last) {
			buffer.append('&');
		}
	}
	
	protected void putIfNotNull(String key, String value,
			Map<String, String> params) {
		if (value != null) {
			params.put(key, value);
		}
	}
	
	@Override
	public String createUrl() {
		long timestampInSeconds = System.currentTimeMillis() / 1000;
		return createUrl(timestampInSeconds);
	}
	
	/**
	 * Generates the signed URL for calling the Cellpass web service. Returns a
	 * String containing the URL to use.
	 */
	public String createUrl(long timestampInSeconds) {
		// Computes parameters for calling the cellpass servers
		Map<String, String> params = new HashMap<String, String>();
		populateParameters(params);
		// Put after the subclass values, so when a token is set it overwrites any visit_id that
		// populateParameters supplied.
		putIfNotNull("visit_id", visitToken, params);

		// Constructing the URL
		StringBuffer baseUrl = new StringBuffer(Defines.CELLPASS_API_PREFIX);
		baseUrl.append(getFunctionName());
		baseUrl.append('?');
		// HashMap iteration order is not defined, so the order of these pairs can vary; the
		// signature is computed over whatever order results.
		for (Iterator<String> it = (params.keySet()).iterator(); it.hasNext();) {
			String key = it.next();
			String val = params.get(key);
			appendParam(baseUrl, key, val);
		}
		
		// Add editor id
		appendParam(baseUrl, "editor_id", editorId);
		
		// Computes session parameters
		long sysTimeInSeconds = System.currentTimeMillis() / 1000;
		int timeDiffWithServer = CellpassSynchroManager.getInstance().getTimeDiffWithServer();
		// Example: a local clock of 1000 s and a server difference of -5 give ts=995, keeping the
		// timestamp in the server's time.
		timestamp = sysTimeInSeconds + timeDiffWithServer;
		appendParam(baseUrl, "ts", Long.toString(timestamp));
		rnd = Integer.toString(new Random().nextInt());
		// last=true leaves no trailing '&', so the string signed next ends at the rnd value.
		appendParam(baseUrl, "rnd", rnd, true);

		// The signature covers the prefix, function name and query, but not the API root added on
		// return.
		String signedUrl = sign.signStr(baseUrl.toString());
		baseUrl.append("&sign=");
		baseUrl.append(signedUrl);
		
		return Defines.getApiRoot() + baseUrl.toString();
	}

	public long getLastTimestamp() {
		return timestamp;
	}
	
	public String getLastRnd() {
		return rnd;
	}
	
	public String getVisitToken() {
		return visitToken;
	}

	public void setVisitToken(String visitToken) {
		this.visitToken = visitToken;
	}

	protected abstract void populateParameters(Map<String, String> params);

}
