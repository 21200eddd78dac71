/*
 * Gives an object a string identifier; Holder carries one mutable string value.
 */
package app.download;

public interface Identifiable {
	String getIdentifier();

	class Holder {
		public String value;
	}
}
