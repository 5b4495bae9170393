/*
 * Holds only a card number; as a mapped superclass, its field maps into the table of each entity
 * that extends it, and it has no table of its own.
 */
package su.obvaza.online.card.domain;

import io.swagger.v3.oas.annotations.media.Schema;

import jakarta.persistence.MappedSuperclass;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@MappedSuperclass
@NoArgsConstructor
@AllArgsConstructor
@Getter
@Setter
@Schema(description = "Карта (только номер)")
public class SimpleCard {

    @Schema(description = "Номер карты")
    private String number;
}
