/*
 * Defines StreamListener as a KeyHandler subtype that adds no members.
 */
package unnamed;

public interface StreamListener extends KeyHandler {

}
