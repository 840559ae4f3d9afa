package unnamed;

import java.io.File;

import org.bluray.system.RegisterAccess;
import org.bluray.vfs.PreparingFailedException;
import org.bluray.vfs.VFSManager;

public class PreRollPaths {

	// Resolves the BUDA directory for the stream organization and disc ids
	public static File getBumfDirectory() {
		String orgId = PreRollConfig.ensureLoaded().getStreamOrgId();
		String subId = PreRollConfig.ensureLoaded().getStreamDiscId();
		if ((orgId == null) || (orgId.length() == 0))
			orgId = DiscUtils.getCertificateId();
		StringBuffer buffer = new StringBuffer();
		buffer.append("$BUDA");
		buffer.append("/");
		buffer.append(orgId);
		if ((subId != null) && (subId.length() > 0)) {
			buffer.append("/");
			buffer.append(subId);
		}
		return new File(PathResolver.resolvePath(buffer.toString()));
	}

	// Read the first line of the permission request file
	public static String readPermFile() {
		return new FileLineReader(getPermPath()).getLine(0);
	}

	// Used by read permFile method
	public static String getPermPath() {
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
		if (bumfDir == null)
			return;
		File masterBumfDir = new File(bumfDir, PreRollConfig.ensureLoaded().getRevertDirectory());
		File bumfDest = new File(bumfDir, PreRollConfig.ensureLoaded().getRevertTempDirectory());
		if (!bumfDest.exists())
			bumfDest.getAbsoluteFile().mkdirs();
		File bumfSrc = new File(masterBumfDir, PreRollConfig.ensureLoaded().getRevertBumf());
		File destfile = new File(bumfDest, PreRollConfig.ensureLoaded().getRevertBumf());
		File bdsfSrc = new File(masterBumfDir, PreRollConfig.ensureLoaded().getRevertBusf());
		File bdsfDest = new File(bumfDest, PreRollConfig.ensureLoaded().getRevertBusf());
		FileUtil.copyFile(bumfSrc, destfile);
		FileUtil.copyFile(bdsfSrc,  bdsfDest);
		if (!destfile.exists()) 
			Log.log(PreRollConfig.ensureLoaded().getRevertBumf() + " file does not exist in " + bumfDest.getAbsolutePath(), 400);
		if (!bdsfDest.exists()) 
			Log.log(PreRollConfig.ensureLoaded().getRevertBusf() + " file does not exist in " + bumfDest.getAbsolutePath(), 400);
		Log.log("Request Updating to Previous BUMF", 400);
		Log.log("bumf path " + destfile.getAbsolutePath(), 400);
		Log.log("busf path " + bdsfDest.getAbsolutePath(), 400);
		VFSManager.getInstance().requestUpdating((destfile.getAbsolutePath()), (bdsfDest.getAbsolutePath()), true);
	}

	public static boolean hasPsrValue(int exactValue) {
		return (RegisterAccess.getInstance().getPSR(4) == exactValue);
	}
}
