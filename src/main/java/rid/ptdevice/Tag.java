/*
 * Abstract tag whose toString returns the ID each subclass supplies through getId.
 */
package rid.ptdevice;

public abstract class Tag {

	public String toString(){
		return getId();
	}
	
	public abstract String getId();
	
}
