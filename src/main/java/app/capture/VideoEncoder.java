/*
 * Encodes H.264 video fed through an input Surface and writes it to an MP4 file, using
 * MediaCodec's asynchronous callbacks. Calls must run in this order: the constructor (which
 * creates missing parent folders), configure, getInputSurface for the frame producer, start, and
 * finally release. The muxer starts only when the codec reports its output format, which also sets
 * the track index used by every sample written in onOutputBufferAvailable. Timestamps are rebased
 * so the first output sample sits at zero, and muxerStarted lets release stop the muxer only if it
 * ran.
 */
package app.capture;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;
import android.view.Surface;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class VideoEncoder extends MediaCodec.Callback {
    private final String TAG = "AsyncEncodeManager";
    private Surface surface;
    private MediaCodec codec;
    private MediaMuxer muxer;
    private int trackIndex;
    private final String outputPath;
    /**
     * Presentation time of the first output buffer; 0 means it has not been captured yet.
     */
    private long ptsOffsetUs = 0;
    /**
     * volatile so that release sees the value written from the codec callback.
     */
    private volatile boolean muxerStarted = false;

    public VideoEncoder(String outputPath) {
        this.outputPath = outputPath;

        File outputFile = new File(outputPath);
        if (outputFile.getParentFile() != null && !outputFile.getParentFile().exists()) {
            outputFile.getParentFile().mkdirs(); // parent folder does not exists, create parent folder
        }
    }

    /**
     * Any failure is only logged. Fields assigned before the failing step stay set, and those
     * after it stay null.
     */
    public void configure(int width, int height) {
        try {
            codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);

            MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC,  width, height);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface); // feed frame from surface
            // Bit rate is four bits per pixel per second; for example, 1280x720 gives 3686400 bits
            // per second.
            format.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 4);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
            // The key-frame interval is in seconds, so at the declared 30 fps a key frame falls
            // about every 30 frames.
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            format.setInteger(MediaFormat.KEY_PROFILE, MediaCodecInfo.CodecProfileLevel.AVCProfileHigh);
            format.setInteger(MediaFormat.KEY_LEVEL, MediaCodecInfo.CodecProfileLevel.AVCLevel32);

            // In asynchronous mode the callback must be set before configure.
            codec.setCallback(this);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

            // MediaCodec allows createInputSurface only after configure and before start, which
            // fixes its place here.
            surface = codec.createInputSurface();

            new StringBuilder().append("recorded mp4 path dir: ").append(outputPath);

            muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // Playback is tagged as rotated 270 degrees; the encoded frames themselves are not
            // rotated.
            muxer.setOrientationHint(270);
        } catch (Exception err) {
            Log.e(TAG, "configure failed", err);
        }
    }

    /**
     * Stops the codec before the muxer so no more samples arrive, and stops the muxer only if it
     * started, since stopping an unstarted MediaMuxer throws. Any exception ends the remaining
     * steps silently.
     */
    public void release() {
      try {
        if (codec != null) codec.stop();
        if (muxer != null && muxerStarted) muxer.stop();
        if (codec != null) codec.release();
        if (muxer != null) muxer.release();
      } catch (Exception err) {

      }
    }

    /**
     * Input comes through the Surface, so nothing is queued here.
     */
    @Override
    public void onInputBufferAvailable(MediaCodec codec, int index) {
        new StringBuilder().append("onInputBufferAvailable index: ").append(index);
    }

    @Override
    public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
        new StringBuilder().append("onOutputBufferAvailable index: ").append(index).append(", info->offset: ")
                .append(info.offset).append(", pts: ").append(info.presentationTimeUs / 1000000);
        ByteBuffer outputBuffer = codec.getOutputBuffer(index);
        if (outputBuffer == null) return;

        ((Buffer) outputBuffer).position(info.offset);
        ((Buffer) outputBuffer).limit(info.offset + info.size);

        // The first sample's timestamp becomes the zero point. If that timestamp is itself 0, the
        // offset stays 0 and the next sample sets it.
        if (ptsOffsetUs == 0) {
            ptsOffsetUs = info.presentationTimeUs;
        }
        // For example, a first pts of 5000000 µs and a later one of 5033333 give 33333. Samples
        // that come out negative are not written.
        info.presentationTimeUs -= ptsOffsetUs;
        if(info.presentationTimeUs >= 0){
            muxer.writeSampleData(trackIndex, outputBuffer, info);
        }
        // The buffer is returned to the codec whether or not it was written.
        this.codec.releaseOutputBuffer(index, false);
    }

    @Override
    public void onError(MediaCodec codec, MediaCodec.CodecException e) {
        new StringBuilder().append("onError e: ").append(e.getMessage());
    }

    /**
     * Adds the single video track and starts the muxer, which must happen before any sample is
     * written.
     */
    @Override
    public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
        new StringBuilder().append("onOutputFormatChanged format: ").append(format);
        trackIndex = muxer.addTrack(format);
        muxer.start();
        muxerStarted = true;
    }

    public Surface getInputSurface() {
        return surface;
    }

    /**
     * Must follow configure; frames drawn to the input surface are encoded from this point on.
     */
    public void start() {
        codec.start();
    }
}
