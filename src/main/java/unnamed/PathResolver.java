package unnamed;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.StringTokenizer;

import org.bluray.ti.DiscManager;

/**
 * A utility class for resolving placeholder paths to system file paths.
 */
public class PathResolver {

	/** Cache for a disc's organization ID. Initially null. */
	private static String cachedDiscOrgId;
	
	/**
	 * Computes the maximum number of chunks that will be used for chunked
	 * downloads in BD-J, based on the duration of a sample chunk and the
	 * amount of free space available to the player.
	 * 
	 * @param chunk
	 *            a sample <code>Chunk</code>
	 * 
	 * @return the maximum number of chunks that will be used
	 */
	public static int computeMaxChunks(Chunk chunk) {
		// A null chunk gives 0, which BlockingChunkList.initMaxChunks rejects as below 5.
		if (chunk == null) {
			return 0;
		}
		// Keeps half of what free space could hold, e.g. 100,000,000 free / 10,000,000 per chunk =
		// 10, halved to 5. A full size of 0 throws ArithmeticException.
		return (int) ((AacsAttributes.getFreeSpace()) / chunk.getFullSize()) / 2;
	}

	/**
	 * Resolves a specified file path with "$VFS", "$BUDA", "$DISC_ID",
	 * "$DISC_ORG_ID" placeholders to one that has actual filesystem-specific
	 * strings instead of the placeholders. The placeholders must be surrounded
	 * by "/" delimiters if you want them to be fully resolved to an appropriate
	 * system path.
	 * 
	 * @param path
	 *            the file path
	 * 
	 * @return the specified path with the placeholders replaced
	 */
	public static String resolvePath(String path) {
		// $VFS is the vfsRoot, $BUDA is the bindingUnitRoot, $DISC_ID is the
		// disk unique identifier,
		// $DISC_ORG_ID is the organization id. All must be surrounded by / for
		// proper replacement.

		StringBuffer buffer = new StringBuffer();
		// StringTokenizer drops empty tokens, so leading, doubled and trailing slashes vanish and
		// no leading separator is written. E.g. "/$VFS/a//b/" becomes the VFS root, separator,
		// "a", separator, "b". Placeholders match only as whole segments.
		StringTokenizer tokenizer = new StringTokenizer(path, "/");
		while (tokenizer.hasMoreTokens()) {
			if (buffer.length() > 0) {
				buffer.append(File.separator);
			}

			String token = tokenizer.nextToken();
			if (token.equals("$VFS")) {
				buffer.append(getVfsRoot());
			} else if (token.equals("$BUDA")) {
				buffer.append(getBindingUnitRoot());
			} else if (token.equals("$DISC_ORG_ID")) {
				buffer.append(readDiscOrgId());
			} else if (token.equals("$DISC_ID")) {
				buffer.append(getDiscId());
			} else {
				buffer.append(token);
			}
		}

		return buffer.toString();
	}

	/**
	 * Reads the current disc organization ID from the id.bdmv file of the
	 * mounted disc.
	 * 
	 * @return the current disc organization ID (as a hexadecimal string)
	 */
	private static String readDiscOrgId() {
		// Read 4 bytes (8 hex chars) from the $VFS/CERTIFICATE/id.bdmv file
		// starting at offset 0x28 in the file.
		// This is the organization ID of the disk.

		if (cachedDiscOrgId != null) {
			return cachedDiscOrgId;
		}

		try {
			StringBuffer fileName = new StringBuffer();
			fileName.append(System.getProperty("bluray.vfs.root"));
			fileName.append(File.separator);
			fileName.append("CERTIFICATE");
			fileName.append(File.separator);
			fileName.append("id.bdmv");

			RandomAccessFile raf = new RandomAccessFile(fileName.toString(), "r");

			byte[] orgIdArray = new byte[4];

			try {
				raf.seek(40);
				raf.read(orgIdArray);
			} finally {
				raf.close();
			}

			cachedDiscOrgId = DiscUtils.toHex(orgIdArray).toLowerCase();

			return cachedDiscOrgId;
		} catch (Exception e) {
			e.printStackTrace();
			// The fallback is not cached, so the next call reads the file again.
			return "00000000";
		}
	}

	/**
	 * Returns the id of the currently mounted disk.
	 * 
	 * @return the id of the currently mounted disk
	 */
	private static String getDiscId() {
		DiscManager mgr = DiscManager.getDiscManager();
		return mgr.getCurrentDisc().getId();
	}

	/**
	 * Gets the binding unit root.
	 * 
	 * @return the binding unit root
	 */
	private static String getBindingUnitRoot() {
		// An unset property gives null, which StringBuffer.append writes as the text "null".
		return System.getProperty("bluray.bindingunit.root");
	}

	/**
	 * Gets the VFS root.
	 * 
	 * @return the VFS root
	 */
	private static String getVfsRoot() {
		return System.getProperty("bluray.vfs.root");
	}	
}
