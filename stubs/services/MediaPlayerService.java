// Stand-in for the bundled Kwai SDK internals (not in the first commit): the media player service
// interface.
package services;

public interface MediaPlayerService {
}
