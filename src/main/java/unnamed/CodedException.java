package unnamed;

/**
 * CodedException is an exception that holds an error code and a detail.
 * 
 */
public class CodedException extends ChainedException {
	private int errorCode;
	private String detail;

	/**
	 * Creates an exception with an error code, a detail and a message.
	 */
	public CodedException(int code, String detail, String message) {
		super(message);
		this.errorCode = code;
		this.detail = detail;
	}
}
