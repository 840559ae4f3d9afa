/*
 * Stores a single cookie string in the file given by the base class under the name "cookie".
 * Saving writes the value and loading reads it back. Either path deletes the file on any
 * exception, and loading returns a fixed placeholder string when the file is absent or unreadable.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.tv.xlet.XletContext;

public class CookieStore extends FileBackedStore {
    
    public CookieStore(XletContext xletContext) {
    	super(xletContext, "cookie");
    }
    
    public void saveCookie(String value) {
    	Log.logMessage("Saving cookie " + value + " to ADA: " + file.getAbsolutePath(), 400);
    	try {
	        // FileOutputStream replaces any earlier contents, so only the latest cookie is kept.
	        DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
	        try {
	        	writeValue(out, value);
	        } finally {
	        	out.close();
	        }
        } catch (Exception e) {
            Log.logException(e, false);
            // Removing a half-written file sends the next load down the missing-file path instead
            // of reading it.
            file.delete();
        }       
    }
    
    public String loadCookie() {
        if (!file.exists()) {
            return "00000000-0000-0000-0000-000000000000";
        }
        try {
            Log.logMessage("Reading cookie from ADA: " + file.getAbsolutePath(), 400);
            DataInputStream in = new DataInputStream(new FileInputStream(file));
            try {
            	String cookie = readValue(in);
            	Log.logMessage("cookie = " + cookie, 400);
            	return cookie;
            } finally {
            	in.close();
            }         
        } catch (Exception e) {
            Log.logException(e, false);
            // A file that fails to read is removed, so later loads return the placeholder without
            // retrying it.
            file.delete();
        }
        return "00000000-0000-0000-0000-000000000000";
    }
}
