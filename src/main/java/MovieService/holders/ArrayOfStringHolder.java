/*
 * Carries a String array in a public field, implementing the JAX-RPC Holder interface for in-out
 * parameters.
 */
package MovieService.holders;

public final class ArrayOfStringHolder implements javax.xml.rpc.holders.Holder {
	public java.lang.String[] value;

	public ArrayOfStringHolder() {
	}

	public ArrayOfStringHolder(java.lang.String[] value) {
		this.value = value;
	}
}
