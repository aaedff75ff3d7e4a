/*
 * Callback contract with a single reload() method for implementers to supply.
 */
package syvirix.rancher.com.rancher.interfaces;

public interface ReloadMain {
    void reload();
}
