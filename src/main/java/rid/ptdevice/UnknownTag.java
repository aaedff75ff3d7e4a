/*
 * Tag that keeps a type string alongside raw tag data.
 */
package rid.ptdevice;

public class UnknownTag extends Tag {

	String _tagData, _tagType;
	
	public UnknownTag(String tagType, String tagData){
		_tagType = tagType;
		_tagData = tagData;
	}
	
	@Override
	public String getId() {
		// The raw data serves as the ID, so toString returns it as well.
		return _tagData;
	}

	public String getTagType() {
		return _tagType;
	}

}
