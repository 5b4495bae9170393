/*
 * Checked exception raised when a lookup expecting one card finds several; the no-argument form
 * uses a default message.
 */
package su.obvaza.online.card.rest.exception;

public class MoreThanOneCardException extends Exception {
	private static final long serialVersionUID = 1L;

	public MoreThanOneCardException() {
		super("Found more than one card.");
	}

	public MoreThanOneCardException(String message) {
		super(message);
	}
}
