package syvirix.rancher.com.rancher;

/**
 * A child row of an expandable list. AppSetUp holds one as a field and uses none of its members.
 */
public class ExpChildModel {
}
