/*
 * Unchecked exception, so throwing methods need not declare it.
 */
package unnamed;

public class FeedException extends RuntimeException {
    public FeedException() {
        super();            
    }
    
    public FeedException(String message) {
        super(message);
    }
}
