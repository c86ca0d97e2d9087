/*
 * Reads an encrypted file from the app's assets, decrypts it with AES and, for images, shows the
 * bytes in an ImageView off the main thread. loadImageAsync runs loadAsset on an RxJava
 * computation thread, which goes through loadDecrypted and decryptAsset. The key comes from
 * deriveKey, which passes the stored password and the asset's file name to PasswordKeys. The
 * result reaches showImage on the main thread, where Glide decodes it. The single instance holds
 * the password, which is read once when the instance is created.
 */
package app.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;

import app.settings.PasswordStore;

public class EncryptedAssetLoader {
    /**
     * Created on the first getInstance call and kept afterwards; later contexts do not reread the
     * password.
     */
    private static EncryptedAssetLoader instance;
    private String password;

    private EncryptedAssetLoader(String password) {
        this.password = password;
    }

    public static EncryptedAssetLoader getInstance(Context context) {
        if (instance == null) {
            PasswordStore passwordStore = new PasswordStore(context);
            instance = new EncryptedAssetLoader(passwordStore.getPassword());
        }
        return instance;
    }


    private DecryptedAsset loadAsset(String assetName, Context context) throws Exception {
        return loadDecrypted(assetName, context);
    }

    /**
     * The view may have been collected while decryption ran; in that case nothing is shown.
     */
    private static void showImage(WeakReference<ImageView> weakReference, DecryptedAsset asset) throws Exception {
        ImageView imageView = weakReference.get();
        if (imageView != null && imageView.getContext() != null) {
            com.bumptech.glide.Glide.with(imageView.getContext())
                    .asBitmap()
                    .load(asset.data)
                    .into(imageView);
        }
    }

    private static void logError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }

    /**
     * data is null when decryptAsset failed.
     */
    class DecryptedAsset {
        byte[] data;

        public DecryptedAsset(byte[] data) {
            this.data = data;
        }
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns no bytes; the caller closes
     * inputStream.
     */
    public byte[] readAll(InputStream inputStream) throws IOException {
        ByteArrayOutputStream writer = new ByteArrayOutputStream();
        try {
            byte[] buf = new byte[1024];
            int len = 0;
            while ((len = inputStream.read(buf)) > 0) {
                writer.write(buf, 0, len);
            }
            return writer.toByteArray();
        } finally {
            writer.close();
        }
    }

    /**
     * Returns null after printing any of the listed crypto and I/O failures. Only the name after
     * the last slash salts the key, so "a/x.png" and "b/x.png" get the same key.
     */
    public byte[] decryptAsset(String assetName, Context context) {
        AssetManager am = context.getAssets();
        try (InputStream inputStream = am.open(assetName)) {
            // the key is derived from the password, salted with the asset's file name
            Key key = deriveKey(StringUtils.fileNameFromPath(assetName));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            CipherInputStream in = new CipherInputStream(inputStream, cipher);
            byte[] bytes = readAll(in);
            in.close();
            return bytes;
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public DecryptedAsset loadDecrypted(String assetName, Context context) {
        return new DecryptedAsset(decryptAsset(assetName, context));
    }

    public Key deriveKey(String salt) {
        return PasswordKeys.deriveKey(this.password, 32, salt);
    }

    public void loadImageAsync(WeakReference<ImageView> weakReference, String assetName, io.reactivex.disposables.CompositeDisposable compositeDisposables) {
        if (weakReference.get().getContext() == null) {
            return;
        }
        Context context = weakReference.get().getContext();

        // The callable's single item becomes a Single. Adding the subscription to the caller's
        // composite lets the caller cancel pending loads by disposing the composite.
        compositeDisposables.add(io.reactivex.Observable.fromCallable(() -> loadAsset(assetName, context))
                .singleOrError()
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        (asset) -> {
                            showImage(weakReference, asset);
                        },
                        (error) -> {
                            logError(error);
                        }
                ));
    }
}
