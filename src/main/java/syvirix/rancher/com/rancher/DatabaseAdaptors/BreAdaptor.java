package syvirix.rancher.com.rancher.DatabaseAdaptors;

/**
 * The type Bre adaptor.
 */
public class BreAdaptor {
}
