/*
 * Subscriber that fills a promotion banner from a Retrofit response when the server reports
 * success with data; errors are only printed and the banner is left unchanged.
 */
package app.ui.common;

import rx.Subscriber;

import io.syteno.storysaverforinsta.entity.PromoteResponse;
import io.syteno.storysaverforinsta.ui.widget.PromoteBanner;

import retrofit2.Response;

public class PromoteSubscriber extends Subscriber<Object> {
    public final PromoteBanner banner;

    public PromoteSubscriber(PromoteBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onNext(Object o) {
        // Unchecked cast: any item that is not a Response fails here with ClassCastException.
        Response<PromoteResponse> response = (Response<PromoteResponse>) o;
        // Boolean.TRUE.equals treats a null success flag as failure, so nothing is bound in that
        // case.
        if(response.isSuccessful() && response.body() != null && Boolean.TRUE.equals(response.body().isSuccess())){
            PromoteResponse.Data data = response.body().getData();
            if(data != null) {
                PromoteBanner.bindData(banner, data);
            }
        }
    }

    @Override
    public void onCompleted() {

    }
}
