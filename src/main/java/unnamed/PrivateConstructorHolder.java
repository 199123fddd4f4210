/*
 * Empty final class whose only constructor is package-private and does nothing.
 */
package unnamed;

final class PrivateConstructorHolder {
	PrivateConstructorHolder() {
	}
}
