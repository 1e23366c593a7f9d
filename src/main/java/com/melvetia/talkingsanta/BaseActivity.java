package com.melvetia.talkingsanta;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.View;

import java.util.ArrayList;

/**
 * Owns the SpeechRecognizer and turns its callbacks into three hooks: onListeningStarted when the
 * recognizer is ready, then exactly one of onSpeechResults or showError for each
 * startSpeechRecognition.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

	private SpeechRecognizer speechRecognizer;

	/**
	 * Creates the recognizer and attaches the listener. No hook is called from here.
	 */
	protected void initSpeechRecognizer(Context context) {
		speechRecognizer = SpeechRecognizer.createSpeechRecognizer(context);
		speechRecognizer.setRecognitionListener(new RecognitionListener() {
			@Override
			public void onReadyForSpeech(Bundle params) {
				onListeningStarted();
			}

			@Override
			public void onResults(Bundle results) {
				ArrayList<String> speech = results == null ? null
						: results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
				// The hook is never given an empty list: hearing nothing is a no-match error.
				if (speech == null || speech.isEmpty()) {
					showError(SpeechRecognizer.ERROR_NO_MATCH);
				} else {
					onSpeechResults(speech, results.getFloatArray(SpeechRecognizer.CONFIDENCE_SCORES));
				}
			}

			@Override
			public void onError(int error) {
				showError(error);
			}

			@Override
			public void onBeginningOfSpeech() {
			}

			@Override
			public void onRmsChanged(float rmsdB) {
			}

			@Override
			public void onBufferReceived(byte[] buffer) {
			}

			@Override
			public void onEndOfSpeech() {
			}

			@Override
			public void onPartialResults(Bundle partialResults) {
			}

			@Override
			public void onEvent(int eventType, Bundle params) {
			}
		});
	}

	/**
	 * Starts listening. languageModel is a RecognizerIntent model such as "free_form".
	 */
	protected void startSpeechRecognition(String languageModel, int maxResults) {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, languageModel);
		intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, maxResults);
		speechRecognizer.startListening(intent);
	}

	public abstract void onListeningStarted();

	/** speech holds at least one hypothesis, best first. confidence may be null. */
	public abstract void onSpeechResults(ArrayList<String> speech, float[] confidence);

	/** errorCode is one of the SpeechRecognizer.ERROR_* codes. */
	public abstract void showError(int errorCode);

	@Override
	protected void onDestroy() {
		if (speechRecognizer != null) {
			speechRecognizer.destroy();
			speechRecognizer = null;
		}
		super.onDestroy();
	}
}
