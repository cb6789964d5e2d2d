/*
 * Records H.264 video drawn into a Surface and writes it to an MP4 file, using MediaCodec in
 * asynchronous mode and MediaMuxer. Callers call initCodecAndMuxer, then startEncode, then draw
 * frames into the Surface from getSurface, and finally call stopEncode. The codec delivers results
 * through the callbacks: onOutputFormatChanged adds the single video track and starts the muxer,
 * and onOutputBufferAvailable writes each encoded sample with its timestamp shifted so the first
 * sample is at zero.
 */
package com.valdenix.hcesdk.media;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.NonNull;

import java.io.File;
import java.nio.ByteBuffer;

public class VideoEncoder extends MediaCodec.Callback {
    private MediaCodec codec;
    private MediaMuxer muxer;
    private Surface surface;
    private int trackIndex;
    private final String outputPath;
    private final String tag = "AsyncEncodeManager";
    /**
     * Presentation time of the first output sample, used to rebase all later timestamps; zero
     * doubles as "not yet captured".
     */
    private long baseTimeUs =0;
    /**
     * Volatile because the codec callback may set it on a different thread from the one calling
     * stopEncode, which must not stop a muxer that never started.
     */
    private volatile boolean muxerStarted = false;

    public VideoEncoder(String filePath) {
        this.outputPath = filePath;
        File file = new File(this.outputPath);
        // Creates missing parent directories so MediaMuxer can open the output path.
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
    }

    public Surface getSurface() {
        return surface;
    }

    public void initCodecAndMuxer(int width, int height) {
        Log.d(tag, "initCodecAndMuxer start");
        try {
            codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            MediaFormat video = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
            video.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            // The bit rate works out to four bits per pixel and does not depend on the frame rate;
            // for example, 1280x720 gives 3,686,400 bps.
            video.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 4);
            video.setInteger(MediaFormat.KEY_FRAME_RATE,30);
            video.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            video.setInteger(MediaFormat.KEY_PROFILE, MediaCodecInfo.CodecProfileLevel.AVCProfileHigh);
            video.setInteger(MediaFormat.KEY_LEVEL, MediaCodecInfo.CodecProfileLevel.AVCLevel32);

            // The callback has to be set before configure so that the codec runs in asynchronous
            // mode.
            codec.setCallback(this);
            codec.configure(video, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            // createInputSurface is only allowed between configure and start; the encoder takes
            // frames from this Surface, which is why onInputBufferAvailable only logs.
            surface = codec.createInputSurface();
            Log.i(tag,"recorded mp4 path dir: " + this.outputPath);
            muxer = new MediaMuxer(this.outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // The 270-degree hint is stored in the MP4 so players rotate the video when showing
            // it.
            muxer.setOrientationHint(270);
        } catch (Exception e) {
            Log.e(tag, "initCodecAndMuxer fail", e);
        }
    }

    public void startEncode() {
        Log.d(tag, "startEncode");
        codec.start();
    }

    public void stopEncode() {
        Log.d(tag, "stopEncode");
        try {
            if (codec != null) {
                codec.stop();
            }
            // The codec is stopped first so no more samples arrive, and the muxer is stopped only
            // if onOutputFormatChanged has started it.
            if (muxer != null && muxerStarted) {
                muxer.stop();
            }
            if (codec != null) {
                codec.release();
            }
            if (muxer != null) {
                muxer.release();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onError(@NonNull MediaCodec codec, @NonNull MediaCodec.CodecException e) {
        Log.e(tag, "onError e: " + e.getMessage());
    }

    @Override
    public void onInputBufferAvailable(@NonNull MediaCodec codec, int index) {
        Log.d(tag, "onInputBufferAvailable index: " + index);
    }

    @Override
    public void onOutputBufferAvailable(@NonNull MediaCodec codec, int index, @NonNull MediaCodec.BufferInfo info) {
        Log.d(tag, "onOutputBufferAvailable index: " + index + ", info->offset: " + info.offset +
                    ", pts: " + info.presentationTimeUs/1000000);
        ByteBuffer outputBuffer = codec.getOutputBuffer(index);
        if (outputBuffer != null) {
            // Position and limit frame exactly the encoded bytes described by info before the
            // sample is written.
            outputBuffer.position(info.offset);
            outputBuffer.limit(info.offset + info.size);
            // Timestamps are rebased on the first sample: first pts 5,000,000 µs and a later
            // 5,033,333 µs are written as 0 and 33,333.
            if (baseTimeUs == 0) {
                baseTimeUs = info.presentationTimeUs;
            }
            info.presentationTimeUs -= baseTimeUs;
            // A sample earlier than the base ends up negative and is not written, but its buffer
            // is still released back to the codec.
            if (info.presentationTimeUs >= 0) {
                muxer.writeSampleData(trackIndex, outputBuffer, info);
            }
            this.codec.releaseOutputBuffer(index, false);
        }
    }

    @Override
    public void onOutputFormatChanged(@NonNull MediaCodec codec, @NonNull MediaFormat format) {
        Log.d(tag, "onOutputFormatChanged format: " + format);
        // The encoder reports its output format before its first encoded sample, so the track is
        // added and the muxer started here; writeSampleData needs both.
        trackIndex = muxer.addTrack(format);
        muxer.start();
        muxerStarted = true;
    }
}
