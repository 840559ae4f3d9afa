/*
 * Sends each message passed to showText to DVBTest.log, printing any IOException instead of
 * rethrowing; clear does nothing.
 */
package unnamed;

import java.io.IOException;

import org.dvb.test.DVBTest;

public class DvbTestLogSink implements TextSink {

    public void showText(String msg) {
		try {
			DVBTest.log(msg, "");
		} catch (IOException e) {
			e.printStackTrace();
		}
    }

	public void clear() {
	}
	
}
