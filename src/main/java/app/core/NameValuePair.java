/*
 * Holds a pair of strings fixed at construction.
 */
package app.core;

public class NameValuePair {
    public final String name;
    public final String value;

    public NameValuePair(String str, String str2) {
        this.name = str;
        this.value = str2;
    }
}
