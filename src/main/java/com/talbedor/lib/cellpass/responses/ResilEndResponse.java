package com.talbedor.lib.cellpass.responses;

/**
 * Answer to a cancellation command
 */
public class ResilEndResponse extends AbstractResponse {
}
