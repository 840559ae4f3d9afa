package unnamed;

/**
 * The ad service answered with a status other than success.
 */
public class GuideNotFoundError extends RuntimeException {
    private final int code;
    private final String detail;

    /**
     * @param code the status code
     * @param detail the status type
     * @param message the status message
     */
    public GuideNotFoundError(int code, String detail, String message) {
        super(message);
        this.code = code;
        this.detail = detail;
    }

    public int getCode() {
        return code;
    }

    public String getDetail() {
        return detail;
    }
}
