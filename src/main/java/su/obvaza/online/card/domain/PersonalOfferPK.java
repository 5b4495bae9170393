/*
 * Composite key of a personal offer, made of the client id and the offer name and embeddable in an
 * entity; Lombok @Data supplies the equals and hashCode that a JPA key relies on.
 */
package su.obvaza.online.card.domain;

import io.swagger.v3.oas.annotations.media.Schema;

import jakarta.persistence.Embeddable;

import java.io.Serializable;

import lombok.AccessLevel;
import lombok.Data;
import lombok.experimental.FieldDefaults;

@Data
@FieldDefaults(level = AccessLevel.PRIVATE)
@Embeddable
public class PersonalOfferPK implements Serializable {
	private static final long serialVersionUID = 1L;

	@Schema(description = "Идентификационный номер клиента")
	String idclient;

	@Schema(description = "Название индивидуального предложения")
	String name;
}
