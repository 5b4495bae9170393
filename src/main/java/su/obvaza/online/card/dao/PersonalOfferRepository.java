/*
 * Spring Data repository for personal offers, keyed by the composite PersonalOfferPK.
 */
package su.obvaza.online.card.dao;

import java.io.Serializable;
import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;

import su.obvaza.online.card.domain.PersonalOffer;
import su.obvaza.online.card.domain.PersonalOfferPK;

public interface PersonalOfferRepository extends PagingAndSortingRepository<PersonalOffer, PersonalOfferPK>, Serializable {
    /**
     * Keeps offers active at the database's current time: a null start or end is open on that
     * side, and both bounds are inclusive.
     */
    @Query("SELECT p FROM personaloffer p WHERE p.pk.idclient = ?1 AND (startdate IS NULL OR startdate <= NOW()) AND (enddate IS NULL OR enddate >= NOW())")
    List<PersonalOffer> findByIdclient(String idclient);

}
