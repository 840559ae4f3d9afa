/*
 * Loads a file through XmlFileLoader into a HostCollector and serves the collected entries by
 * index, reading the file lazily on the first getLine call.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;

/**
 * FileLineReader - accesses file by line numbers (0-indexed)
 * 
 */
public class FileLineReader {
	private File file;
	private HostCollector lineCollector;
	private ArrayList lines;
	
	public FileLineReader(String filename) {
		file = new File(filename);
		lineCollector = new HostCollector();
	}
	
	public String getLine(int lineNumber) {
		// The list is loaded once and cached, so later calls do not reread the file.
		if (lines == null) {
			lines = readLines();
		}
		String line = (String)lines.get(lineNumber);
		// A null entry is returned as an empty string; an index outside the list still throws from
		// ArrayList.get.
		if (line == null) {
			return "";
		}
		return line;
	}
	
	public ArrayList readLines() {
		XmlFileLoader.loadFile(file, lineCollector);
		return lineCollector.getHosts();
	}
}
