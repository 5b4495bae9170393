/*
 * Fetches a client's segment map through whichever SegmentApi bean the configuration provides, and
 * turns every failure it catches into an empty map. The service exists when either backend host
 * property is set. Each call runs synchronously, so the caller waits for the HTTP round trip.
 */
package su.obvaza.online.card.bi.client;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Service;

import retrofit2.Response;

import su.obvaza.online.card.bi.domain.ClientSegment;

@Service
@Slf4j
@RequiredArgsConstructor
@ConditionalOnExpression("'${bi.host:}' != '' || '${obvaza.segment.host:}' != ''")
public class ObvazaSegmentApiImpl {

    private static final Map<String, Object> EMPTY_SEGMENTS = Collections.emptyMap();

    private final SegmentApi obvazaSegmentApi;

    /**
     * A non-2xx response, a missing body or missing segments, and an IOException such as a failed
     * one-second connect all return the same immutable empty map, so callers cannot tell a failure
     * from a client with no segments.
     */
    public Map<String, Object> getClientSegments(String uuid) {
        try {
            Response<ClientSegment> response = obvazaSegmentApi.getClientSegments(uuid).execute();
            if (response.isSuccessful()) {
                var clientSegment = response.body();
                if (clientSegment != null && clientSegment.getSegments() != null) {
                    return clientSegment.getSegments();
                } else {
                    return EMPTY_SEGMENTS;
                }
            } else {
                log.error("Error while getting client segments for client with id: {}", uuid);
                return EMPTY_SEGMENTS;
            }
        } catch (IOException e) {
            log.error("Error while getting client segments for client with id: {}. ", uuid, e);
            return EMPTY_SEGMENTS;
        }
    }
}
