/*
 * Holds one shared set of five short property keys, built once through KeyFactory.
 */
package app.core;

public class PropertyKeys {
    public static final KeyFactory.Keys keys = KeyFactory.Keys.of(new String[]{"nm", "p", "s", "hd", "d"});
}
