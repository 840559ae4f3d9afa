package unnamed;

/**
 * Labeled - an object with a text label.
 * 
 */
public interface Labeled {

	/**
	 * @return text label
	 */
	String getLabel();

}
