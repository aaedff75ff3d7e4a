/*
 * Runs a SAX parse of the stream with SAXXMLHandler and returns the handler's list. On any
 * exception it logs and returns null, so callers must check for null.
 */
package syvirix.rancher.com.rancher.startup.apkUpdates;

import android.util.Log;

import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * Parses the update server's reply (updates.xml) through SAXXMLHandler into APKModel.
 */
public class SAXXMLParser {

	public static List<APKModel> parse(InputStream is) {
		List<APKModel> apks = null;
		try {
			SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
			SAXXMLHandler saxHandler = new SAXXMLHandler();
			parser.parse(is, saxHandler);
			apks = saxHandler.getEmployees();
		} catch (Exception ex) {
			Log.d("XML", "SAXXMLParser: parse() failed", ex);
		}
		return apks;
	}
}
