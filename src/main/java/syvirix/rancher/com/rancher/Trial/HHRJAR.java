/*
 * Declares an empty public class with no fields or methods.
 */
package syvirix.rancher.com.rancher.Trial;

public class HHRJAR {}
