/*
 * Stand-in for a vendor OpenID SDK's package checker (no registry serves it); only its instance
 * is used.
 */
package packagecheck;

public class PackageChecker {
    public static class InstanceHolder {
        public static final PackageChecker INSTANCE = new PackageChecker();
    }
}
