/*
 * Builds the Retrofit client for the BI backend. It is active only when bi.host is set and
 * obvaza.segment.host is not, so it never competes with ObvazaSegmentConfig for the SegmentApi
 * that ObvazaSegmentApiImpl uses. Each request gets basic-auth credentials from an interceptor and
 * is logged at the configured level.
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

import su.obvaza.online.card.bi.client.ObvazaBiApi;

@Configuration
@ConditionalOnExpression("'${bi.host:}' != '' && '${obvaza.segment.host:}' == ''")
public class ObvazaBiConfig {

    private static final String AUTHORIZATION_HEADER = "Authorization";

    /**
     * Null when unset, but the class condition means a non-empty host whenever this bean is built.
     */
    @Value("${bi.host:#{null}}")
    private String host;

    @Value("${bi.port:9099}")
    private Integer port;

    @Value("${bi.login:admin}")
    private String login;

    @Value("${bi.password:admin}")
    private String password;

    @Bean
    public ObvazaBiApi metabaseApi(@Value("${su.obvaza.loggingInterceptor.level:HEADERS}") HttpLoggingInterceptor.Level loggingLevel) {
        // The level is read as an enum name, HEADERS by default; Authorization and Cookie values
        // are masked in the log.
        var loggingInterceptor = new HttpLoggingInterceptor().setLevel(loggingLevel);
        loggingInterceptor.redactHeader(AUTHORIZATION_HEADER);
        loggingInterceptor.redactHeader("Cookie");

        // Interceptors run in the order added, so the logger sees each request before the auth
        // header is attached; a connect attempt longer than one second fails with an IOException.
        var okHttpClient = new OkHttpClient().newBuilder()
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .addInterceptor(getAuthInterceptor()).build();

        var retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(ObvazaBiApi.class);
    }

    private Interceptor getAuthInterceptor() {
        return chain -> {
            Request.Builder requestBuilder = chain.request()
                    .newBuilder()
                    .addHeader(AUTHORIZATION_HEADER, Credentials.basic(login, password));
            return chain.proceed(requestBuilder.build());
        };
    }

    private String getBaseUrl() {
        return String.format("http://%s:%s/bi/", host, port);
    }
}
