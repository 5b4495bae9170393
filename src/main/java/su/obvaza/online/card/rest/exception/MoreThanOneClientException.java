/*
 * Checked exception raised when a lookup expecting one client finds several; the no-argument form
 * uses a default message.
 */
package su.obvaza.online.card.rest.exception;

public class MoreThanOneClientException extends Exception {
	private static final long serialVersionUID = 1L;

	public MoreThanOneClientException() {
		super("Found more than one client.");
	}

	public MoreThanOneClientException(String message) {
		super(message);
	}
}
