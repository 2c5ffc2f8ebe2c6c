/*
 * OkHttp interceptor that logs each request's URL and headers, lets the call proceed, then logs
 * the response code, headers and full body. Reading the body consumes it, so the text is kept in a
 * string and a rebuilt response carrying that text is passed back up the chain. Cookie and
 * authorization header values are masked in the log.
 */
package io.syteno.storysaverforinsta.data.remote;

import io.syteno.storysaverforinsta.util.Log;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpLoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Log.d("**********************       REQUEST START     **********************");
        Log.d("REQUEST URL -> " + request.url().toString());
        Log.d("REQUEST HEADERS -> " + describeHeaders(request.headers()));
        Log.d("**********************       REQUEST END     **********************");

        Response response;
        String bodyString;

        try {
            response = chain.proceed(chain.request());
            Log.d("**********************       RESPONSE START     **********************");
            Log.d("RESPONSE CODE -> " + response.code());
            Log.d("RESPONSE HEADERS -> " + describeHeaders(response.headers()));
            // string() reads the whole body into memory, so a large download is buffered in full
            // before the caller sees any of it.
            bodyString = response.body().string();
            Log.d("RESPONSE BODY -> " + bodyString);
            Log.d("**********************       RESPONSE END     **********************");
        } catch (IOException e) {
            e.printStackTrace();
            // The failure is rethrown so the caller still receives the original network error.
            throw e;
        }

        // The body was consumed for logging, so hand on a fresh copy
        return response.newBuilder().body(
                ResponseBody.create(response.body().contentType(), bodyString)).build();
    }

    private static String describeHeaders(Headers headers) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < headers.size(); i++) {
            String name = headers.name(i);
            // Names are compared without case, so "set-cookie" is masked the same way as
            // "Set-Cookie".
            boolean hidden = "Cookie".equalsIgnoreCase(name)
                    || "Set-Cookie".equalsIgnoreCase(name)
                    || "Authorization".equalsIgnoreCase(name);
            sb.append(name).append(": ").append(hidden ? "<hidden>" : headers.value(i)).append('\n');
        }
        return sb.toString();
    }

}
