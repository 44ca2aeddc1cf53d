/*
 * Fetches a 3D model archive named m.zip, unpacks it beside the archive into an out directory, and
 * then initialises the native model, recording success or failure on the owning Detector3Dma.
 * Unpacking is skipped when the directory already looks populated, unless the file is local.
 * Native init is attempted only while the model is not ready and fewer than five failures have
 * occurred.
 */
package gnss;

import com.autonavi.jni.location.security.NativeCore;

import collection.CollectionCallback;
import config.Constants;
import device.DeviceInfo;
import fence.FenceConfig;
import logging.Logger2;
import util.FileUtils;

import java.io.File;

public final class ModelDownloader extends FenceConfig {
    public final Detector3Dma owner;

    public ModelDownloader(Detector3Dma detector, String dir, CollectionCallback callback) {
        super("3dmaMode", dir, callback);
        this.owner = detector;
        this.fileName = "m.zip";
    }

    @Override
    public final String getUrl() {
        // Product type 8 uses a fixed download address; every other type uses Constants.modelUrl.
        if (DeviceInfo.productType == 8) {
            return "https://download.example/gnss-3model";
        }
        return Constants.modelUrl;
    }

    @Override
    public final void notifyFinished(File file, boolean isLocal) {
        boolean extracted;
        if (DeviceInfo.productType == 8) {
            StringBuilder builder = new StringBuilder("mModelDownLoader parseFile, file");
            builder.append(file.getAbsolutePath());
            Logger2.debug("GnssAlgo3DMADetector", builder.toString());
        }
        if (file != null) {
            String absPath = file.getAbsolutePath();
            int zipIdx = absPath.indexOf("m.zip");
            // The output directory is the archive path cut just before m.zip plus out; for
            // example, /base/3dma/model/V1/m.zip gives /base/3dma/model/V1/out.
            this.owner.modelPath = absPath.substring(0, zipIdx) + "out";
            File outDir = new File(this.owner.modelPath);
            File[] files = outDir.listFiles();
            // at least three entries means the model is already unpacked
            if (files != null && files.length >= 3) {
                extracted = true;
            } else {
                extracted = false;
            }
            // A local file is always unzipped again, even over an existing output; if the unzip
            // fails, extracted keeps the value from the directory check.
            if (!extracted || isLocal) {
                try {
                    FileUtils.unzip(file.getAbsolutePath(), this.owner.modelPath);
                    extracted = true;
                } catch (Throwable th) {
                    // a failed unzip keeps the previous state
                }
            }
            if (extracted && !this.owner.modelReady && this.owner.failCount < 5) {
                String modelDir = this.owner.modelPath;
                int result = -1;
                try {
                    // A thrown error leaves result at -1, so it counts below as a failure, just
                    // like any return other than 1.
                    result = NativeCore.init3DMA(modelDir);
                } catch (Throwable th2) {
                    Logger2.error("a", th2);
                }
                if (DeviceInfo.productType == 8) {
                    StringBuilder builder2 = new StringBuilder("init3DMA:");
                    builder2.append(this.owner.modelPath);
                    builder2.append(", init:");
                    builder2.append(result);
                    Logger2.debug("GnssAlgo3DMADetector", builder2.toString());
                }
                this.owner.modelReady = result == 1;
                Detector3Dma detector = this.owner;
                int failCount = detector.failCount;
                if (detector.modelReady) {
                    failCount = 0;
                } else {
                    // Success clears the counter and each failure adds one; after the fifth
                    // consecutive failure, the condition above blocks further init attempts.
                    failCount = failCount + 1;
                }
                detector.failCount = failCount;
            }
        }
    }
}
