// Stand-in for the bundled Kwai SDK internals (not in the first commit): the availability check the
// SDK services answer with.
package checker;

public final class ServiceAvailability {
    public static boolean isAvailable(Object service) {
        return service != null;
    }
}
