/*
 * Drives the voice search activity by hand through Robolectric's shadow recogniser. After setup
 * the progress view is recording and the voice button is visible. The ready callback then puts the
 * speak prompt into the intermediate message text. A results bundle makes the activity finish with
 * RESULT_OK and the recognised text as its message extra.
 */
package com.baidu.speech.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import ixnodex.osd.common.R;

/** The voice search screen: it listens on opening and returns what was recognised. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VoiceRecoBaiduActivityTest {

    @Test
    public void recognisedSpeechIsReturnedAsTheResult() {
        VoiceRecoBaiduActivity activity = Robolectric.buildActivity(VoiceRecoBaiduActivity.class).setup().get();
        assertTrue(((VoiceView) activity.findViewById(R.id.net_daum_mf_asr_progress_view)).isRecording());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.net_daum_mf_asr_button_voice).getVisibility());

        // This is the recogniser the activity created during setup, so it can only be fetched
        // after setup has run.
        ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        recognizer.triggerOnReadyForSpeech(new Bundle());
        assertEquals(activity.getString(R.string.net_daum_mf_asr_voice_search_please_speak),
                ((TextView) activity.findViewById(R.id.net_daum_mf_asr_text_intermediate_message)).getText().toString());

        Bundle results = new Bundle();
        // A single recognition candidate is given, so the expected extra below is this one-item
        // list in ArrayList.toString form, brackets included.
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("lipstick")));
        recognizer.triggerOnResults(results);

        // Finishing, together with the result code and intent, shows that the results callback
        // alone closed the screen. No user action was needed.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("[lipstick]", shadowOf(activity).getResultIntent()
                .getStringExtra(VoiceRecoBaiduActivity.EXTRA_KEY_MESSAGE));
    }
}
