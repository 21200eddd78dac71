/*
 * Takes a key and a value string in its constructor but keeps neither.
 */
package app.download;

public class StringPair {
    public StringPair(String key, String value) {

    }
}
