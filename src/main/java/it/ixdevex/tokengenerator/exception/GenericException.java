/*
 * Unchecked exception whose toString returns only the message, without the class name.
 */
package it.ixdevex.tokengenerator.exception;

// Eccezione generica
public class GenericException extends RuntimeException {

	public GenericException(String message) {
		super(message);
	}

	@Override
	public String toString() {
		return this.getMessage();
	}
}
