/*
 * Checked base class for token-burst failures, so a single catch of this type also covers both of
 * its subclasses.
 */
package it.ixdevex.tokengenerator.exception;

// Eccezione dell'errore del token burst
public class TokenBurstException extends Exception {

	private static final long serialVersionUID = 2712235461513504107L;

	public TokenBurstException(String message) {
		super(message);
	}

	public TokenBurstException(String message, Throwable throwable) {
		super(message, throwable);
	}
}
