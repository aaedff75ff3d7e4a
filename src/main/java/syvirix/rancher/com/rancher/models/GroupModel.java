/*
 * Empty class with no fields or methods; its instances carry no data.
 */
package syvirix.rancher.com.rancher.models;

public class GroupModel {
}
