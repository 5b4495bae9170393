/*
 * REST endpoints that look up client cards by card number or by phone number, plus a fixed version
 * probe. Phone-based lookups first normalise the raw path value through PhoneNumberConverter, then
 * query CardService with the converted number. Single-card phone lookup rejects ambiguous matches
 * itself. The checked exceptions declared on the handlers propagate out to Spring's exception
 * handling.
 */
package su.obvaza.online.card.rest;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RestController;

import su.obvaza.online.card.domain.Card;
import su.obvaza.online.card.domain.SimpleCard;
import su.obvaza.online.card.rest.exception.CardNotFoundException;
import su.obvaza.online.card.rest.exception.ClientNotFoundException;
import su.obvaza.online.card.rest.exception.MoreThanOneCardException;
import su.obvaza.online.card.rest.exception.MoreThanOneClientException;
import su.obvaza.online.card.service.CardService;
import su.obvaza.online.card.utils.PhoneNumberConverter;

@RequiredArgsConstructor
@RestController
@Tag(name = "Online карты", description = "Сервис artixcs-online-card для получения карт клиентов")
public class DataController {
	private static final Logger log = LoggerFactory.getLogger(DataController.class);
	private final CardService cardService;
	private final PhoneNumberConverter phoneNumberConverter;

	@GetMapping(path = "/version")
	@Operation(summary = "Получить информацию о версии сервиса")
	public static ModelMap getVersion(){
		// Serialised as a JSON object with the single entry version set to v1.
		return new ModelMap("version", "v1");
	}

	/**
	 * The .+ pattern makes the variable take the whole remaining segment, so a value containing
	 * dots is not cut at the last dot.
	 */
	@GetMapping(path = "/v1/cards/number/{cardNumber:.+}")
	@Operation(summary = "Получить карту по номеру карты")
	public Card getCardByNumber(
			@Parameter(description = "Номер карты")
			@PathVariable(value = "cardNumber") String cardNumber) {
		log.info("Receive request for find card by cardNumber {}", cardNumber);
		return cardService.getCardByNumber(cardNumber);
	}

	@GetMapping(path = "/v1/cards/phonenumber/{phoneNumber:.+}")
	@Operation(summary = "Получить карту по номеру телефона")
	public Card getCardByPhoneNumber(
			@Parameter(description = "Номер телефона")
			@PathVariable(value = "phoneNumber") String phoneNumber) throws MoreThanOneCardException {
		log.info("Receive request for find card by phoneNumber {}", phoneNumber);
		// Both phone endpoints use the converted number for the query and for later messages, not
		// the raw path value.
		String convertedPhoneNumber = phoneNumberConverter.getRegExpResult(phoneNumber);
		List<Card> cards = cardService.getCardsByPhoneNumber(convertedPhoneNumber);
		// Two or more matches fail the request rather than returning an arbitrary one. If the list
		// is empty, List.getFirst throws NoSuchElementException.
		if (cards.size() > 1) {
			log.info("Found more than one card for phoneNumber {}", convertedPhoneNumber);
			throw new MoreThanOneCardException("Found more than one card by phonenumber "+convertedPhoneNumber);
		}

		return cards.getFirst();
	}

	@GetMapping(path = "/v1/cards/list/by/phonenumber/{phoneNumber:.+}")
	@Operation(summary = "Получить карты по номеру телефона")
	public List<SimpleCard> getCardsByPhoneNumber(
			@Parameter(description = "Номер телефона")
			@PathVariable(value = "phoneNumber") String phoneNumber) throws CardNotFoundException, ClientNotFoundException, MoreThanOneClientException {
		log.info("Receive request for find simple cards by phoneNumber {}", phoneNumber);
		String convertedPhoneNumber = phoneNumberConverter.getRegExpResult(phoneNumber);
		List<String> cards = cardService.getCardNumbersByPhoneNumber(convertedPhoneNumber);
		// Each card number string becomes one SimpleCard, keeping the service's order. The result
		// of toList cannot be modified.
		return cards.stream().map(SimpleCard::new).toList();
	}
}
