// Stands in for the Sesame bridge library's search callback (ninja.sesame.lib.bridge.v1, not served): told when
// more results of a search arrive.
package ninja.sesame.lib.bridge.v1;

public interface SuggestOnComplete {
    void onComplete(SearchResults results);
}
