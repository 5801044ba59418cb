/*
 * A SoundPool that records which samples have finished loading. play(int) sounds a sample only
 * once it is recorded, at the user's current music-stream volume. A call made before loading
 * completes is silently skipped.
 */
package com.ralderel.latestnew.Utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashSet;
import java.util.Set;

public class SoundPoolHelper extends SoundPool {

    private Context mContext;
    /**
     * Filled by the load listener with each sample id it reports, and read by play(int).
     */
    private Set<Integer> mLoaded;

    @SuppressWarnings("deprecation")
    public SoundPoolHelper(int maxStreams, Context context) {
        // Uses the deprecated SoundPool constructor on the music stream; the warning is suppressed
        // for that reason.
        this(maxStreams, AudioManager.STREAM_MUSIC, 0, context);
    }

    public SoundPoolHelper(int maxStreams, int streamType, int srcQuality, Context context) {
        super(maxStreams, streamType, srcQuality);
        mContext = context;
        mLoaded = new HashSet<Integer>();

        setOnLoadCompleteListener(new OnLoadCompleteListener() {

            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                mLoaded.add(sampleId);
            }

        });


    }

    public void play(int sampleID) {

        // Getting the user sound settings
        AudioManager audioManager = (AudioManager) mContext
                .getSystemService(Context.AUDIO_SERVICE);
        float actualVolume = (float) audioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC);
        float maxVolume = (float) audioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Scales the user's setting to 0 through 1. For example, step 7 of 15 gives about 0.47,
        // applied to both left and right.
        float volume = actualVolume / maxVolume;



            // The arguments are priority 1, no looping, and normal speed. The stream id that
            // SoundPool returns is discarded.
            if (mLoaded.contains(sampleID))
                play(sampleID, volume, volume, 1, 0, 1f);
    }



}
