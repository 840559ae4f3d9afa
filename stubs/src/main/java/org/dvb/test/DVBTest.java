// Stand-in of the Blu-ray player's BD-J platform (org.dvb.test.DVBTest): plain, only what the pre-roll xlet calls.
package org.dvb.test;

import java.io.IOException;

/** Test log of the player: printed to stdout. */
public class DVBTest {
    private DVBTest() {}

    public static void log(String id, String message) throws IOException {
        System.out.println("DVBTest " + id + (message.length() > 0 ? ": " + message : ""));
    }
}
