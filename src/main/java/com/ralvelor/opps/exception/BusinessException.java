package com.ralvelor.opps.exception;

/**
 * A business rule or an outside call failed; the message tells the user or the log why.
 */
public class BusinessException extends Exception {
	/**
	 * Fixed so that serialized instances still read back after the class changes.
	 */
	private static final long serialVersionUID = 1L;

	public BusinessException(String message) {
		super(message);
	}

	public BusinessException(String message, Throwable cause) {
		super(message, cause);
	}
}
