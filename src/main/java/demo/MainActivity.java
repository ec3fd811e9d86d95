/*
 * Runs a game engine's render view as the activity content and lays ad views from a mediation SDK
 * over it, reporting ad results back to the game script through ConchJNI.RunJS, JSBridge or caller
 * callbacks. Startup is a chain: onCreate shows the splash dialog, starts the engine, adds the ad
 * containers and initialises the game-center SDK. That SDK's init callback asks for a permission,
 * and the permission result triggers login and ad SDK setup, whose success loads the banner and
 * splash ads. Each ad kind keeps a loader created once and reused, the current ad object and a
 * view inflated once, then shown or hidden through visibility. Icon ads are tracked per screen
 * position in four maps keyed by an "x_y" string.
 */
package demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tendcloud.tenddata.TDGAProfile;
import com.tendcloud.tenddata.TalkingDataGA;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import layaair.autoupdateversion.AutoUpdateAPK;
import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.browser.ConchJNI;
import layaair.game.config.config;

public class MainActivity extends Activity {

    /**
     * Created in startGameEngine. onPause, onResume and onDestroy forward to it only once
     * engineStarted is true.
     */
    private IPlugin gamePlugin = null;
    private IPluginRuntimeProxy pluginRuntimeProxy = null;
    /**
     * Guards every lifecycle call into gamePlugin, so a pause or destroy before the engine exists
     * does not touch a null plugin.
     */
    boolean engineStarted = false;
    public String tag = "wz100d-" + MainActivity.class.getSimpleName();
	
	/**
	 * Public and static, so code without an activity reference can reach the dialog. Each onCreate
	 * replaces it with a new instance.
	 */
	public static SplashDialog splashDialog=null;
	
	/**
	 * Created by initContainers and hidden there. The banner SDK renders into it, and only
	 * showBannerAd makes it visible.
	 */
	private FrameLayout bannerContainer;
	/**
	 * Full-screen container, added hidden by initContainers. No other method shown here uses it.
	 */
	private FrameLayout interstitialContainer;
    private ViewGroup nativeContainer;    //原生广告容器

	/**
	 * Each loader field below is built on first use and then reused for every later load of its
	 * kind. The icon loaders are the exception: they are rebuilt on every icon load.
	 */
	private MMAdBanner bannerAd;
	/**
	 * Last banner the SDK handed back. destroyBannerAd destroys it but keeps the reference.
	 */
	private MMBannerAd bannerAdView;
    private MMAdRewardVideo rewardVideoAd;
    private MMAdFullScreenInterstitial fullScreenVideoAd;
	private MMAdFullScreenInterstitial interstitialAd;
	private MMAdFeed feedBannerAd;
	private MMAdFeed nativeInterstitialLoader;
    private MMAdFeed splashFeedAd;
	private MMAdFeed rewardNativeLoader;
    private MMAdFeed imgFeedLoader;

	/**
	 * Current ad of each native kind, replaced by ads.get(0) on every successful load. It is used
	 * by the close buttons, the destroy methods and registerView.
	 */
	MMFeedAd bannerNativeAd;
	private MMFeedAd nativeInterstitialAd;
    MMFeedAd splashNativeAd;
    MMFeedAd rewardNativeAd;
    MMFeedAd imgNativeAd;

	/**
	 * Views inflated on the first successful load of their kind and reused afterwards.
	 * nativeInterstitialView is inflated anew on every success.
	 */
	View bannerNativeView;
	private View nativeInterstitialView;
    View splashView;
    View rewardView;
	View imgView;

    /**
     * All icon maps share the key built from the position, for example x=100, y=200 gives
     * "100_200". Calls with the same coordinates therefore reuse one loader, ad, view and flag.
     */
    private HashMap<String,MMAdFeed> iconFeedLoaders = new HashMap<String,MMAdFeed>();
    HashMap<String,MMFeedAd> iconNativeAds = new HashMap<String,MMFeedAd>();
    HashMap<String,View> iconViews = new HashMap<String,View>();
    /**
     * Visibility the game asked for through showIcon or hideIcon. A load that finishes later
     * applies it, and a missing entry counts as hidden.
     */
    HashMap<String,Boolean> iconVisibility = new HashMap<String,Boolean>();
    /**
     * Load counter per key, starting at 0 on the first load. Its parity picks which ad slot the
     * next icon load uses.
     */
    private HashMap<String,Integer> iconLoadCounts = new HashMap<String, Integer>();

    /**
     * Set by showImgAd and cleared by hideImgAd. It is read when an image ad finishes loading to
     * decide whether the view appears.
     */
    boolean imgVisible = false;
    /**
     * onRestart skips a splash reload while this is true.
     */
    static Boolean adLoading = false;

    /**
     * Becomes true only in the mediation init success callback. onRestart reloads the splash only
     * after that.
     */
    private Boolean mediationReady = false;
    private Boolean firstLaunch = true;
    /**
     * Time of the last splash reload from onRestart, in milliseconds. Starting at 0 lets the first
     * qualifying restart pass the 30 second gap.
     */
    private long lastSplashTime = 0;
    /**
     * Seconds left on the splash countdown. Each splash load resets it to 5 and each timer tick
     * decrements it.
     */
    int countdownSeconds = 5;
    /**
     * The timer and its task exist only while a countdown runs. They are cancelled and nulled at
     * zero, on close, and before a new countdown starts.
     */
    Timer countdownTimer = null;
    TimerTask countdownTask = null;

    /**
     * The first image's URL, which Glide loads as one address. No images gives an empty string.
     */
    final String buildImageUrls(MMFeedAd adInfo) {
        // The newline added after the URL is removed by trim, so Glide receives the bare address.
        // The list is iterated directly, so a null image list would throw here.
        StringBuilder urls = new StringBuilder();
        List<MMAdImage> imageList = adInfo.getImageList();
        for (MMAdImage image : imageList) {
            urls.append(image.getUrl() + "\n");
            break;
        }
        return urls.toString().trim();
    }
    /**
     * Has to run after startGameEngine, because setContentView there replaces the whole content
     * and would drop views added earlier with addContentView. onCreate keeps that order.
     */
    private void initContainers() {
        bannerContainer = new FrameLayout(this);
        // Banner width is 600 times half the scaled density. For example, scaledDensity 3.0 gives
        // 1.5 × 600 = 900 px, and the native container below gets 630 px.
        float densityScale = this.getResources().getDisplayMetrics().scaledDensity / 2;
        float bannerWidth = densityScale * 600;
        addContentView(bannerContainer, new FrameLayout.LayoutParams(
                (int) bannerWidth, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        bannerContainer.setVisibility(View.GONE);

        interstitialContainer = new FrameLayout(this);
        // Matches the parent in both directions, so when visible it covers the whole game view.
        addContentView(interstitialContainer, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        interstitialContainer.setVisibility(View.GONE);

        nativeContainer = new FrameLayout(this);
        addContentView(nativeContainer, new FrameLayout.LayoutParams(
                (int)(bannerWidth * 0.7), FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        nativeContainer.setVisibility(View.GONE);
    }

    /**
     * Reads config.ini into the shared config before checking for updates. A result of 1 starts
     * the engine, and any other value closes the activity. onActivityResult calls it again after
     * the network settings screen.
     */
    public void startWithUpdateCheck(Context context)
    {
        InputStream configStream = MainActivity.class.getResourceAsStream("/assets/config.ini");
        config.GetInstance().init(configStream);
        checkApkUpdate(context, new ValueCallback<Integer>() {
            @Override
            public void onReceiveValue(Integer value)
            {
                if(value == 1){
                    startGameEngine();
                }
                else
                {
                    finish();
                }
            }
        });
    }
    /**
     * Has three outcomes. With no network a dialog opens and the callback is not called. With
     * update handling off, the callback gets 1 at once. Otherwise the AutoUpdateAPK result is
     * passed through unchanged.
     */
    public void  checkApkUpdate(final Context context,final ValueCallback<Integer> callback)
    {
        if(isNetworkAvailable(context))
        {
            // The default "0" means a config without IsHandleUpdateAPK behaves as if update
            // handling is switched off.
            if("0".equals(config.GetInstance().getProperty("IsHandleUpdateAPK","0")))
            {
                //不让自己管理APK update
                Log.e("0","==============Java流程 checkApkUpdate 不许要自己管理update");
                callback.onReceiveValue(1);
            }
            else
            {
                Log.e("0","==============Java流程 checkApkUpdate");
                new AutoUpdateAPK(context,new ValueCallback<Integer>(){
                    public void onReceiveValue(Integer value) {
                        Log.e("",">>>>>>>>>>>>>>>>>>");
                        callback.onReceiveValue(value);
                    }
                });
            }
        }
        else {
            // Request code 1 is the one onActivityResult checks, so returning from the settings
            // screen reruns the whole check.
            showNetworkErrorDialog(context,1);
        }
    }

    /**
     * Every call first clears the old banner and hides the container. A new banner therefore stays
     * invisible until showBannerAd, except after a click, which shows it at once.
     */
    public void loadBannerAd() {
        destroyBannerAd();
        if(bannerAd == null) {
            bannerAd = new MMAdBanner(this, AdSettings.getInstance().getAdId(AdSlot.AD_BANNER_ID));
            bannerAd.onCreate();
        }
        	
		// A fresh config is built per load. The sizes are pixel hints passed to the SDK, and the
		// container and activity tell it where to render.
		MMAdConfig adConfig = new MMAdConfig();
		adConfig.supportDeeplink = true;//启动深度链接
		adConfig.imageWidth = 640; //图片尺寸宽度
		adConfig.imageHeight = 320;//图片尺寸高度
		adConfig.viewWidth = 300;//视图尺寸宽度
		adConfig.viewHeight = 45;//视图尺寸高度
		adConfig.setBannerContainer(bannerContainer); // banner 容器
		adConfig.setBannerActivity(this);
		bannerAd.load(adConfig, new MMAdBanner.BannerAdListener() {

			@Override
			public void onBannerAdLoadError(MMAdError errInfo) {
				Log.d(tag, "onBannerAdLoadError:" + errInfo.errorCode);
			}

			@Override
			public void onBannerAdLoaded(List<MMBannerAd> ads) {
				// Only the first banner in the result is shown. An empty or null list leaves the
				// container empty and logs nothing.
				if (ads != null && ads.size() > 0) {
					bannerAdView = ads.get(0);
					bannerAdView.show(new MMBannerAd.AdBannerActionListener() {
						@Override
						public void onAdClicked() {
							Log.d(tag, "onAdClicked");
							// A click replaces the banner and shows the container right away. It
							// stays empty until the new load renders into it.
							loadBannerAd();
                            showBannerAd();
						}

						@Override
						public void onAdShow() {

						}

						@Override
						public void onAdDismissed() {

							Log.d(tag, "onAdDismissed");

							// Unlike a click, a dismiss only reloads. destroyBannerAd hid the
							// container, so the banner stays hidden until showBannerAd.
							loadBannerAd();
						}

						@Override
						public void onAdRenderFail(int code, String message) {
							Log.d(tag, "onAdRenderFail:" + message);
						}
					});
				}
			}
		});
    }

    /**
     * Loads one feed ad into a single reused view at the bottom centre and reports the result
     * through callback. The view's visibility is left unchanged on success, so showBannerNativeAd
     * or hideBannerNativeAd decides whether it appears. Errors and empty results report onFailed
     * and hide the view.
     */
    public void loadFeedBanner(final BannerAdCallback callback,final boolean isPrimary) {
        // Destroys the previous ad before asking for a new one. The field keeps the old reference
        // until the new ad arrives.
        destroyBannerNativeAd();
        if(feedBannerAd==null) {
            feedBannerAd = new MMAdFeed(this.getApplication(), AdSettings.getInstance().getAdId(AdSlot.AD_FEED_BANNER_ID));
            feedBannerAd.onCreate();
        }
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageWidth = 240; //图片尺寸宽度
        adConfig.imageHeight  = 240;//图片尺寸高度
        adConfig.adCount = 1;
        feedBannerAd.load(adConfig, new MMAdFeed.FeedAdListener() {

            @Override
            public void onFeedAdLoadError(MMAdError errInfo) {
                callback.onFailed();
                hideBannerNativeAd();
            }

            @Override
            public void onFeedAdLoaded(List<MMFeedAd> ads) {
                if (ads == null || ads.size() == 0) {
                    callback.onFailed();
                    hideBannerNativeAd();
                    return;
                }
                // Success is reported before the view is filled and before Glide fetches the
                // image.
                callback.onSuccess();
                MainActivity.this.bannerNativeAd = ads.get(0);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                // The view is inflated and added once, so lp applies only on the first success.
                // Later loads refill the same child views in place.
                if (MainActivity.this.bannerNativeView == null) {
                    MainActivity.this.bannerNativeView = MainActivity.this.getLayoutInflater().inflate(R.layout.bannermodel_1, null);
                    MainActivity.this.addContentView(MainActivity.this.bannerNativeView, lp);
                }

                ImageView imgView = MainActivity.this.bannerNativeView.findViewById(R.id.mediation_icon);
                imgView.setVisibility(View.VISIBLE);
                View clickView = MainActivity.this.bannerNativeView.findViewById(R.id.mediation_group_body);
                TextView titleText = MainActivity.this.bannerNativeView.findViewById(R.id.mediation_text);
                titleText.setText(MainActivity.this.bannerNativeAd.getTitle());
                TextView infoText = MainActivity.this.bannerNativeView.findViewById(R.id.mediation_banner_text2);
                infoText.setText(MainActivity.this.bannerNativeAd.getDescription());
                // The icon is registered as the creative, and only the title counts as a click
                // view.
                final List<View> imageViews = new ArrayList<>();
                imageViews.add(imgView);
                final List<View> clickViews = new ArrayList<>();
                clickViews.add(titleText);
                // A primary load hides the close button, and any other load into the same view
                // shows it again.
                if(isPrimary) {
                    Button btn = MainActivity.this.bannerNativeView.findViewById(R.id.mediation_btn_clicker);
                    btn.setVisibility(View.INVISIBLE);
                }
                else MainActivity.this.bannerNativeView.findViewById(R.id.mediation_btn_clicker).setVisibility(View.VISIBLE);
                // The 640×320 params are passed to registerView for every feed ad in this
                // activity.
                final FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(640, 320);
                // Close destroys the current ad, starts a new load with the same callback and
                // flag, and hides the view. The new load does not unhide it, so it stays hidden
                // until showBannerNativeAd.
                MainActivity.this.bannerNativeView.findViewById(R.id.mediation_btn_clicker).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (MainActivity.this.bannerNativeAd != null) {
                            MainActivity.this.bannerNativeAd.destroy();
                            loadFeedBanner(callback,isPrimary);
                            hideBannerNativeAd();
                        }
                    }
                });
                // registerView runs only after the image arrives. If Glide fails, the ad is never
                // registered and no click or show events follow. Returning false lets Glide put
                // the bitmap into imgView.
                Glide.with(MainActivity.this.bannerNativeView.getContext()).asBitmap().load(buildImageUrls(MainActivity.this.bannerNativeAd)).listener(new RequestListener<Bitmap>()
                {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e,
                                                Object model, Target<Bitmap> target,
                                                boolean isFirstResource)
                    {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap bitmap, Object model,
                                                   Target<Bitmap> target, DataSource dataSource,
                                                   boolean isFirstResource)
                    {
                        final ViewGroup.LayoutParams lp1 = imgView.getLayoutParams();
                        // The view takes the bitmap's pixel width, for example 240 px for a
                        // 240-wide image. The height stays as laid out.
                        lp1.width = bitmap.getWidth();
                        imgView.setLayoutParams(lp1);
                        MainActivity.this.bannerNativeAd.registerView(clickView.getContext(), (ViewGroup) clickView, clickView, imageViews, clickViews, lp2, new MMFeedAd.FeedAdInteractionListener(){
                            @Override
                            public void onAdError(MMFeedAd ad, MMAdError error) {
                                Log.d(MainActivity.this.tag, "ERROR");
                            }

                            @Override
                            public void onAdClicked(MMFeedAd ad) {
                                // 广告被点击
                                Log.d(MainActivity.this.tag, "CLICK");
                                JSBridge.reportAnalyise("原生广告点击", "{}");
                                // A click hides the view without reloading. A new ad needs another
                                // loadFeedBanner call.
                                hideBannerNativeAd();
                            }

                            @Override
                            public void onAdShown(MMFeedAd ad) {
                                // 广告展示
                                Log.d(MainActivity.this.tag, "SHOW");
                                JSBridge.reportAnalyise("原生广告曝光", "{}");
                            }

                        }, null);
                        return false;
                    }
                }).into(imgView);
            }
        });
    }

    /**
     * Loads a full-screen ad and shows it as soon as it arrives. Every failure path and a close
     * call exeFullscreenVideoClose, so the script gets a close whether or not the ad was seen. A
     * show sends exeFullscreenVideoShow first.
     */
    public void loadFullScreenVideo() {
        if(fullScreenVideoAd == null) {
            fullScreenVideoAd = new MMAdFullScreenInterstitial(this, AdSettings.getInstance().getAdId(AdSlot.AD_FULL_SCREEN_VIDEO_ID));
            fullScreenVideoAd.onCreate();
        }
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;//启动深度链接
        adConfig.imageWidth = 1920; //图片尺寸宽度
        adConfig.imageHeight = 1080;//图片尺寸高度
        adConfig.viewWidth = 1920;//视图尺寸宽度
        adConfig.viewHeight = 1080;//视图尺寸高度

        // The SDK needs the hosting activity to present the full-screen ad.
        adConfig.setInsertActivity(this);
        fullScreenVideoAd.load(adConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                Log.d(MainActivity.this.tag,"onFullScreenInterstitialAdLoadError:" + mmAdError.errorMessage);
                ConchJNI.RunJS("window.PlatformUtil.exeFullscreenVideoClose()");
            }

            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd adInfo) {
                // A null ad is treated like a load error, so the script still gets its close call.
                if(adInfo == null){
                    Log.d(MainActivity.this.tag,"onFullScreenInterstitialAdLoaded erro no ad:");
                    ConchJNI.RunJS("window.PlatformUtil.exeFullscreenVideoClose()");
                    return;
                }
                adInfo.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                    @Override
                    public void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String extra) {
                        Log.d(MainActivity.this.tag, "FullScreenInterstitialAdInteractionListener onAdRenderFail:" + extra);
                        ConchJNI.RunJS("window.PlatformUtil.exeFullscreenVideoClose()");
                    }

                    @Override
                    public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
                    }
                    @Override
                    public void onAdShown(MMFullScreenInterstitialAd ad) {
                        ConchJNI.RunJS("window.PlatformUtil.exeFullscreenVideoShow()");
                    }

                    @Override
                    public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {

                    }

                    @Override
                    public void onAdClicked(MMFullScreenInterstitialAd ad) {
                    }

                    @Override
                    public void onAdClosed(MMFullScreenInterstitialAd ad) {
                        ConchJNI.RunJS("window.PlatformUtil.exeFullscreenVideoClose()");
                    }
                });
                // Shown at once with this activity. There is no separate preload step, so each
                // call is one load-and-show.
                adInfo.showAd(MainActivity.this);
            }
        });
    }

    /**
     * Loads one icon ad for the position (x, y). The loader alternates between two slots across
     * loads of the same position, and visibility follows iconVisibility, so showIcon and hideIcon
     * can be called before or after the load finishes.
     */
    public void loadIconAd(final int x,final int y)
    {
        final String key = String.valueOf(x) + "_" + String.valueOf(y);
        // The previous ad for this key is destroyed and its map entry set to null before the new
        // request.
        destroyIconAd(key);
        // The first load of a key stores 0, and each later load adds 1. Count 0 picks slots[0], 1
        // picks slots[1], 2 picks slots[0] again.
        if(iconLoadCounts.get(key)==null){
            iconLoadCounts.put(key,0);
        }
        else iconLoadCounts.put(key,iconLoadCounts.get(key) + 1);
        AdSlot[] slots = {
                AdSlot.AD_FEED_INTERSTITAL_ID,
                AdSlot.AD_FEED_BANNER_ID
        };
        // A new loader is built on every call, unlike the other ad kinds. Storing it in the map
        // keeps the latest one for the key reachable.
        MMAdFeed feedIconAd = new MMAdFeed(MainActivity.this.getApplication(), AdSettings.getInstance().getAdId(slots[(iconLoadCounts.get(key)) % 2]));
        iconFeedLoaders.put(key, feedIconAd);
        feedIconAd.onCreate();
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageWidth = 240; //图片尺寸宽度
        adConfig.imageHeight  = 240;//图片尺寸高度
        adConfig.adCount = 1;
        iconFeedLoaders.get(key).load(adConfig, new MMAdFeed.FeedAdListener() {

            @Override
            public void onFeedAdLoadError(MMAdError errInfo) {
                // hideIcon also records the icon as hidden, so a later successful load keeps it
                // invisible until showIcon.
                hideIcon(x,y);
            }

            @Override
            public void onFeedAdLoaded(List<MMFeedAd> ads) {
                // An empty result hides the view but leaves iconVisibility unchanged.
                if (ads == null || ads.size() == 0) {
                    if (MainActivity.this.iconViews.get(key) != null) {
                        MainActivity.this.iconViews.get(key).setVisibility(View.INVISIBLE);
                    }
                    return;
                }
                MainActivity.this.iconNativeAds.put(key,ads.get(0));
                // onCreate stores this activity in JSBridge.mMainActivity, so the cast gives back
                // this instance.
                MainActivity act = (MainActivity) JSBridge.mMainActivity;
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(act.getScreenMetrics()[0] - 130*act.getScreenMetrics()[1] / act.getScreenMetrics()[0], y, 0, act.getScreenMetrics()[1] - 130 - y);
                // Each icon view is 130×130 px, with left and top margins of x and y. For example,
                // (100, 200) puts its top-left corner at 100 px from the left and 200 px from the
                // top.
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(130,130);
                lp2.setMargins(x, y, 0, 0);
                // Inflated and added once per key, so the position comes from the first load.
                // Later loads refill the same view.
                if (MainActivity.this.iconViews.get(key) == null) {
                    MainActivity.this.iconViews.put(key,MainActivity.this.getLayoutInflater().inflate(R.layout.exitmodel_2, null));
                    MainActivity.this.addContentView(MainActivity.this.iconViews.get(key), lp2);
                }
                // Only an explicit true shows the icon. A missing or false entry leaves it
                // invisible, so an icon loaded before showIcon waits hidden.
                if (MainActivity.this.iconVisibility.get(key)!=null&&MainActivity.this.iconVisibility.get(key)) {
                    MainActivity.this.iconViews.get(key).setVisibility(View.VISIBLE);
                }
                else {
                    MainActivity.this.iconViews.get(key).setVisibility(View.INVISIBLE);
                }
                ImageView iconView = MainActivity.this.iconViews.get(key).findViewById(R.id.mediation_icon);
                iconView.setVisibility(View.VISIBLE);
                View iconContainer = MainActivity.this.iconViews.get(key).findViewById(R.id.mediation_img);
                List<View> clickViews = new ArrayList<>();
                clickViews.add(iconView);
                List<View> creativeViews = new ArrayList<>();
                creativeViews.add(iconView);
                final FrameLayout.LayoutParams lp3 = new FrameLayout.LayoutParams(640, 320);
                // Close destroys the ad, reloads the same position and records it as hidden. The
                // replacement therefore loads invisibly until showIcon.
                MainActivity.this.iconViews.get(key).findViewById(R.id.mediation_btn_clicker).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (MainActivity.this.iconNativeAds.get(key) != null) {
                            MainActivity.this.iconNativeAds.get(key).destroy();
                            loadIconAd(x,y);
                            hideIcon(x,y);
                        }
                    }
                });
                // The ad's icon is preferred and the first listed image is the fallback. With
                // neither, nothing is drawn, but the view is still registered.
                if(MainActivity.this.iconNativeAds.get(key).getIcon()!=null)
                {
                    Glide.with(MainActivity.this.iconViews.get(key).getContext()).load(MainActivity.this.iconNativeAds.get(key).getIcon().getUrl()).into(iconView);
                }
                else if(MainActivity.this.iconNativeAds.get(key).getImageList().size()>0)
                {
                    Glide.with(MainActivity.this.iconViews.get(key).getContext()).load(buildImageUrls(MainActivity.this.iconNativeAds.get(key))).into(iconView);
                }
                // The view is registered straight away, not after the image arrives as for the
                // banner and interstitial feed ads.
                MainActivity.this.iconNativeAds.get(key).registerView(iconContainer.getContext(), (ViewGroup) iconContainer, iconContainer, clickViews, creativeViews, lp3, new MMFeedAd.FeedAdInteractionListener(){
                    @Override
                    public void onAdError(MMFeedAd ad, MMAdError error) {
                        Log.d(MainActivity.this.tag, "ERROR");
                    }

                    @Override
                    public void onAdClicked(MMFeedAd ad) {
                        // 广告被点击
                        Log.d(MainActivity.this.tag, "CLICK");
                        JSBridge.reportAnalyise("原生icon点击", "{}");
                    }

                    @Override
                    public void onAdShown(MMFeedAd ad) {
                        // 广告展示
                        Log.d(MainActivity.this.tag, "SHOW");
                        JSBridge.reportAnalyise("原生iocn曝光", "{}");
                    }

                }, null);
            }
        });
    }

    /**
     * Loads one feed ad into a single 500×750 view. imgVisible decides whether it appears, and
     * JSBridge is told of success or failure. showImgAd sets the flag and calls this, so the view
     * shows once the load completes.
     */
    public void loadImgAd(final int x,final int y)
    {
        // Destroys and clears the current image ad before the new request.
        destroyImgAd();
        // A one-entry slot array, so every image ad comes from the feed banner slot.
        AdSlot[] slots = {
                AdSlot.AD_FEED_BANNER_ID
        };
        if(imgFeedLoader==null) {
            imgFeedLoader = new MMAdFeed(MainActivity.this.getApplication(), AdSettings.getInstance().getAdId(slots[0]));
            imgFeedLoader.onCreate();
        }
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageWidth = 240; //图片尺寸宽度
        adConfig.imageHeight  = 240;//图片尺寸高度
        adConfig.adCount = 1;
        imgFeedLoader.load(adConfig, new MMAdFeed.FeedAdListener() {

            @Override
            public void onFeedAdLoadError(MMAdError errInfo) {
                // hideImgAd also clears imgVisible, so after an error the view stays hidden until
                // the next showImgAd.
                hideImgAd();
                JSBridge.loadImgFail();
            }

            @Override
            public void onFeedAdLoaded(List<MMFeedAd> ads) {
                if (ads == null || ads.size() == 0) {
                    // 没有拉取到, 隐藏掉原生广告布局
                    if (MainActivity.this.imgView != null) {
                        MainActivity.this.imgView.setVisibility(View.INVISIBLE);
                    }
                    // An empty result counts as a failure for JSBridge, the same as a load error.
                    JSBridge.loadImgFail();
                    return;
                }
                JSBridge.loadImgSuccess();
                MainActivity.this.imgNativeAd = ads.get(0);
                // The right and bottom margins fill the rest of the screen. For example, a width
                // of 1080 with x = 290 gives a right margin of 1080 − 290 − 500 = 290, and a
                // height of 2340 with y = 100 gives 2340 − 100 − 750 = 1490.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(500, 750);
                MainActivity act = (MainActivity) JSBridge.mMainActivity;
                lp.setMargins( x, y, act.getScreenMetrics()[0]-x-500, act.getScreenMetrics()[1]-y-750);

                // Added once, so the position comes from the first call's x and y. Later calls
                // with other coordinates refill the view but do not move it.
                if (MainActivity.this.imgView == null) {
                    MainActivity.this.imgView = MainActivity.this.getLayoutInflater().inflate(R.layout.imgmodel_3, null);
                    MainActivity.this.addContentView(MainActivity.this.imgView, lp);
                }
                // This local ImageView shadows the imgView field. The field is the whole layout,
                // and this is its icon child.
                ImageView imgView = MainActivity.this.imgView.findViewById(R.id.mediation_icon);
                // The outer layout follows imgVisible, while the inner image is always made
                // visible so the image can load into it.
                if(MainActivity.this.imgVisible){
                    MainActivity.this.imgView.setVisibility(View.VISIBLE);
                }else{
                    MainActivity.this.imgView.setVisibility(View.INVISIBLE);
                }
                //确保图片加载之前视图是VISIBLE的
                imgView.setVisibility(View.VISIBLE);
                View imgContainer = MainActivity.this.imgView.findViewById(R.id.mediation_img);
                List<View> clickViews = new ArrayList<>();
                clickViews.add(imgView);
                List<View> creativeViews = new ArrayList<>();
                creativeViews.add(imgView);
                FrameLayout.LayoutParams imgLp = new FrameLayout.LayoutParams(640,320);
                // Close destroys the ad, starts a reload at the same spot and hides the view. The
                // reload keeps it hidden because hideImgAd cleared imgVisible.
                MainActivity.this.imgView.findViewById(R.id.mediation_btn_clicker).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (MainActivity.this.imgNativeAd != null) {
                            MainActivity.this.imgNativeAd.destroy();
                            loadImgAd(x,y);
                            hideImgAd();
                        }
                    }
                });
                //原生视图设置回调registerView
                if(MainActivity.this.imgNativeAd.getImageList().size()>0)
                {
                    Glide.with(MainActivity.this.imgView.getContext()).load(buildImageUrls(MainActivity.this.imgNativeAd)).into(imgView);
                }
                // The view is registered without waiting for the image, the same as for icon ads.
                MainActivity.this.imgNativeAd.registerView(imgContainer.getContext(), (ViewGroup) imgContainer, imgContainer, clickViews, creativeViews, imgLp, new MMFeedAd.FeedAdInteractionListener() {
                    @Override
                    public void onAdError(MMFeedAd ad, MMAdError error) {
                        Log.d(MainActivity.this.tag, "ERROR");
                    }

                    @Override
                    public void onAdClicked(MMFeedAd ad) {
                        // 广告被点击
                        Log.d(MainActivity.this.tag, "CLICK");
                        JSBridge.reportAnalyise("原生img点击", "{}");
                    }

                    @Override
                    public void onAdShown(MMFeedAd ad) {
                        // 广告展示
                        Log.d(MainActivity.this.tag, "SHOW");
                        JSBridge.reportAnalyise("原生img曝光", "{}");
                    }

                }, null);
            }
        });
    }

	/**
	 * Loads a full-screen interstitial from the interstitial slot and shows it on arrival. No
	 * outcome, including errors and close, is reported to the script.
	 */
	public void loadInterstitialAd() {
        if(interstitialAd == null) {
		    interstitialAd = new MMAdFullScreenInterstitial(this, AdSettings.getInstance().getAdId(AdSlot.AD_INTERSTITAL_ID));
		    interstitialAd.onCreate();
        }

		MMAdConfig adConfig = new MMAdConfig();
		adConfig.supportDeeplink = true;//启动深度链接
		adConfig.imageWidth = 1920; //图片尺寸宽度
		adConfig.imageHeight = 1080;//图片尺寸高度
		adConfig.viewWidth = 1920;//视图尺寸宽度
		adConfig.viewHeight = 1080;//视图尺寸高度
		adConfig.setInsertActivity(this);
		interstitialAd.load(adConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
			@Override
			public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
				Log.d(MainActivity.this.tag, "createInterstitialAd:" + mmAdError.errorMessage);
			}

			@Override
			public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

				if(mmFullScreenInterstitialAd == null){
					Log.d(MainActivity.this.tag,"createInterstitialAd erro no ad:");
					return;
				}

				mmFullScreenInterstitialAd.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {

					@Override
					public void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String extra) {
						Log.d(MainActivity.this.tag, "createInterstitialAd onAdRenderFail:" + extra);
					}

					@Override
					public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
					}

					@Override
					public void onAdShown(MMFullScreenInterstitialAd ad) {

					}

					@Override
					public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {

					}

					@Override
					public void onAdClicked(MMFullScreenInterstitialAd ad) {
					}

					@Override
					public void onAdClosed(MMFullScreenInterstitialAd ad) {

					}
				});

				// Shown immediately, so each call is a single load-and-show.
				mmFullScreenInterstitialAd.showAd(MainActivity.this);
			}
		});
	}

	/**
	 * Loads a feed ad and shows it full screen in a freshly inflated view. isPrimary changes the
	 * chrome and the area registered for clicks. The previous ad is not destroyed before the new
	 * request.
	 */
	public void loadInterstitialNativeAd(final InterstitialAdCallback callback,final boolean isPrimary)
	{
        if(nativeInterstitialLoader==null) {
            nativeInterstitialLoader = new MMAdFeed(this.getApplication(), AdSettings.getInstance().getAdId(AdSlot.AD_FEED_INTERSTITAL_ID));
		    nativeInterstitialLoader.onCreate();
        }
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageWidth = 240; //图片尺寸宽度
        adConfig.imageHeight  = 240;//图片尺寸高度
        adConfig.adCount = 1;
        Log.v("shit","createInterstitialNativeAd"+isPrimary);
        nativeInterstitialLoader.load(adConfig, new MMAdFeed.FeedAdListener() {

            @Override
            public void onFeedAdLoadError(MMAdError errInfo) {
                callback.onFailed();
                // A failed load removes a view left on screen by an earlier success, so the previous
                // ad does not stay there. A view already closed or clicked away has no parent.
                if(MainActivity.this.nativeInterstitialView!=null && MainActivity.this.nativeInterstitialView.getParent()!=null)
                {
                    MainActivity.this.nativeInterstitialView.setVisibility(View.INVISIBLE);
                    ((ViewGroup)(MainActivity.this.nativeInterstitialView.getParent())).removeView(MainActivity.this.nativeInterstitialView);
                }
            }

            @Override
            public void onFeedAdLoaded(List<MMFeedAd> ads) {
                // An empty result is handled exactly like a load error: callback failure plus
                // removal of any attached view.
                if (ads == null || ads.size() == 0) {
                    callback.onFailed();
                    if(MainActivity.this.nativeInterstitialView!=null && MainActivity.this.nativeInterstitialView.getParent()!=null)
                    {
                        MainActivity.this.nativeInterstitialView.setVisibility(View.INVISIBLE);
                        ((ViewGroup)(MainActivity.this.nativeInterstitialView.getParent())).removeView(MainActivity.this.nativeInterstitialView);
                    }
                    return;
                }
                callback.onSuccess();
                MainActivity.this.nativeInterstitialAd = ads.get(0);
                // A new view is inflated and added on every success, matching the parent so it
                // covers the game view.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT, Gravity.NO_GRAVITY);
                MainActivity.this.nativeInterstitialView = MainActivity.this.getLayoutInflater().inflate(R.layout.interstitialmodel_4, null);
                MainActivity.this.addContentView(MainActivity.this.nativeInterstitialView, lp);

                ImageView imgView = MainActivity.this.nativeInterstitialView.findViewById(R.id.mediation_icon);
                ViewGroup imgGroup = MainActivity.this.nativeInterstitialView.findViewById(R.id.mediation_img);
                imgView.setVisibility(View.VISIBLE);
                View clickView = MainActivity.this.nativeInterstitialView.findViewById(R.id.mediation_group_body);
                TextView infoText = MainActivity.this.nativeInterstitialView.findViewById(R.id.mediation_text);
                infoText.setText(MainActivity.this.nativeInterstitialAd.getDescription());
                final List<View> imgViews = new ArrayList<>();
                imgViews.add(imgView);
                final List<View> clickViews = new ArrayList<>();
                ImageView leftCornerView = MainActivity.this.nativeInterstitialView.findViewById(R.id.mediation_interstitial_icon_left);
                ImageView rightCornerView = MainActivity.this.nativeInterstitialView.findViewById(R.id.mediation_interstitial_icon_right);
                // A primary load hides the close button and shows the left corner icon. Otherwise
                // the right corner icon is shown and the close button keeps its inflated
                // visibility.
                if(isPrimary) {
                    Button btn = MainActivity.this.nativeInterstitialView.findViewById(R.id.mediation_btn_clicker);
                    btn.setVisibility(View.INVISIBLE);
                    rightCornerView.setVisibility(View.INVISIBLE);
                    leftCornerView.setVisibility(View.VISIBLE);
                }
                else
                {
                    leftCornerView.setVisibility(View.INVISIBLE);
                    rightCornerView.setVisibility(View.VISIBLE);
                }
                MainActivity.this.nativeInterstitialView.setVisibility(View.VISIBLE);
                final FrameLayout.LayoutParams clickLp = new FrameLayout.LayoutParams(640, 320);
                // Close acts only while the view is attached. It destroys the ad, hides the view
                // and detaches it.
                MainActivity.this.nativeInterstitialView.findViewById(R.id.mediation_btn_clicker).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (MainActivity.this.nativeInterstitialAd != null && MainActivity.this.nativeInterstitialView.getParent() != null) {
                            MainActivity.this.nativeInterstitialAd.destroy();
                            MainActivity.this.nativeInterstitialView.setVisibility(View.INVISIBLE);
                            ((ViewGroup)(MainActivity.this.nativeInterstitialView.getParent())).removeView(MainActivity.this.nativeInterstitialView);
                        }
                    }
                });

                // registerView waits for the image. If Glide fails, the ad is shown but never
                // registered for clicks or impressions.
                Glide.with(MainActivity.this.nativeInterstitialView.getContext()).asBitmap().load(buildImageUrls(MainActivity.this.nativeInterstitialAd)).listener(new RequestListener<Bitmap>()
                {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e,
                                                Object model, Target<Bitmap> target,
                                                boolean isFirstResource)
                    {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap bitmap, Object model,
                                                   Target<Bitmap> target, DataSource dataSource,
                                                   boolean isFirstResource)
                    {
                        final ViewGroup.LayoutParams lp1 = imgView.getLayoutParams();
                        // The image view takes the bitmap's pixel height, and its width stays as
                        // laid out.
                        lp1.height = bitmap.getHeight();
                        imgView.setLayoutParams(lp1);
                        // A primary ad registers only the image group as its container. Other
                        // loads register the whole body. clickViews stays empty in both cases.
                        View tempClickView = isPrimary ? imgGroup:clickView;
                        MainActivity.this.nativeInterstitialAd.registerView(tempClickView.getContext(), (ViewGroup) tempClickView, tempClickView, imgViews, clickViews, clickLp, new MMFeedAd.FeedAdInteractionListener(){
                            @Override
                            public void onAdError(MMFeedAd ad, MMAdError error) {
                                Log.d(MainActivity.this.tag, "ERROR");
                            }

                            @Override
                            public void onAdClicked(MMFeedAd ad) {
                                // 广告被点击
                                Log.d(MainActivity.this.tag, "CLICK");
                                // A click detaches the view from its parent as well as hiding it,
                                // so a later load adds a fresh view. A view already closed has no parent.
                                MainActivity.this.nativeInterstitialView.setVisibility(View.INVISIBLE);
                                if (MainActivity.this.nativeInterstitialView.getParent() != null)
                                    ((ViewGroup)(MainActivity.this.nativeInterstitialView.getParent())).removeView(MainActivity.this.nativeInterstitialView);
                                JSBridge.reportAnalyise("原生广告点击", "{}");
                            }

                            @Override
                            public void onAdShown(MMFeedAd ad) {
                                // 广告展示
                                Log.d(MainActivity.this.tag, "SHOW");
                                JSBridge.reportAnalyise("原生广告曝光", "{}");
                            }

                        }, null);
                        return false;
                    }
                }).into(imgView);
            }
        });
    }

    /**
     * Loads a feed ad from the feed banner slot into a reused view at the bottom centre. The
     * caller's callback, the script's loadRewardSuccess or loadRewardFail, and isPrimary all come
     * into play: primary loads are shown, and others stay hidden until showRewardView.
     */
    public void loadBannerNativeAd(final RewardAdCallback callback,final boolean isPrimary)
    {
        // Destroys the previous ad but leaves the field pointing at it until the new one arrives.
        destroyRewardNativeAd();
        if(rewardNativeLoader==null) {
            rewardNativeLoader = new MMAdFeed(this.getApplication(), AdSettings.getInstance().getAdId(AdSlot.AD_FEED_BANNER_ID));
            rewardNativeLoader.onCreate();
        }
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageWidth = 240; //图片尺寸宽度
        adConfig.imageHeight  = 240;//图片尺寸高度
        adConfig.adCount = 1;
        rewardNativeLoader.load(adConfig, new MMAdFeed.FeedAdListener() {

            @Override
            public void onFeedAdLoadError(MMAdError errInfo) {
                callback.onFailed();
                hideRewardNativeAd();
                // A load error hides the view and tells both the callback and the script.
                ConchJNI.RunJS("window.PlatformUtil.loadRewardFail()");
            }

            @Override
            public void onFeedAdLoaded(List<MMFeedAd> ads) {
                if (ads == null || ads.size() == 0) {
                    callback.onFailed();
                    if(MainActivity.this.rewardView!=null)
                    {
                        MainActivity.this.rewardView.setVisibility(View.INVISIBLE);
                    }
                    ConchJNI.RunJS("window.PlatformUtil.loadRewardFail()");
                    return;
                }
                callback.onSuccess();
                MainActivity.this.rewardNativeAd = ads.get(0);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                // Inflated and added once. Later loads refill the same icon view.
                if (MainActivity.this.rewardView == null) {
                    MainActivity.this.rewardView = MainActivity.this.getLayoutInflater().inflate(R.layout.rewardmodel_5, null);
                    MainActivity.this.addContentView(MainActivity.this.rewardView, lp);
                }
                // Visibility is set on every success, so a non-primary reload hides a view that
                // was showing.
                if(isPrimary)MainActivity.this.rewardView.setVisibility(View.VISIBLE);
                else MainActivity.this.rewardView.setVisibility(View.INVISIBLE);

                ImageView iconView = MainActivity.this.rewardView.findViewById(R.id.mediation_reward_icon);
                iconView.setVisibility(View.VISIBLE);
                View clickView = MainActivity.this.rewardView.findViewById(R.id.mediation_img);
                final List<View> imageViews = new ArrayList<>();
                imageViews.add(iconView);
                final List<View> clickViews = new ArrayList<>();
                Log.v("shit","createRewardNativeAd");
                final FrameLayout.LayoutParams clickLp = new FrameLayout.LayoutParams(640, 320);
                // The script is told of success before the image is fetched and before the ad is
                // registered.
                ConchJNI.RunJS("window.PlatformUtil.loadRewardSuccess()");

                Glide.with(MainActivity.this.rewardView.getContext()).asBitmap().load(buildImageUrls(MainActivity.this.rewardNativeAd)).listener(new RequestListener<Bitmap>()
                {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e,
                                                Object model, Target<Bitmap> target,
                                                boolean isFirstResource)
                    {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap bitmap, Object model,
                                                   Target<Bitmap> target, DataSource dataSource,
                                                   boolean isFirstResource)
                    {
                        final ViewGroup.LayoutParams lp1 = iconView.getLayoutParams();
                        lp1.width = bitmap.getWidth();
                        iconView.setLayoutParams(lp1);
                        MainActivity.this.rewardNativeAd.registerView(clickView.getContext(), (ViewGroup) clickView, clickView, imageViews, clickViews, clickLp, new MMFeedAd.FeedAdInteractionListener(){
                            @Override
                            public void onAdError(MMFeedAd ad, MMAdError error) {
                                Log.d(MainActivity.this.tag, "ERROR");
                            }

                            @Override
                            public void onAdClicked(MMFeedAd ad) {
                                // 广告被点击
                                Log.d(MainActivity.this.tag, "CLICK");
                                JSBridge.reportAnalyise("原生广告点击", "{}");
                                // A click reloads with isPrimary false, so the replacement stays
                                // hidden. The current view is hidden and the script gets
                                // execXMNativeClick. The same callback gets another report for the
                                // reload.
                                loadBannerNativeAd(callback,false);
                                hideRewardNativeAd();
                                ConchJNI.RunJS("window.PlatformUtil.execXMNativeClick()");
                            }

                            @Override
                            public void onAdShown(MMFeedAd ad) {
                                // 广告展示
                                Log.d(MainActivity.this.tag, "SHOW");
                                JSBridge.reportAnalyise("原生广告曝光", "{}");
                            }

                        }, null);
                        return false;
                    }
                }).into(iconView);
            }
        });
    }

    /**
     * Loads a rewarded video and shows it on arrival. The script gets exeVideoFail on a load
     * error, a null ad or a playback error, and exeVideoShow on show. It gets exeVideoSuccess when
     * the reward fires and exeVideoClose on skip.
     */
    public void loadRewardVideo() {
        if(rewardVideoAd == null) {
            rewardVideoAd = new MMAdRewardVideo(this, AdSettings.getInstance().getAdId(AdSlot.AD_REWARD_VIDEO_ID));
            rewardVideoAd.onCreate();
        }
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;//启动深度链接
        adConfig.imageWidth = 1080; //图片尺寸宽度
        adConfig.imageHeight = 1920;//图片尺寸高度
        adConfig.viewWidth = 1920;//视图尺寸宽度
        adConfig.viewHeight = 1080;//视图尺寸高度
        // One reward unit, with an empty reward name and user id, is passed to the SDK.
        adConfig.rewardCount = 1;
        adConfig.rewardName = "";
        adConfig.userId = "";
        adConfig.setRewardVideoActivity(this);
        rewardVideoAd.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoadError(MMAdError mmAdError) {
                Log.d(MainActivity.this.tag,"onRewardVideoAdLoadError:" + mmAdError.errorMessage);
                ConchJNI.RunJS("window.PlatformUtil.exeVideoFail()");
            }

            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
                if(mmRewardVideoAd!=null) {
                    mmRewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                        @Override
                        public void onAdVideoComplete(MMRewardVideoAd ad) {
                        }

                        @Override
                        public void onAdError(MMRewardVideoAd ad, MMAdError error) {
                            Log.d(MainActivity.this.tag, "RewardVideoAdInteractionListener onAdError:" + error.errorMessage);
                            ConchJNI.RunJS("window.PlatformUtil.exeVideoFail()");
                        }

                        // Closing sends nothing to the script. After a full view it has already
                        // had exeVideoSuccess, and after a skip it had exeVideoClose.
                        @Override
                        public void onAdClosed(MMRewardVideoAd ad) {

                        }

                        @Override
                        public void onAdShown(MMRewardVideoAd ad) {
                            ConchJNI.RunJS("window.PlatformUtil.exeVideoShow()");
                        }

                        @Override
                        public void onAdVideoSkipped(MMRewardVideoAd ad) {
                            ConchJNI.RunJS("window.PlatformUtil.exeVideoClose()");
                        }

                        @Override
                        public void onAdClicked(MMRewardVideoAd ad) {

                        }

                        @Override
                        public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
                            ConchJNI.RunJS("window.PlatformUtil.exeVideoSuccess()");
                            // 达到激励条件后回调
                        }
                    });
                    mmRewardVideoAd.showAd(MainActivity.this);
                }
                else
                {
                    Log.d(MainActivity.this.tag,"onRewardVideoAdLoaded error no ad");
                    ConchJNI.RunJS("window.PlatformUtil.exeVideoFail()");
                }
            }
        });
    }

    /**
     * Shows a full-screen feed ad over the game with a 5 second countdown, then destroys and hides
     * it. It is called after mediation init and from onRestart. Errors and empty results only hide
     * an existing view.
     */
    public void loadSplashAd()
    {
        if(splashFeedAd==null) {
            splashFeedAd = new MMAdFeed(this.getApplication(), AdSettings.getInstance().getAdId(AdSlot.AD_FEED_SPLASH_ID));
            splashFeedAd.onCreate();
        }
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageWidth = 240; //图片尺寸宽度
        adConfig.imageHeight  = 240;//图片尺寸高度
        adConfig.adCount = 1;

        splashFeedAd.load(adConfig, new MMAdFeed.FeedAdListener() {

            @Override
            public void onFeedAdLoadError(MMAdError errInfo) {
                if(MainActivity.this.splashView!=null)
                {
                    MainActivity.this.splashView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFeedAdLoaded(List<MMFeedAd> ads) {
                if (ads == null || ads.size() == 0) {
                    if(MainActivity.this.splashView!=null)
                    {
                        MainActivity.this.splashView.setVisibility(View.INVISIBLE);
                    }
                    return;
                }
                // The view is inflated and added once. Every later splash reuses it and resets its
                // texts and labels.
                MainActivity.this.splashNativeAd = ads.get(0);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
                if (MainActivity.this.splashView == null) {
                    MainActivity.this.splashView = MainActivity.this.getLayoutInflater().inflate(R.layout.splashmodel_6, null);
                    MainActivity.this.addContentView(MainActivity.this.splashView, lp);
                }
                ImageView iconView = MainActivity.this.splashView.findViewById(R.id.mediation_icon);
                ViewGroup imgGroup = MainActivity.this.splashView.findViewById(R.id.mediation_img);
                iconView.setVisibility(View.VISIBLE);
                TextView infoText = MainActivity.this.splashView.findViewById(R.id.mediation_splash_text2);
                infoText.setText(MainActivity.this.splashNativeAd.getDescription());
                TextView actionText = MainActivity.this.splashView.findViewById(R.id.mediation_text);
                actionText.setText(MainActivity.this.splashNativeAd.getCTAText());
                // Restarts the count at 5 for this ad, whatever a previous countdown left.
                MainActivity.this.countdownSeconds = 5;
                TextView counterText = MainActivity.this.splashView.findViewById(R.id.mediation_splash_text5);
                TextView textLabel = MainActivity.this.splashView.findViewById(R.id.mediation_splash_text4);
                TextView launchLabel = MainActivity.this.splashView.findViewById(R.id.mediation_splash_text1);
                counterText.setText(String.valueOf(MainActivity.this.countdownSeconds));
                counterText.setVisibility(View.VISIBLE);
                textLabel.setVisibility(View.VISIBLE);
                launchLabel.setVisibility(View.INVISIBLE);
                // Any running countdown is cancelled first, so two timers never decrement the same
                // counter.
                if(MainActivity.this.countdownTimer!=null)
                {
                    MainActivity.this.countdownTimer.cancel();
                    MainActivity.this.countdownTimer = null;
                }
                if(MainActivity.this.countdownTask!=null)
                {
                    MainActivity.this.countdownTask.cancel();
                    MainActivity.this.countdownTask = null;
                }
                MainActivity.this.countdownTimer = new Timer();
                // Timer runs the task on its own background thread. Posting to JSBridge.m_Handler
                // moves the text and visibility changes onto that handler's thread.
                MainActivity.this.countdownTask = new TimerTask() {
                    @Override
                    public void run() {
                        JSBridge.m_Handler.post(new Runnable() {
                            @Override
                            public void run()
                            {
                                // Decrements before display, so the first tick shows 4. Ticks 1 to
                                // 5 show 4, 3, 2, 1, 0, and the zero tick closes the splash.
                                counterText.setText(String.valueOf(--MainActivity.this.countdownSeconds));
                                if(MainActivity.this.countdownSeconds<=0)
                                {
                                    if(MainActivity.this.countdownTimer!=null) {
                                        MainActivity.this.countdownTimer.cancel();
                                        MainActivity.this.countdownTimer = null;
                                    }
                                    if(MainActivity.this.countdownTask!=null) {
                                        MainActivity.this.countdownTask.cancel();
                                        MainActivity.this.countdownTask = null;
                                    }
                                    counterText.setVisibility(View.INVISIBLE);
                                    textLabel.setVisibility(View.INVISIBLE);
                                    launchLabel.setVisibility(View.VISIBLE);
                                    MainActivity.this.splashNativeAd.destroy();
                                    MainActivity.this.splashView.setVisibility(View.INVISIBLE);
                                }
                            }
                        });
                    }
                };
                // The first tick comes after 1000 ms and then every 1000 ms. The splash therefore
                // closes about 5 seconds after the ad loaded.
                MainActivity.this.countdownTimer.schedule(countdownTask,1000,1000);
                final List<View> imgViews = new ArrayList<>();
                imgViews.add(iconView);
                final List<View> clickViews = new ArrayList<>();
                clickViews.add(infoText);
                // The splash appears as soon as the ad loads, before its image is fetched.
                MainActivity.this.splashView.setVisibility(View.VISIBLE);
                final FrameLayout.LayoutParams clickLp = new FrameLayout.LayoutParams(640, 320);
                // Close stops the countdown before destroying the ad. Otherwise a later tick
                // reaching zero would destroy the ad a second time.
                MainActivity.this.splashView.findViewById(R.id.mediation_btn_clicker).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (MainActivity.this.splashNativeAd != null) {
                            if(MainActivity.this.countdownTimer!=null) {
                                MainActivity.this.countdownTimer.cancel();
                                MainActivity.this.countdownTimer = null;
                            }
                            if(MainActivity.this.countdownTask!=null) {
                                MainActivity.this.countdownTask.cancel();
                                MainActivity.this.countdownTask = null;
                            }
                            MainActivity.this.splashNativeAd.destroy();
                            MainActivity.this.splashView.setVisibility(View.INVISIBLE);
                        }
                    }
                });

                Glide.with(MainActivity.this.splashView.getContext()).asBitmap().load(buildImageUrls(MainActivity.this.splashNativeAd)).listener(new RequestListener<Bitmap>()
                {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e,
                                                Object model, Target<Bitmap> target,
                                                boolean isFirstResource)
                    {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap bitmap, Object model,
                                                   Target<Bitmap> target, DataSource dataSource,
                                                   boolean isFirstResource)
                    {
                        final ViewGroup.LayoutParams lp1 = iconView.getLayoutParams();
                        // The icon takes the bitmap's pixel height. Only then is the image group
                        // registered for clicks and impressions.
                        lp1.height = bitmap.getHeight();
                        iconView.setLayoutParams(lp1);
                        MainActivity.this.splashNativeAd.registerView(imgGroup.getContext(), imgGroup, imgGroup, imgViews, clickViews, clickLp, new MMFeedAd.FeedAdInteractionListener(){
                            @Override
                            public void onAdError(MMFeedAd ad, MMAdError error) {
                                Log.d(MainActivity.this.tag, "ERROR");
                            }

                            @Override
                            public void onAdClicked(MMFeedAd ad) {
                                // 广告被点击
                                Log.d(MainActivity.this.tag, "CLICK");
                                JSBridge.reportAnalyise("原生广告点击", "{}");
                            }

                            @Override
                            public void onAdShown(MMFeedAd ad) {
                                // 广告展示
                                Log.d(MainActivity.this.tag, "SHOW");
                                JSBridge.reportAnalyise("原生广告曝光", "{}");
                            }

                        }, null);
                        return false;
                    }
                }).into(iconView);
            }
        });
    }

	/**
	 * Hides and empties the banner container before destroying the last banner object.
	 * loadBannerAd calls this first on every load.
	 */
	public void destroyBannerAd()
	{
		bannerContainer.setVisibility(View.GONE);
		bannerContainer.removeAllViews();
		if(bannerAdView != null) {
			MLog.d(tag, "banner onDestroy");
            bannerAdView.destroy();
        }
	}

    /**
     * Destroys the banner feed ad but keeps the field set. loadFeedBanner replaces it on the next
     * success.
     */
    public void destroyBannerNativeAd()
    {
        if(MainActivity.this.bannerNativeAd != null) {
            MLog.d(tag, "bannerNative onDestroy");
            MainActivity.this.bannerNativeAd.destroy();
        }
    }

    /**
     * Leaves the key in the map with a null value, which get treats the same as a missing key.
     */
    public void destroyIconAd(String key)
    {
        if(MainActivity.this.iconNativeAds.get(key)!=null) {
            MLog.d(tag, "iconNative onDestroy");
            MainActivity.this.iconNativeAds.get(key).destroy();
            MainActivity.this.iconNativeAds.put(key,null);
        }
    }

    /**
     * Unlike the banner and reward versions, this also nulls the field, so the close button's null
     * check sees it as gone.
     */
    public void destroyImgAd()
    {
        if(MainActivity.this.imgNativeAd != null) {
            MLog.d(tag, "imgNative onDestroy");
            MainActivity.this.imgNativeAd.destroy();
            MainActivity.this.imgNativeAd = null;
        }
    }

    /**
     * Destroys the reward-view ad but keeps the reference until the next success replaces it.
     */
    public void destroyRewardNativeAd()
    {
        if(MainActivity.this.rewardNativeAd != null) {
            MLog.d(tag, "bannerNative onDestroy");
            MainActivity.this.rewardNativeAd.destroy();
        }
    }

    /**
     * Called from onRequestPermissionsResult whatever the user chose. It starts the ad SDK, both
     * analytics SDKs and the user-agreement step before the login flow.
     */
    public void loginMiAccount()
    {
      initMiMoSdk();
      Log.v(this.tag,"onRequestPermissionsResult");
      initTalkingData();
      initUmengSdk();
      MiCommplatform.getInstance().onUserAgreed(this);
      MiCommplatform.getInstance().miLogin(this,
              new OnLoginProcessListener() {
                  public void finishLoginProcess(int code,
                                                 MiAccountInfo accountInfo) {
                      // Only codes 0 and -18006 keep the app running. -12, -102 and every other
                      // code kill the process.
                      switch (code)
                      {
                          case -18006:
                              break;
                          case 0:
                              accountInfo.getUid();
                              accountInfo.getSessionId();
                              break;
                          case -12:
                              android.os.Process.killProcess(android.os.Process.myPid());
                              break;
                          case -102:
                              android.os.Process.killProcess(android.os.Process.myPid());
                              break;
                          default:
                              android.os.Process.killProcess(android.os.Process.myPid());
                              break;
                      }
                  }
              });
    }

    /**
     * Returns {real screen width, app-area height, real width minus app-area width}, all in
     * pixels. For example, a real width of 2340 with an app area of 2200 × 1080 gives {2340, 1080,
     * 140}. Callers here use the first two entries.
     */
    public int[] getScreenMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        DisplayMetrics dm1 = new DisplayMetrics();
        // getRealMetrics includes system decoration such as the navigation bar. getMetrics covers
        // only the area the app is given.
        getWindowManager().getDefaultDisplay().getRealMetrics(dm1);
        Log.e(this.tag+"  DisplayMetrics(222)", "刘海屏");
        float density = dm.density;
        int densityDpi = dm.densityDpi;
        float xdpi = dm.xdpi;
        float ydpi = dm.ydpi;

        Log.e(this.tag+"  DisplayMetrics", "xdpi=" + xdpi + "; ydpi=" + ydpi);
        Log.e(this.tag+"  DisplayMetrics", "density=" + density + "; densityDPI=" + densityDpi);
        int screenWidthDip = dm.widthPixels;
        int screenHeightDip = dm.heightPixels;
        Log.e(this.tag+"  DisplayMetrics(dm)", "screenWidthDip=" + screenWidthDip + "; screenHeightDip=" + screenHeightDip);
        Log.e(this.tag+"  DisplayMetrics(dm1)", "screenWidthDip=" + dm1.widthPixels + "; screenHeightDip=" + dm1.heightPixels);
        int screenWidth = (int) (dm.widthPixels * density + 0.5f);
        int screenHeight = (int) (dm.heightPixels * density + 0.5f);
        Log.e(this.tag+"  DisplayMetrics(222)", "screenWidth=" + screenWidth + "; screenHeight=" + screenHeight);
        int[] metrics = {dm1.widthPixels,screenHeightDip,dm1.widthPixels-screenWidthDip};
        return metrics;
    }

	/**
	 * Only hides the container. The banner stays loaded, so showBannerAd brings it back without a
	 * reload.
	 */
	public void hideBannerAd()
	{
        bannerContainer.setVisibility(View.GONE);
	}

    public void hideBannerNativeAd()
    {
        if(MainActivity.this.bannerNativeView != null)MainActivity.this.bannerNativeView.setVisibility(View.INVISIBLE);
    }

    /**
     * Records the hidden state even when no view exists yet, so a load still in flight keeps the
     * icon invisible.
     */
    public void hideIcon(final int x,final int y)
    {
        final String key = String.valueOf(x) + "_" + String.valueOf(y);
        iconVisibility.put(key,false);
        if(iconViews.get(key)!=null)MainActivity.this.iconViews.get(key).setVisibility(View.INVISIBLE);
    }

    /**
     * Clearing the flag also keeps a load that finishes later hidden.
     */
    public void hideImgAd()
    {
        MainActivity.this.imgVisible = false;
        if (MainActivity.this.imgView != null) MainActivity.this.imgView.setVisibility(View.INVISIBLE);
    }

    public void hideRewardNativeAd()
    {
        if(MainActivity.this.rewardView != null) MainActivity.this.rewardView.setVisibility(View.INVISIBLE);
    }

	/**
	 * Builds the engine with its runtime proxy and makes its render view the activity content.
	 * setContentView replaces the whole content and drops views added earlier with addContentView,
	 * so onCreate adds the ad containers afterwards.
	 */
	public void startGameEngine() {
		pluginRuntimeProxy = new RuntimeProxy(this);
		gamePlugin = new GameEngine(this);
		gamePlugin.game_plugin_set_runtime_proxy(pluginRuntimeProxy);
		gamePlugin.game_plugin_set_option("localize", "true");
		gamePlugin.game_plugin_set_option("gameUrl", "http://stand.alone.version/index.js");
		gamePlugin.game_plugin_init(3);
		View renderView = gamePlugin.game_plugin_get_view();
		this.setContentView(renderView);
		// Set last, so the lifecycle methods forward to the plugin only after it is built and its
		// view is in place.
		engineStarted = true;
	}


    /**
     * On success it marks mediation ready and loads the banner and splash ads. On failure it only
     * logs, so mediationReady stays false and onRestart never reloads the splash.
     */
    public void initMiMoSdk()
    {
        MiMoNewSdk.init(MainActivity.this, AdSettings.MIMO_APP_ID, AdSettings.MIMO_APP_NAME, new MIMOAdSdkConfig.Builder()
                        .setDebug(false)
                        .setStaging(false)
                        .build(),
                new IMediationConfigInitListener() {
                    @Override
                    public void onSuccess() {
                        MLog.d(MainActivity.this.tag, "mediation config init success");
                        MainActivity.this.mediationReady = true;
                        // The banner loads into its container but stays hidden until showBannerAd.
                        // The splash appears as soon as its ad arrives.
                        MainActivity.this.loadBannerAd();
                        MainActivity.this.loadSplashAd();
                    }

                    @Override
                    public void onFailed(int code) {
                        MLog.d(MainActivity.this.tag, "mediation config init failed");
                    }
                });
    }
  /**
   * Initialises the game-center SDK. Its callback requests a permission whatever code it reports,
   * and the permission result leads to login.
   */
  public void initMiSdk()
  {
    MiAppInfo appInfo = new MiAppInfo();
    appInfo.setAppId("YOUR_MI_APP_ID");
    appInfo.setAppKey("YOUR_MI_APP_KEY");
    MiCommplatform.Init(this, appInfo,
            new OnInitProcessListener() {
              public void onMiSplashEnd() {
              }


              public void finishInitProcess(List<String> unsupportedFeatureList, int code) {
                Log.i("Demo", "Init success");
                // Activity.requestPermissions exists from API 23. Its result reaches
                // onRequestPermissionsResult, which calls loginMiAccount.
                MainActivity.this.requestPermissions(new String[]{"android.permission.READ_PHONE_STATE"}, 0);
              }

            });
  }

	public void initTalkingData() {
		TalkingDataGA.init(this, AdSettings.TALKING_DATA_APP_ID, AdSettings.getInstance().getChannel());
        // The profile is keyed by TalkingData's own device id and marked anonymous.
        TDGAProfile.setProfile(TalkingDataGA.getDeviceId(this)).setProfileType(TDGAProfile.ProfileType.ANONYMOUS);
	}

	public void initUmengSdk() {
        UMConfigure.init
                (this,
                        "YOUR_UMENG_APP_KEY",
                        AdSettings.getInstance().getChannel(),
                        UMConfigure.DEVICE_TYPE_PHONE,
                        "");
    }

    /**
     * With network checking turned off in the config, it reports true without asking the system.
     * Otherwise the active network must exist, be available and be connected.
     */
    public boolean isNetworkAvailable(Context context) {
        if( false == config.GetInstance().m_bCheckNetwork)
        {
            return true;
        }

        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivity.getActiveNetworkInfo() != null
                && connectivity.getActiveNetworkInfo().isAvailable()
                && connectivity.getActiveNetworkInfo().isConnected();
    }

    /**
     * Only request code 1, from the network dialog, is handled, and the result code is ignored.
     * Returning from settings always reruns the config load and the network check, which may show
     * the dialog again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == 1)
        {
            //再次checkApkUpdate
            startWithUpdateCheck(this);
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before content is set. startGameEngine, which calls
        // setContentView, comes later in this method.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Stored before anything else runs, because the icon and image ad code casts this static
        // back to MainActivity.
        JSBridge.mMainActivity = this;
        splashDialog = new SplashDialog(this);  //加载开屏页
        splashDialog.showSplash();

        UMConfigure.setLogEnabled(true);
        UMConfigure.preInit(this,"YOUR_UMENG_APP_KEY",AdSettings.getInstance().getChannel());
        // The engine starts here without waiting for the update check. initContainers must follow,
        // because starting the engine replaces the content.
        startGameEngine();
        initContainers();
        // Begins the chain of SDK init, permission request, login, ad SDK init and first ads.
        initMiSdk();
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The plugin is told to shut down only if startGameEngine finished.
        if(engineStarted) {
            gamePlugin.game_plugin_onDestory();
        }
        MobclickAgent.onKillProcess(this);
    }

	/**
	 * The back key opens the game-center exit flow, and code 10001 kills the process. Every key
	 * returns false and super is not called.
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
      MiCommplatform.getInstance().miAppExit(this,
              new OnExitListner() {
                  @Override
                  public void onExit(int code) {
                      if (code == 10001) {
                          android.os.Process.killProcess(android.os.Process.myPid());
                          }
                      }
              });
            }
      return false;
  }

    @Override
    protected void onPause() {
		super.onPause();
		if(engineStarted) {
            gamePlugin.game_plugin_onPause();
        }
	}

    /**
     * Any request code and any grant result lead to login.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        loginMiAccount();
    }

    /**
     * Because firstLaunch is set false just before the check, a restart reloads the splash when
     * mediation is ready, at least 30 seconds have passed since the last reload, and no load is
     * flagged. For example, with lastSplashTime 0 the first restart passes, and a restart 20
     * seconds after a reload is skipped.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Log.v("shit","onRestart");
        firstLaunch = false;
        if(!firstLaunch && mediationReady) {
            if(System.currentTimeMillis() - lastSplashTime > 30000) {
                lastSplashTime = System.currentTimeMillis();
                if(!adLoading) loadSplashAd();
            }
        }
    }

    /**
     * Fullscreen flags are reapplied on every resume. API 12 to 18 hide navigation and the status
     * bar, and API 19 and above add sticky immersive mode. API 11 and below get neither.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(engineStarted) {
            gamePlugin.game_plugin_onResume();
        }
		int sdkVersion = android.os.Build.VERSION.SDK_INT;
		if (sdkVersion > android.os.Build.VERSION_CODES.HONEYCOMB && sdkVersion < android.os.Build.VERSION_CODES.KITKAT) { // lower api
			View v = this.getWindow().getDecorView();
			v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
		} else if (sdkVersion >= android.os.Build.VERSION_CODES.KITKAT) {
			// for new api versions.
			View decorView = getWindow().getDecorView();
			int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			decorView.setSystemUiVisibility(uiOptions);
		}
	}
    /**
     * The positive button opens wireless settings with requestCode, so onActivityResult can retry.
     * The negative button finishes the activity. A touch outside does not close the dialog, but
     * the back key can, which neither retries nor finishes.
     */
    public void showNetworkErrorDialog(final Context context,final int requestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("连接失败，请检查网络或与开发商联系")
                .setMessage("是否对网络进行设置?");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // The API level is read as a string and parsed. Above 10 the standard settings
                    // action is used, and otherwise the settings component is named explicitly.
                    String sdkVersion = android.os.Build.VERSION.SDK;

                    Intent intent;
                    if (Integer.valueOf(sdkVersion) > android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
                        intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                    } else {
                        intent = new Intent();
                        ComponentName comp = new ComponentName("com.android.settings",
                                "com.android.settings.WirelessSettings");
                        intent.setComponent(comp);
                        intent.setAction("android.intent.action.VIEW");
                    }
                    ((Activity)context).startActivityForResult(intent,requestCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                ((Activity)context).finish();
            }
        });
        AlertDialog alertDialog = builder.create();
        // Without this, a stray tap outside would close the dialog and leave the user with neither
        // a retry nor an exit.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }
    /**
     * Only changes visibility. The banner must already be loaded into the container by
     * loadBannerAd.
     */
    public void showBannerAd() {
        bannerContainer.setVisibility(View.VISIBLE);
    }

    public void showBannerNativeAd()
    {
        if(MainActivity.this.bannerNativeView != null)MainActivity.this.bannerNativeView.setVisibility(View.VISIBLE);
    }

    public void showIcon(final int x,final int y)
    {
        final String key = String.valueOf(x) + "_" + String.valueOf(y);
        // Records the wish before touching the view, so an icon whose load is still running
        // appears when it arrives.
        iconVisibility.put(key,true);
        if(iconViews.get(key)!=null)iconViews.get(key).setVisibility(View.VISIBLE);
    }

    /**
     * Always starts a new load. The image view appears only after that load succeeds, because
     * onFeedAdLoaded reads imgVisible.
     */
    public void showImgAd(final int x,final int y)
    {
        MainActivity.this.imgVisible = true;
        loadImgAd(x,y);
    }

    /**
     * Success here only means a reward view exists. It is shown and reported as loaded even if its
     * last load failed or its ad was clicked away.
     */
    public void showRewardView()
    {
        if(MainActivity.this.rewardView != null) {
            MainActivity.this.rewardView.setVisibility(View.VISIBLE);
            ConchJNI.RunJS("window.PlatformUtil.loadRewardSuccess()");
        }
        else
        {
            ConchJNI.RunJS("window.PlatformUtil.loadRewardFail()");
        }
    }

	/**
	 * BannerAdCallback, InterstitialAdCallback and RewardAdCallback each report a result once per
	 * load request. onSuccess fires on the first ad in the result, and onFailed fires on an error
	 * or an empty result.
	 */
	public interface BannerAdCallback {
        void onSuccess();
        void onFailed();
    }

    /**
     * Passed to loadInterstitialNativeAd, which reports success before building its full-screen
     * view.
     */
    public interface InterstitialAdCallback {
        void onSuccess();
        void onFailed();
    }

    /**
     * Passed to loadBannerNativeAd. A click there reloads with the same callback, so one caller
     * can receive further reports after a click.
     */
    public interface RewardAdCallback {
        void onSuccess();
        void onFailed();
    }
}
