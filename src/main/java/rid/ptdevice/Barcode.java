/*
 * A tag whose identifier is the raw string it was built with.
 */
package rid.ptdevice;

/**
 * Barcode.
 */
public class Barcode extends Tag {
	String _tagData;
	
	public Barcode(String tagData){
		_tagData = tagData;
	}

	public String getId() {
		return _tagData;
	}

}
