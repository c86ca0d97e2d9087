/*
 * A test screen that initializes EncryptionHelper with the application context before showing its
 * layout. It shows no logo, reports that ads should be shown, and hands every permission result on
 * to the helper.
 */
package workout.fitness.health.activities

import android.os.Bundle
import base.BaseActivity
import crypto.EncryptionHelper
import com.workout.femalefitness.R

class TestEncryptionActivity_Fitness : BaseActivity() {

    private val tag = TestEncryptionActivity_Fitness::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EncryptionHelper.initialize(applicationContext)

        setContentView(R.layout.activity_test_encryption_fit)
    }

    override fun loadLogo() {} // No logo to load for this activity.

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The base handling runs first, and the helper then receives every request code without
        // any filtering here.
        EncryptionHelper.handlePermissionResult(requestCode, permissions, grantResults)
    }

    override fun shouldShowAds(): Any = true
}
