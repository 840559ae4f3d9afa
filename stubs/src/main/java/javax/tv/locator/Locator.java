// Stand-in of the Blu-ray player's BD-J platform (javax.tv.locator.Locator): plain, only what the pre-roll xlet calls.
package javax.tv.locator;

public interface Locator {}
