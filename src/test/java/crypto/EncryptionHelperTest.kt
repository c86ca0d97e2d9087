/*
 * Checks that the encryption activity turns a decrypted asset back into the exact bytes stored in
 * the app's assets. The asset is first decrypted into the external "plain" folder, and launching
 * the activity then writes the encrypted file that is compared.
 */
package crypto

import app.util.EncryptedAssetLoader
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testutil.TestApp
import workout.fitness.health.activities.TestEncryptionActivity_Fitness
import java.io.File

@RunWith(RobolectricTestRunner::class)
class EncryptionHelperTest {

    @Test
    fun theEncryptionScreenEncryptsAsTheAssetsAre() {
        // The app is started before the loader is created from the application.
        TestApp.start()
        val app = RuntimeEnvironment.getApplication()
        val plain = EncryptedAssetLoader.getInstance(app).decryptAsset("exercises/plank_f.png", app)
        File(app.getExternalFilesDir("plain"), "plank_f.png").writeBytes(plain)

        // Setting up the activity runs its encryption of the "plain" folder into the "encrypted"
        // folder.
        Robolectric.buildActivity(TestEncryptionActivity_Fitness::class.java).setup()

        val encrypted = File(app.getExternalFilesDir("encrypted"), "plank_f.png").readBytes()
        // A byte-for-byte match means encrypting the decrypted asset reproduces the asset.
        assertArrayEquals(app.assets.open("exercises/plank_f.png").readBytes(), encrypted)
    }
}
