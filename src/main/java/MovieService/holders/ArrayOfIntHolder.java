/*
 * Carries an int array as a JAX-RPC Holder; the no-argument constructor leaves value null.
 */
package MovieService.holders;

public final class ArrayOfIntHolder implements javax.xml.rpc.holders.Holder {
	public int[] value;

	public ArrayOfIntHolder() {
	}

	public ArrayOfIntHolder(int[] value) {
		this.value = value;
	}
}
