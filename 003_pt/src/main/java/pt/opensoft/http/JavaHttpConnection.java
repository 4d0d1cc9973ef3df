/*
 * Sends an HTTP request on a worker thread so that a hung connection can be abandoned. send starts
 * a JavaHttpConnectionThread, joins it for at most timeout milliseconds, then turns the thread's
 * stored exception or status into exceptions or returns its HttpResponse. The worker sets JVM-wide
 * proxy properties, then POSTs (method 1) or GETs (method 2) using the inherited params,
 * authorization and extra headers. In streaming mode the thread and its connection outlive send,
 * and close must run before the next send.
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
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

import pt.opensoft.text.Base64;
import pt.opensoft.util.ByteUtil;
import pt.opensoft.util.ListHashMap;
import pt.opensoft.util.Pair;
import pt.opensoft.util.StringUtil;
import pt.opensoft.util.SystemParameters;

public class JavaHttpConnection
	extends AbstractHttpConnection 
	{
	/**
	 * Worker progress: IDDLE until doHttpPost starts, SEND while writing, RECEIVE after writing,
	 * and FINISH only once run completes without an exception.
	 */
	public static final int COM_STATUS_IDDLE = 0;
	public static final int COM_STATUS_SEND = 1;
	public static final int COM_STATUS_RECEIVE = 2;
	public static final int COM_STATUS_FINISH = 3;
	
	/**
	 * Credentials for the Authorization header, added only when both are non-empty.
	 */
	protected String _user;
	protected String _password;
	private HostnameVerifier hostnameVerifier = null;

	/**
	 * Non-null from send until cleanup; send refuses to start while it is set.
	 */
	private JavaHttpConnectionThread communicationThread;
    
    protected boolean isStreaming;
    
    protected Map requestAditionalHeaders;
    
	/**
	 * Raw bytes written to the POST body ahead of the form parameters; the caller's array itself
	 * is kept.
	 */
	protected byte[] requestBody = null;

	public JavaHttpConnection( URL url, boolean streaming ) {
		super( url );
	
		communicationThread = null;
		
		isStreaming = streaming;

		requestAditionalHeaders = new ListHashMap();
		
        hostnameVerifier = null;
	}
	public JavaHttpConnection( URL url ) {
		this( url, false );
	}

	/**
	 * Only method 1 is accepted; 2 throws IllegalAccessError, an Error rather than an exception,
	 * and anything else throws IllegalArgumentException.
	 */
	public JavaHttpConnection( URL url, int method, boolean streaming ) {
		this( url, streaming );

		// 1 = POST, 2 = GET
		if ( 2 == method ) {
			throw new IllegalAccessError( "Method GET not yet implemented! Use POST" );
		} else if ( method == 1 ) {
			setMethod( method );
		} else {
			throw new IllegalArgumentException( "Method not supported: (" + method + ")" );
		}

	}
	public JavaHttpConnection( URL url, int method ) {
		this( url, method, false );
	}

	public void addParameter( String name, String value ) {
		// Names and values are stored raw; constructOutputString joins them without URL-encoding,
		// so a value containing '&' or '=' changes the query.
		params.add( new Pair( name, value ) );
	}
	@SuppressWarnings("unchecked")
	public void addParameters(Map parameters) {
		if (parameters == null)
			return;
		Iterator itKeys = parameters.keySet().iterator();
		Object temp;
		while (itKeys.hasNext()) {
			temp = itKeys.next();
			params.add(new Pair(temp, parameters.get(temp)));
		}

	}
	
	@SuppressWarnings("unchecked")
	public void addRequestHeaders(Map fields) {
		if (fields == null)
			return;
		Iterator itKeys = fields.keySet().iterator();
		Object temp = null;
		while (itKeys.hasNext()) {
			temp = itKeys.next();
			// Values must be Strings: setAditionalHeaders casts them, and a ClassCastException
			// there surfaces from send as an IOException.
			requestAditionalHeaders.put(temp, fields.get(temp));
		}

	}
	
    public void setRequestBody(byte[] body) {
		this.requestBody = body;
	}

	public void setBasicAuthentication( String user, String password ) {
		_user = user;
		_password = password;
	}

    public void setHostnameVerifier( HostnameVerifier hostnameVerifier ) {
        this.hostnameVerifier = hostnameVerifier;
    }

	/**
	 * Factory hook; send calls it once per request, so a subclass can return its own thread type.
	 */
	protected JavaHttpConnectionThread getConnectionThread(){
		return new JavaHttpConnectionThread();
	}

	
	public HttpResponse send( )
		throws ConnectionTimeoutException, InterruptedIOException, IOException
	{
	    long startTime;
 
        try{
            long timeSpent;

            startTime = System.currentTimeMillis();
            long timeLeft = timeout;
            
            if (communicationThread != null)
            {
            	// Thrown while a previous thread is still kept, which in streaming mode lasts
            	// until close.
            	throw new NullPointerException("Connection not closed yet!");
            }
            
            communicationThread = getConnectionThread(); 

    		communicationThread.start();
    		
    		// A timeout of zero or less waits for the worker without limit.
    		if ( timeLeft > 0 )
    		{
    			communicationThread.join( timeLeft );
    			timeSpent = System.currentTimeMillis() - startTime;
    			// With timeout 5000 and a worker done after 1200 ms, timeLeft is 3800 and the
    			// result is used; if join returns after 5003 ms, timeLeft is -3 and the message
    			// reports 3.
    			timeLeft = timeLeft - timeSpent;

    			if ( timeLeft <= 0L )
    			{
    				communicationThread.interrupt();
    				throw new ConnectionTimeoutException( "Timeout occured. " 
    						+ "Timeout Default: " 
    						+ timeout + "ms, " 
    						+ "Exceeded time: " 
    						+ (timeLeft < 0 ? (-timeLeft) : timeLeft)  + "");
    			}    			
    		}
    		else
    		{
    			communicationThread.join();
    		}
    		
    		// Only the exception's text is passed on; the original is not attached as the cause.
    		if (communicationThread.getThreadException() != null)    			
    			throw new IOException ("Exception occured in send: "+ communicationThread.getThreadException().toString());    		

    		// Covers, for example, an Error in the worker, which run does not catch, so no
    		// exception is stored and FINISH is never set.
    		if (communicationThread.getStatus() != COM_STATUS_FINISH)
    			throw new InterruptedIOException("Communication Not Finished");
    		
    		// Null when method is neither 1 nor 2, because run's switch matches nothing yet still
    		// marks FINISH.
    		return communicationThread.getHttpResponse();
    		
 		}
		catch ( InterruptedException xc )
		{
			// Raised when the calling thread is interrupted during join; the worker itself is not
			// interrupted.
			throw new IllegalStateException( xc.toString() );
		}
		finally
		{
		    // In streaming mode the thread is kept even after a failure, so the caller's close can
		    // disconnect the connection behind the returned stream.
		    if(!isStreaming) {
		       communicationThread = null;
		    }
		}
	}
	
    public void close() {
        if ( communicationThread != null ) {
            // Disconnecting here releases a streamed response's connection and lets the next send
            // proceed.
            communicationThread.disconnect();
            communicationThread = null;
        }
    }
	
	public int getCommunicationThreadStatus() {
		if (communicationThread == null)
			return COM_STATUS_IDDLE;
		return communicationThread.getStatus();
	}	

	/**
	 * Writes JVM-wide system properties, so the proxy applies to every URLConnection in the
	 * process and concurrent connections overwrite each other's settings; a missing host or port 0
	 * removes them.
	 */
	private void setSystemProxy() {
		if (proxyHost == null || proxyHost.equals("") || proxyPort == 0) {
			unsetProxy();
		} else {
			// This local String shadows the int field, which is read through this.proxyPort.
			String proxyPort = String.valueOf( this.proxyPort );

			System.setProperty("http.proxyHost", proxyHost);
			System.setProperty("http.proxyPort", proxyPort);
			System.setProperty("http.proxySet", "true");
			System.setProperty("https.proxyHost", proxyHost);
			System.setProperty("https.proxyPort", proxyPort);
			System.setProperty("https.proxySet", "true");
		}
	}

	private void unsetProxy() {
		Properties props = System.getProperties();
		props.remove("http.proxyHost");
		props.remove("http.proxyPort");
		props.remove("http.proxySet");
		props.remove("https.proxyHost");
		props.remove("https.proxyPort");
		props.remove("https.proxySet");

	}
	
	
	protected class JavaHttpConnectionThread extends Thread implements Runnable 
	{ 
		protected int status;

		protected HttpResponse httpResponse;

		protected Exception threadException;

		protected HttpURLConnection myConnection;		

		public JavaHttpConnectionThread(){
			super();
			httpResponse = null;
			threadException = null;
			myConnection = null;
			status=COM_STATUS_IDDLE;
		}
		
		
		protected void finalize() throws Throwable {			
			disconnect();						
			super.finalize();
		}	
		

		public void run() 
	    {
			try {
				// Set before the connection is opened so the proxy properties are already in place
				// for it.
				setSystemProxy();
				
				switch ( JavaHttpConnection.this.method ) {
				case 1: // POST
					httpResponse = doHttpPost(JavaHttpConnection.this.url);
					break;
				case 2: // GET
					httpResponse = sendHttpGET( JavaHttpConnection.this.url );				    
					break;

				}
				setStatus(COM_STATUS_FINISH);
			} catch (Exception e) {
				// Any Exception is kept for send to report; status then stays below FINISH.
				threadException = e;
			}
	    }		
		
		
		
		public HttpResponse getHttpResponse() {
			return httpResponse;
		}

		public Exception getThreadException() {
			return threadException;
		}

		public int getStatus() {
			return status;
		}
		
		private void setHttpResponse(HttpResponse httpResponse) {
			this.httpResponse = httpResponse;
		}

		private void setThreadException(Exception threadException) {
			this.threadException = threadException;
		}

		protected void setStatus( int status) {
			this.status = status;
		}
		
		/**
		 * Override point; a URL whose connection is not an HttpURLConnection fails the cast.
		 */
		protected HttpURLConnection createHttpConnection(URL url) throws IOException{
			return (HttpURLConnection) url.openConnection();
			
		}
	
	
	
		protected HttpResponse doHttpPost(URL u) throws Exception { 
			myConnection = createHttpConnection( u );
			
			try
			{

				setBasicAuthentication(myConnection);
				setProxyAuthentication(myConnection);
				
				myConnection.setDoInput( true );
				myConnection.setDoOutput( true );
				
	            if (hostnameVerifier!=null && myConnection instanceof HttpsURLConnection){
	            	((HttpsURLConnection)myConnection).setHostnameVerifier(hostnameVerifier);
	            }

	    		setStatus(COM_STATUS_SEND);  
	    			    		
	    		
				// Request properties are set before getOutputStream, since HttpURLConnection
				// rejects them once connected.
				setAditionalHeaders(myConnection);
	    		
				if(requestBody != null) {
					BufferedOutputStream bos = new BufferedOutputStream(myConnection.getOutputStream());
					bos.write(requestBody);
					// Flushed but not closed, handing the bytes to the connection before
					// sendHttpPost writes the parameters and closes the output stream.
					bos.flush();
				}
				
				sendHttpPost(myConnection);

	    		setStatus(COM_STATUS_RECEIVE);    
	    		
				if(isStreaming) {
					List cookies = null;
					// The connection stays open for the caller to read, and cookies are always
					// null. Headers are passed as null, so HttpResponse.getBody finds no
					// Content-Type and decodes with the platform default charset. For an error
					// status getInputStream throws, which send reports as an IOException.
					return new HttpResponse(myConnection.getResponseCode(), myConnection.getInputStream(), cookies, null);						
				} else {					
					String resp = receiveHttpPost(myConnection);
		            List cookies = null; 

					return new HttpResponse( myConnection.getResponseCode(), resp, cookies, null);
				}
			} finally {
				// Non-streaming responses have been fully read into a String before this
				// disconnect.
				if (! isStreaming )
					disconnect();
			}
		}

		private void setAditionalHeaders(HttpURLConnection myConnection) {
			Set<String> keys = requestAditionalHeaders.keySet();
			for(String key : keys){
				// The cast requires every added header value to be a String.
				String value = (String) requestAditionalHeaders.get(key);
				myConnection.setRequestProperty(key, value);
			}
		}

		private void setProxyAuthentication(HttpURLConnection myConnection) {
			if (!StringUtil.isEmpty(JavaHttpConnection.this.proxyUser) 
					&& !StringUtil.isEmpty(JavaHttpConnection.this.proxyPassword)) {
				// Sends Basic credentials to the proxy only when both user and password are
				// non-empty.
				String authorizationBasic = Base64.encode( proxyUser + ":" + proxyPassword);
				myConnection.setRequestProperty ("Proxy-Authorization", "Basic " + authorizationBasic) ;				
			}	
		}
	
	
		private HttpResponse sendHttpGET( URL u ) throws IOException {	    	
	    	URL url = new URL( u + "?");	    	

	    	url = new URL( url +JavaHttpConnection.this.constructOutputString());
	    	
	    	ByteArrayOutputStream baos = null;
	    	myConnection = createHttpConnection( url );
            try {
	    	setBasicAuthentication(myConnection);
	    	setProxyAuthentication(myConnection);
            myConnection.setDoInput(true );

            setAditionalHeaders(myConnection);

            if (hostnameVerifier!=null && myConnection instanceof HttpsURLConnection){
            	((HttpsURLConnection)myConnection).setHostnameVerifier(hostnameVerifier);
            }

				baos = new ByteArrayOutputStream(SystemParameters.FILE_BLOCK_SIZE);
				try {
					InputStream response = myConnection.getInputStream();
					try {
            byte[] buffer = new byte[SystemParameters.FILE_BLOCK_SIZE];
            int bytesRead;
            while ((bytesRead = response.read(buffer, 0, buffer.length)) != -1) {
					baos.write(buffer, 0, bytesRead);
				}
					} finally {
						response.close();
					}
				} finally {
					baos.close();
				}
				
            } finally {
                myConnection.disconnect();
            }

			String charSet = getCharsetFromContentType(myConnection);

	    	// Decodes with the Content-Type charset, or UTF-8 when none is given; no headers or
	    	// cookies are kept.
	    	return new HttpResponse( myConnection.getResponseCode(), ByteUtil.decodeWith( baos.toByteArray() , charSet ) , null, null);
		}
		
		/**
		 * Nulls the field so later calls, such as from close and finalize, do nothing.
		 */
		public void disconnect() {
			if (myConnection != null) {
				myConnection.disconnect();
				myConnection = null;
			}
		}
	
	}
	
	protected void sendHttpPost( URLConnection myConnection ) throws IOException {
		String outputs = constructOutputString();
		
		OutputStream out = myConnection.getOutputStream();

		try
		{
			out.write( StringUtil.toBytes(outputs) );				
		}
		finally
		{
			out.close();
		}
				
	}
	
	protected String receiveHttpPost( HttpURLConnection myConnection ) throws IOException {		
		ByteArrayOutputStream baos = new ByteArrayOutputStream(SystemParameters.FILE_BLOCK_SIZE);
		byte[] buffer = new byte[ SystemParameters.FILE_BLOCK_SIZE ];
		int n = -1;

		InputStream in = myConnection.getInputStream();
		try
		{
			while ((n = in.read(buffer, 0, buffer.length)) != -1) {
				baos.write(buffer, 0, n);
			}

		}
		finally {
			in.close();			
		}

		// Decodes the whole buffered byte array at once with the connection's Content-Type
		// charset, defaulting to UTF-8.
		return ByteUtil.decodeWith(baos.toByteArray(), getCharsetFromContentType(myConnection));		
	}	

	
	
	protected String constructOutputString() {
		StringWriter output = new StringWriter();		
        
		Pair param;
		for (Iterator i=params.iterator(); i.hasNext();){
			param = (Pair) i.next();
			// Adds '&' before every pair except the first, e.g. a=1 and b=2 give "a=1&b=2"; no
			// parameters give an empty string.
			if (!output.toString().equals("")) output.write("&");
			output.write(param.getFirst() +"="+ param.getSecond());
		}
		return output.toString();
		
	}
	
	private void setBasicAuthentication(HttpURLConnection myConnection) {
		if (!StringUtil.isEmpty(_user) && !StringUtil.isEmpty(_password)) {
			String authorizationBasic = Base64.encode( _user + ":" + _password);
			myConnection.setRequestProperty ("Authorization", "Basic " + authorizationBasic) ;
		}

	}
	
	
	private String getCharsetFromContentType( HttpURLConnection myConnection) {
	    String charset = "UTF-8";

	    String contentType = myConnection.getContentType();
	    int startIndex = contentType == null ? -1 : contentType.indexOf("charset");
	    
	    if (startIndex >= 0) {
			// Skips "content=".length(), which is 8, from the start of "charset" — the same as
			// skipping "charset=". So "text/html; charset=ISO-8859-1" gives "ISO-8859-1", and
			// anything after the name is kept too.
			charset = contentType.substring(startIndex + "content=".length());
	    }
	    
		return charset;		
	}
	
	
	/**
	 * Appends the parameters to the superclass text as a query, e.g. "?a=1&b=2", without encoding.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer(super.toString());
		boolean init = true;
		
		Pair param;
		for (Iterator i=params.iterator(); i.hasNext();){
			param = (Pair) i.next();
			if (init) {
				sb.append("?");
				init = false;						
			} else
				sb.append("&");
			sb.append(param.getFirst()).append("=").append(param.getSecond());
		}
		return sb.toString();
	}
}
