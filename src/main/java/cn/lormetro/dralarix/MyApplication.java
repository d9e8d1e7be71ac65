/*
 * Holds the process-wide Application singleton, a shared cached thread pool and the consent gate.
 * onCreate initialises MKMP with the build flavour, then runs SplashActivity.initApplication only
 * when MKMP reports the policy as already agreed. Otherwise agreePolicy runs it later, once the
 * user agrees.
 */
package cn.lormetro.dralarix;

import android.app.Application;

import com.mob.MobSDK;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import cn.lormetro.dralarix.ui.splash.SplashActivity;
import galbedex.lib.MKMP;

public class MyApplication extends Application {
    /**
     * Assigned in onCreate; reads made before that return null.
     */
    public static MyApplication instance;

    /**
     * The shared executor, for work off the main thread.
     */
    public final Executor executor = Executors.newCachedThreadPool();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the MKMP and SplashActivity calls, so anything they run can already use
        // getInstance.
        instance = this;
        MKMP.getInstance().initialize(this, BuildInfo.FLAVOR);
        // Components that need the user's consent start only once the policy is agreed.
        if (MKMP.getInstance().isPolicyAgreed()) {
            SplashActivity.initApplication();
        }
    }

    /**
     * Records the consent, so the policy dialog shows once, and starts the components that waited
     * for it.
     */
    public void agreePolicy() {
        MKMP.getInstance().submitPolicyAgreed();
        SplashActivity.initApplication();
    }

    public void initMobSdk() {
        MobSDK.init(this);
    }

    /**
     * The SMS template code; none is configured, so the SDK's default template is used.
     */
    public String getTempCode() {
        return null;
    }
}
