package com.talbedor.lib.cellpass.responses;

/**
 * Answer to a synchronisation command
 */
public class SynchroResponse extends AbstractResponse {
}
