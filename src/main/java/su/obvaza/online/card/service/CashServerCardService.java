/*
 * Looks up cards by card number or by a client's phone number through the card, client and
 * personal-offer repositories, and attaches to each found client its personal offers as a
 * name-to-content map and its segments from an optional segment API. Phone-number lookups first
 * resolve the phone to client ids and go on only if there is exactly one. A missing card, a
 * missing client or a phone shared by several clients is reported as a checked exception, which
 * the two @SneakyThrows methods rethrow without declaring it.
 */
package su.obvaza.online.card.service;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import lombok.SneakyThrows;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

import su.obvaza.online.card.bi.client.ObvazaSegmentApiImpl;
import su.obvaza.online.card.dao.CardRepository;
import su.obvaza.online.card.dao.ClientRepository;
import su.obvaza.online.card.dao.PersonalOfferRepository;
import su.obvaza.online.card.domain.Card;
import su.obvaza.online.card.domain.Client;
import su.obvaza.online.card.domain.PersonalOffer;
import su.obvaza.online.card.rest.exception.CardNotFoundException;
import su.obvaza.online.card.rest.exception.ClientNotFoundException;
import su.obvaza.online.card.rest.exception.MoreThanOneClientException;

@RequiredArgsConstructor
@Service
@Slf4j
public class CashServerCardService implements CardService {

    private final ClientRepository clientRepository;

    private final CardRepository cardRepository;

    private final PersonalOfferRepository personalOfferRepository;

    /**
     * Empty when no segment API bean exists, in which case enrichByBiSegments yields an empty map.
     */
    private final Optional<ObvazaSegmentApiImpl> obvazaSegmentApi;

    @Override
    @SneakyThrows
    public Card getCardByNumber(String cardNumber) {
        Card card = cardRepository.findByNumber(cardNumber);
        // A null result means no card; the checked exception escapes through @SneakyThrows.
        if (card == null) {
            log.info("Card with number {} not found.", cardNumber);
            throw new CardNotFoundException("Card with number " + cardNumber + " not found.");
        }
        Client client = card.getClient();
        // A card may have no client, and then no offers or segments are loaded.
        if (client != null) {
            fillPersonalOffersForClient(client);
            client.setSegments(enrichByBiSegments(client.getIdclient()));
        }
        return card;
    }

    @Override
    @SneakyThrows
    public List<Card> getCardsByPhoneNumber(String phoneNumber) {
        List<String> idClients = getIdClient(phoneNumber);
        validateClientIds(phoneNumber, idClients);

        // validateClientIds guarantees exactly one id here.
        String idClient = idClients.getFirst();
        List<Card> cards = cardRepository.findByIdClient(idClient);
        // Segments are fetched before the empty-card check, so the segment API is called even when
        // the method then throws.
        Map<String, Object> clientSegments = enrichByBiSegments(idClient);
        if (CollectionUtils.isEmpty(cards)) {
            log.info("Card with idClient {} not found.", idClient);
            throw new CardNotFoundException("No card found by phoneNumber " + phoneNumber);
        }
        // Every card's client receives the same map instance.
        for (Card card : cards) {
            card.getClient().setSegments(clientSegments);
        }

        // Offers are set only on the first card's client object.
        fillPersonalOffersForClient(cards.getFirst().getClient());

        return cards;
    }

    @Override
    public List<String> getCardNumbersByPhoneNumber(String phoneNumber) throws CardNotFoundException, ClientNotFoundException, MoreThanOneClientException {
        List<String> idClients = getIdClient(phoneNumber);
        validateClientIds(phoneNumber, idClients);

        // Card numbers are queried by phone number, not by the validated client id; validation
        // serves only to reject phones with zero or several clients.
        List<String> cardsNumbers = cardRepository.getCardNumbersByPhoneNumber(phoneNumber);
        if (CollectionUtils.isEmpty(cardsNumbers)) {
            throw new CardNotFoundException("No card found by phoneNumber " + phoneNumber);
        }

        return cardsNumbers;
    }

    private List<String> getIdClient(String phoneNumber) {
        return clientRepository.findIdclientsByPhonenumber(phoneNumber);
    }

    private void fillPersonalOffersForClient(Client client) {
        List<PersonalOffer> offers = personalOfferRepository.findByIdclient(client.getIdclient());
        if (!CollectionUtils.isEmpty(offers)) {
            // toMap keys offers by their primary-key name; two offers with the same name make it
            // throw IllegalStateException.
            final Map<String, String> collectedOffers = offers.stream()
                    .collect(Collectors.toMap(
                            item -> item.getPk().getName(),
                            PersonalOffer::getContent
                    ));

            client.setPersonaloffer(collectedOffers);
        } else {
            // A client with no offers still gets a map, an empty one.
            client.setPersonaloffer(Collections.emptyMap());
        }
    }

    private Map<String, Object> enrichByBiSegments(String clientId) {
        // Without the optional segment API bean the result is an empty map.
        return obvazaSegmentApi.map(api -> api.getClientSegments(clientId))
                .orElse(Collections.emptyMap());
    }

    /**
     * A null or empty id list throws ClientNotFoundException; more than one id, for example two
     * ids for one phone, throws MoreThanOneClientException; so callers continue only with exactly
     * one id.
     */
    private static void validateClientIds(String phoneNumber, List<String> idClients) throws ClientNotFoundException, MoreThanOneClientException {
        if (CollectionUtils.isEmpty(idClients)) {
            log.info("Client with phoneNumber {} not found.", phoneNumber);
            throw new ClientNotFoundException("Client with phoneNumber " + phoneNumber + " not found.");
        }
        if (idClients.size() > 1) {
            log.info("Found more than one client with phoneNumber {}", phoneNumber);
            throw new MoreThanOneClientException("Found more than one client with phoneNumber " + phoneNumber);
        }
    }

}
