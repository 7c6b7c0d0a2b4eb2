/*
 * Unchecked exception carrying an int index set at construction, with an optional message passed
 * to RuntimeException.
 */
package oui.util.concurrent;

public class BrokenBarrierException extends RuntimeException {
	public final int index;

	public BrokenBarrierException(int idx) { 
		index = idx;
	}

	public BrokenBarrierException(int idx, String message) {
		super(message);
		index = idx;
	}
}
