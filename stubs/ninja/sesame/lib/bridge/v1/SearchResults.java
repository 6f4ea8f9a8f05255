// Stands in for the Sesame bridge library's SearchResults (ninja.sesame.lib.bridge.v1, not served): one round of
// results of a search, numbered by iteration, for the term searched.
package ninja.sesame.lib.bridge.v1;

public class SearchResults {
    public final int iter;
    public final String queryTerm;

    public SearchResults(int iter, String queryTerm) {
        this.iter = iter;
        this.queryTerm = queryTerm;
    }
}
