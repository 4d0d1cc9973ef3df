/*
 * Wraps an HTTP status code, cookies and headers with a body that is either text given up front or
 * an InputStream read lazily. getBody turns the stream into text once and caches it.
 */
package pt.opensoft.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;

/**
 * Response of an HTTP request, holding either the body text or an open stream.
 */
 
public class HttpResponse {
	
	private int statusCode;
	private String body;
	private InputStream stream;
	private Map headers;
	private List cookies;
	
	/**
	 * Constructor for <code>HttpResponse</code>
	 * @param statusCode
	 * @param body
	 */
	public HttpResponse(int statusCode, String body, List cookies, Map headers) {
		this.statusCode = statusCode;
		this.body = body;
		this.stream = null;
		this.cookies = cookies;
		this.headers = headers;
	}

	public HttpResponse(int statusCode, InputStream stream, List cookies, Map headers) {
		this.statusCode = statusCode;
		this.body = null;
		this.stream = stream;
		this.cookies = cookies;
		this.headers = headers;
	}

	/**
	 * @return Returns the body.
	 */
	public String getBody() {
		// The first call on a streamed response reads the stream to its end, closes it and caches
		// the text; stream stays set, so isStreamed remains true afterwards.
		if(body == null)
			body = readStream(stream);
		return body;
	}
	public boolean isStreamed() {
		return stream != null;
	}
	public String toString() {
		// Never reads the stream: a streamed response prints "(stream)" even after getBody has
		// cached its text.
		if(!isStreamed()) {
			return body;
		} else {
			return "(stream)";
		}
	}
	
	public String readStream(InputStream is) {
		// No charset is given, so bytes are decoded with the platform default encoding.
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));

		StringBuffer file = new StringBuffer();
		String line = null;
		try {
			while ((line = reader.readLine())!=null) {
				// readLine drops each line ending and "\n" is added back, so "a\r\nb" becomes
				// "a\nb\n".
				file.append(line + "\n");
			}
		} catch (java.io.IOException ex) {
			// A read failure ends the loop, and the text gathered so far is still returned.
			ex.printStackTrace();
		} finally {
			try {
				reader.close();
			}catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file.toString();
	}
}
