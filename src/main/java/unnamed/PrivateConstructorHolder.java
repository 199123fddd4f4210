package unnamed;

final class PrivateConstructorHolder {
	private PrivateConstructorHolder(final byte n) {
	}

	/**
	 * Delegates to the private constructor; the byte value has no effect.
	 */
	PrivateConstructorHolder() {
		this((byte)0);
	}
}
