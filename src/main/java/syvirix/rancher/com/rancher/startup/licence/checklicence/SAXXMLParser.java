/*
 * Turns a licence reply into License rows with a SAX handler: a QueryResult start tag opens a row,
 * each element that ends inside it passes its name and text to that row's set, and the QueryResult
 * end tag adds the row to the list. Elements outside any QueryResult are ignored because current
 * is null there.
 */
package syvirix.rancher.com.rancher.startup.licence.checklicence;

import android.util.Log;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

/**
 * Parses the licence query reply (license.xml): one License per QueryResult, its columns as
 * child elements.
 */
public class SAXXMLParser {

	public static List<License> parse(InputStream is) {
		final List<License> licenses = new ArrayList<License>();
		License.clear();
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(is, new DefaultHandler() {
				private License current;
				private StringBuilder text = new StringBuilder();

				public void startElement(String uri, String localName, String qName, Attributes attributes) {
					// Cleared at every start tag and appended to across characters calls, so an
					// end tag sees only its own element's text, untrimmed.
					text.setLength(0);
					if (qName.equalsIgnoreCase("QueryResult")) {
						current = new License();
					}
				}

				public void characters(char[] ch, int start, int length) {
					text.append(ch, start, length);
				}

				public void endElement(String uri, String localName, String qName) {
					if (qName.equalsIgnoreCase("QueryResult")) {
						licenses.add(current);
						current = null;
					} else if (current != null) {
						current.set(qName, text.toString());
					}
				}
			});
		} catch (Exception ex) {
			// A failed parse, including an empty or malformed stream, is only logged; rows
			// completed before the failure are still returned.
			Log.d("XML", "SAXXMLParser: parse() failed", ex);
		}
		return licenses;
	}
}
