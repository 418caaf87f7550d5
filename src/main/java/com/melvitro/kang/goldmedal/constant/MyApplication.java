/*
 * Sets up the application at startup: onCreate initialises the shared utilities, then configures
 * OkGo on a custom OkHttp client. After that it registers the LoadSir page states, sets up
 * AutoSize screen adaptation and starts Bugly crash reporting. The order matters, because
 * initOkHttp already asks Utils whether the build is debuggable.
 */
package com.melvitro.kang.goldmedal.constant;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;

import android.app.Application;

import com.melvitro.kang.goldmedal.auth.ApprovedInformationCallback;
import com.melvitro.kang.goldmedal.auth.TokenAuthenticator;
import com.melvitro.kang.ramtoplib.callback.EmptyCallback;
import com.melvitro.kang.ramtoplib.callback.ErrorCallback;
import com.melvitro.kang.ramtoplib.callback.LoadingCallback;
import com.melvitro.kang.ramtoplib.loadsir.LoadSir;
import com.melvitro.kang.ramtoplib.util.Utils;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;

import okhttp3.OkHttpClient;

public class MyApplication extends Application {

    /**
     * network framework
     */
    private void initOkHttp() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //log configuration
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor("network");
        //Print in debug mode
        logInterceptor.setPrintLevel(Utils.isApkInDebug() ?
                HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        logInterceptor.setColorLevel(Level.INFO);

        // Added as an application interceptor, so with BODY level each request and response body
        // is logged under the "network" tag, in debug builds only.
        builder.addInterceptor(logInterceptor);

        // Each of the three timeouts is 15 seconds (15000 ms).
        builder.readTimeout(15000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(15000L, TimeUnit.MILLISECONDS);
        builder.connectTimeout(15000L, TimeUnit.MILLISECONDS);

        //Automatic refresh Token
        builder.authenticator(new TokenAuthenticator());

        // The client is built only after the logging interceptor, timeouts and authenticator are
        // set, since a built OkHttpClient cannot be changed.
        OkGo httpClient = OkGo.getInstance();
        httpClient.init(this);
        httpClient.setOkHttpClient(builder.build());
        httpClient.setCacheMode(CacheMode.NO_CACHE);
        httpClient.setCacheTime(-1L);
        // With zero retries a failed request goes straight to its callback's error handling.
        httpClient.setRetryCount(0);

    }

    private void initAutoSize() {
        // process in non - main process, only for compatible screen adaption of multiple processes
        AutoSize.initCompatMultiProcess(this);

        // configure global default configuration parameters
        AutoSizeConfig.getInstance()
                .setCustomFragment(true)
                //Ignore the system font scaling
                .setExcludeFontScale(true);

    }

    /**
     * initialization LoadSir
     */
    protected void initLoadSir() {
        LoadSir.Builder builder = LoadSir.beginBuilder();
        builder.addCallback(new EmptyCallback());
        builder.addCallback(new ErrorCallback());
        builder.addCallback(new LoadingCallback());
        builder.addCallback(new ApprovedInformationCallback());
        // Pages wrapped by LoadSir start on the loading view; ApprovedInformationCallback is
        // registered above so it can also be shown by class.
        builder.setDefaultCallback(LoadingCallback.class);
        builder.commit();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first, before initOkHttp and the crash report setup, both of which call
        // Utils.isApkInDebug.
        Utils.init(this);
        initOkHttp();
        initLoadSir();
        initAutoSize();
        // The last argument turns on the crash reporter's debug mode only in debuggable builds.
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", Utils.isApkInDebug());
    }
}
