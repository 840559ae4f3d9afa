package unnamed;

/**
 * A <code>TextSink</code> displays lines of text.
 */
public interface TextSink {

    /** 
     * Shows single line of text.
     * 
     * @param text is the text to display
     */
    void showText(String text);
    
    /**
     * Clears text area.
     */
    void clear();
}
