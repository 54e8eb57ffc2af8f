/*
 * Mutable holder for a request result: an integer response code, a string kept under
 * lastModifiedsDate, a Date, and the body as an untyped Object that callers must cast to the type
 * they expect.
 */
package it.eng.bms.android.libs.utilities;

import java.util.Date;

public class Response {

	private int responseCode;
	private String lastModifiedsDate;
	private Date date;
	private Object content;
	
	public int getResponseCode() {
		return responseCode;
	}
	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}
	public String getLastModifiedsDate() {
		return lastModifiedsDate;
	}
	public void setLastModifiedsDate(String lastModifiedsDate) {
		this.lastModifiedsDate = lastModifiedsDate;
	}
	public Date getDate() {
		return date;
	}
	public void setDate(Date date) {
		this.date = date;
	}
	public Object getContent() {
		return content;
	}
	public void setContent(Object content) {
		this.content = content;
	}
}
