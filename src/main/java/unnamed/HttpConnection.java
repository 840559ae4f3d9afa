package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;

/**
 * The network class the holds the http connection to facilitate HTTP based request/response messages.
 */
public class HttpConnection
{
	/** Holds the HTTP connection */
	private HttpURLConnection connection;
	
	/** The date returned by the server */
	private String serverDate = "";
	
	/** The output stream of the request's body */
	private OutputStream outputStream;
	
	/** The input stream of the response's body */
	private InputStream inputStream;
    
	/**
	 * Executes the HTTP request against the URL, with a provided header and request body returning a response code.
	 * 
	 * @param url the URL to be queried
	 * @param headers the headers to be sent along with the request
	 * @param method the method to use for the request. POST or GET.
     * @param doOutput Indicates if the application intends to write data to the URLConnection.
     * @param doInput Indicates if the application intends to read data from the URLConnection.
     * @param instanceFollowRedirects Indicates if the redirect status codes in a URLConnection should always be automatically followed.
	 * @param body the body of the request
	 * 
	 * @return the http response code.
	 * @throws ProtocolException 
	 */
	public int request(URL url, Headers headers, String method,boolean doOutput, boolean doInput, boolean instanceFollowRedirects, String body) throws ProtocolException
	{
        // Any checked exception, such as an IOException, is rethrown unwrapped via sneakyThrow,
        // even though only ProtocolException is declared.
        try {
		// Establish the HTTP connection and read the response headers
		connection = (HttpURLConnection)url.openConnection();
		connection.setRequestMethod(method);

		connection.setDoOutput(doOutput);
		connection.setDoInput(doInput);
		connection.setInstanceFollowRedirects(instanceFollowRedirects);
		
		setRequestHeaders(headers);		
		
		// Hook for subclasses. It runs after the headers are set and before the body is written,
		// while the connection can still be changed.
		configure(connection);
		
		if (body != null){
			// Writing the body opens the connection, so the method and headers must already be
			// set.
			writeBody(body);
		}
		
		try {
			inputStream = connection.getInputStream();
		} catch (IOException e) {
			// an error status (4xx, 5xx): its body comes on the error stream
			inputStream = connection.getErrorStream();
		}
		
		// Reading headers or the response code blocks until the response arrives. For an error
		// status the input stream may be null if no body came.
		readResponseHeaders();
		
		return getResponseCode();
        } catch (Throwable t) {throw sneakyThrow(t);}
	}
	

	
 
    protected void configure(HttpURLConnection conn) {
        
    }
	private int getResponseCode() throws IOException {
		int responseCode;
		responseCode = connection.getResponseCode();
		
		Log.log(new StringBuffer().append("HTTP Response Code = ").append(responseCode).toString(), 300);
		return responseCode;
	}
	
	/**
	 * Reads the response headers from the HTTP connection.
	 */
	private void readResponseHeaders(){

		String headerName, headerValue;
		Log.log("Response Headers: ", 300);
		
		// Only the first 10 header fields are checked. A Date header later than that leaves
		// serverDate as the empty string.
		for (int i=0; i < 10; i++)
		{
			headerName = connection.getHeaderFieldKey(i);
			headerValue = connection.getHeaderField(i);
			
			if (headerName != null && headerName.equalsIgnoreCase("Date"))
			{
				serverDate = headerValue;
				Log.log(new StringBuffer().append("serverResponseTimeStamp = ").append(serverDate).toString(), 300);
			}
			
			// Both null marks the end of the headers. Index 0 is the status line: its key is null
			// but its value is not, so the loop does not stop there.
			if (headerName == null && headerValue == null){
				break;
			}
		}
	}
	
	/**
	 * Sets the headers for the request.
	 *  
	 * @param headers the headers to set for the request.
	 */
	private void setRequestHeaders(Headers headers){
		String name,value;
		Log.log("Request Headers: ", 300);
		
		for (int i=0;i<headers.size();i++){
			
			name = headers.getName(i);
			value = headers.getValue(i);
			Log.log(new StringBuffer().append(name).append(" = ").append(value).toString(), 300);
			connection.setRequestProperty(name, value);
		}	
	}
	
	/**
	 * Executes the HTTP request against the URL, with a provided header and request body returning a response code.
	 * 
	 * @param urlString the URL String to be queried
	 * @param headers the headers to be sent along with the request
	 * @param requestXml the body of the request
	 * 
	 * @return the http response code.
	 */
	public int request(String urlString, Headers headers, String requestXml){
        try {
        // A malformed URL string surfaces as an unchecked MalformedURLException.
        return post(new URL(urlString), headers, requestXml);

        } catch (Throwable t) {throw sneakyThrow(t);}
	}
	
	/**
	 * Executes the HTTP POST request against the URL, with a provided header and request body returning a response code.
	 * 
	 * @param url the URL to be queried
	 * @param headers the headers to be sent along with the request
	 * @param requestXml the body of the request
	 * 
	 * @return the response code
	 * @throws ProtocolException 
	 */
	public int post(URL url, Headers headers, String requestXml) throws ProtocolException
	{

		Log.log(new StringBuffer().append("POST url = ").append(url).toString(), 400);
		// A POST always sends a body, reads the response and follows redirects.
		return request(url, headers, "POST", true, true, true, requestXml);
	}
	

	/**
	 * Gets a reader for the response body.
	 * 
	 * @return the reader
	 * @throws IOException if a read or write error occurs
	 */
	public BufferedReader getReader() throws IOException
	{
		// Calls getInputStream afresh rather than using the stored stream, so an error status
		// throws IOException here.
		InputStreamReader reader = new InputStreamReader(connection.getInputStream(),"UTF-8");
		return new BufferedReader(reader);
	}
	
	/**
	 * Writes the body of the request.
	 * 
	 * @param requestXml the body to write.
	 * @throws IOException  if a read or write error occurs
	 */
	private void writeBody(String requestXml)throws IOException {
		Log.log(new StringBuffer().append("Request XML: ").append(requestXml).toString(), 300);
		outputStream = connection.getOutputStream();
		OutputStreamWriter writer = new OutputStreamWriter(outputStream,"UTF-8");
		writer.write(requestXml);
		writer.flush();
		writer.close();
		outputStream.close();
	}

	/**
	 * Closes the network and open streams
	 */
	public void close() {
		Log.log("Network.close() start", 300);
		// Each step has its own try, so a failure closing one stream still lets the others close
		// and the connection disconnect.
		try {
			Log.log("outputStream.close() start", 300);
			if (outputStream!=null) {
				outputStream.close();
			}
			Log.log("outputStream.close() end", 300);
		} catch (Exception e1) {
			Log.error(e1);
		}
		
		try {
			Log.log("inputStream.close() start", 300);
			if (inputStream!=null) {
				inputStream.close();
			}
			Log.log("inputStream.close() end", 300);
		} catch (Exception e1) {
			Log.error(e1);
		}
		
		try {
			Log.log("httpURLConnection.disconnect() start", 300);
			if (connection!=null) {
				connection.disconnect();
			}
			Log.log("httpURLConnection.disconnect() end", 300);
		} catch (Exception e1) {
			Log.error(e1);
		}
		
		Log.log("Network.close() end", 300);
	}	

	/**
	 * Rethrows any throwable unchanged, without declaring it.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast is erased at runtime and T is inferred as unchecked at call sites. Returning a
		// value lets callers write "throw sneakyThrow(t)" so the compiler sees the path end.
		throw (T) thrown;
	}
}
