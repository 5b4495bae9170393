/*
 * Retrofit contract for the BI backend: the client id fills the path segment, which resolves under
 * the base URL ending in /bi/ that ObvazaBiConfig builds.
 */
package su.obvaza.online.card.bi.client;

import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

import su.obvaza.online.card.bi.domain.ClientSegment;

@ConditionalOnExpression("'${bi.host:}' != ''")
public interface ObvazaBiApi extends SegmentApi {

    @Override
    @GET("client/{clientId}/segments")
    Call<ClientSegment> getClientSegments(@Path("clientId") String uuid);
}
