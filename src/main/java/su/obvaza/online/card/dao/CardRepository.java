/*
 * Spring Data repository for Card entities keyed by their String id, with JPQL lookups by card
 * number, by owning client and by the owner's phone number.
 */
package su.obvaza.online.card.dao;

import java.io.Serializable;
import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;

import su.obvaza.online.card.domain.Card;

public interface CardRepository extends PagingAndSortingRepository<Card, String>, Serializable {
    @Query("SELECT c FROM card c WHERE c.number=?1")
    Card findByNumber(String number);

    /**
     * Leaves out blocked cards and cards in status 2, and explicitly keeps cards whose flag or
     * status is null.
     */
    @Query("SELECT c FROM card c WHERE c.client.idclient=?1 and (c.blocked is null or c.blocked = 0) and (c.cardstatus != 2 or c.cardstatus is null)")
    List<Card> findByIdClient(String idclient);

    @Query("SELECT c.number FROM card c WHERE c.client.phonenumber = ?1")
    List<String> getCardNumbersByPhoneNumber(String phoneNumber);
}
