/*
 * Runs a ten-digit on-screen keypad inside a view the host has already inflated, and reports entry
 * to the host through three callbacks. Digit keys append their digit to a buffer of at most six
 * characters, which is mirrored into the text field. Once the buffer length equals the stored
 * password's length, onPasswordEntered fires; OK and back are passed straight to the host. After
 * construction the host sets the hint and the forgot-password button, and calls showWarning on a
 * wrong entry. The forgot-password path either opens the reset activity or sends a background
 * request, whose integer reply is posted to a Handler that shows the result dialog.
 */
package app.apps.securelock;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import app.apps.securelock.utility.AppSharedData;
import app.apps.securelock.utility.ConnectionHandler;

import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CustomKeypad {
	/**
	 * Key views in slot order; slot 0 is num10, so with no shuffle it shows and types digit 0.
	 */
	int[] keyId = { R.id.num10, R.id.num1, R.id.num2, R.id.num3, R.id.num4,
			R.id.num5, R.id.num6, R.id.num7, R.id.num8, R.id.num9 };
	/**
	 * Digit images indexed by digit value, so keySelectorId[keyNumbers[i]] gives the image for
	 * whatever digit slot i holds.
	 */
	int[] keySelectorId = { R.drawable.n0, R.drawable.n1, R.drawable.n2,
			R.drawable.n3, R.drawable.n4, R.drawable.n5, R.drawable.n6,
			R.drawable.n7, R.drawable.n8, R.drawable.n9 };
	/**
	 * Set only by showOkButton(false) to record that the OK key was hidden.
	 */
	boolean okButtonDisabled = false;

	/**
	 * Implemented by each screen that hosts the keypad; every callback runs on the click's thread.
	 */
	public interface CustomKeypadCallBacks {
		void onOkButtonPressed(String pressedString);
		void onBackPressed();
		void onPasswordEntered(String enteredPass);
	};

	/**
	 * Digits typed so far; cleared by showWarning and shortened by the delete key.
	 */
	StringBuilder enteredString;
	EditText inputEditText;
	View customkeypadView;
	CustomKeypadCallBacks callback;

	public CustomKeypad(View keypadView, CustomKeypadCallBacks callbacks, boolean shuffled) {
		callback = callbacks;
		customkeypadView = keypadView;
		inputEditText = (EditText) customkeypadView
				.findViewById(R.id.keypadtext);
		// keyNumbers[0] keeps its default 0, so the unshuffled array is 0..9 and slot i shows
		// digit i.
		int[] keyNumbers = new int[10];
		keyNumbers[1] = 1;
		keyNumbers[2] = 2;
		keyNumbers[3] = 3;
		keyNumbers[4] = 4;
		keyNumbers[5] = 5;
		keyNumbers[6] = 6;
		keyNumbers[7] = 7;
		keyNumbers[8] = 8;
		keyNumbers[9] = 9;
		if (shuffled)
			ShufflingNumber(keyNumbers);
		// Each key stores its digit as a tag, so the click handler reads the digit from the view
		// rather than from its position; this is what keeps a shuffled layout correct.
		for (int i = 0; i < keyNumbers.length; i++) {
			((ImageView) customkeypadView.findViewById(keyId[i]))
					.setImageDrawable(customkeypadView.getResources()
							.getDrawable(keySelectorId[keyNumbers[i]]));
			customkeypadView.findViewById(keyId[i]).setTag(keyNumbers[i]);
			customkeypadView.findViewById(keyId[i])
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							// Caps entry at six digits; further presses are ignored rather than
							// replacing earlier digits.
							if (enteredString.length() < 6) {
								int value = (Integer) view.getTag();
								enteredString.append(value);
								inputEditText.setText(new StringBuilder(
										enteredString));
								// Runs on every digit so that a full-length entry is submitted
								// without pressing OK.
								checkPasswordMatch();
							}
						}
					});
		}
		// Assigned after the listeners are attached but before any click can happen, since clicks
		// arrive only after the constructor returns.
		enteredString = new StringBuilder();
		customkeypadView.findViewById(R.id.num12)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (enteredString.length() > 0) {
							enteredString.deleteCharAt(enteredString.length()-1);
							inputEditText.setText(new String(enteredString));
						}
					}
				});
		customkeypadView.findViewById(R.id.num13)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						callback.onOkButtonPressed(new String(enteredString));
					}
				});
		// Starts with a do-nothing listener; showForgotPasswordButton(true) replaces it with one
		// that opens the dialog.
		customkeypadView.findViewById(R.id.forgetpass)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				});
		customkeypadView.findViewById(R.id.num11)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						callback.onBackPressed();
					}
				});
	}

	/**
	 * Passing true changes nothing, so a key hidden earlier stays hidden.
	 */
	public void showOkButton(boolean show) {
		if (show)
			return;
		customkeypadView.findViewById(R.id.num13).setVisibility(View.GONE);
		okButtonDisabled = true;
	}

	/**
	 * Compares lengths only, not contents; for a stored "1234" the callback fires with "1234", or
	 * with any other four digits, on the fourth press. It returns silently when no password is
	 * stored.
	 */
	public void checkPasswordMatch() {
		String pwd = AppSharedData.getInstance(customkeypadView.getContext())
				.getPassword();
		if (pwd == null)
			return;
		if (enteredString.length() == pwd.length()) {
			callback.onPasswordEntered(new String(enteredString));
		}
	}

	public void showForgotPasswordButton(boolean show) {
		if (show) {
			customkeypadView.findViewById(R.id.forgetpass).setVisibility(View.VISIBLE);
			customkeypadView.findViewById(R.id.forgetpass)
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							displayForgotPasswordDialog();
						}
					});
		} else {
			customkeypadView.findViewById(R.id.forgetpass).setVisibility(View.GONE);
		}
	}

	/**
	 * Fisher-Yates shuffle in place: for i = 10 it picks j from 0..9 and swaps numbers[j] into
	 * slot 9, then repeats over the shrinking front part, so each ordering is equally likely. It
	 * returns the same array it was given.
	 */
	int[] ShufflingNumber(int[] numbers) {
		Random rand = new Random();

		for (int i = numbers.length; i > 0; i--) {
			int j = rand.nextInt(i);
			int temp = numbers[j];
			numbers[j] = numbers[i - 1];
			numbers[i - 1] = temp;
		}		
		return numbers;
	}

	public void displayHint(String msg) {
		inputEditText.setHint(msg);
		inputEditText.setHintTextColor(Color.BLACK);
	}

	/**
	 * Clears the typed digits as well as the text, so the next attempt starts from an empty
	 * buffer.
	 */
	public void showWarning(String warningText) {
		enteredString.delete(0, enteredString.length());
		inputEditText.setText("");
		inputEditText.setHint(warningText);
		inputEditText.setHintTextColor(Color.rgb(255, 0, 0));
	}

	/**
	 * The dialog text and the Yes action both depend on whether the stored password holds letters.
	 */
	public void displayForgotPasswordDialog() {
		boolean isOldPswd=isOldPassword();
		String dlgText = "Have you forgot your password? Don't worry you will get it on your registered email '"
				+ AppSharedData.getInstance(customkeypadView.getContext())
						.getEmailAddress()
				+ "'."
				+ "Do you want password on email?";
		// A password with letters cannot be typed on this digit keypad, so the user is offered a
		// reset instead of an email.
		if (isOldPswd) {
			dlgText = "If you are not able to enter your old password, here is an option to reset your password. Do you want to reset your password?\n\n NOTE : This is one time option and never come again in future, once you have set your new password.";
		}
		AlertDialog alertDialog = new AlertDialog.Builder(
				customkeypadView.getContext()).create();
		alertDialog.setTitle("Alert");
		// Not cancelable, so the user must press Yes or No to close it.
		alertDialog.setCancelable(false);
		alertDialog.setMessage(dlgText);
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (!isOldPswd) {
							manageForgotPassword();
						} else {
							Intent intent = new Intent(
									customkeypadView.getContext(),
									RegenratePassword.class);
							customkeypadView.getContext().startActivity(intent);
						}
					}
				});
		alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		alertDialog.show();
	}

	/**
	 * True when the stored password holds at least one ASCII letter: "ab12" gives true and "1234"
	 * gives false.
	 */
	public boolean isOldPassword() {
		String pswd  = AppSharedData.getInstance(
				customkeypadView.getContext()).getPassword();
		String regex = "[A-Za-z]+";			
		Matcher m = Pattern.compile(regex).matcher(pswd);
		return m.find();
	}

	// ====================Queries Handling Code================//
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				showPrompt(
						customkeypadView.getContext(),
						"Your password has been sent to your email id '"
								+ AppSharedData.getInstance(
										customkeypadView.getContext())
										.getEmailAddress() + "'.");
				break;
			case 2:
				showPrompt(customkeypadView.getContext(),
						"Network error occourd. Please check your network connection.");
				break;
			case 0:
				showPrompt(customkeypadView.getContext(),
						"Could not process your request.Please try later.");
				break;
			}
		}
	};

	private void manageForgotPassword() {
		Toast.makeText(customkeypadView.getContext(),
				"fetching for password...", Toast.LENGTH_LONG).show();
		// Each query value is passed through Uri.encode, so characters such as '@' or '&' in the
		// email address cannot break the query string.
		String forgotPasswordUrl = "https://www.mail-service.example/mail/Imagehider.aspx?email="
				+ Uri.encode(AppSharedData.getInstance(customkeypadView.getContext())
						.getEmailAddress())
				+ "&pswd="
				+ Uri.encode(AppSharedData.getInstance(customkeypadView.getContext())
						.getPassword())
				+ "&id="
				+ Uri.encode(Splash_Call_Activity.AD_APPID)
				+ "&imei=" + Uri.encode(Splash_Call_Activity.AD_IMEI);
		final ProgressDialog progressDialog = ProgressDialog.show(
				customkeypadView.getContext(), "Processing",
				"Please wait...");
		// The network call runs off the UI thread; the thread touches the UI only by sending
		// Handler messages and by dismissing the dialog.
		new Thread(){
			@Override 
			public void run(  ) {	
				try {
						String response=ConnectionHandler.getAppDataFrmUrl(forgotPasswordUrl);
						// A null reply maps to 0. A reply of "1" maps to 1, "0" to 0, and any
						// other integer to 2. A non-numeric reply makes parseInt throw, and the
						// catch turns that into 2.
						if(response == null){
							handler.sendEmptyMessage(0);
						} else if (Integer.parseInt(response) ==1) {
							handler.sendEmptyMessage(1);
						} else if (Integer.parseInt(response) == 0) {
							handler.sendEmptyMessage(0);
						}
						else{
							handler.sendEmptyMessage(2);
						}
				} catch (Exception ex) {
					ex.printStackTrace();
					handler.sendEmptyMessage(2);
				}
				// Reached after success and after a caught exception, so the progress dialog
				// closes either way.
				progressDialog.dismiss();
			}
		}.start();
	}

	/**
	 * Static, so the Handler and other screens can show a non-cancelable alert whose single OK
	 * button only closes it.
	 */
	public static void showPrompt(Context context, String msg) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setTitle("Alert");
		alertDialog.setCancelable(false);
		alertDialog.setMessage(msg);
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		alertDialog.show();
	}
}
