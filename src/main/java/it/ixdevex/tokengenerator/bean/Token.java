/*
 * Immutable pair of a token string and its timestamp; both fields are final and set once by the
 * constructor.
 */
package it.ixdevex.tokengenerator.bean;

public class Token {

	public final String value;
	public final long timestamp;

	public Token(String value, long timestamp) {
		this.value = value;
		this.timestamp = timestamp;
	}
}
