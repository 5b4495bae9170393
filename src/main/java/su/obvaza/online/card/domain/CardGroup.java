/*
 * Maps one row of the cardgroup table as a JPA entity, with Lombok generating accessors, equals,
 * hashCode and toString, and Swagger annotations documenting each column in the API schema. Per
 * those descriptions, a group holds the rules for matching card numbers (prefix range, length
 * range, regex), for entering and transforming them, for looking cards up, and for the discount or
 * bonus to apply.
 */
package su.obvaza.online.card.domain;

import io.swagger.v3.oas.annotations.media.Schema;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.math.BigDecimal;

import lombok.AccessLevel;
import lombok.Data;
import lombok.experimental.FieldDefaults;

/**
 * No constructor is declared, so JPA uses the implicit no-argument one; any added constructor
 * needs a no-argument companion.
 */
@FieldDefaults(level = AccessLevel.PRIVATE)
@Data
@Entity(name = "cardgroup")
@Table(name = "cardgroup")
@Schema(description = "Группа карт")
public class CardGroup {

    /**
     * No generation strategy is declared, so the id must be set before persisting.
     */
    @Id
    @Schema(description = "Идентификационный номер группы карт")
    Integer idcardgroup;

    @Schema(description = "Наименование группы карт")
    String name;

    @Schema(description = "Описание группы карты")
    String text;

    /**
     * A plain Integer with no enum mapping, so any value is stored unchecked.
     */
    @Schema(description = "Тип карты", example = "0 - Дисконтная, 1 - Бонусная, 2 - Артикс:Дисконт, 3 - Карта Динект, 4 - Карта БМС, 5 - Карта Террасофт, 6 - Социальная карта, 7 - RS.Loyalty, 8 - CardLab, 9 - Золотая корона, 10 - EPS, 11 - Loymax, 12 - ABMLoyalty, 14 - Manzana Loyalty, 15 - Loya, 17 - UDS, 18 - Plazius, 19 - Manzana2019")
    Integer cardmode;

    @Schema(description = "Начало диапазона префикса номеров карт")
    String prefixbeg;

    @Schema(description = "Конец диапазона префикса номеров карт")
    String prefixend;

    @Schema(description = "Начало диапазона длин номеров карт")
    Integer lenbeg;

    @Schema(description = "Конец диапазона длин номеров карт")
    Integer lenend;

    @Schema(description = "Маска номеров карт (регулярное выражение)")
    String regexpattern;

    /**
     * The listed values are powers of two, so it can be read as bit flags, e.g. 2 + 4 = 6 for
     * scanner and reader.
     */
    @Schema(description = "Способ ввода карт из группы", example = "0 - не определено, 1 - вручную, 2 - сканер штрих-кода, 4 - ридер карт, 8 - банковский терминал, 16 - получение данных удаленно с сервера")
    Integer inputmask;

    @Schema(description = "Правило преобразования номера карты (регулярное выражение)")
    String regexrule;

    @Schema(description = "Код валюты")
    Integer valutcode;

    @Schema(description = "Тип скидки", example = "0 - процентная, 1 - абсолютная, 2 - индексная")
    Integer discounttype;

    @Schema(description = "Значение скидки")
    BigDecimal discountvalue;

    /**
     * Hidden only from the API schema; it is still a mapped column and still included in the
     * generated methods.
     */
    @Schema(hidden = true)
    String pattern;

    @Schema(description = "Способ применения бонусов", example = "0 - скидка, 1 - оплата")
    Integer bonususecase;

    /**
     * A nullable wrapper, so null is possible besides the 0/1 the description gives.
     */
    @Schema(description = "Показывать информацию по карте после ввода", example = "0 - не показывать, 1 - показывать")
    Boolean showinfo;

    @Schema(description = "Не добавлять в чек карты из данной группы карт, если они не найдены в БД", example = "0 - нет, 1 - да")
    Integer notaddemptycard;

    @Schema(description = "Печать квитанции с информацией о бонусах", example = "0 - не печатать, 1 - печатать")
    Boolean printinfo;

    /**
     * Null and 0 both mean no, so check both.
     */
    @Schema(description = "Запрашивать дополнительную регистрацию карты", example = "0 или NULL - нет, другое значение - да")
    Integer additionalregistration;

    @Schema(description = "Правило поиска карт", example = "0 или NULL - поиск карт происходит локально в БД кассы в справочнике карт, 1 - поиск карт происходит локально в БД кассы по номеру телефона, 2 - поиск карт происходит удаленно в БД кассового сервера, 3 - поиск карт по хэшу номера карты")
    Integer searchrule;

    /**
     * Null counts as 0, the transform-first case.
     */
    @Schema(description = "Правило обработки номера карты перед отправкой на сервер", example = "0 или NULL - номер карты преобразуется перед отправкой на сервер в соответствии с правилом преобразования, 1 - номер карты отправляется на сервер без преобразования")
    Boolean userawdata;

}
