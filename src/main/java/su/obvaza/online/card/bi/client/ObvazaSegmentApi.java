package su.obvaza.online.card.bi.client;

import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import su.obvaza.online.card.bi.domain.ClientSegment;

@ConditionalOnExpression("'${obvaza.segment.host:}' != ''")
public interface ObvazaSegmentApi extends SegmentApi {

    /**
     * The relative path resolves under the base URL, so the contextPath is kept.
     */
    @Override
    @GET("v1/byClient")
    Call<ClientSegment> getClientSegments(@Query("clientId") String uuid);
}
