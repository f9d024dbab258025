/*
 * Wraps a Calendar array as a bean; the setter stores the caller's array itself, not a copy.
 */
package MovieService;

import java.util.Calendar;

public class ArrayOfDateTime {
	public Calendar[] values;

	public Calendar[] getValues() {
		return values;
	}

	public void setValues(Calendar values[]) {
		this.values = values;
	}
}
