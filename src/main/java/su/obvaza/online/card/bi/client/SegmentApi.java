package su.obvaza.online.card.bi.client;

import retrofit2.Call;

import su.obvaza.online.card.bi.domain.ClientSegment;

/**
 * This is the common contract, so ObvazaSegmentApiImpl works with either backend without knowing
 * which one is configured.
 */
public interface SegmentApi {

    Call<ClientSegment> getClientSegments(String clientId);

}
