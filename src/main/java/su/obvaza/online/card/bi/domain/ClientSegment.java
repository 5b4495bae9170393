/*
 * Gson target for the segment response: user id plus segment map.
 */
package su.obvaza.online.card.bi.domain;

import java.util.Map;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class ClientSegment {

    private String userId;

    private Map<String, Object> segments;

}
