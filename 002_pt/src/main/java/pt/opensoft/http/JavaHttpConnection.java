/*
 * Performs one HTTP POST or GET on a worker thread so the caller can bound its wait with a
 * timeout. execute starts a _JavaHttpConnectionThread, joins it for at most the inherited timeout,
 * then turns the thread's stored error or unfinished progress into an exception, or returns its
 * HttpResponse. The thread sets the proxy system properties, opens the connection and adds Basic
 * and proxy credentials, request properties and an optional hostname verifier. For POST it sends
 * the raw body and then the encoded params; for GET it appends the params to the query string.
 * Replies are read fully and decoded with the charset from Content-Type, except streaming POSTs,
 * which return the open input stream and keep the connection and thread.
 */
package pt.opensoft.http;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

import pt.opensoft.text.Base64;
import pt.opensoft.util.ByteUtil;
import pt.opensoft.util.ListHashMap;
import pt.opensoft.util.Pair;
import pt.opensoft.util.StringUtil;
import pt.opensoft.util.SystemParameters;

/**
 * HTTP connection based on <code>HttpURLConnection</code>.
 */
 
public class JavaHttpConnection extends AbstractHttpConnection {
	
	/**
	 * Thread that performs the request.
	 * Progress: 0 = not started, 1 = sending, 2 = receiving reply, 3 = done.
	 */
	protected class _JavaHttpConnectionThread extends Thread implements Runnable {
		/**
		 * Progress code read by execute and getState: 0 before the request, 1 while sending, 2
		 * once the request is sent, and 3 only after run finished without an exception.
		 */
		public int state;
		public HttpResponse response = null;
		/**
		 * An exception from run is stored here instead of propagating, since it happens on the
		 * worker thread; execute rethrows it as an IOException.
		 */
		public Exception error = null;
		/**
		 * Kept so disconnect can close it; for a streaming POST it stays open after doPost
		 * returns.
		 */
		public HttpURLConnection connection = null;

		public _JavaHttpConnectionThread() {
			super();
			state = 0;
		}
		
		public void finalize() throws Throwable {
					disconnect();
					super.finalize();
		}

		public void run() {
			try{
				applyProxySettings();
				// method selects the verb, 1 for POST and 2 for GET; any other value stores no
				// response yet still reaches progress 3, so execute returns null.
				switch(method) {
					case 1 : // POST
						this.setResponse (this.doPost(url));
	
						break;
					case 2 : // GET
						this.setResponse (this.doGet(url));
						break;
				}
				this.setProgress(3);
			}catch (Exception e) {
				this.setError(e);
			}
		}

		public HttpResponse getResponse() {
			return response;
		}

		public Exception getError() {
			return error;
		}

		public int getProgress() {
			return state;
		}

		private void setResponse(HttpResponse resp) {
			this.response = resp;
		}

		private void setError(Exception err) {
			this.error = err;
		}

		public void setProgress(int state) {
			this.state = state;
		}

		public HttpURLConnection openConnection(URL url)
		throws IOException {
			return ((HttpURLConnection) url.openConnection());
		}
		
		public HttpResponse doPost(URL url) 
		throws Exception {
			connection = openConnection(url);
			try {
				applyBasicAuth(connection);
				applyProxyAuth(connection);
				
				connection.setDoInput(true);
				connection.setDoOutput(true);
				if(hostnameVerifier!=null && connection instanceof HttpsURLConnection) {
					((HttpsURLConnection)connection).setHostnameVerifier(hostnameVerifier);
				}
				
				this.setProgress(1);
				// Headers must be set before the output stream is opened, because they go out with
				// the request.
				applyRequestProperties(connection);
				 // Write the body
				if(body != null) {
					BufferedOutputStream os = new BufferedOutputStream(connection.getOutputStream());
					os.write(body);
					os.flush();
				}
				writeParams(connection);
				
				this.setProgress(2);
				
				// In streaming mode the caller gets the unread input stream and must consume and
				// close it; the connection is not disconnected, or the stream would be cut off.
				if(streaming) {
					return new HttpResponse(connection.getResponseCode(), connection.getInputStream(), null, null);
				} else {
					
					String body = readResponse(connection);
					return new HttpResponse(connection.getResponseCode(), body, null, null);
				}
			} finally {
				if(!streaming)
					disconnect();
			}
		}

		private void applyRequestProperties(HttpURLConnection connection) {
			for(Iterator it = requestProperties.keySet().iterator(); it.hasNext();) {
				String key = (String) it.next();
				String value = (String) requestProperties.get(key);
				connection.setRequestProperty(key, value);
			}
		}

		private void applyProxyAuth(HttpURLConnection connection) {
			if(!StringUtil.isBlank(JavaHttpConnection.this.proxyUser) && !StringUtil.isBlank(JavaHttpConnection.this.proxyPassword) ) {
				String creds = Base64.encode(JavaHttpConnection.this.proxyUser+":"+JavaHttpConnection.this.proxyPassword);
				connection.setRequestProperty("Proxy-Authorization", "Basic "+creds);
			}
		}

		private HttpResponse doGet(URL url) 
		throws IOException {
			String surl = url+"?";
			surl = surl + encodeParams();
			
			connection = openConnection(new URL(surl));
			try {
				applyBasicAuth(connection);
				applyProxyAuth(connection);
				
				connection.setDoInput(true);
				applyRequestProperties(connection);
				if(hostnameVerifier!=null && connection instanceof HttpsURLConnection) {
					((HttpsURLConnection)connection).setHostnameVerifier(hostnameVerifier);
				}
				// The whole reply is read into memory in FILE_BLOCK_SIZE chunks; the stream and
				// buffer are closed even if reading fails, and the connection is disconnected
				// afterwards.
				ByteArrayOutputStream boas = new ByteArrayOutputStream(SystemParameters.FILE_BLOCK_SIZE);
				try {
					InputStream is = connection.getInputStream();
					try {
						byte buffer[]	= new byte[SystemParameters.FILE_BLOCK_SIZE];
						int bytesRead   = -1;
						while ((bytesRead = is.read(buffer, 0, buffer.length)) != -1) {
							boas.write(buffer, 0, bytesRead);
						}
					} finally {
						is.close();
					}
				} finally {
					boas.close();
				}
				// Bytes are decoded only after the full read, with the charset taken from the
				// Content-Type header, or UTF-8 when none is given.
				String encoding = detectCharset(connection);
				return new HttpResponse(connection.getResponseCode(), ByteUtil.decodeWith(boas.toByteArray(),encoding), null, null);
			}finally {
				connection.disconnect();
			}
		}

		/**
		 * Nulling the field makes later calls, such as from finalize after doPost's finally, do
		 * nothing.
		 */
		public void disconnect() {
			if(connection!= null) {
				connection.disconnect();
				connection = null;
			}
		}

	} 
	
	/**
	 * Sent as HTTP Basic authentication only when both are non-blank.
	 */
	public String username;
	public String password;
	/**
	 * When set, applied only to HTTPS connections; plain HTTP ignores it.
	 */
	private HostnameVerifier hostnameVerifier = null;

	/**
	 * Constructor for <code>JavaHttpConnection</code>
	 */
	public JavaHttpConnection(URL url)
	{
		this(url, false);
	}
	private _JavaHttpConnectionThread thread =  null;
	public boolean streaming;
	/**
	 * Each entry is sent as a request header on both GET and POST; keys and values are cast to
	 * String.
	 */
	public Map requestProperties;
	// Raw request body, written before the parameters
	public byte[] body = null;
	/**
	 * @param url
	 * @param streaming - whether the response is returned as an open stream
	 */
	public JavaHttpConnection(URL url,
												boolean streaming) {
		super(url);
		thread = null;
		this.streaming = streaming;
		requestProperties = new ListHashMap();
		hostnameVerifier  = null;
	}

	public void addParam(String key, String val) {
		params.add(new Pair(key, val));
	}
	public _JavaHttpConnectionThread createThread() {
		return new _JavaHttpConnectionThread();
	}
	public HttpResponse execute() throws ConnectionTimeoutException, InterruptedIOException, IOException {
		try {
			long ini_time = System.currentTimeMillis();
			long timeoutCopy = timeout;

			// A thread left from an earlier call blocks a new request; after a streaming call the
			// field is not cleared, so the same instance cannot execute again.
			if(thread != null) {
				throw new NullPointerException("Connection not closed yet!");
			}
			thread = createThread();
			
			thread.start();

			// Example: timeout 5000 with a reply after 1200 ms leaves timeoutCopy at 3800, so
			// results are checked; if join returns at 5003 ms, timeoutCopy is -3 and the exception
			// reports 3 ms exceeded.
			if(timeout>0) {
				thread.join(timeoutCopy);     // exausted this timeout
				timeoutCopy -= (System.currentTimeMillis()-ini_time);
				if (timeoutCopy <= 0){	// time is up!
					thread.interrupt();
					throw new ConnectionTimeoutException("Timeout occured. Timeout Default: "+timeout+"ms, Exceeded time: "+(timeoutCopy<0?-timeoutCopy:timeoutCopy)+"ms.");
				}
			} else
				thread.join();		// No timeout will be considered
	
			// see if an exception happenned in thread

			if (thread.getError()!=null){
					// The stored error is checked before progress because a failed run never
					// reaches 3; only the error's text is carried over.
					throw new IOException("Exception occured in send: "+thread.getError().toString());
			}else if (thread.getProgress() != 3) // 3 = done
					throw new InterruptedIOException("Communication Not Finished");
			else
					return thread.getResponse();
		}catch (java.lang.InterruptedException ie)  {
				// Interruption of the calling thread while it waits in join is reported as an
				// IllegalStateException, not as an I/O error.
				throw new IllegalStateException(ie.toString());
		} finally {
			// A streaming result keeps the thread, and with it the open connection behind the
			// returned stream.
			if(! streaming)
				thread = null;
		}
		
	}

	/**
	 * Reports 0 when no request is held, such as after a non-streaming call ends; otherwise it
	 * reports the worker's progress code.
	 */
	public int getState() {
		if(thread == null) {
			return 0; // Not connected
		} else {
			return thread.getProgress(); // update state
		}
	}
	
	/**
	 * These are JVM-wide system properties, so they affect every connection in the process; with
	 * no host or a port of 0 they are removed instead.
	 */
	private void applyProxySettings() {
		if(this.proxyHost != null && !this.proxyHost.equals("") && this.proxyPort!=0) {
			String sport = String.valueOf(this.proxyPort);
			System.setProperty("http.proxyHost", this.proxyHost);
			System.setProperty("http.proxyPort", sport);
			System.setProperty("http.proxySet", "true");
			System.setProperty("https.proxyHost", this.proxyHost);
			System.setProperty("https.proxyPort", sport);
			System.setProperty("https.proxySet", "true");
		} else {
			clearProxySettings();
		}
	}
	/**
	 * Removes the proxy system properties.
	 */
	private void clearProxySettings() {
		Properties p = System.getProperties();
		p.remove("http.proxyHost");
		p.remove("http.proxyPort");
		p.remove("http.proxySet");
		p.remove("https.proxyHost");
		p.remove("https.proxyPort");
		p.remove("https.proxySet");
	}
	/**
	 * Writes the encoded params as bytes and closes the output stream; in doPost this comes after
	 * the raw body.
	 */
	public void writeParams(URLConnection connection) 
	throws IOException {
		String params = this.encodeParams();
		OutputStream os = connection.getOutputStream();
		try {
			os.write(StringUtil.toBytes(params));
		} finally {
			os.close();
		}
	}
	public String readResponse(HttpURLConnection connection)
	throws IOException {
		ByteArrayOutputStream boas = new ByteArrayOutputStream(SystemParameters.FILE_BLOCK_SIZE);
		byte buffer[]	= new byte[SystemParameters.FILE_BLOCK_SIZE];
		int bytesRead   = -1;
		InputStream is = connection.getInputStream();
		try {
			while ((bytesRead = is.read(buffer, 0, buffer.length)) != -1) {
				boas.write(buffer, 0, bytesRead);
			}
		} finally {
			is.close();
		}
		return new String(boas.toByteArray(), detectCharset(connection));
	}
	/**
	 * Pairs become key=value with "&" before every pair but the first, decided by whether the text
	 * so far is empty; keys and values are written as given.
	 */
	public String encodeParams() {
		StringWriter sp = new StringWriter();
		for(Iterator it = params.iterator(); it.hasNext();) {
			Pair p = (Pair)it.next();
			if(!sp.toString().equals(""))
				sp.write("&");
			sp.write(p.getKey()+"="+p.getValue());
					
		}
		return sp.toString();
	}
	private void applyBasicAuth(HttpURLConnection connection) {
		if(!StringUtil.isBlank(this.username) && !StringUtil.isBlank(this.password)) {
			String creds = Base64.encode(this.username+":"+password);
			connection.setRequestProperty("Authorization", "Basic "+creds);
		}
	}
	/**
	 * Falls back to UTF-8 when the reply has no Content-Type or the header contains no "charset";
	 * otherwise the charset is cut from the header text.
	 */
	private String detectCharset(HttpURLConnection connection) {
		String enc = connection.getContentType();
		String frontier = "UTF-8"; // default!
		if(enc == null) {
			return frontier;
		}
		int k = enc.indexOf("charset");
		if(k>=0) {
			frontier = enc.substring(k+"content=".length());
		}									
		return frontier;
	}

	/**
	 * Appends the params to the base text in query form, with "?" before the first pair and "&"
	 * before each later one.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer(super.toString());
		boolean first = true;
		for(Iterator it = this.params.iterator(); it.hasNext();) {
			Pair p = (Pair) it.next();
			if(first) {
				buffer.append("?");
				first = false;
			} else {
				buffer.append("&");
			}

			buffer.append(p.getKey()).append("=").append(p.getValue());
		}
		return buffer.toString();
	}
}
