package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;

import org.bluray.ti.DiscManager;

/**
  * @brief A text sink that logs to a file.
  * @see TextSink
  */
public class LogFileWriter implements TextSink {

	// the log file
    private static FileWriter writer = null;

    /**
      * @brief Constructor.
      */
    public LogFileWriter(String name, boolean append) {
    	// The writer is static and shared by all instances, so the latest constructor call decides
    	// which file they all write to.
    	open(name, append);
    }

	  /**
	    * @brief Writes a message line to the log file.
	    * @param msg The message to log.
	    */
    public void showText(String msg) {
			try {
				// Messages are dropped while no file is open. Each line is flushed at once so it
				// survives an abrupt exit.
				if (writer != null) {
					writer.write(msg);
					writer.write("\n");
					writer.flush();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
    }

    /**
     * @brief Closes the log file and forgets the reference.
     */
    public void clear() {
		try {
	    	if (writer != null) {
	    		writer.close();
		    	writer = null;
	    	}
		}
		catch(IOException e) {
			e.printStackTrace();
		}
    }

	/**
	 * The log lives at binding unit root, then organization id, then disc id, then name, and
	 * missing folders are created. On failure the writer keeps its previous value.
	 */
	private void open(String name, boolean append) {
		try {
			// init dir structure
			String discId = DiscManager.getDiscManager().getCurrentDisc().getId();
			String organizationId = readOrganizationId();

			StringBuffer buffer = new StringBuffer();
			buffer.append(System.getProperty("bluray.bindingunit.root"));
			buffer.append(File.separator);
			buffer.append(organizationId);
			buffer.append(File.separator);
			buffer.append(discId);
			File rootDirectory = new File(buffer.toString());
			if (!rootDirectory.exists())
				rootDirectory.getAbsoluteFile().mkdirs();
			writer = new FileWriter(new File(rootDirectory, name).getAbsolutePath(),
					append);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String readOrganizationId() {
		try {
			StringBuffer fileName = new StringBuffer();
			fileName.append(System.getProperty("bluray.vfs.root"));
			fileName.append(File.separator);
			fileName.append("CERTIFICATE");
			fileName.append(File.separator);
			fileName.append("id.bdmv");
			RandomAccessFile file = new RandomAccessFile(fileName.toString(), "r");
			byte[] buf = new byte[4];
			try {
				// read may return fewer than four bytes. Any byte not read stays zero.
				file.seek(40);
				file.read(buf);
			} finally {
				file.close();
			}
			return toHex(buf).toLowerCase();
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure eight zeros are used, so the log still gets a directory.
			return "00000000";
		}
	}

	/**
	 * Two uppercase hex digits per byte, e.g. bytes 0x0A and 0xFF give "0AFF". The caller
	 * lowercases the result.
	 */
	private String toHex(byte[] src) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < src.length; i++) {
			if (unsignedByte(src[i]) < 16)
				buffer.append('0');
			buffer.append(Integer.toHexString(unsignedByte(src[i]))
					.toUpperCase());
		}
		return buffer.toString();
	}

	private static int unsignedByte(byte currByte) {
		// Masks the byte to the range 0 to 255, e.g. byte -1 gives 255.
		return (((char) currByte)) & 0xff;
	}

}
