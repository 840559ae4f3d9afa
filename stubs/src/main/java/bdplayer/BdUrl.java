// Example Blu-ray player (bdplayer): the bd:// text of a BDLocator, written and read back.
package bdplayer;

import java.util.StringTokenizer;

/**
 * The text form of a BDLocator: {@code bd://[disc.][title.][PLAYLIST:nnnnn][.ITEM:n][.MARK:n]},
 * parts that are -1 (or a null disc) left out, the title decimal. E.g. {@code bd://1} (title 1),
 * {@code bd://PLAYLIST:00003.MARK:0} (playlist 3 from mark 0).
 */
public final class BdUrl {
    private BdUrl() {}

    public static String format(String disc, int title, int playList, int item, int mark) {
        StringBuffer buffer = new StringBuffer();
        if (disc != null) buffer.append('.').append(disc);
        if (title != -1) buffer.append('.').append(title);
        if (playList != -1) {
            String id = "0000" + playList;
            buffer.append(".PLAYLIST:").append(id.substring(id.length() - 5));
        }
        if (item != -1) buffer.append(".ITEM:").append(item);
        if (mark != -1) buffer.append(".MARK:").append(mark);
        return "bd://" + (buffer.length() > 0 ? buffer.substring(1) : "");
    }

    /** @return {title, playList, item, mark}, -1 for a part left out; null if the text is not bd://. */
    public static int[] parse(String text) {
        if (text == null || !text.startsWith("bd://")) return null;
        int[] parts = new int[] { -1, -1, -1, -1 };
        StringTokenizer tokens = new StringTokenizer(text.substring(5), ".");
        try {
            while (tokens.hasMoreTokens()) {
                String token = tokens.nextToken();
                if (token.startsWith("PLAYLIST:")) parts[1] = Integer.parseInt(token.substring(9));
                else if (token.startsWith("ITEM:")) parts[2] = Integer.parseInt(token.substring(5));
                else if (token.startsWith("MARK:")) parts[3] = Integer.parseInt(token.substring(5));
                else if (token.length() < 8) parts[0] = Integer.parseInt(token);
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return parts;
    }
}
