// Stand-in of the Blu-ray player's BD-J platform (javax.tv.locator.InvalidLocatorException): plain, only what the pre-roll xlet calls.
package javax.tv.locator;

public class InvalidLocatorException extends Exception {
    public InvalidLocatorException() {}

    public InvalidLocatorException(String message) { super(message); }
}
