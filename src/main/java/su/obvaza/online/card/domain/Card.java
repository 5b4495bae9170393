/*
 * JPA entity for a card row, extending SimpleCard and carrying OpenAPI descriptions. Equality and
 * hash code use idcard alone, so two instances with the same id are equal whatever their other
 * fields.
 */
package su.obvaza.online.card.domain;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.v3.oas.annotations.media.Schema;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.math.BigDecimal;
import java.util.Date;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;

@Entity(name = "card")
@Table(name = "card")
@NoArgsConstructor
@Getter
@Setter
@ToString
@EqualsAndHashCode(of = {"idcard"})
@Schema(description = "Карта")
public class Card extends SimpleCard {

    // String primary key, matching the id type declared by CardRepository.
    @Id
    @Schema(description = "Идентификационный номер карты")
    private String idcard;

    // If idcardgroup names no existing group, Hibernate leaves this field null instead of failing
    // the load.
    @ManyToOne
    @JoinColumn(name = "idcardgroup")
    @NotFound(action = NotFoundAction.IGNORE)
    @Schema(description = "Идентификационный номер группы карт")
    private CardGroup cardgroup;

    // The same rule applies to a missing client; CardRepository queries filter and match on this
    // association's idclient and phonenumber.
    @ManyToOne
    @JoinColumn(name = "idclient")
    @NotFound(action = NotFoundAction.IGNORE)
    @Schema(description = "Идентификационный номер клиента")
    private Client client;

    // Stored as a date only, so any time of day is dropped; the end date below follows the same
    // rule.
    @Temporal(TemporalType.DATE)
    @Schema(description = "Дата начала действия карты")
    private Date validitydatebeg;

    @Temporal(TemporalType.DATE)
    @Schema(description = "Дата окончания действия карты")
    private Date validitydateend;

    @Schema(description = "Баланс карты")
    private BigDecimal cardSum;

    // CardRepository.findByIdClient treats null the same as 0, so there only a non-null value
    // other than 0 hides a card.
    @Schema(description = "Признак блокировки", example = "1 - заблокирована, 0 - доступна")
    private Integer blocked;

    @Schema(description = "Баланс бонусов по последнему запросу (последнее использование карты)")
    private BigDecimal lastKnownBonusBalance;

    // Unlike the validity dates, this keeps the time of day.
    @Schema(description = "Дата последнего запроса баланса бонусов (последнее использование карты)")
    @Temporal(TemporalType.TIMESTAMP)
    private Date lastKnownBonusBalanceDate;

    @Schema(description = "Мультипликатор карты")
    private BigDecimal multiplicator;

    // Serialized to JSON as a string in year-month-day hour:minute:second form, as is the end date
    // below.
    @Schema(description = "Дата начала действия мультипликатора")
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss")
    private Date multiplicatorbeg;

    @Schema(description = "Дата окончания действия мультипликатора")
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss")
    private Date multiplicatorend;

    @Schema(description = "Текущий мультипликатор (по умолчанию)")
    private BigDecimal multiplicatorcurrent;

    @Schema(description = "Процент скидки")
    private BigDecimal discountpercent;

    @Schema(description = "Пинкод карты")
    private String pincode;

    @Schema(description = "Количество покупок")
    private Integer purchases;

    // Status 2 is the value CardRepository.findByIdClient excludes; a null status is kept there.
    @Schema(description = "Статус карты", example = "0 - Анонимная, доступно только начисление, " +
            "1 - Активная, доступно начисление и списание, " +
            "2 - Заблокирована, выполнение любых операций запрещено, " +
            "3 - возможна только оплата")
    private Integer cardstatus;

    @Schema(description = "Код домашнего магазина")
    private String shopcode;
}
