// Stand-in for Firebase's UserAgentPublisher: describes the libraries in use as one string.
package library;

public interface VersionProvider {
    String getDescription();
}
