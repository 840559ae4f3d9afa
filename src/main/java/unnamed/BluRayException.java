package unnamed;

/**
  * @brief Represents an error with the Blu-ray live system.
  */
public class BluRayException extends Exception {

	/**
	  * Constructor.
	  */
	public BluRayException() {
	}

	/**
	  * Constructor.
	  * @param msg An exception message.
	  */
	public BluRayException(String msg) {
		super(msg);
	}

}
