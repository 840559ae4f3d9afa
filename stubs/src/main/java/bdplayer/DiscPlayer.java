// Example Blu-ray player (bdplayer): does the player's part for the pre-roll xlet (disc layout, xlet life cycle, remote, title jumps).
package bdplayer;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.tv.xlet.Xlet;
import javax.tv.xlet.XletContext;

/**
 * The example player. It lays out a disc (a VFS root holding the xlet in BDMV/JAR/89000), a BUDA
 * folder and a persistent-storage folder under a work folder, sets the player's system properties,
 * loads the xlet in a class loader of its own, starts it, passes remote keys, and destroys it when it
 * jumps to another title.
 */
public class DiscPlayer {
    public static final String XLET_CLASS = "com.lormevio.preroll.PreRollXlet";
    /** The disc's organisation id (4 bytes at 0x28 of CERTIFICATE/id.bdmv), as 8 lowercase hex digits. */
    public static final String ORG_ID = "000abcde";
    private static final byte[] ORG = { 0x00, 0x0A, (byte) 0xBC, (byte) 0xDE };
    private static final byte[] DISC = { 0x01, 0x23, 0x45, 0x67, (byte) 0x89, (byte) 0xAB, (byte) 0xCD, (byte) 0xEF,
            0x01, 0x23, 0x45, 0x67, (byte) 0x89, (byte) 0xAB, (byte) 0xCD, (byte) 0xEF };

    private final File workDir;
    private final File xletDir;
    private final Map settings = new LinkedHashMap();
    private final Map gprs = new LinkedHashMap();
    private int level = 1;
    private int bootloaderVersion = 1;
    private int title = 1;
    private URLClassLoader loader;
    private Xlet xlet;
    private int jumpTitle = -1;
    private boolean ended;

    /**
     * @param workDir scratch space (vfs, buda and persistent folders are made in it)
     * @param xletDir the xlet's build output (classes and files), e.g. target/classes
     */
    public DiscPlayer(File workDir, File xletDir) {
        this.workDir = workDir.getAbsoluteFile();
        this.xletDir = xletDir.getAbsoluteFile();
    }

    /** A player of the xlet built in target/classes (relative to the current folder). */
    public DiscPlayer(File workDir) {
        this(workDir, new File("target/classes"));
    }

    /** Sets bluray.localstorage.level (default 1; 0 = no local storage). */
    public void setLocalStorageLevel(int level) { this.level = level; }

    /** Overrides a key of the disc's preroll.properties (BDMV/JAR/89000). */
    public void setSetting(String key, String value) { settings.put(key, value); }

    /** Sets bootloaderVersion in BUDA/&lt;org id&gt;/feed.prp (default 1). */
    public void setBootloaderVersion(int version) { this.bootloaderVersion = version; }

    /** Sets a GPR before the xlet starts, as the disc's program would. */
    public void setGPR(int num, int value) { gprs.put(new Integer(num), new Integer(value)); }

    /** Sets the title being played when the xlet starts (PSR 4, default 1). */
    public void setTitle(int title) { this.title = title; }

    public File getVfsRoot() { return new File(workDir, "vfs"); }

    public File getBudaRoot() { return new File(workDir, "buda"); }

    /** @return the screen image the xlet draws on. */
    public BufferedImage getScreen() { return Screen.getImage(); }

    /** Lays out the disc and storage, resets the platform, loads, initialises and starts the xlet. */
    public void start() throws Exception {
        File vfs = getVfsRoot();
        File buda = getBudaRoot();
        File persistent = new File(workDir, "persistent");
        delete(vfs);
        File jar = new File(vfs, "BDMV/JAR/89000");
        copy(xletDir, jar);
        applySettings(new File(jar, "preroll.properties"));
        if (new File(xletDir, "stream.properties").isFile()) {
            copy(new File(xletDir, "stream.properties"), new File(vfs, "BDMV/JAR/88888/stream.properties"));
        }
        byte[] id = new byte[0x3C];
        System.arraycopy("BDID0200".getBytes("US-ASCII"), 0, id, 0, 8);
        System.arraycopy(ORG, 0, id, 0x28, 4);
        System.arraycopy(DISC, 0, id, 0x2C, 16);
        write(new File(vfs, "CERTIFICATE/id.bdmv"), id);
        write(new File(buda, ORG_ID + "/feed.prp"), ("bootloaderVersion=" + bootloaderVersion + "\n").getBytes("US-ASCII"));
        persistent.mkdirs();

        System.setProperty("bluray.vfs.root", vfs.getPath());
        System.setProperty("bluray.bindingunit.root", buda.getPath());
        System.setProperty("bluray.localstorage.level", String.valueOf(level));
        System.setProperty("aacs.bluray.online.capability", "NO");
        System.setProperty("dvb.persistent.root", persistent.getPath());
        Platform.reset(title);
        for (Iterator i = gprs.entrySet().iterator(); i.hasNext();) {
            Map.Entry gpr = (Map.Entry) i.next();
            Platform.setGPR(((Integer) gpr.getKey()).intValue(), ((Integer) gpr.getValue()).intValue());
        }
        Platform.setDiscPlayer(this);
        synchronized (this) {
            jumpTitle = -1;
            ended = false;
        }
        Screen.openWindow("Blu-ray player: " + XLET_CLASS, new Runnable() {
            public void run() {
                new Thread("Window closed") {
                    public void run() { DiscPlayer.this.stop(); }
                }.start();
            }
        });

        loader = new XletLoader(jar);
        Xlet created = (Xlet) loader.loadClass(XLET_CLASS).newInstance();
        synchronized (this) {
            xlet = created;
        }
        created.initXlet(new Context());
        created.startXlet();
    }

    /** Delivers a remote key press and release (e.g. 19, 415, 425, 461, 462) to the xlet's scene. */
    public void pressKey(int remoteCode) { Screen.pressKey(remoteCode); }

    /** The player changes title without ending the xlet: PSR 4 = title, then newDatabase to the AppsDatabase listeners. */
    public void selectTitle(int title) {
        Platform.setPSR(4, title);
        Platform.print("Title selected: " + title);
        Thread events = new Thread("AppsDatabase events") {
            public void run() { Platform.fireNewDatabase(); }
        };
        events.start();
        try {
            events.join(10000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Waits until the xlet jumped to another title (and was destroyed) or ended itself.
     * @return the title jumped to; -1 on timeout or when the xlet called notifyDestroyed
     */
    public synchronized int awaitTitleJump(long timeoutMs) throws InterruptedException {
        long now = System.currentTimeMillis();
        long end = timeoutMs > Long.MAX_VALUE - now ? Long.MAX_VALUE : now + timeoutMs;
        while (!ended) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) return -1;
            wait(left);
        }
        return jumpTitle;
    }

    /** The xlet jumped (TitleContext.start, heard on a thread of its own): destroy it as a player does. */
    void onTitleJump(int title) {
        Platform.print("Title jump: " + title);
        synchronized (this) {
            if (ended || jumpTitle != -1) return;
            jumpTitle = title;
        }
        destroyXlet();
        end();
    }

    private synchronized void end() {
        ended = true;
        notifyAll();
    }

    private void destroyXlet() {
        Xlet current;
        synchronized (this) {
            current = xlet;
        }
        if (current == null) return;
        try {
            current.destroyXlet(true);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /** Destroys the xlet if it still runs (waiting at most 10 s), closes the window and the players. */
    public void stop() {
        boolean running;
        synchronized (this) {
            running = !ended && jumpTitle == -1;
        }
        if (running) {
            Thread destroyer = new Thread("Destroy xlet") {
                public void run() { destroyXlet(); }
            };
            destroyer.start();
            try {
                destroyer.join(10000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        end();
        Screen.closeWindow();
        Platform.closePlayers();
        Platform.setDiscPlayer(null);
        try {
            if (loader != null) loader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The XletContext the player gives the xlet. */
    private class Context implements XletContext {
        /**
         * The ids here are fixed and the arguments are always empty, whatever the disc holds; a
         * real player takes the arguments and the dvb.org.id and dvb.app.id values from what the
         * disc signals for the xlet.
         */
        public Object getXletProperty(String key) {
            if (ARGS.equals(key)) return new String[0];
            if ("dvb.org.id".equals(key)) return ORG_ID;
            if ("dvb.app.id".equals(key)) return "4001";
            return null;
        }

        public void notifyDestroyed() {
            Platform.print("Xlet ended (notifyDestroyed)");
            end();
        }
    }

    /** Loads the disc's xlet classes itself (child first), the platform's from the player. */
    static class XletLoader extends URLClassLoader {
        private static final String[] PLATFORM = { "java.", "javax.", "org.bluray.", "org.dvb.", "org.havi.",
                "org.davic.", "com.aacsla.", "bdplayer." };

        XletLoader(File dir) throws IOException {
            super(new URL[] { dir.toURI().toURL() }, DiscPlayer.class.getClassLoader());
        }

        protected synchronized Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
            Class loaded = findLoadedClass(name);
            if (loaded == null && !isPlatform(name)) {
                try {
                    loaded = findClass(name);
                } catch (ClassNotFoundException e) {
                    // not the xlet's: the player's
                }
            }
            if (loaded == null) loaded = super.loadClass(name, false);
            if (resolve) resolveClass(loaded);
            return loaded;
        }

        public URL getResource(String name) {
            URL url = findResource(name);
            return url != null ? url : super.getResource(name);
        }

        private static boolean isPlatform(String name) {
            for (int i = 0; i < PLATFORM.length; i++) {
                if (name.startsWith(PLATFORM[i])) return true;
            }
            return false;
        }
    }

    // ---- files
    private void applySettings(File file) throws IOException {
        List lines = new ArrayList();
        if (file.isFile()) {
            BufferedReader in = new BufferedReader(new FileReader(file));
            try {
                for (String line = in.readLine(); line != null; line = in.readLine()) lines.add(line);
            } finally {
                in.close();
            }
        }
        for (Iterator i = settings.entrySet().iterator(); i.hasNext();) {
            Map.Entry setting = (Map.Entry) i.next();
            String key = (String) setting.getKey();
            String line = key + "=" + ((String) setting.getValue()).replace("\\", "\\\\");
            boolean found = false;
            for (int j = 0; j < lines.size(); j++) {
                String old = ((String) lines.get(j)).trim();
                if (old.startsWith(key) && old.substring(key.length()).trim().matches("^[=:].*")) {
                    lines.set(j, line);
                    found = true;
                }
            }
            if (!found) lines.add(line);
        }
        file.getParentFile().mkdirs();
        Writer out = new FileWriter(file);
        try {
            for (int i = 0; i < lines.size(); i++) out.write(lines.get(i) + "\n");
        } finally {
            out.close();
        }
    }

    private static void write(File file, byte[] bytes) throws IOException {
        file.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(bytes);
        } finally {
            out.close();
        }
    }

    private static void copy(File from, File to) throws IOException {
        if (from.isDirectory()) {
            to.mkdirs();
            String[] names = from.list();
            for (int i = 0; i < names.length; i++) copy(new File(from, names[i]), new File(to, names[i]));
            return;
        }
        to.getParentFile().mkdirs();
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[65536];
                for (int n = in.read(buffer); n > 0; n = in.read(buffer)) out.write(buffer, 0, n);
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) delete(children[i]);
        file.delete();
    }

    /**
     * Runs the pre-roll xlet of target/classes with ./work as work folder. Arguments: --level N,
     * --port P (api.url.host=localhost:P), --title N, and key=value settings of preroll.properties.
     * In a window, P L F M S stand for the remote keys 19 415 425 461 462. Ends when the xlet jumps
     * to another title or ends itself.
     */
    public static void main(String[] args) throws Exception {
        DiscPlayer player = new DiscPlayer(new File("work"), new File("target/classes"));
        for (int i = 0; i < args.length; i++) {
            if ("--level".equals(args[i]) && i + 1 < args.length) {
                player.setLocalStorageLevel(Integer.parseInt(args[++i]));
            } else if ("--port".equals(args[i]) && i + 1 < args.length) {
                player.setSetting("api.url.host", "localhost:" + args[++i]);
            } else if ("--title".equals(args[i]) && i + 1 < args.length) {
                player.setTitle(Integer.parseInt(args[++i]));
            } else if ("--gpr".equals(args[i]) && i + 1 < args.length && args[i + 1].indexOf('=') > 0) {
                String gpr = args[++i];
                player.setGPR(Integer.parseInt(gpr.substring(0, gpr.indexOf('='))), Integer.parseInt(gpr.substring(gpr.indexOf('=') + 1)));
            } else if (args[i].indexOf('=') > 0) {
                player.setSetting(args[i].substring(0, args[i].indexOf('=')), args[i].substring(args[i].indexOf('=') + 1));
            } else {
                System.err.println("usage: bdplayer.DiscPlayer [--level N] [--port P] [--title N] [--gpr N=V] [key=value]...");
                System.exit(2);
            }
        }
        player.start();
        player.awaitTitleJump(Long.MAX_VALUE);
        player.stop();
        System.exit(0);
    }
}
