/*
 * JPA entity for the personaloffer table: one client-specific offer with its text and a validity
 * date range, identified by an embedded composite key. Lombok generates the accessors, equals,
 * hashCode, toString, a no-argument constructor for JPA and an all-fields constructor.
 */
package su.obvaza.online.card.domain;

import io.swagger.v3.oas.annotations.media.Schema;

import jakarta.persistence.EmbeddedId;
import jakarta.persistence.Entity;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.util.Date;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.FieldDefaults;

@Data
@FieldDefaults(level = AccessLevel.PRIVATE)
@NoArgsConstructor
@AllArgsConstructor
@Entity(name = "personaloffer")
@Table(name = "personaloffer")
@Schema(description = "Индивидуальное предложение")
public class PersonalOffer {
	/**
	 * The no-argument constructor starts with an empty key object rather than null, so key parts
	 * can be set on it directly. The all-fields constructor replaces it with whatever key is
	 * passed.
	 */
	@EmbeddedId
	@Schema(description = "Составной ключ: идентификатор клиента и название индивидуального предложения")
	PersonalOfferPK pk = new PersonalOfferPK();

	@Schema(description = "Содержимое индивидуального предложения")
	String content;

	/**
	 * TemporalType.DATE keeps only the calendar date, so any time of day on this value is not
	 * stored.
	 */
	@Schema(description = "Дата начала действия индивидуального предложения")
	@Temporal(TemporalType.DATE)
	Date startdate;

	@Schema(description = "Дата окончания действия индивидуального предложения")
	@Temporal(TemporalType.DATE)
	Date enddate;
}
