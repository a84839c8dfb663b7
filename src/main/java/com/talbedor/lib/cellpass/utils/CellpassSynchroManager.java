package com.talbedor.lib.cellpass.utils;

import com.talbedor.lib.cellpass.commands.CellpassCommand;
import com.talbedor.lib.cellpass.responses.AbstractResponse;

/**
 * Process-wide holder for the offset between server and device clocks and for the last command
 * sent, so a failed command can be sent again after resync.
 */
public class CellpassSynchroManager {
	
	private static CellpassSynchroManager					instance			= null;
	private int												timeDiffWithServer	= 0;
	private CellpassCommand									lastIssuedCommand	= null;
	
	
	private CellpassSynchroManager() {}
	
	public static CellpassSynchroManager getInstance () {
		if (instance == null) {
			instance = new CellpassSynchroManager();
		}
		return instance;
	}
	
	public int getTimeDiffWithServer () {
		return timeDiffWithServer;
	}
	public void setTimeDiffWithServer (int pDiffServer) {
		timeDiffWithServer = pDiffServer;
	}
	
	public void setLastIssuedCommand ( CellpassCommand pCommand) {
		lastIssuedCommand = pCommand;
	}
	
	public CellpassCommand getLastIssuedCommand () {
		return lastIssuedCommand;
	}
	
	/**
	 * Check if the response is status_error, in case of timeDiffWithServer has not been updated yet;
	 * 
	 * @param pAbstractResponse response to check
	 * @return the command to re-issue if the server time is not synchronized with the current device time
	 * null if the server time is synchronized OR the command has already been re-sent
	 */
	public CellpassCommand checkCommandToResend (AbstractResponse pAbstractResponse) {
		// Any exception ends here and yields null, so the caller gets nothing to resend.
		try {
			if (pAbstractResponse == null  && Defines.DEBUG) Funcs.d("checkCommandToResend: response null");
			if (Defines.DEBUG && pAbstractResponse != null){
				Funcs.d("Check response, error code = "+pAbstractResponse .getErrorCode()+", ts = "+pAbstractResponse .getErrorTs());
			} 
			if (pAbstractResponse != null && !pAbstractResponse.isStatusOk() && lastIssuedCommand != null && pAbstractResponse.getErrorTs() != null) {
			
					// Offset is in seconds, as server time minus device time: errorTs 5000 with a
					// device clock of 4940 s gives +60.
					timeDiffWithServer = pAbstractResponse.getErrorTs() - (int)(System.currentTimeMillis() / 1000);
					if (Defines.DEBUG) Funcs.d("Invalid timestamp detected, update time diff : " + timeDiffWithServer);
					
					// return the last issued command and update the last issued command to null
					CellpassCommand to_return = lastIssuedCommand;
					// Cleared so the same command is handed back only once; a second failing
					// response for it returns null and stops repeated resends.
					lastIssuedCommand = null;
					return to_return;
			}
		}
		catch (Exception e) {
			if (Defines.DEBUG) Funcs.d("CellpassSynchroManager error in checkCommandToResend: " + e.toString());
		}
		
		return null;
	}

}
