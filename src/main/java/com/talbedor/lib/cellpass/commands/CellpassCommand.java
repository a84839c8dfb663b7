package com.talbedor.lib.cellpass.commands;

/**
 * A command sent to the Cellpass servers
 */
public interface CellpassCommand {

	/**
	 * @return the signed URL of the command
	 */
	String createUrl();

	/**
	 * @return the name of the called function, last element of the command path
	 */
	String getFunctionName();

}
