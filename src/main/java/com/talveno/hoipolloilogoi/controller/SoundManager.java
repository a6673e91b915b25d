/*
 * Plays the app's sounds through one shared instance that also holds a mute flag bound to the UI.
 * The flag is saved to shared preferences, and it is read back when the instance is first created.
 * Button clicks use the system click effect. Raw clips go through a SoundPool: the first request
 * for a clip only loads it, and the load-complete listener plays it. Later requests play the
 * cached sound id directly.
 */
package com.talveno.hoipolloilogoi.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableBoolean;

import com.talveno.hoipolloilogoi.BR;
import com.talveno.hoipolloilogoi.R;
import com.talveno.hoipolloilogoi.model.Constants;

import java.util.HashMap;

public class SoundManager extends BaseObservable {

    public static final String AUDIO_MUTED = "AUDIO_MUTED";
    private static SoundManager instance;
    private final Context myContext;
    private final SoundPool soundPool;
    private final AudioManager audioManager;
    /**
     * Maps a raw resource id to the sound id that SoundPool.load returned for it.
     */
    private final HashMap<Integer,Integer> soundIds = new HashMap<>();

    private final ObservableBoolean isMuted = new ObservableBoolean();

    @Bindable
    public ObservableBoolean getIsMuted() {
        return isMuted;
    }

    /**
     * Saves the new state with apply, which writes in the background, then notifies bound views.
     */
    public void setIsMuted(Boolean state) {
        isMuted.set(state);
        SharedPreferences sp = myContext.getSharedPreferences(Constants.SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(SoundManager.AUDIO_MUTED, state);
        editor.apply();
        notifyPropertyChanged(BR.isMuted);
    }

    protected SoundManager(Context context) {
        // Keeps the application context so the long-lived instance does not hold the caller's
        // context.
        this.myContext = context.getApplicationContext();
        this.audioManager = (AudioManager) myContext.getSystemService(Context.AUDIO_SERVICE);
        this.soundPool = createNewSoundPool();
        // Plays each sound as soon as its load completes, which is how the first request for a
        // clip is heard.
        soundPool.setOnLoadCompleteListener((sp, soundId, status) -> playSound(soundId));
    }

    protected SoundPool createNewSoundPool(){
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        return new SoundPool.Builder()
                .setAudioAttributes(attributes)
                .build();
    }

    public static SoundManager getInstance(Context context){
        // Reads the saved mute flag only on first creation, defaulting to false; setIsMuted then
        // writes it back.
        if (instance == null){
            instance = new SoundManager(context);
            SharedPreferences sp = context.getSharedPreferences(Constants.SHARED_PREFS, Context.MODE_PRIVATE);
            Boolean isMuted = sp.getBoolean(AUDIO_MUTED, false);
            instance.setIsMuted(isMuted);
        }
        return instance;
    }

    public void playButtonClick() {
        if(!isMuted.get()) {
            audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK,1.0f);
        }
    }

    public void playEarnedCoin() {
        playResource(R.raw.crowd_cheer);

    }

    public void playDidNotEarnCoin() {
        playResource(R.raw.crowd_sympathy);

    }

    /**
     * Muted requests return before loading, so a clip is neither loaded nor cached while muted.
     */
    private void playResource(int resId) {
        if(isMuted.get()) {
            return;
        }
        if(soundIds.containsKey(resId)) {
            Integer soundId = soundIds.get(resId);
            if(soundId != null){
                playSound(soundId);
            }

        } else{
            // first request only loads; the load-complete listener plays it
            soundIds.put(resId,soundPool.load(myContext, resId, 1));
        }
    }

    private void playSound(int soundId) {
        // Both channels at full volume, priority 0, no looping, normal playback rate.
        soundPool.play(soundId, 1, 1, 0, 0, 1);
    }
}
