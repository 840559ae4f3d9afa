package unnamed;

import java.io.File;

import org.bluray.system.RegisterAccess;
import org.bluray.vfs.PreparingFailedException;
import org.bluray.vfs.VFSManager;

public class PreRollPaths {

	// Resolves the BUDA directory for the stream organization and disc ids
	public static File getBumfDirectory() {
		// Without a configured org id the certificate id is used. The disc segment is added only
		// when set, giving "$BUDA/<org>" or "$BUDA/<org>/<disc>".
		String orgId = PreRollConfig.ensureLoaded().getStreamOrgId();
		String discId = PreRollConfig.ensureLoaded().getStreamDiscId();
		if ((orgId == null) || (orgId.length() == 0))
			orgId = DiscUtils.getCertificateId();
		StringBuffer buffer = new StringBuffer();
		buffer.append("$BUDA");
		buffer.append("/");
		buffer.append(orgId);
		if ((discId != null) && (discId.length() > 0)) {
			buffer.append("/");
			buffer.append(discId);
		}
		return new File(PathResolver.resolvePath(buffer.toString()));
	}

	// Read the first line of the permission request file
	public static String readPermFile() {
		// Reads the first line of the file at the relative path below.
		return new FileLineReader(getPermPath()).getLine(0);
	}

	// Used by read permFile method
	public static String getPermPath() {
		// A relative path joined with the platform separator.
		StringBuffer buffer = new StringBuffer();
		buffer.append("com");
		buffer.append(File.separator);
		buffer.append("lormevio");
		buffer.append(File.separator);
		buffer.append("preroll");
		buffer.append(File.separator);
		buffer.append("bluray.PreRollXlet.perm");
		return buffer.toString();
	}

	public static void updateFromBackup(File bumfDir) throws PreparingFailedException {
		// A null directory does nothing, and no update is requested.
		if (bumfDir == null)
			return;
		// Copies the backup bumf and busf from the revert directory into a temp directory, then
		// asks the VFS to update from those copies.
		File masterBumfDir = new File(bumfDir, PreRollConfig.ensureLoaded().getRevertDirectory());
		File tempDir = new File(bumfDir, PreRollConfig.ensureLoaded().getRevertTempDirectory());
		if (!tempDir.exists())
			tempDir.getAbsoluteFile().mkdirs();
		File bumfSrc = new File(masterBumfDir, PreRollConfig.ensureLoaded().getRevertBumf());
		File bumfDest = new File(tempDir, PreRollConfig.ensureLoaded().getRevertBumf());
		File busfSrc = new File(masterBumfDir, PreRollConfig.ensureLoaded().getRevertBusf());
		File busfDest = new File(tempDir, PreRollConfig.ensureLoaded().getRevertBusf());
		FileUtil.copyFile(bumfSrc, bumfDest);
		FileUtil.copyFile(busfSrc,  busfDest);
		// A missing copy is only logged. The update request is still made with the same paths.
		if (!bumfDest.exists()) 
			Log.log(PreRollConfig.ensureLoaded().getRevertBumf() + " file does not exist in " + tempDir.getAbsolutePath(), 400);
		if (!busfDest.exists()) 
			Log.log(PreRollConfig.ensureLoaded().getRevertBusf() + " file does not exist in " + tempDir.getAbsolutePath(), 400);
		Log.log("Request Updating to Previous BUMF", 400);
		Log.log("bumf path " + bumfDest.getAbsolutePath(), 400);
		Log.log("busf path " + busfDest.getAbsolutePath(), 400);
		VFSManager.getInstance().requestUpdating((bumfDest.getAbsolutePath()), (busfDest.getAbsolutePath()), true);
	}

	public static boolean isCurrentTitle(int title) {
		// PSR 4 holds the current title number on a Blu-ray player.
		return (RegisterAccess.getInstance().getPSR(4) == title);
	}
}
