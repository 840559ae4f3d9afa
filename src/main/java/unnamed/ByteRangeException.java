package unnamed;

/**
 An exception that carries a byte range.
 */
public class ByteRangeException extends Exception {
  private long start;
  private long end;

  public ByteRangeException(String detailMessage, long start, long end) {
    super(detailMessage);
    this.start = start;
    this.end = end;
  }
}
