package net.sytador.qsm.web

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import net.sytador.qsm.QsmApplication
import net.sytador.qsm.activity.MainActivity
import net.sytador.qsm.util.QsmPrefLogin
import net.sytador.qsm.util.WebLogoutHelper

/**
 * 메뉴 페이지와 로그인 페이지를 띄우는 웹 화면.
 * - WebviewHoler 의 웹뷰에 "url" extra 로 받은 주소를 연다.
 */
class WebActivity : CommWebBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val webView = WebviewHoler.getWebView(this)
        // 이전 화면에 붙어 있던 웹뷰는 떼어낸 뒤 붙인다.
        (webView.parent as? ViewGroup)?.removeView(webView)
        setContentView(webView)

        setWebView(webView, WebLogoutHelper.getWebHeaderInfoData(this), QsmApplication.sAppResInfo)
        webviewLoadUrl(intent.getStringExtra("url"))
    }

    override fun onDestroy() {
        super.onDestroy()
        // 베이스 화면이 보관된 웹뷰를 파괴했으므로 다음 웹 화면이 쓸 웹뷰를 새로 만든다.
        WebviewHoler.initWebController(this)
    }

    override fun onBackPressed() {
        if (webviewCanGoBack()) {
            webviewGoBack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * 로그인 페이지의 브릿지 호출(자바스크립트 스레드): 로그인 정보를 저장하고 메인 화면을 새로 연다.
     */
    override fun saveLoginKeyValue(keyValue: String?, isKeep: Boolean, loginInfoJson: String?) {
        runOnUiThread {
            QsmPrefLogin.getInstance(this).saveLoginKeyValue(keyValue, isKeep, loginInfoJson)
            startActivity(
                Intent(this, MainActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
            finish()
        }
    }

    override fun startWebActivity(url: String?) {
        startActivity(Intent(this, WebActivity::class.java).putExtra("url", url))
    }
}
