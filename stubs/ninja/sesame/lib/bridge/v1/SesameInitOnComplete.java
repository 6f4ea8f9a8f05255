// Stands in for the Sesame bridge library's connection callback (ninja.sesame.lib.bridge.v1, not served): told when
// the link to the Sesame app opens or closes.
package ninja.sesame.lib.bridge.v1;

public interface SesameInitOnComplete {
    void onConnect();

    void onDisconnect();
}
