package app.core2;

import android.content.res.AssetManager;

import app.context.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies files bundled in the APK assets to the engine's files. */
public final class AssetHelper {
    private AssetHelper() {
    }

    /**
     * Copies the asset folder assetDir (with its sub-folders) into dstDir. False when there is no
     * context, the folder is empty or missing, or a file cannot be written.
     */
    public static boolean copyAssets(String assetDir, String dstDir) {
        if (AppContext.context == null) {
            return false;
        }
        try {
            AssetManager assets = AppContext.context.getAssets();
            String[] names = assets.list(assetDir);
            if (names == null || names.length == 0) {
                return false;
            }
            return copy(assets, assetDir, new File(dstDir), names);
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean copy(AssetManager assets, String assetDir, File dst, String[] names) throws Exception {
        if (!dst.isDirectory() && !dst.mkdirs()) {
            return false;
        }
        for (String name : names) {
            String path = assetDir + "/" + name;
            String[] children = assets.list(path);
            if (children != null && children.length > 0) {
                if (!copy(assets, path, new File(dst, name), children)) {
                    return false;
                }
                continue;
            }
            try (InputStream in = assets.open(path); OutputStream out = new FileOutputStream(new File(dst, name))) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
        }
        return true;
    }
}
