/*
 * Checked exception for a client lookup with no result; the no-argument form uses a fixed default
 * message.
 */
package su.obvaza.online.card.rest.exception;

public class ClientNotFoundException extends Exception {
	private static final long serialVersionUID = 1L;

	public ClientNotFoundException() {
		super("Client not found.");
	}

	public ClientNotFoundException(String message) {
		super(message);
	}
}
