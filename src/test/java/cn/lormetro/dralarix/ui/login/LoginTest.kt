/*
 * Runs the login, registration and password-reset screens against StandInServer through MKMP's API
 * client. call and loginByApi turn callback replies into booleans by polling the looper until the
 * reply arrives. nextStarted advances the looper clock in 100 ms steps until a screen starts
 * another activity. Tests check the stored login through AppUtils and MMKV's auto_login flag, read
 * issued SMS codes from the server, and use expireToken to make the server reject a token.
 */
package cn.lormetro.dralarix.ui.login

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.text.method.PasswordTransformationMethod
import android.view.View
import cn.lormetro.dralarix.AppTest
import cn.lormetro.dralarix.ui.main.MainActivity
import cn.lormetro.dralarix.ui.splash.SplashActivity
import cn.smssdk.SMSSDK
import com.tencent.mmkv.MMKV
import galbedex.lib.MKMP
import galbedex.lib.entity.LoginRespData
import galbedex.lib.entity.UserInfo
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.utils.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class LoginTest : AppTest() {

    /**
     * An 11-digit number that the screens accept as well-formed. Every account in these tests uses
     * it.
     */
    private val phone = "13800138000"

    /** Runs an API call that answers through a RespCallback and returns its success. */
    private fun call(block: (RespCallback) -> Unit): Boolean {
        // result stays null until the callback runs on the looper, so waitFor's condition is also
        // the reply check. The !! is reached only after result has been set.
        var result: Boolean? = null
        block(object : RespCallback {
            override fun onResponse(success: Boolean, code: Int, msg: String) {
                result = success
            }
        })
        waitFor { result != null }
        return result!!
    }

    private fun loginByApi(password: String): Boolean {
        var result: Boolean? = null
        MKMP.getInstance().api().loginByPassword(phone, password, object : RespDataCallback<LoginRespData> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: LoginRespData?) {
                result = success
            }
        })
        waitFor { result != null }
        return result!!
    }

    /**
     * Registers through the API, so tests that need an existing account skip the register screen.
     */
    private fun register(password: String = "secret1") =
        assertTrue(call { MKMP.getInstance().api().register(phone, password, it) })

    /**
     * The idle() after setup runs work the activity posted while starting.
     */
    private fun <T : Activity> launch(cls: Class<T>): T = Robolectric.buildActivity(cls).setup().get().also { idle() }

    /**
     * isShown also requires every ancestor to be visible, so a field inside a hidden step counts
     * as not shown.
     */
    private fun View.shown() = isShown

    /** Lets the looper's clock run on (timers, delayed posts, binding frames). */
    private fun later(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Waits, with the clock running, until the activity starts another; returns its class name. */
    private fun nextStarted(activity: Activity): String {
        var name: String? = null
        // Each round first advances the clock 100 ms, so timers and delayed navigation get to fire
        // before the check.
        waitFor { later(100); name = startedActivity(activity); name != null }
        return name!!
    }

    @Test
    fun passwordLoginOpensMainAndIsRemembered() {
        register()
        val screen = launch(LoginPasswordActivity::class.java)
        screen.binding.etPhone.setText(phone)
        screen.binding.etPassword.setText("secret1")
        screen.binding.btnLogin.performClick()
        val started = nextStarted(screen)

        assertEquals(MainActivity::class.java.name, started)
        assertTrue(screen.isFinishing)
        // A successful screen login stores the token, username and password, and sets auto_login.
        assertTrue(AppUtils.getToken()!!.isNotEmpty())
        assertEquals(phone, AppUtils.getUsername())
        assertEquals("secret1", AppUtils.getPassword())
        assertTrue(MMKV.defaultMMKV().decodeBool("auto_login"))

        // The next visit finds both fields filled in.
        val again = launch(LoginPasswordActivity::class.java)
        // The second screen fills both fields from what the first login stored.
        assertEquals(phone, again.binding.etPhone.text.toString())
        assertEquals("secret1", again.binding.etPassword.text.toString())
    }

    @Test
    fun passwordLoginRefusals() {
        register()
        val screen = launch(LoginPasswordActivity::class.java)
        screen.binding.etPhone.setText(phone)
        screen.binding.etPassword.setText("wrong")
        screen.binding.btnLogin.performClick()
        // The wrong-password reply comes from the server, so the test waits for a toast. The
        // empty-password and short-phone checks below toast at once, without any request.
        waitFor { lastToast() != null }
        assertEquals("密码错误", lastToast())
        assertNull(startedActivity(screen))

        screen.binding.etPassword.setText("")
        screen.binding.btnLogin.performClick()
        assertEquals("密码不能为空", lastToast())

        screen.binding.etPhone.setText("1380013")
        screen.binding.btnLogin.performClick()
        assertEquals("手机号格式错误", lastToast())
        // No attempt succeeded, so no token was ever stored.
        assertNull(AppUtils.getToken())
    }

    @Test
    fun codeLoginSendsCodeCountsDownAndLogsIn() {
        val screen = launch(LoginActivity::class.java)
        val b = screen.binding
        b.etPhone.setText(phone)
        b.tvSendCode.performClick()
        // The code field appears once sending succeeds, and the phone field is hidden during the
        // code step.
        waitFor { b.etCode.shown() }

        assertEquals("验证码发送成功", lastToast())
        assertFalse(b.etPhone.shown())
        // lastSmsCode returns the code the server issued for this number, or null if none was
        // issued.
        val code = server.lastSmsCode(phone)!!
        // The countdown follows the clock: a second on, it reads 59 or less.
        Thread.sleep(1100)
        later(200)
        assertTrue(b.tvResend.text.matches(Regex("5\\d后可重新获取")))
        // While the countdown runs a second send is ignored.
        b.tvResend.performClick()
        // The server still holds the same code, so no second send went out.
        assertEquals(code, server.lastSmsCode(phone))

        // The wrong code is picked to differ from the issued one, whatever that is.
        b.etCode.setText(if (code == "000000") "111111" else "000000")
        b.btnLogin.performClick()
        // The toast changing from the send message marks the arrival of the server's reply to the
        // login.
        waitFor { lastToast() != "验证码发送成功" }
        assertEquals("验证码错误或已过期", lastToast())

        b.etCode.setText(code)
        b.btnLogin.performClick()
        val started = nextStarted(screen)
        assertEquals(MainActivity::class.java.name, started)
        assertTrue(AppUtils.getToken()!!.isNotEmpty())
        assertTrue(MMKV.defaultMMKV().decodeBool("auto_login"))
    }

    @Test
    fun codeLoginChecksItsFields() {
        val screen = launch(LoginActivity::class.java)
        val b = screen.binding
        b.etPhone.setText("")
        b.tvSendCode.performClick()
        assertEquals("请输入手机号码", lastToast())
        // A 5-digit number is refused locally, and the server never issues a code for it.
        b.etPhone.setText("12345")
        b.tvSendCode.performClick()
        assertEquals("手机号错误", lastToast())
        assertNull(server.lastSmsCode("12345"))

        // The test numbers go to the code step without an SMS.
        b.etPhone.setText("10000000001")
        b.tvSendCode.performClick()
        // btnLogin being shown marks the code step. It is reached asynchronously, hence the wait.
        waitFor { b.btnLogin.shown() }
        b.btnLogin.performClick()
        // An empty code is refused locally, before any request.
        assertEquals("请输入验证码", lastToast())

        // Back from the code step returns to the phone step.
        screen.onBackPressed()
        waitFor { b.etPhone.shown() }
        assertFalse(b.btnLogin.shown())
        assertFalse(screen.isFinishing)
    }

    @Test
    fun registerThenLogin() {
        val screen = launch(RegisterActivity::class.java)
        val b = screen.binding
        b.etAccount.setText(phone)
        b.etPassword.setText("newpass")
        // The password starts masked. Clicking the eye removes PasswordTransformationMethod and
        // selects the icon.
        assertTrue(b.etPassword.transformationMethod is PasswordTransformationMethod)
        b.ivEye.performClick()
        idle()
        assertFalse(b.etPassword.transformationMethod is PasswordTransformationMethod)
        assertTrue(b.ivEye.isSelected)

        b.btnRegister.performClick()
        // Registration toasts success and opens password login, and the new password then works
        // through the API.
        val started = nextStarted(screen)
        assertEquals("注册成功", lastToast())
        assertEquals(LoginPasswordActivity::class.java.name, started)
        assertTrue(loginByApi("newpass"))

        // The same account again is refused by the server.
        val second = launch(RegisterActivity::class.java)
        second.binding.etAccount.setText(phone)
        second.binding.etPassword.setText("other")
        second.binding.btnRegister.performClick()
        // The toast moving away from the earlier success marks the server's refusal having
        // arrived.
        waitFor { lastToast() != "注册成功" }
        assertEquals("该账号已注册", lastToast())
        assertNull(startedActivity(second))
    }

    @Test
    fun resetPasswordBySmsCode() {
        register("oldpass")
        val screen = launch(ResetPasswordActivity::class.java)
        val b = screen.binding
        b.etPhone.setText(phone)
        b.tvSendCode.performClick()
        // The code is read from the server only after the send succeeded. Before that, lastSmsCode
        // would return null.
        waitFor { lastToast() == "验证码发送成功" }
        b.etCode.setText(server.lastSmsCode(phone))
        b.etPassword.setText("newpass")
        b.btnReset.performClick()
        val started = nextStarted(screen)

        assertEquals("密码重置成功", lastToast())
        assertEquals(LoginPasswordActivity::class.java.name, started)
        // The old password failing and the new one working shows the server changed it.
        assertFalse(loginByApi("oldpass"))
        assertTrue(loginByApi("newpass"))
    }

    @Test
    fun resetPasswordRefusesAnUnissuedCode() {
        register("oldpass")
        val screen = launch(ResetPasswordActivity::class.java)
        screen.binding.etPhone.setText(phone)
        // 123456 was never issued for this number. The first click fails locally because the
        // password is empty, and the second one reaches the server.
        screen.binding.etCode.setText("123456")
        screen.binding.btnReset.performClick()
        assertEquals("请输入新密码", lastToast())
        screen.binding.etPassword.setText("newpass")
        screen.binding.btnReset.performClick()
        waitFor { lastToast() != "请输入新密码" }
        assertEquals("验证码错误或已过期", lastToast())
        assertTrue(loginByApi("oldpass"))
    }

    /** A later start of the app: policy agreed and permissions granted before; returns where it went. */
    private fun startSplash(): String {
        // With the policy agreed and the permissions granted, SplashActivity reaches its choice
        // between main and login.
        app.agreePolicy()
        shadowOf(app).grantPermissions(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
        )
        return nextStarted(launch(SplashActivity::class.java))
    }

    @Test
    fun laterStartLogsInByTokenUntilItExpires() {
        register()
        val screen = launch(LoginPasswordActivity::class.java)
        screen.binding.etPhone.setText(phone)
        screen.binding.etPassword.setText("secret1")
        screen.binding.btnLogin.performClick()
        // The screen login stores the token that later starts will present.
        nextStarted(screen)

        assertEquals(MainActivity::class.java.name, startSplash())

        // Once the server expires that token, the next start lands on password login.
        server.expireToken(AppUtils.getToken())
        assertEquals(LoginPasswordActivity::class.java.name, startSplash())
    }

    @Test
    fun forcedOfflineClearsTheLoginAndOpensLogin() {
        register("oldpass")
        assertTrue(loginByApi("oldpass"))
        // auto_login is set directly, because this login went through the API rather than the
        // screen that stores it.
        MMKV.defaultMMKV().encode("auto_login", true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        // The password is reset on another phone, which drops this phone's token.
        SMSSDK.getVerificationCode("86", phone)
        // SMSSDK asks the server for a code, and the test waits until one has been issued.
        waitFor { server.lastSmsCode(phone) != null }
        assertTrue(call { MKMP.getInstance().api().resetPasswordByCode(phone, server.lastSmsCode(phone)!!, "newpass", it) })

        // The next request carries the dropped token: token invalid, and the check fails too.
        requestLogsOutOnce(main)
    }

    @Test
    fun expiredTokenDuringUseOpensLoginOnce() {
        register()
        assertTrue(loginByApi("secret1"))
        MMKV.defaultMMKV().encode("auto_login", true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The token expires after MainActivity is up, so only the next request meets it.
        server.expireToken(AppUtils.getToken())
        requestLogsOutOnce(main)
    }

    /** A request during use meets the dropped or expired token: one message, one login screen. */
    private fun requestLogsOutOnce(main: MainActivity) {
        // Clearing the recorded toasts makes the count below cover only this request.
        ShadowToast.reset()
        // The reply's content is not checked. What is under test is the app's reaction to the
        // token failure.
        MKMP.getInstance().api().getUserInfo(true, object : RespDataCallback<UserInfo> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: UserInfo?) {}
        })
        assertEquals(LoginPasswordActivity::class.java.name, nextStarted(main))
        // Time for a second event from the same reply to arrive.
        Thread.sleep(300)
        later(1000)
        assertEquals("登录已失效，请重新登录", lastToast())
        // Exactly one toast, and no second start, mean the reply's failure events led to a single
        // logout.
        assertEquals(1, ShadowToast.shownToastCount())
        assertNull(startedActivity(main))
        // Logout clears the token and auto_login, and finishes MainActivity.
        assertNull(AppUtils.getToken())
        assertFalse(MMKV.defaultMMKV().decodeBool("auto_login"))
        assertTrue(main.isFinishing)
    }
}
