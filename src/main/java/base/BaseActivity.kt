/*
 * Base for activities. onCreate asks shouldShowAds and onPostCreate calls loadLogo; both message
 * helpers show text as a long toast.
 */
package base

import android.os.Bundle
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity() {

  abstract fun loadLogo()

  abstract fun shouldShowAds(): Any

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Called only for its effect; the returned value is discarded.
    shouldShowAds()
  }

  // After the subclass's onCreate has set its view.
  override fun onPostCreate(savedInstanceState: Bundle?) {
    super.onPostCreate(savedInstanceState)
    loadLogo()
  }

  fun showMessage(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show()
  }

  fun showMessageRes(@StringRes res: Int) {
    // Resolves the string resource and shows it the same way as showMessage.
    showMessage(getString(res))
  }
}
