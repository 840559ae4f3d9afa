package unnamed;

import com.aacsla.bluray.online.ContentAttribute;
import com.aacsla.bluray.online.DeviceAttribute;
import com.aacsla.bluray.online.MediaAttribute;

import java.io.File;

import org.bluray.storage.StorageManager;

/**
 This class provides access to AACS on-line API.
 */
public class AacsAttributes {
    /**
     * Holds the PMSN once a non-null value has been read. A null result is not cached, so the next
     * call asks the disc again.
     */
    private static byte[] pmsnCache = null;
    /**
     * Same caching rule as the PMSN: only a non-null content cert id is kept.
     */
    private static byte[] contentCertIdCache = null;

    /**
     Determine whether the aacs entities are available.
     @return true if online aacs is used, otherwise, false.
     */
    public static boolean isAacsOnline() {
        // A SecurityException while reading the property is logged and treated as offline.
        try {
            String value = System.getProperty("aacs.bluray.online.capability");
            Log.log("System property aacs.bluray.online.capability = " + value, 400);
            // Matches case-insensitively. An unset property gives null, which yields false.
            return "YES".equalsIgnoreCase(value);
        } catch (SecurityException exception) {
            Log.error(exception, false);
        }
        return false;
    }

    public static File getVfsRoot() {
        // The property must be set, because the File constructor throws NullPointerException for a
        // null path.
        return new File(System.getProperty("bluray.vfs.root"));
    }

    public static String getLocalStorageLevel() {
        // Returns null when the property is unset.
        return System.getProperty("bluray.localstorage.level");
    }

    /**
     * Returns true if the storage level is Level 0: no local storage
     */
    public static boolean isLocalStorageLevelZero() {
        // Null-safe: an unset level does not count as level 0.
        return "0".equals(getLocalStorageLevel());
    }

    /**
     * Get the Device Binding ID from the player
     * (also known as the Apparatus ID / Device UUID / etc...)
     *
     * @return the apparatus id uuid
     */
    public static String getDeviceBindingUuid() {
        // The all-zero UUID is the fallback when offline, when the id is not requested, when the
        // player reports none, or when reading fails.
        String id = "00000000-0000-0000-0000-000000000000";
        // The id is read only if device binding is enabled or the disc has no content cert id.
        // Short-circuiting means the cert id is fetched and cached only when device binding is
        // off.
        if (AacsAttributes.isAacsOnline() && (PlayerOptions.getInstance().useDeviceBinding() || fetchContentCertId() == null)) {
            try {
                byte[] deviceBindingID = new DeviceAttribute().getDeviceBindingID();
                if (deviceBindingID == null) {
                    id = "00000000-0000-0000-0000-000000000000";
                } else {
                    id = DiscUtils.bytesToUuid(deviceBindingID);
                }
            } catch (Exception e) {
                Log.log(e.getClass() + " " + e.getMessage(), 200);
            }
        }
        return id;
    }

    public static String getDeviceBindingHex() {
        // Hex counterpart of getDeviceBindingUuid. The literal string "null" is returned in every
        // fallback case.
        String id = "null";
        if (AacsAttributes.isAacsOnline() && (PlayerOptions.getInstance().useDeviceBinding() || fetchContentCertId() == null)) {
            try {
                byte[] deviceBindingID = new DeviceAttribute().getDeviceBindingID();
                if (deviceBindingID == null) {
                    id = "null";
                } else {
                    id = DiscUtils.toHex(deviceBindingID);
                }
            } catch (Exception e) {
                Log.log(e.getClass() + " " + e.getMessage(), 200);
            }
        }
        return id;
    }

    /**
     * Get the Volume UUID from the disc inserted into the player
     *
     * @return the volume uuid
     */
    public static String getVolumeUuid() {
        // The all-zero UUID is returned when offline, when no volume id is reported, or when
        // reading fails.
        String volumeId = "00000000-0000-0000-0000-000000000000";
        if (AacsAttributes.isAacsOnline()) {
            try {
                byte[] volumeIdBytes = new MediaAttribute().getVolumeID();
                if (volumeIdBytes == null) {
                    volumeId = "00000000-0000-0000-0000-000000000000";
                } else {
                    volumeId = DiscUtils.bytesToUuid(volumeIdBytes);
                }
            } catch (Exception e) {
                Log.log(e.getClass() + " " + e.getMessage(), 200);
            }
        }
        return volumeId;
    }

    /**
     * Get the Volume ID from the disc inserted into the player as hex
     *
     * @return the volume id
     */
    public static String getVolumeHex() {
        // The literal string "null" is returned in every fallback case.
        String volumeId = "null";
        if (AacsAttributes.isAacsOnline()) {
            try {
                byte[] volumeIdBytes = new MediaAttribute().getVolumeID();
                if (volumeIdBytes == null) {
                    volumeId = "null";
                } else {
                    volumeId = DiscUtils.toHex(volumeIdBytes);
                }
            } catch (Exception e) {
                Log.log(e.getClass() + " " + e.getMessage(), 200);
            }
        }
        return volumeId;
    }

    /**
     * Get the PMSN of currently inserted disc
     *
     * @return PMSN
     */
    public static String getPmsnHex() {
        String pmsn = "null";
        if (AacsAttributes.isAacsOnline()) {
            try {
                // Goes through the cache, so the disc is queried only until a non-null PMSN
                // arrives.
                byte[] pmsnbytes = fetchPmsn();
                if (pmsnbytes == null) {
                    pmsn = "null";
                } else {
                    pmsn = DiscUtils.toHex(pmsnbytes);
                }
            } catch (Exception e) {
                Log.log(e.getClass() + " " + e.getMessage(), 200);
            }
        }
        return pmsn;
    }

    /**
     * Get the PMSN of currently inserted disc
     *
     * @return PMSN
     */
    private static byte[] fetchPmsn() {
        byte[] response = null;
        // Checked before the cache, so null is returned when offline even if a value was cached
        // earlier.
        if (AacsAttributes.isAacsOnline()) {
            if (pmsnCache != null) {
                Log.log("already obtained PMSN, returning that value.", 300);
                return pmsnCache;
            } else {
                Log.log("1st time obtaining PMSN", 300);
                pmsnCache = new MediaAttribute().getPMSN();
                response = pmsnCache;
            }
        }

        return response;
    }

    /**
     * Get the Content Cert ID of currently inserted disc
     *
     * @return Content Cert ID
     */
    private static byte[] fetchContentCertId() {
        byte[] response = null;
        // As with the PMSN, being offline hides any cached value.
        if (AacsAttributes.isAacsOnline()) {
            if (contentCertIdCache != null) {
                Log.log("already obtained content cert id, returning that value.", 300);
                return contentCertIdCache;
            } else {
                Log.log("1st time obtaining content cert id", 300);
                contentCertIdCache = new ContentAttribute().getContentCertID();
                response = contentCertIdCache;
            }
        }

        return response;
    }

    /**
     @return the free space of the binding unit data area
     */
    public static long getFreeSpace() {
        // No fallback here: an exception from the storage manager reaches the caller, for example
        // createRequest.
        return StorageManager.getInstance().getBindingunitDataAreaInfo().getFreeSpace();
    }
}
