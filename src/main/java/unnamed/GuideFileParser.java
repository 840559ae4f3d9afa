/*
 * Loads a guide XML from a URL and turns its resourceFile elements into looping StandardPlaylist
 * modules collected in a PlaylistItems list. startElement makes a fresh ResourceFile for each
 * element. handleAttribute fills it and, when the type is ModuleXml, starts a new module that
 * later attributes update. A module joins the guide when its guideOffset attribute is seen, so
 * attribute order decides the module's id.
 */
package unnamed;

import java.net.URL;
import java.text.ParseException;

public class GuideFileParser extends XmlHandlerBase {
	public PlaylistItems getGuide() {
		return guide;
	}
    /**
     * Loads and parses the guide from the given URL.
     */
    public void loadGuide(String guideUrl) throws ContentException {
    	try {
	        URL url = new URL(guideUrl);
	        XmlFileLoader.loadUrl(url, this);
    	}
    	catch(Exception e) {
    		// Any failure, a malformed URL included, is wrapped together with the URL in a
    		// ContentException.
    		throw new ContentException("Error loading guide: " + guideUrl, e);
    	}
    }

	public void startElement(String name) {
		super.startElement(name);
		if(elementName.equals("resourceFile")) {
			resource = new ResourceFile();
		}
	}
	
    public void handleAttribute(String name, String value) throws ParseException {
        super.handleAttribute(name, value);
        if (elementName.equals("resourceFile")) {
            if (name.equals("type")) {
            	resource.setType(value);
                if (value.equals("ModuleXml")) {
                    module = new StandardPlaylist();
                    module.setLooping(true);
                    module.registerPlaylist(resource.getType(), resource);
                }
            }
            else if (name.equals("uri")) {
            	resource.setUri(value);
            }
            else if (name.equals("fileSizeInBytes")) {
            	resource.setFileSize(value);
            }
            else if (name.equals("localStorage")) {
                resource.setLocalStorageName(value);
            }
            else if(name.equals("guideOffset") && module != null) {
            	// the offset names the module only where no content id does
            	if (module.getId() == null) {
            		module.setId(value);
            	}
            	module.setGuideOffset(DiscUtils.parseInt(value, 0));
            	guide.add(module);
            }
            else if (name.equals("contentId") && module != null) {
            	module.setId(value);
            }
            else if (name.equals("resolution")) {
            	if(module != null) {
                    // Each resolution registers the current resource under that resolution in the
                    // current module; without a module it is ignored.
                    VideoResolution resolution = VideoResolution.fromString(value);
                    module.registerPlaylist(resolution, resource);
            	}
            }
        }
        else if (elementName.equals("trickPlay")) {
        	// Every attribute of trickPlay, whatever its name, sets the module's complete flag,
        	// and unparsable values count as false.
        	if(module != null) {
            	module.setComplete(DiscUtils.parseBoolean(value, false));
            }
        }
        // skip others
    }

    
    
    private StandardPlaylist module;
    private PlaylistItems guide = new PlaylistItems();
    private ResourceFile resource;
}
