package unnamed;

import java.text.ParseException;
import java.util.HashMap;

/**
 * The known video resolutions, looked up by name.
 */
public class VideoResolution {
  public static final VideoResolution RES_480I =
      new VideoResolution("Res480i", 480, true);
  public static final VideoResolution RES_576I =
      new VideoResolution("Res576i", 576, true);
  public static final VideoResolution RES_480P =
      new VideoResolution("Res480p", 480, false);
  public static final VideoResolution RES_576P =
      new VideoResolution("Res576p", 576, false);
  public static final VideoResolution RES_1080I =
      new VideoResolution("Res1080i", 1080, true);
  public static final VideoResolution RES_720P =
      new VideoResolution("Res720p", 720, false);
  public static final VideoResolution RES_1080P =
      new VideoResolution("Res1080p", 1080, false);
  private String name;
  private int height;
  private boolean interlaced;
  /**
   * Built on the first fromString call.
   */
  private static HashMap lookup;

  public static VideoResolution fromString(String name)
      throws ParseException {
    // Names match exactly and case-sensitively: "Res720p" is found, "res720p" is not.
    VideoResolution res =
        (VideoResolution) getLookup().get(name);
    if (res == null) {
      // Unknown names, null included, throw with error offset 0.
      throw new ParseException(name + " is not a valid resolution.",
                               0);
    }
    return res;
  }

  /**
   * Private, so the seven constants are the only instances.
   */
  private VideoResolution(String name, int height,
                          boolean interlaced) {
    this.name = name;
    this.height = height;
    this.interlaced = interlaced;
  }

  public int getHeight() {
    return height;
  }

  /**
   * Compares name, height and interlacing. hashCode uses only the name, which stays consistent
   * because equal objects share a name.
   */
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    VideoResolution that = (VideoResolution) o;

    if (interlaced != that.interlaced) return false;
    if (height != that.height) return false;
    if (!name.equals(that.name)) return false;

    return true;
  }

  public int hashCode() {
    return name.hashCode();
  }

  public String toString() {
    return name;
  }

  private static HashMap getLookup() {
    if (lookup != null) {
      return lookup;
    }
    lookup = new HashMap();
    register(RES_480I);
    register(RES_576I);
    register(RES_480P);
    register(RES_576P);
    register(RES_1080I);
    register(RES_720P);
    register(RES_1080P);
    return lookup;
  }

  private static void register(VideoResolution resolution) {
    // Keyed by toString, which returns the name.
    lookup.put(resolution.toString(), resolution);
  }
}
