/*
 * Carries a Calendar array in a mutable public field, implementing the JAX-RPC Holder interface so
 * a call can pass the array in and out.
 */
package MovieService.holders;

public final class ArrayOfDateTimeHolder implements javax.xml.rpc.holders.Holder {
	public java.util.Calendar[] value;

	public ArrayOfDateTimeHolder() {
	}

	public ArrayOfDateTimeHolder(java.util.Calendar[] value) {
		this.value = value;
	}
}
