package su.obvaza.online.card.bi.client;

import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import su.obvaza.online.card.bi.domain.ClientSegment;

@ConditionalOnExpression("'${obvaza.segment.host:}' != ''")
public interface ObvazaSegmentApi extends SegmentApi {

    /**
     * The leading slash makes Retrofit resolve this from the host root, so the base URL's
     * contextPath is dropped.
     */
    @Override
    @GET("/v1/byClient")
    Call<ClientSegment> getClientSegments(@Query("clientId") String uuid);
}
