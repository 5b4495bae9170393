/*
 * Fetches a client's segment map from a remote BI service through a blocking Retrofit call and
 * returns an empty map on any failure, so callers never get null. The bean exists only when
 * bi.host is set and obvaza.segment.host is empty or unset.
 */
package su.obvaza.online.card.bi.client;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Service;

import retrofit2.Response;

import su.obvaza.online.card.bi.domain.ClientSegment;

@Service
@ConditionalOnExpression("'${bi.host:}' != '' && '${obvaza.segment.host:}' == ''")
public class ObvazaBiApiImpl {

	private static final Logger  log = LoggerFactory.getLogger(ObvazaBiApiImpl.class);

	@Autowired
	private ObvazaBiApi obvazaBiApi;

	public Map<String, Object> getClientSegments(String clientId) {
		try {
			// execute() runs synchronously on the caller's thread; network failures surface as
			// IOException.
			Response<ClientSegment> response = obvazaBiApi.getClientSegments(clientId).execute();
			if(response.isSuccessful()) {
				ClientSegment clientSegment = response.body();
				// A successful response can still carry no body or no segments.
				if(clientSegment != null && clientSegment.getSegments() != null) {
					return clientSegment.getSegments();
				} else {
					return new HashMap<>();
				}
			} else{
				// Non-2xx statuses are only logged and fall through to the empty map below.
				log.error("Error while getting client segments for client with id: {}", clientId);
			}
		} catch (IOException e) {
			log.error("Error while getting client segments for client with id: {}. ", clientId, e);
		}
		return new HashMap<>();
	}
}
