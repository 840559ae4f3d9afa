// Stand-in of the Blu-ray player's BD-J platform (org.davic.net.InvalidLocatorException): plain, only what the pre-roll xlet calls.
package org.davic.net;

public class InvalidLocatorException extends Exception {
    public InvalidLocatorException() {}

    public InvalidLocatorException(String message) { super(message); }
}
