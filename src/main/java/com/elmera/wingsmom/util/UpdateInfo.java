/*
 * Holds the three strings read from the update reply: the result flag (Y shows the update dialog),
 * its message and the return_url the dialog opens.
 */
package com.elmera.wingsmom.util;

public class UpdateInfo {

	private String result;
	private String message;
	private String return_url;

	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getReturn_url() {
		return return_url;
	}
	public void setReturn_url(String return_url) {
		this.return_url = return_url;
	}
}
