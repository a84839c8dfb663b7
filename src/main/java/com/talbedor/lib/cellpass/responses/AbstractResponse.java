package com.talbedor.lib.cellpass.responses;

/**
 * Fields common to all the answers of the Cellpass servers
 */
public abstract class AbstractResponse {
	
	public static final String STATUS_OK = "ok";
	
	protected String status;
	protected String errorCode;
	/**
	 * Server time in seconds, sent back when the timestamp of the command was refused
	 */
	protected Integer errorTs;
	
	public boolean isStatusOk() {
		return STATUS_OK.equalsIgnoreCase(status);
	}
	
	public String getErrorCode() {
		return errorCode;
	}
	
	public Integer getErrorTs() {
		return errorTs;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + " [status=" + status + ", errorCode=" + errorCode + ", errorTs=" + errorTs + "]";
	}
	
}
