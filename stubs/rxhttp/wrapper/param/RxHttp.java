// Stand-in for RxHttp, which no registry serves: a GET through OkHttp as an RxJava 2 Observable.
package rxhttp.wrapper.param;

import com.google.gson.Gson;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RxHttp {

    private static OkHttpClient client = new OkHttpClient();

    private final String url;

    private RxHttp(String url) {
        this.url = url;
    }

    /**
     * Replaces the client that every later request goes through.
     */
    public static void init(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static RxHttp get(String url) {
        return new RxHttp(url);
    }

    /**
     * The body as a String, or parsed from JSON into type; a non-2xx answer is an error.
     */
    public <T> Observable<T> asClass(Class<T> type) {
        return Observable.fromCallable(() -> {
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " for " + url);
                }
                String body = response.body().string();
                return type == String.class ? type.cast(body) : new Gson().fromJson(body, type);
            }
        }).subscribeOn(Schedulers.io());
    }
}
