/*
 * Reads the seat count from the count reply: each no_licenses end tag parses its trimmed text into
 * the count that CountLicense shares, and each QueryResult start tag adds an empty CountLicense to
 * the returned list.
 */
package syvirix.rancher.com.rancher.startup.licence.countlicense;

import android.util.Log;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

/**
 * Parses the seat count reply (countlicense.xml): the no_licenses column of each QueryResult.
 */
public class SAXXMLParser1 {

	public static List<CountLicense> parse(InputStream is) {
		final List<CountLicense> counts = new ArrayList<CountLicense>();
		// Reset first, so an empty or failed reply leaves the count at 0; with several no_licenses
		// elements the last one wins, e.g. 3 then 5 leaves 5.
		CountLicense.setNumberOfLicenses(0);
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(is, new DefaultHandler() {
				private StringBuilder text = new StringBuilder();

				public void startElement(String uri, String localName, String qName, Attributes attributes) {
					text.setLength(0);
					if (qName.equalsIgnoreCase("QueryResult")) {
						counts.add(new CountLicense());
					}
				}

				public void characters(char[] ch, int start, int length) {
					text.append(ch, start, length);
				}

				public void endElement(String uri, String localName, String qName) {
					if (qName.equalsIgnoreCase("no_licenses")) {
						// Non-numeric text throws NumberFormatException here, which ends the parse
						// in the catch below and leaves the count at its earlier value.
						CountLicense.setNumberOfLicenses(Integer.parseInt(text.toString().trim()));
					}
				}
			});
		} catch (Exception ex) {
			Log.d("XML", "SAXXMLParser1: parse() failed", ex);
		}
		return counts;
	}
}
