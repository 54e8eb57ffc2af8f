/*
 * Pairs a URL regular expression with a timeout value for PatternChecker to look up.
 */
package it.eng.bms.android.libs.utilities;

public class Pattern {

	private int timeOut;
	private String pattern;
	public int getTimeOut() {
		return timeOut;
	}
	public void setTimeOut(int timeOut) {
		this.timeOut = timeOut;
	}
	public String getPattern() {
		return pattern;
	}
	public void setPattern(String pattern) {
		this.pattern = pattern;
	}
	
	
}
