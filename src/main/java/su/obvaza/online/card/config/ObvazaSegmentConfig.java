/*
 * Builds the Retrofit SegmentApi for the segment-reader backend whenever obvaza.segment.host is
 * set, which also switches ObvazaBiConfig off. Requests carry basic-auth credentials from an
 * interceptor and are logged at the configured level.
 */
package su.obvaza.online.card.config;

import java.util.concurrent.TimeUnit;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import su.obvaza.online.card.bi.client.ObvazaSegmentApi;
import su.obvaza.online.card.bi.client.SegmentApi;

@Configuration
@ConditionalOnExpression("'${obvaza.segment.host:}' != ''")
public class ObvazaSegmentConfig {

    private static final String AUTHORIZATION_HEADER = "Authorization";
    /**
     * Static, so the level and redaction set in segmentReaderApi change this one shared instance.
     */
    private static final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();

    @Value("${obvaza.segment.host:#{null}}")
    private String host;

    @Value("${obvaza.segment.contextPath:/segment-reader}")
    private String contextPath;

    @Value("${obvaza.segment.port:8080}")
    private Integer port;

    @Value("${obvaza.segment.login:admin}")
    private String login;

    @Value("${obvaza.segment.password:admin}")
    private String password;

    @Bean
    public SegmentApi segmentReaderApi(@Value("${su.obvaza.loggingInterceptor.level:HEADERS}") HttpLoggingInterceptor.Level loggingLevel) {
        loggingInterceptor.setLevel(loggingLevel);
        loggingInterceptor.redactHeader(AUTHORIZATION_HEADER);

        var okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .addInterceptor(getAuthInterceptor()).build();

        var retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(ObvazaSegmentApi.class);
    }

    private Interceptor getAuthInterceptor() {
        // Adds an Authorization header of Basic plus base64 of login:password, admin:admin by
        // default, to every request.
        return chain -> {
            Request.Builder requestBuilder = chain.request()
                    .newBuilder()
                    .addHeader(AUTHORIZATION_HEADER, Credentials.basic(login, password));
            return chain.proceed(requestBuilder.build());
        };
    }

    private String getBaseUrl() {
        return String.format("http://%s:%s%s/", host, port, contextPath);
    }
}
