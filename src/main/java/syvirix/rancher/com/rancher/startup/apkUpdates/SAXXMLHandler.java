/*
 * SAX callback handler that turns each QueryResult element into an APKModel holding its apk_name
 * and version text, and collects the models in a list the caller reads after parsing. startElement
 * opens a new model and clears the buffered text, characters records the text, and endElement
 * copies that text into the current model or appends the finished model.
 */
package syvirix.rancher.com.rancher.startup.apkUpdates;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SAXXMLHandler extends DefaultHandler {

	private List<APKModel> employees = new ArrayList<APKModel>();
	private APKModel tempLic;
	private String tempVal;

	public SAXXMLHandler() {

	}

	public List<APKModel> getEmployees() {
		return employees;
	}

	// Event Handlers
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// reset
		tempVal = "";
		Log.v("!!!", "Am at "+"SAXXMLHandler "+qName);
		if (qName.equalsIgnoreCase("QueryResult")) {
			tempLic = new APKModel();

		}
	}

	public void characters(char[] ch, int start, int length)
			throws SAXException {
		tempVal = new String(ch, start, length);
	}

	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Tag names are matched without regard to case, so a closing VERSION tag also sets the
		// version.
		if (qName.equalsIgnoreCase("QueryResult")) {
			// add it to the list
			employees.add(tempLic);

		} else if (qName.equalsIgnoreCase("apk_name")) {

			tempLic.setApk_name(tempVal);
			Log.v("apk_name ",tempVal);
			

		} else if (qName.equalsIgnoreCase("version")) {
			tempLic.setVersion(tempVal);		
		} 

	}
}
