/*
 * Spring Data repository for Client entities keyed by String; its query returns the ids of all
 * clients sharing one phone number, possibly none.
 */
package su.obvaza.online.card.dao;

import java.io.Serializable;
import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;

import su.obvaza.online.card.domain.Client;

public interface ClientRepository  extends PagingAndSortingRepository<Client, String>, Serializable {

    @Query("SELECT c.idclient FROM client c WHERE c.phonenumber=?1")
    List<String> findIdclientsByPhonenumber(String phonenumber);
}
