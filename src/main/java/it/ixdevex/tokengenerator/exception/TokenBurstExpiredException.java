/*
 * Checked subtype of TokenBurstException. UpdateTokenBurstTask catches it and reports
 * GENERIC_ERROR to its listener.
 */
package it.ixdevex.tokengenerator.exception;

// Eccezione del token burst scaduto
public class TokenBurstExpiredException extends TokenBurstException {

	private static final long serialVersionUID = 1509059945025022852L;
	public TokenBurstExpiredException(String message) {
		super(message);
	}
}
