/*
 * Turns a user reply into UserModel rows with a SAX handler: a QueryResult start tag opens a row,
 * each element that ends inside it passes its name and text to set, and the QueryResult end tag
 * adds the row to the list.
 */
package syvirix.rancher.com.rancher.startup.licence.userparser;

import android.util.Log;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

/**
 * Parses the user query reply (existuserdetail.xml): one UserModel per QueryResult, its columns as
 * child elements.
 */
public class USERSAXXMLParser {

	public static List<UserModel> parse(InputStream is) {
		final List<UserModel> users = new ArrayList<UserModel>();
		// Clears the shared fields so no column of an earlier reply survives; set writes static
		// fields, so with several rows a later row overwrites earlier values column by column.
		UserModel.clear();
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(is, new DefaultHandler() {
				private UserModel current;
				private StringBuilder text = new StringBuilder();

				public void startElement(String uri, String localName, String qName, Attributes attributes) {
					text.setLength(0);
					if (qName.equalsIgnoreCase("QueryResult")) {
						current = new UserModel();
					}
				}

				public void characters(char[] ch, int start, int length) {
					text.append(ch, start, length);
				}

				public void endElement(String uri, String localName, String qName) {
					if (qName.equalsIgnoreCase("QueryResult")) {
						users.add(current);
						current = null;
					} else if (current != null) {
						current.set(qName, text.toString());
					}
				}
			});
		} catch (Exception ex) {
			// Failures are only logged; the rows finished before them are returned.
			Log.d("XML", "USERSAXXMLParser: parse() failed", ex);
		}
		return users;
	}
}
