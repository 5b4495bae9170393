/*
 * Checked exception for a card lookup with no result; the no-argument form uses a fixed default
 * message.
 */
package su.obvaza.online.card.rest.exception;

public class CardNotFoundException extends Exception {
	private static final long serialVersionUID = 1L;

	public CardNotFoundException() {
		super("Card not found.");
	}

	public CardNotFoundException(String message) {
		super(message);
	}
}
