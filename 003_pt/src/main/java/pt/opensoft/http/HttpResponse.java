/*
 * Holds an HTTP result: status, cookies, headers, and either a body string or an unread input
 * stream. getBody reads the stream into text on its first call and caches it, taking the charset
 * from the Content-Type header through getHeader. After that the stream is consumed and closed,
 * yet isStreamable stays true and toString still returns "(stream)".
 */
package pt.opensoft.http;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class HttpResponse {

  private int status;

  private String body;

  private java.io.InputStream stream;

  private java.util.Map headers;

  private java.util.List cookies;

  public HttpResponse( int productCode, String news, java.util.List cookies, java.util.Map headers ) {
    status = productCode;
    body = news;
    stream = null;
    this.cookies = cookies;
    this.headers = headers;
  }

  public HttpResponse( int productCode, java.io.InputStream istream, java.util.List cookies, java.util.Map headers ) {
    status = productCode;
    body = null;
    stream = istream;
    this.cookies = cookies;
    this.headers = headers;
  }

  public int getStatus() {
    return status;
  }

  public String getBody() {
    // With neither body nor stream, convertStreamToString receives null and the InputStreamReader
    // constructor throws NullPointerException.
    if ( body == null ) {
      body = convertStreamToString( stream );
    }
    return body;
  }

  public List getCookies() {
    return cookies;
  }

  public String getHeader( String headerKey ) {
    if ( headers == null ) {
      return null;
    }
    // A non-String value stored under the key throws ClassCastException here.
    return (String)headers.get( headerKey );
  }

  public Map getHeaders() {
    return headers;
  }

  public boolean isStreamable() {
    return stream != null;
  }

  public InputStream getInputStream() {
    return stream;
  }

  public String toString() {
    if ( !isStreamable() ) {
      return body;
    } else {
      return "(stream)";
    }
  }

  public String convertStreamToString( InputStream is ) {
    String charsetName = getHeader( "Content-Type" );
    String charset = null;
    if ( charsetName != null ) {
      if ( charsetName.contains( "charset=" ) ) {
        // Everything after "charset=" is used as the name, e.g. "text/html; charset=ISO-8859-1"
        // gives "ISO-8859-1"; an unknown name falls back to the platform default.
        charset = charsetName.substring( charsetName.indexOf( "charset=" ) + "charset=".length() );
      }
    }
    java.io.BufferedReader reader = null;
    if ( charset != null ) {
      try {
        reader = new java.io.BufferedReader( new java.io.InputStreamReader( is, charset ) );
      } catch ( java.io.UnsupportedEncodingException e ) {
        e.printStackTrace();
        reader = new java.io.BufferedReader( new java.io.InputStreamReader( is ) );
      }
    } else {
      reader = new java.io.BufferedReader( new java.io.InputStreamReader( is ) );
    }

    StringBuffer sb = new StringBuffer();
    String line = null;
    try {
      while ( ( line = reader.readLine() ) != null ) {
        // Lines are rejoined with "\n", so CRLF becomes LF and a trailing newline is always added;
        // a read error returns the text gathered so far.
        sb.append( line + "\n" );
      }
    } catch ( java.io.IOException e ) {
      e.printStackTrace();
    } finally {
      try {
        reader.close();
      } catch ( java.io.IOException e ) {
        e.printStackTrace();
      }
    }
    return sb.toString();
  }
}
