package unnamed;

/**
 * The disc's identities and the parse helpers of the settings and the ad
 * service's answers.
 */
public final class DiscUtils {
    /** The organisation id override, or null. */
    static String certificateId;
    /** The disc id override, or null. */
    static String discId;

    /**
     * @return the organisation id (8 hex digits): the override, else the
     *         one of the disc's certificate
     */
    public static String getCertificateId() {
        if (certificateId != null) {
            return certificateId;
        }
        return PathResolver.resolvePath("$DISC_ORG_ID");
    }

    /**
     * @return the disc id as the player reports it
     */
    public static String getDiscId() {
        return PathResolver.resolvePath("$DISC_ID");
    }

    /**
     * @return the disc id as a UUID: the override, else the player's
     */
    public static String getDiscUuid() {
        if (discId != null) {
            return discId;
        }
        String hex = getDiscId();
        return hex.length() == 32 ? toUuid(hex) : hex;
    }

    /**
     * @return the 16 bytes as a UUID string
     */
    public static String bytesToUuid(byte[] bytes) {
        return toUuid(toHex(bytes).toLowerCase());
    }

    /**
     * @return the bytes as upper-case hex digits
     */
    public static String toHex(byte[] bytes) {
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            int v = bytes[i] & 0xff;
            if (v < 16) {
                b.append('0');
            }
            b.append(Integer.toHexString(v).toUpperCase());
        }
        return b.toString();
    }

    public static boolean parseBoolean(String value, boolean def) {
        if (value != null) {
            value = value.trim();
            if (value.equalsIgnoreCase("true")) {
                return true;
            }
            if (value.equalsIgnoreCase("false")) {
                return false;
            }
        }
        return def;
    }

    public static int parseInt(String value, int def) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return def;
        }
    }

    public static long parseLong(String value, long def) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return def;
        }
    }

    public static float parseFloat(String value, float def) {
        try {
            return Float.parseFloat(value.trim());
        } catch (Exception e) {
            return def;
        }
    }

    /**
     * @return the seconds, with a fraction, as nanoseconds; 0 if unreadable
     */
    public static long parseSecondsToNanos(String value) {
        return (long) (parseFloat(value, 0f) * 1E9);
    }

    private static String toUuid(String hex) {
        return hex.substring(0, 8) + "-" + hex.substring(8, 12) + "-" + hex.substring(12, 16) + "-"
                + hex.substring(16, 20) + "-" + hex.substring(20, 32);
    }
}
