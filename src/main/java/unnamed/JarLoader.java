package unnamed;

import java.io.File;

/**
 * Loads data files from the JAR folders in the VFS.
 */
public class JarLoader
{
    /**
     * Load menu event sequence map from JAR file.
     * @param owner The collection that manages the animation.
     * @param folderName The name of the folder containing the xlet.
     * @param fileName The filename of the xml file to load.
     */
    public static FrameSequencer loadFromJarFolder(ItemCollection owner, String folderName, String fileName)
    {
        // Example: folder "00000" and file "menu.xml" give "$VFS/BDMV/JAR/00000/menu.xml".
        StringBuffer path = new StringBuffer();
        path.append("$VFS/BDMV/JAR/");
        path.append(folderName);
        path.append("/");
        path.append(fileName);
        // The "$VFS" prefix is left for PathResolver to map in loadFromVfs.
        return loadFromVfs(owner, path.toString());
    }

    /**
     * Load menu from contained VFS.
     * @param owner The collection that manages the animation.
     * @param vfsPath The path to the data file, resolved by PathResolver.
     * @return The map
     */
    public static FrameSequencer loadFromVfs(ItemCollection owner, String vfsPath)
    {
        GuideBuilder builder = new GuideBuilder(owner);
        // The parser fills the builder, and only then is the sequencer built from it.
        XmlFileLoader.loadFile(new File(PathResolver.resolvePath(vfsPath)), builder);
        return builder.build();
    }
}
