/*
 * Shows the about screen: the app version, two links to the terms screen, and an upgrade check
 * through the Bugly Beta SDK. When Beta already reports upgrade info on creation, the label with
 * id rlSafePhone is changed to announce a new version.
 */
package com.cymelio.passenger.activity.mine

import android.content.Intent
import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView

import com.tencent.bugly.beta.Beta
import com.cymelio.passenger.R
import com.cymelio.passenger.activity.UserTermsActivity
import com.cymelio.passenger.utils.Utils
import com.mitavia.baselibrary.ui.activity.base.BackableBaseActivity

/**
 * Des:关于我们
 */
class AboutUsActivity : BackableBaseActivity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_aboutus)
        // Upgrade info is checked only once, here; pressing the upgrade row later does not refresh
        // this label.
        if (Beta.getUpgradeInfo() != null) {
            val rlSafePhone = findViewById<TextView>(R.id.rlSafePhone)
            rlSafePhone.text = "有新版本，请点击获取"
        }
        title = resources.getString(R.string.aboutus_title)
        val tvVersion = findViewById<TextView>(R.id.tvVersion)
        tvVersion.text = Utils.getAppVersionName(this)
        val rlAboutYonghu = findViewById<RelativeLayout>(R.id.rlAboutYonghu)
        // Both agreement rows open UserTermsActivity, which receives the "terms" extra to identify
        // the document.
        rlAboutYonghu.setOnClickListener {
            val intent = Intent(this@AboutUsActivity, UserTermsActivity::class.java)
            intent.putExtra("terms", resources.getString(R.string.terms))
            startActivity(intent)
        }
        val rlAboutYinsi = findViewById<RelativeLayout>(R.id.rlAboutYinsi)
        rlAboutYinsi.setOnClickListener {
            val intent = Intent(this@AboutUsActivity, UserTermsActivity::class.java)
            // A literal title here, whereas the row above passes the R.string.terms resource.
            intent.putExtra("terms", "隐私协议")
            startActivity(intent)
        }
        val rlAboutUpgrade = findViewById<RelativeLayout>(R.id.rlAboutUpgrade)
        // Asks Beta to check for a new version on demand.
        rlAboutUpgrade.setOnClickListener { Beta.checkAppUpgrade() }
    }
}
