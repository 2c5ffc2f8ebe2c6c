/*
 * A banner view that fetches one promotion from the network and shows its image and text, opening
 * the promoted link on tap. setup has to run first: it removes the banner when offline, builds the
 * image, text and close-button children, and subscribes to the promote API with a
 * PromoteSubscriber given this view. bindData and applyData fill the banner from a response item
 * and skip any id already in the preferences' promoted list. Tapping the banner or its close
 * button sends an analytics event, hides the banner and adds the id to that list. Detaching from
 * the window cancels the image load and the subscription.
 */
package io.syteno.storysaverforinsta.ui.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import app.cache.AppPreferences;
import app.net.ApiServices;
import app.net.NetworkUtils;
import app.ui.common.PromoteSubscriber;
import app.analytics.AnalyticsTracker;
import app.analytics.event.AnalyticsEvent;

import com.squareup.picasso.Picasso;

import io.syteno.storysaverforinsta.App;
import io.syteno.storysaverforinsta.R;
import io.syteno.storysaverforinsta.entity.PromoteResponse;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PromoteBanner extends RelativeLayout {
  public PromoteBanner(Context context) {
    super(context);
  }

  public PromoteBanner(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public PromoteBanner(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public PromoteBanner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  public ImageButton closeButton;
  public ImageView imageView;
  public TextView contentText;
  /**
   * Set on the first applyData that passes its checks; until then it is null, which
   * onDetachedFromWindow checks for.
   */
  public Picasso picasso = null;
  /**
   * Id from the last applyData call, read by both click listeners; it is null if applyData has not
   * run or got no id.
   */
  public String promoId;

  /**
   * Preferences holding the ids of promotions already opened or closed; it is set in setup, so
   * applyData needs setup to have run.
   */
  public AppPreferences presenter;

  public static void bindData(PromoteBanner banner, PromoteResponse.Data data) {
    banner.applyData(data);
  }

  /**
   * The result is truncated, so 9 dp on a density-1.5 display gives 13.5, stored as 13 px.
   */
  public final int dpToPx(int dp) {
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            dp, getResources().getDisplayMetrics());
  }

  public final void applyData(PromoteResponse.Data data) {
    final String img = data.getImg();
    final String content = data.getContent();
    final String downloadUrl = data.getDownloadUrl();
    // promoId is stored before the checks, so it changes even when the banner is then skipped.
    promoId = data.getId();
    final String appType = data.getAppType();

    // A missing field or an id that is already promoted returns early and leaves visibility as it
    // was.
    if (img == null || content == null || downloadUrl == null || promoId == null ||
            appType == null || presenter.getPromotedList().contains(promoId)) {
      return;
    }

    setVisibility(VISIBLE);

    // The app's shared Picasso instance is taken on first use. Its requests are tagged so
    // onDetachedFromWindow can cancel them.
    if (picasso == null) {
      picasso = Picasso.get();
    }
    picasso.load(img)
            .tag(PromoteBanner.class.getName())
            .into(imageView);

    contentText.setText(content);
    this.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        AnalyticsTracker tracker = AnalyticsTracker.Companion.getInstance();
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("CATEGORY", promoId);
        params.put("ACTION", "Browse");
        params.put("LABEL", "Banner");
        tracker.dispatch(new AnalyticsEvent(params, 63L));
        // appType "android-mobile", in any letter case, opens the URL through the store package;
        // any other type opens it with any app that handles the link.
        if (appType.equalsIgnoreCase("android-mobile")) {
          openInStore(downloadUrl);
        } else {
          openLink(downloadUrl);
        }

        // mark this banner as already shown
        presenter.addPromoted(promoId);
        setVisibility(GONE);
      }
    });
  }

  /**
   * Tries the store package first; if it is not installed, the same intent is sent again without a
   * package so any app that can view the URL may take it.
   */
  public final void openInStore(String downloadUrl) {
    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_VIEW);
    intent.setPackage("com.android.vending");
    intent.setData(Uri.parse(downloadUrl));
    try {
      getContext().startActivity(intent);
    } catch (ActivityNotFoundException e) {
      intent.setPackage(null);
      getContext().startActivity(intent);
    }
  }

  public final void openLink(String url) {
    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_VIEW);
    intent.setData(Uri.parse(url));
    getContext().startActivity(intent);
  }

  /**
   * Returns null after removing the banner when there is no network; otherwise it returns this.
   */
  public PromoteBanner setup() {
    if (!NetworkUtils.isNetworkConnected(getContext())) {
      hide();
      return null;
    }

    presenter = App.getInstance().getPreferences();

    imageView = new ImageView(getContext());
    closeButton = new ImageButton(getContext());
    contentText = new TextView(getContext());

    closeButton.setBackgroundResource(R.drawable.ic_cancel_3);

    // A 46 dp square image, inset 9 dp on every side and pinned to the left edge.
    RelativeLayout.LayoutParams imageViewParams =
            new RelativeLayout.LayoutParams(dpToPx(46), dpToPx(46));

    imageViewParams.setMargins(dpToPx(9), dpToPx(9), dpToPx(9), dpToPx(9));
    imageViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

    RelativeLayout.LayoutParams contentTextLayoutParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

    contentTextLayoutParams.addRule(RelativeLayout.RIGHT_OF, imageView.getId());
    contentTextLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
    // The 64 dp left margin equals the image's 9 + 46 + 9 dp, which keeps the text clear of it.
    contentTextLayoutParams.setMargins(dpToPx(64), 0, dpToPx(24), 0);

    LayoutParams contentCloseButtonParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    contentCloseButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

    addView(imageView, imageViewParams);
    addView(contentText, contentTextLayoutParams);
    addView(closeButton, contentCloseButtonParams);

    closeButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (promoId != null) {
          AnalyticsTracker tracker = AnalyticsTracker.Companion.getInstance();
          ArrayMap<String, String> params = new ArrayMap<>();
          params.put("CATEGORY", promoId);
          params.put("ACTION", "Close");
          params.put("LABEL", "Banner");
          tracker.dispatch(new AnalyticsEvent(params, 63L));
        }

        setVisibility(GONE);
        // mark this banner as already shown
        presenter.addPromoted(promoId);
      }
    });

    // An earlier subscription is cancelled first, so a repeated setup leaves one request running.
    if (subscription != null) {
      subscription.unsubscribe();
    }
    // The request runs on the IO scheduler and its result is delivered on the main thread.
    subscription = ApiServices.Companion.getInstance().getPromoteApi().getApp()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new PromoteSubscriber(this));

    if (closeButton != null) {
      closeButton.setVisibility(VISIBLE);
    }

    return this;
  }

  /**
   * Current promote API subscription, replaced by setup and cancelled on detach.
   */
  public Subscription subscription;

  /**
   * Removes the banner from its parent, so the banner has to be attached to a ViewGroup when this
   * runs.
   */
  public void hide() {
    setVisibility(GONE);
    ((ViewGroup) getParent()).removeView(PromoteBanner.this);
  }

  /**
   * Stops the tagged image load and the pending API call, so neither delivers into a detached
   * view.
   */
  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (picasso != null) {
      picasso.cancelTag(PromoteBanner.class.getName());
    }
    if (subscription != null) {
      subscription.unsubscribe();
    }
  }
}
