/*
 * Drives the running service over HTTP: each test calls an endpoint, reads the JSON body with
 * JsonPath and checks it against rows that rows() writes once before any test. The MockWebServer's
 * port is handed to the service as both segment ports before the context starts, and because the
 * dispatcher answers by path, the segment map in a response shows which host was asked. The phone
 * properties replace a leading 8 with 7, which the phone tests depend on.
 */
package su.obvaza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jayway.jsonpath.JsonPath;

import java.util.List;
import java.util.Map;

import okhttp3.Credentials;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.context.TestPropertySource;

/**
 * Runs the whole service against the MariaDB at 127.0.0.1:3306/test, with a MockWebServer in the
 * place of the BI server and, in the nested class, of the segment reader.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
        "regexp.phone.mask=^8([0-9]{10})$", "regexp.phone.transform=7\\\\1", "server.error.include-message=always"})
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class CashserverOnlineCardApplicationTest {

    // Static because segmentHost() is static and runs before any test instance exists; the outer
    // and the nested contexts both get their port from this one server.
    static final MockWebServer segmentServer = new MockWebServer();

    @Autowired
    TestRestTemplate rest;

    @Autowired
    JdbcTemplate jdbc;

    // Runs before the application context is built; Spring reads the suppliers when it resolves
    // the properties, so the dispatcher is in place before the service can call the server.
    @DynamicPropertySource
    static void segmentHost(DynamicPropertyRegistry registry) {
        segmentServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Credentials.basic gives "Basic " followed by the Base64 of admin:admin; any
                // request without exactly that header gets a 401 before its path is checked.
                if (!Credentials.basic("admin", "admin").equals(request.getHeader("Authorization"))) {
                    return new MockResponse().setResponseCode(401);
                }
                // Matches the full path, query included. For c1 the BI path answers gold and the
                // reader path answers silver, so the two routes can be told apart; c9 gets a 500,
                // and any other path gets an empty segment map.
                return switch (request.getPath()) {
                    case "/bi/client/c1/segments" -> new MockResponse().setBody("{\"userId\":\"c1\",\"segments\":{\"tier\":\"gold\"}}");
                    case "/segment-reader/v1/byClient?clientId=c1" -> new MockResponse().setBody("{\"userId\":\"c1\",\"segments\":{\"tier\":\"silver\"}}");
                    case "/bi/client/c9/segments" -> new MockResponse().setResponseCode(500);
                    default -> new MockResponse().setBody("{\"segments\":{}}");
                };
            }
        });
        // getPort() starts the server on first use; the nested class's context asks for it again.
        registry.add("bi.host", () -> "127.0.0.1");
        // Both ports point at the same server; only the nested class also sets obvaza.segment.host
        // here.
        registry.add("bi.port", segmentServer::getPort);
        registry.add("obvaza.segment.port", segmentServer::getPort);
    }

    // Runs once as an instance method, which PER_CLASS allows. Card and offer rows, which name a
    // client and a group, are deleted before the client and group rows.
    @BeforeAll
    void rows() {
        for (String table : List.of("card", "personaloffer", "client", "cardgroup")) {
            jdbc.update("DELETE FROM " + table);
        }
        jdbc.update("INSERT INTO cardgroup (idcardgroup, name) VALUES (?, ?)", 1, "Bonus");
        String client = "INSERT INTO client (idclient, name, phonenumber) VALUES (?, ?, ?)";
        // Each client sets up one case: c1 has one card the phone lookup keeps, c2 and c3 share a
        // phone, c4 has no kept card, c5 has two, and c9's segment call fails.
        jdbc.update(client, "c1", "Ivan", "79001112233");
        jdbc.update(client, "c2", "Two", "79002222222");
        jdbc.update(client, "c3", "Two", "79002222222");
        jdbc.update(client, "c4", "Unusable", "79004444444");
        jdbc.update(client, "c5", "TwoCards", "79005555555");
        jdbc.update(client, "c9", "NoSegments", "79009999999");
        String card = "INSERT INTO card (idcard, number, idcardgroup, idclient, blocked, cardstatus) VALUES (?, ?, ?, ?, ?, ?)";
        // The tests expect the phone lookup to pass over a card with blocked = 1 or cardstatus =
        // 2, while null values and status 3 still count; so c1 keeps only k1, c4 keeps none, and
        // c5 keeps both k6 and k7.
        jdbc.update(card, "k1", "1001", 1, "c1", 0, 1);
        jdbc.update(card, "k2", "1002", 1, "c1", 1, 1);
        jdbc.update(card, "k3", "1003", 1, "c1", null, 2);
        jdbc.update(card, "k4", "4001", 1, "c4", 1, 1);
        jdbc.update(card, "k5", "4002", 1, "c4", 0, 2);
        jdbc.update(card, "k6", "5001", 1, "c5", null, null);
        jdbc.update(card, "k7", "5002", 1, "c5", 0, 3);
        jdbc.update(card, "k9", "9001", 1, "c9", 0, 1);
        // The dates are offsets from today, so the data fits any run day: active runs from
        // yesterday to tomorrow, ended closed yesterday, and future opens tomorrow.
        String offer = "INSERT INTO personaloffer (idclient, name, content, startdate, enddate) VALUES (?, ?, ?, CURDATE() + INTERVAL ? DAY, CURDATE() + INTERVAL ? DAY)";
        jdbc.update(offer, "c1", "active", "now", -1, 1);
        jdbc.update(offer, "c1", "ended", "gone", -5, -1);
        jdbc.update(offer, "c1", "future", "later", 1, 5);
    }

    ResponseEntity<String> get(String path) {
        return rest.withBasicAuth("admin", "admin").getForEntity(path, String.class);
    }

    @Test
    void versionAnswersWithAndWithoutThePrefix() {
        assertEquals("{\"version\":\"v1\"}", rest.getForObject("/version", String.class));
        assertEquals("{\"version\":\"v1\"}", rest.getForObject("/online/card/info/version", String.class));
    }

    @Test
    void cardByNumberHasItsGroupClientActiveOffersAndSegments() {
        String body = get("/v1/cards/number/1001").getBody();
        assertEquals("k1", JsonPath.read(body, "$.idcard"));
        assertEquals("Bonus", JsonPath.read(body, "$.cardgroup.name"));
        assertEquals("c1", JsonPath.read(body, "$.client.idclient"));
        // The ended and the not yet begun offers are left out.
        assertEquals(Map.of("active", "now"), JsonPath.read(body, "$.client.personaloffer"));
        // Gold is what the BI path answers, so the outer context read the segments from the BI
        // host.
        assertEquals(Map.of("tier", "gold"), JsonPath.read(body, "$.client.segments"));
    }

    @Test
    void failingSegmentHostStillGivesTheCard() {
        String body = get("/v1/cards/number/9001").getBody();
        assertEquals("k9", JsonPath.read(body, "$.idcard"));
        // c9's segment call gets a 500, yet the card still comes back, with an empty segment map.
        assertEquals(Map.of(), JsonPath.read(body, "$.client.segments"));
    }

    @Test
    void cardByPhoneIsTheClientsOneUsableCard() {
        // The mask captures 9001112233 after the leading 8, and the transform gives 79001112233,
        // which is c1's phone.
        String body = get("/v1/cards/phonenumber/89001112233").getBody();
        assertEquals("1001", JsonPath.read(body, "$.number"));
        assertEquals(Map.of("tier", "gold"), JsonPath.read(body, "$.client.segments"));
    }

    @Test
    void cardByPhoneErrors() {
        // 80000000000 becomes 70000000000, which no client has; each message carries the
        // transformed number.
        assertError(get("/v1/cards/phonenumber/80000000000"), 500, "Client with phoneNumber 70000000000 not found.");
        assertError(get("/v1/cards/phonenumber/89002222222"), 500, "Found more than one client with phoneNumber 79002222222");
        assertError(get("/v1/cards/phonenumber/89004444444"), 500, "No card found by phoneNumber 79004444444");
        assertError(get("/v1/cards/phonenumber/89005555555"), 500, "Found more than one card by phonenumber 79005555555");
        ResponseEntity<String> badPhone = get("/v1/cards/phonenumber/abc");
        // abc fails the mask, so no transform happens and the answer is 400.
        assertError(badPhone, 400, "The specified phone number does not match the specified format. Phone number: abc");
        assertEquals("IllegalArgumentException", JsonPath.read(badPhone.getBody(), "$.errorClassName"));
        assertEquals("/v1/cards/phonenumber/abc", JsonPath.read(badPhone.getBody(), "$.url"));
    }

    void assertError(ResponseEntity<String> response, int status, String message) {
        assertEquals(status, response.getStatusCode().value());
        assertEquals(message, JsonPath.read(response.getBody(), "$.message"));
    }

    @Test
    void cardNumbersByPhoneUnderThePrefix() {
        String body = get("/online/card/info/v1/cards/list/by/phonenumber/89001112233").getBody();
        // Unlike the phone lookup, the list keeps all three of c1's cards, blocked and status 2
        // ones included.
        assertEquals(List.of("1001", "1002", "1003"), JsonPath.read(body, "$[*].number"));
    }

    @Test
    void cardsNeedTheConfiguredUser() {
        // Sending no credentials or a wrong password gives 401.
        assertEquals(401, rest.getForEntity("/v1/cards/number/1001", String.class).getStatusCode().value());
        assertEquals(401, rest.withBasicAuth("admin", "wrong").getForEntity("/v1/cards/number/1001", String.class).getStatusCode().value());
        assertEquals(200, get("/v1/cards/number/1001").getStatusCode().value());
    }

    @Test
    void docsAndHealthAnswerWithoutCredentials() {
        assertTrue(rest.getForObject("/v3/api-docs/online-card", String.class).contains("/v1/cards/number/{cardNumber}"));
        assertTrue(rest.getForEntity("/swagger-ui.html", String.class).getStatusCode().is2xxSuccessful());
        assertEquals("{\"status\":\"UP\"}", rest.getForObject("/actuator/health", String.class));
    }

    // Setting obvaza.segment.host gives this class its own property set, so Spring starts a second
    // context; the outer segmentHost() still supplies its ports.
    @Nested
    @TestPropertySource(properties = "obvaza.segment.host=127.0.0.1")
    class ThroughTheSegmentReader {

        @Autowired
        TestRestTemplate readerRest;

        @Test
        void cardByNumberHasTheReadersSegments() {
            String body = readerRest.withBasicAuth("admin", "admin").getForObject("/v1/cards/number/1001", String.class);
            // Silver rather than gold shows that once the reader host is set, the segments come
            // through the reader path.
            assertEquals(Map.of("tier", "silver"), JsonPath.read(body, "$.client.segments"));
        }
    }
}
