/*
 * Declares card lookups by card number or by phone number; the card-number list lookup declares
 * checked exceptions for no card, no client, or several clients on one phone.
 */
package su.obvaza.online.card.service;

import java.util.List;

import su.obvaza.online.card.domain.Card;
import su.obvaza.online.card.rest.exception.CardNotFoundException;
import su.obvaza.online.card.rest.exception.ClientNotFoundException;
import su.obvaza.online.card.rest.exception.MoreThanOneClientException;

public interface CardService {

    Card getCardByNumber(String cardNumber);

    List<Card> getCardsByPhoneNumber(String phoneNumber);

    List<String> getCardNumbersByPhoneNumber(String phoneNumber) throws CardNotFoundException, ClientNotFoundException, MoreThanOneClientException;
}
