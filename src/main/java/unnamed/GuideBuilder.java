package unnamed;

import java.awt.Color;
import java.awt.Image;
import java.io.File;
import java.net.URL;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
  * @brief Creates a FrameSequencer from XML data.
  */
public class GuideBuilder extends XmlHandlerBase {
	/**
	 * Elements must be Integer, or the cast throws ClassCastException.
	 */
	static int[] toIntArray(ArrayList arr) {
		return listToInts(arr);
	}

	private ItemCollection source;
	private HashMap images;
	private String name;
	private String imageName;

	/**
	 * Position, size and alpha are shared scratch values. The glyph or frame that ends next uses
	 * whatever was read last outside a region element.
	 */
	private int glyphX;

	private int glyphY;

	private int glyphWidth;

	private int glyphHeight;

	private int glyphAlpha;
	/**
	 * Index given to each new glyph in document order. Frames do not advance it.
	 */
	private int glyphCount;

	private int regionX;
	private int regionY;
	private int regionWidth;
	private int regionHeight;
	private int colorRed;
	private int colorGreen;
	private int colorBlue;
	private int colorAlpha;

	/**
	 * The most recently ended region. Later image glyphs and frames reuse it until another region
	 * ends.
	 */
	private ImageTile region;
	private SegmentLists frame;
	private ArrayList glyphs;
	private ArrayList sequenceGlyphs;
	private ArrayList divideFrames;
	private ArrayList frameLengths;

	/**
	  * @brief Constructs the builder.
	  */
	public GuideBuilder(ItemCollection source) {
		this.source = source;
		images = new HashMap();
		glyphCount = 0;
		glyphs = new ArrayList();
		sequenceGlyphs = new ArrayList();
		frameLengths = new ArrayList();
		divideFrames = new ArrayList();
	}

	/**
	  * @brief Builds the FrameSequencer based on XML data.
	  * @return The FrameSequencer; never null.
	  */
	public FrameSequencer build() {
		// Each call builds a new sequencer from the lists collected so far, copied into arrays.
		return new FrameSequencer(source, images, getGlyphs(),
				getSequenceGlyphs(), getFrameLengths(), getDivideFrames());
	}

	/**
	  * @brief Callback to notify when an XML element begins. Do not remove this callback when subclassing.
	  * @param name The name of the element which was started.
	  */
	public void startElement(String name) {
		super.startElement(name);
		// A new sequenceGlyph starts an empty frame list, so frames from an earlier sequence are
		// not carried into it.
		if (name.equals("sequenceGlyph")) {
			frame = new SegmentLists(this);
		}
	}

	/**
	  * @brief Callback to notify when an XML element ends. Do not remove this callback when subclassing.
	  * @param name The name of the element which was ended.
	  */
	public void endElement(String name) {
		if (name.equals("region")) {
			// The image is looked up by the image attribute. It must have been loaded before this
			// region ends, or the tile gets a null image.
			region = new ImageTile(loadImage(imageName), this.name, regionX,
					regionY, regionWidth, regionHeight);
		} else if (name.equals("imageGlyph")) {
			glyphs.add(new ImageGlyph(source, region, glyphX, glyphY,
					glyphWidth, glyphHeight, glyphAlpha, glyphCount));
			glyphCount++;
		} else if (name.equals("rectangleGlyph")) {
			glyphs.add(new ColoredRectangle(source, glyphX, glyphY, glyphWidth,
					glyphHeight, new Color(colorRed, colorGreen, colorBlue,
							colorAlpha), glyphAlpha, glyphCount));
			glyphCount++;
		} else if (name.equals("frame")) {
			// frame elements append to the list created by the enclosing sequenceGlyph, using the
			// current region and glyph values.
			frame.addTile(region);
			frame.addX(glyphX);
			frame.addY(glyphY);
			frame.addAlpha(glyphAlpha);
		} else if (name.equals("sequenceGlyph")) {
			// A sequence is listed both as a glyph and as a sequence. Its frame count goes to
			// frameLengths at the same index it has in sequenceGlyphs.
			SpriteFrames sequenceGlyph = new SpriteFrames(source,
					frame.getTiles(), frame.getXs(), frame.getYs(),
					frame.getAlphas(), glyphCount);
			glyphs.add(sequenceGlyph);
			sequenceGlyphs.add(sequenceGlyph);
			frameLengths.add(new Integer(frame.getTiles().length));
			glyphCount++;
		}
	}

	/**
	  * @brief Callback to notify when an XML attribute was read. The default behavior where specified in the base class documentation is that it populates data fields matching the element and attribute name specified. Do not remove this callback when subclassing.
	  * @param name The name of the attribute.
	  * @param value The value of the attribute.
	  * @throws ParseException Thrown if the attribute could not be parsed.
	  */
	public void handleAttribute(String name, String value)
			throws ParseException {
		super.handleAttribute(name, value);
		if ((elementName.equals("sequenceGlyph")) && (name.equals("divideFrame"))) {
			// divideFrames grows once per attribute, so it lines up with sequenceGlyphs only if
			// every sequenceGlyph carries divideFrame.
			divideFrames.add(new Integer(Integer.parseInt(value)));
		} else if ((elementName.equals("image")) && (name.equals("location"))) {
			URL url = toUrl(value);
			Log.log("image url = " + url, 300);

			// Images are keyed by the name attribute, so name must be read before location on the
			// same element. A failed load stores null.
			images.put(this.name, ImageLoader.loadImageSafe(url));
		} else if (name.equals("name")) {
			this.name = value;
		} else if (name.equals("image")) {
			imageName = value;
		} else if (name.equals("x")) {
			// x, y, width and height go to the region fields only on a region element. On any
			// other element they set the glyph fields.
			if (!elementName.equals("region"))
				glyphX = Integer.parseInt(value);
			else
				regionX = Integer.parseInt(value);
		} else if (name.equals("y")) {
			if (!elementName.equals("region"))
				glyphY = Integer.parseInt(value);
			else
				regionY = Integer.parseInt(value);
		} else if (name.equals("width")) {
			if (!elementName.equals("region"))
				glyphWidth = Integer.parseInt(value);
			else
				regionWidth = Integer.parseInt(value);
		} else if (name.equals("height")) {
			if (!elementName.equals("region"))
				glyphHeight = Integer.parseInt(value);
			else
				regionHeight = Integer.parseInt(value);
		} else if (name.equals("alpha")) {
			// alpha is shared by image glyphs, rectangles and frames alike.
			glyphAlpha = Integer.parseInt(value);
		} else if (name.equals("colorR")) {
			colorRed = Integer.parseInt(value);
		} else if (name.equals("colorG")) {
			colorGreen = Integer.parseInt(value);
		} else if (name.equals("colorB")) {
			colorBlue = Integer.parseInt(value);
		} else if (name.equals("colorA")) {
			colorAlpha = Integer.parseInt(value);
		}
	}

	private URL toUrl(String name) {
		try {
			if (name.startsWith("vfs://")) {
				StringBuffer buffer = new StringBuffer();
				buffer.append(System.getProperty("bluray.vfs.root"));
				buffer.append(File.separator);
				buffer.append(toVfsPath(name.substring("vfs://".length())));
				return new File(buffer.toString()).toURL();
			} else {
				return new URL(name);
			}
		} catch (Throwable e) {
			Log.log(e);
		}
		return null;
	}

	/**
	 * Empty segments are dropped, and a platform separator follows every segment, including the
	 * last.
	 */
	private String toVfsPath(String path) {
		StringTokenizer tok = new StringTokenizer(path, "/");
		String result = "";
		while (tok.hasMoreTokens()) {
			result += tok.nextToken() + File.separator;
		}
		return result;
	}

	public int[] getDivideFrames() {
		return listToInts(divideFrames);
	}

	public ProgressListener[] getSequenceGlyphs() {
		return (ProgressListener[]) sequenceGlyphs.toArray(new ProgressListener[sequenceGlyphs
				.size()]);
	}

	public int[] getFrameLengths() {
		return listToInts(frameLengths);
	}

	public OverlayLayer[] getGlyphs() {
		return (OverlayLayer[]) glyphs.toArray(new OverlayLayer[glyphs.size()]);
	}

	private Image loadImage(String name) {
		return (Image) images.get(name);
	}

	/**
	 * An empty list gives an empty array.
	 */
	private static int[] listToInts(ArrayList list) {
		int[] array = new int[list.size()];
		for (int i = 0; i < list.size(); i++) {
			array[i] = ((Integer) list.get(i)).intValue();
		}
		return array;
	}
}
