package su.obvaza.online.card.domain;

import io.swagger.v3.oas.annotations.media.Schema;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;
import jakarta.persistence.Transient;

import java.util.Date;
import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Клиент.
 */
@Data
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@Entity(name = "client")
@Table(name = "client")
@Schema(description = "Клиент")
public class Client {
    /**
     * Идентификационный номер клиента.
     */
    @Id
    @EqualsAndHashCode.Include
    @Schema(description = "Идентификационный номер клиента")
    private String idclient;

    /**
     * Фамилия клиента.
     */
    @Schema(description = "Фамилия клиента")
    private String lastname;

    /**
     * Имя клиента.
     */
    @Schema(description = "Имя клиента")
    private String name;

    /**
     * Отчество клиента.
     */
    @Schema(description = "Отчество клиента")
    private String patronymic;

    /**
     * Дополнительная информация.
     */
    @Schema(description = "Дополнительная информация")
    private String text;

    /**
     * Пол клиента: 0 – мужской, 1 – женский.
     */
    @Schema(description = "Пол клиента", example = "0 - мужской, 1 - женский")
    private Integer sex;

    /**
     * День рождения.
     */
    @Temporal(TemporalType.DATE)
    @Schema(description = "День рождения")
    private Date birthday;

    /**
     * Первая особая дата клиента.
     */
    @Temporal(TemporalType.DATE)
    @Schema(description = "Первая особая дата клиента")
    private Date specialdate1;

    /**
     * Вторая особая дата клиента.
     */
    @Temporal(TemporalType.DATE)
    @Schema(description = "Вторая особая дата клиента")
    private Date specialdate2;

    /**
     * Третья особая дата клиента.
     */
    @Temporal(TemporalType.DATE)
    @Schema(description = "Третья особая дата клиента")
    private Date specialdate3;

    /**
     * Название первой особой (специальной) даты.
     */
    @Schema(description = "Название первой особой(специальной) даты")
    private String specialdate1name;

    /**
     * Название второй особой (специальной) даты.
     */
    @Schema(description = "Название второй особой(специальной) даты")
    private String specialdate2name;

    /**
     * Название третьей особой (специальной) даты.
     */
    @Schema(description = "Название третьей особой(специальной) даты")
    private String specialdate3name;

    /**
     * Почтовый индекс клиента.
     */
    @Schema(description = "Почтовый индекс клиента")
    private String zipcode;

    /**
     * Адрес клиента.
     */
    @Schema(description = "Адрес клиента")
    private String address;

    /**
     * Электронный адрес (E-mail).
     */
    @Schema(description = "Электронный адрес (E-mail)")
    private String email;

    /**
     * WEB-страница.
     */
    @Schema(description = "Web-страница")
    private String webpage;

    /**
     * Телефонный номер клиента.
     */
    @Schema(description = "Телефонный номер клиента")
    private String phonenumber;

    /**
     * ИНН.
     */
    @Schema(description = "ИНН")
    private String inn;

    /**
     * Данные документа клиента (паспорт, водительское удостоверение и т.д.).
     */
    @Schema(description = "Данные документа клиента (паспорт, водительское удостоверение и т.д.)")
    private String document;

    /**
     * ОКПО.
     */
    @Schema(description = "ОКПО")
    private String okpo;

    /**
     * ОКПД.
     */
    @Schema(description = "ОКПД")
    private String okpd;

    /**
     * Род занятий.
     */
    @Schema(description = "Род занятий")
    private String occupation;

    /**
     * Количество детей клиента.
     */
    @Schema(description = "Количество детей клиента")
    private Integer childrencount;

    /**
     * Дополнительные параметры.
     */
    @Schema(description = "Дополнительные параметры")
    private String extendedoptions;

    /**
     * Кодовое слово.
     */
    @Schema(description = "Кодовое слово")
    private String codeword;

    /**
     * Идентификатор пользователя.
     */
    @Schema(description = "Идентификатор пользователя")
    private String userid;

    /**
     * Уникальный код организации.
     */
    @Schema(description = "Уникальный код организации")
    private String organizationcode;

    /**
     * Согласие клиента на рассылку информации: 0(NULL) – не согласен на рассылку,
     * 1 – согласен на рассылку.
     */
    @Schema(description = "Согласие на рассылку", example = "0 или NULL – не согласен на рассылку, 1 – согласен на рассылку")
    private Integer subscriptionadj;

    /**
     * Дополнительные опции.
     * 0 – нет установленных опций.
     * 1 – отправлять чек на e-mail.
     * 2 – e-mail подтвержден.
     */
    @Schema(description = "Дополнительные опции", example = "0 – нет установленных опций, 1 – отправлять чек на e-mail, 2 – e-mail подтвержден")
    private Integer options;

    /**
     * Индивидуальные предложения клиенту.
     * Map<String, String>, где ключ - название индивидуального предложения, значение - содержимое индивидуального предложения.
     */
    @Transient
    @Schema(description = "Индивидуальные предложения клиенту. Map<String, String>, где ключ - название индивидуального предложения, " +
            "значение - содержимое индивидуального предложения", implementation = Map.class)
    private Map<String, String> personaloffer;

    /**
     * Клиентские сегменты. Map<String, Object>, где ключ - название сегмента, значение - значение.
     */
    @Transient
    @Schema(description = "Клиентские сегменты. Map<String, Object>, где ключ - название сегмента, значение - значение", implementation = Map.class)
    private Map<String, Object> segments;
}
