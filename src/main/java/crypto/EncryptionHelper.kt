package crypto

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import app.settings.PasswordStore
import app.util.PasswordKeys
import java.io.File
import javax.crypto.Cipher

/**
 * Encrypts exercise images into the assets' scheme (AES/ECB/PKCS5Padding, with the key derived from
 * the stored password and salted with the file name), which EncryptedAssetLoader decrypts. It reads
 * the plain images from the app's external "plain" folder and writes them to "encrypted".
 */
object EncryptionHelper {

    const val REQUEST_CODE = 1207

    private val tag = EncryptionHelper::class.java.simpleName

    private var context: Context? = null

    fun initialize(context: Context) {
        this.context = context
        encryptFolder()
    }

    fun handlePermissionResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == REQUEST_CODE && grantResults.isNotEmpty() &&
            grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            encryptFolder()
        }
    }

    fun encrypt(plain: ByteArray, password: String, fileName: String): ByteArray {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, PasswordKeys.deriveKey(password, 32, fileName))
        return cipher.doFinal(plain)
    }

    /** Encrypts every file of the "plain" folder; returns the encrypted files. */
    fun encryptFolder(): List<File> {
        val context = context ?: return emptyList()
        val password = PasswordStore(context).getPassword().orEmpty()
        val source = context.getExternalFilesDir("plain") ?: return emptyList()
        val target = context.getExternalFilesDir("encrypted") ?: return emptyList()
        return source.listFiles().orEmpty().filter { it.isFile }.map { file ->
            File(target, file.name).apply { writeBytes(encrypt(file.readBytes(), password, file.name)) }
        }.also { Log.i(tag, "encrypted ${it.size} files into $target") }
    }
}
