// Stand-in for the bundled Kwai SDK internals (not in the first commit): the SDK core service
// interface.
package service;

public interface SdkCoreService {
}
