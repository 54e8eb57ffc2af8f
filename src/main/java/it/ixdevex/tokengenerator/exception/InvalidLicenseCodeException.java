/*
 * Checked exception for an invalid license code; the second constructor also keeps the underlying
 * cause for stack traces.
 */
package it.ixdevex.tokengenerator.exception;

// Eccezione del codice licenza non corretto
public class InvalidLicenseCodeException extends Exception {

	private static final long serialVersionUID = 2712235461513504107L;

	public InvalidLicenseCodeException(String message) {
		super(message);
	}

	public InvalidLicenseCodeException(String message, Throwable throwable) {
		super(message, throwable);
	}
}
