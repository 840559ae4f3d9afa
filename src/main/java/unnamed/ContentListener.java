/*
 * Names a listener type that adds nothing beyond what MediaInfo declares.
 */
package unnamed;

public interface ContentListener extends MediaInfo
{
   
}
