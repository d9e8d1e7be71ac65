/*
 * Routes the app to its screens by building an explicit Intent for each one, with extras where a
 * screen needs input, and passing it to one of the startActivity overloads at the bottom. Those
 * overloads launch only when ActivityStack returns no activity for the target class name, so
 * repeated taps do not stack copies of a screen. openMain is the one opener that skips this check.
 * openLogin and openMain also set FLAG_ACTIVITY_NEW_TASK when given a non-Activity context. The
 * login path additionally finishes the other tracked activities.
 */
package cn.lormetro.dralarix.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import cn.lormetro.dralarix.entity.Contact
import cn.lormetro.dralarix.entity.MediaInfo
import cn.lormetro.dralarix.ui.WebViewActivity
import cn.lormetro.dralarix.ui.contact.ContactMgrActivity
import cn.lormetro.dralarix.ui.contact.ViewContactActivity
import cn.lormetro.dralarix.ui.login.LoginActivity
import cn.lormetro.dralarix.ui.login.LoginPasswordActivity
import cn.lormetro.dralarix.ui.login.RegisterActivity
import cn.lormetro.dralarix.ui.login.ResetPasswordActivity
import cn.lormetro.dralarix.ui.main.MainActivity
import cn.lormetro.dralarix.ui.main.MemoryCleanActivity
import cn.lormetro.dralarix.ui.pay.PayActivity
import cn.lormetro.dralarix.ui.pic.PictureMgrActivity
import cn.lormetro.dralarix.ui.pic.PicturesActivity
import cn.lormetro.dralarix.ui.pic.ViewImageActivity
import cn.lormetro.dralarix.ui.settings.FeedbackActivity
import cn.lormetro.dralarix.ui.settings.SettingsActivity
import cn.lormetro.dralarix.ui.splash.SplashActivity
import cn.lormetro.dralarix.ui.splash.SplashAdActivity
import cn.lormetro.dralarix.ui.video.VideoMgrActivity
import cn.lormetro.dralarix.ui.video.VideosActivity
import cn.lormetro.dralarix.ui.video.ViewVideoActivity
import com.github.commons.base.ActivityStack
import com.github.commons.util.ToastUtils
import com.tencent.mmkv.MMKV
import galbedex.lib.utils.AppUtils

object AppNavigator {

  const val CONTACT_KEY = "contact"

  const val MEDIA_INFO_KEY = "media_info"

  const val PHONES_KEY = "phones"

  fun openContactManager(context: Context) = startActivity(context, ContactMgrActivity::class.java)

  fun openFeedback(context: Context) = startActivity(context, FeedbackActivity::class.java)

  fun openLogin(context: Context, codeLogin: Boolean = false) {
    // An explicit codeLogin=true always picks the code screen; otherwise a null appConfig counts
    // as false and leads to the password screen.
    val isUseCode = codeLogin || (AppUtils.appConfig?.useVerifyCode ?: false)
    val intent = if (isUseCode) {
      Intent(context, LoginActivity::class.java)
    } else {
      Intent(context, LoginPasswordActivity::class.java)
    }

    // Android needs NEW_TASK to start an activity from a non-Activity context; assigning flags
    // replaces any flags already on the intent.
    if (context !is Activity) intent.apply {
      flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }

    // Goes through the duplicate check, so if the chosen login screen is already tracked nothing
    // new is launched.
    startActivity(context, intent)

    // Runs after the start request whether or not a screen was actually launched; the class name
    // passed is the one kept alive.
    ActivityStack.getInstance().finishAllExcept(LoginActivity::class.java.name)
  }

  /**
   * The token expired, or the server refused it and the token check failed too: the user is told, the stored
   * login (and auto-login) is dropped, and the login screen replaces the others.
   */
  fun handleForcedOffline(activity: Activity) {
    ToastUtils.show("登录已失效，请重新登录")
    AppUtils.clearLoginRespData()
    MMKV.defaultMMKV().remove("auto_login")
    // Uses the default codeLogin=false, so the screen choice falls to appConfig.useVerifyCode.
    openLogin(activity)
  }

  fun openMain(context: Context) {
    val intent = Intent(context, MainActivity::class.java)
    if (context !is Activity) intent.apply {
      flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }

    // Calls the context directly, so MainActivity is launched even when ActivityStack already
    // holds one.
    context.startActivity(intent)
  }

  fun openMemoryClean(context: Context) = startActivity(context, MemoryCleanActivity::class.java)

  fun openPay(context: Context) = startActivity(context, PayActivity::class.java)

  fun openPictureManager(context: Context) = startActivity(context, PictureMgrActivity::class.java)

  fun openPictures(context: Context, type: Int) {
    val intent = Intent(context, PicturesActivity::class.java).apply {
      // The type value is passed through unchanged under the "type" key.
      putExtra("type", type)
    }
    startActivity(context, intent)
  }

  fun openRegister(context: Context) = startActivity(context, RegisterActivity::class.java)

  fun openResetPassword(context: Context) = startActivity(context, ResetPasswordActivity::class.java)

  fun openSettings(context: Context) = startActivity(context, SettingsActivity::class.java)

  fun openSplashAd(context: Context) {
    // Checks SplashActivity, not SplashAdActivity, so the ad screen is not opened while the splash
    // screen is alive; the later call also skips it if an ad screen already exists.
    if (ActivityStack.getInstance().getActivity(SplashActivity::class.java.name) != null) return

    startActivity(context, SplashAdActivity::class.java)
  }

  fun openVideoManager(context: Context) = startActivity(context, VideoMgrActivity::class.java)

  fun openVideos(context: Context, type: Int) {
    val intent = Intent(context, VideosActivity::class.java).apply {
      putExtra("type", type)
    }
    startActivity(context, intent)
  }

  fun openContactDetail(context: Context, contact: Contact) {
    val intent = Intent(context, ViewContactActivity::class.java).apply {
      // putExtra accepts this only because Contact is a type Intent extras can carry, such as
      // Parcelable or Serializable.
      putExtra(CONTACT_KEY, contact)
    }
    startActivity(context, intent)
  }

  fun openImageViewer(context: Context, info: MediaInfo) {
    val intent = Intent(context, ViewImageActivity::class.java).apply {
      putExtra(MEDIA_INFO_KEY, info)
    }
    startActivity(context, intent)
  }

  fun openVideoViewer(context: Context, info: MediaInfo) {
    val intent = Intent(context, ViewVideoActivity::class.java).apply {
      putExtra(MEDIA_INFO_KEY, info)
    }
    startActivity(context, intent)
  }

  fun openWebView(context: Context, url: String, title: String) {
    val intent = Intent(context, WebViewActivity::class.java).apply {
      putExtra("title", title)
      putExtra("url", url)
    }
    startActivity(context, intent)
  }

  /**
   * Starts the intent only when it names an explicit component and ActivityStack.getActivity returns
   * null for that class name; an intent without a component is never started.
   */
  fun startActivity(context: Context, intent: Intent) {
    // Implicit intents have no component, so className is null for them.
    val className = intent.component?.className
    if (className != null && ActivityStack.getInstance().getActivity(className) == null) {
      context.startActivity(intent)
    }
  }

  /**
   * Builds an explicit Intent from the class, so the duplicate check always has a name to test; no
   * flags are added here.
   */
  fun startActivity(context: Context, cls: Class<*>) {
    if (ActivityStack.getInstance().getActivity(cls.name) == null) {
      context.startActivity(Intent(context, cls))
    }
  }

  /**
   * Same guard as the Intent overload; when the launch is skipped, no result comes back for
   * requestCode.
   */
  fun startActivityForResult(activity: Activity, intent: Intent, requestCode: Int) {
    val className = intent.component?.className
    if (className != null && ActivityStack.getInstance().getActivity(className) == null) {
      activity.startActivityForResult(intent, requestCode)
    }
  }
}
