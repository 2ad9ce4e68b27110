/*
 * Tests LoginActivity: the password keypad, the forgot-password request over HTTPS, and the
 * regeneration of an old password that has letters. The forgot-password tests point the JVM's
 * HTTPS proxy at a local port and run stubs/MailService.java as a separate process there.
 * stopMailService ends that process and restores the proxy and TLS settings for the tests that
 * follow.
 */
package app.apps.securelock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.apps.securelock.utility.AppSharedData;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private Process mailService;
	/**
	 * Saved at construction so stopMailService can put the JVM-wide default back after a test
	 * replaces it.
	 */
	private final SSLSocketFactory defaultTls = HttpsURLConnection.getDefaultSSLSocketFactory();

	private LoginActivity login(String password) {
		AppSharedData data = AppSharedData.getInstance(app);
		data.setPassword(password);
		data.setEmailAddress("user+locks@example.com");
		return Robolectric.setupActivity(LoginActivity.class);
	}

	@After
	public void stopMailService() {
		if (mailService != null) {
			mailService.destroy();
		}
		HttpsURLConnection.setDefaultSSLSocketFactory(defaultTls);
		System.clearProperty("https.proxyHost");
		System.clearProperty("https.proxyPort");
	}

	@Test
	public void rightPasswordOpensMainAndWrongOneWarns() {
		LoginActivity activity = login("2580");
		Keys.type(activity, "1111");
		// Four wrong digits leave the screen open and change the hint without an OK press; the
		// right four then finish it.
		assertEquals("Invalid Password", Keys.hint(activity));
		assertFalse(activity.isFinishing());
		Keys.type(activity, "2580");
		assertTrue(activity.isFinishing());
		assertEquals(MainActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	private static int freePort() throws Exception {
		// Port 0 lets the system pick an unused port. Closing the socket frees it, either for the
		// mail service to bind or to stay empty so the proxy connection is refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	/** Presses forgot, then Yes, and returns the prompt that ends the request. */
	private String forgotByEmail(int proxyPort) throws Exception {
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(proxyPort));
		LoginActivity activity = login("2580");
		activity.findViewById(R.id.forgetpass).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Polls up to 200 times at 50 ms each, about ten seconds, and runs the main looper each
		// round. It stops as soon as the latest dialog's message is no longer the progress text.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
			String message = String.valueOf(shadowOf(latest).getMessage());
			if (!message.equals("Please wait...")) {
				return message;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no answer to the forgot-password request");
	}

	@Test
	public void forgotPasswordIsMailedThroughTheMailService() throws Exception {
		int port = freePort();
		File outbox = File.createTempFile("outbox", ".txt");
		File keystore = new File(outbox.getPath() + ".p12");
		outbox.delete();
		mailService = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"stubs/MailService.java", String.valueOf(port), outbox.getPath(), keystore.getPath())
				.redirectErrorStream(true).start();
		// Blocks until the process prints its first line, so the test waits for that output before
		// the app connects; errors share the same stream.
		new BufferedReader(new InputStreamReader(mailService.getInputStream())).readLine();
		// The app's own TLS checks stay; the test only trusts the stand-in's key.
		KeyStore trusted = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(keystore)) {
			trusted.load(in, "changeit".toCharArray());
		}
		// A trust manager built from that keystore trusts only the keys it holds, and this context
		// becomes the default for every HttpsURLConnection.
		TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trust.init(trusted);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(null, trust.getTrustManagers(), null);
		HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());

		// The email and the password go encoded and over TLS, so a '+' in the address stays.
		assertEquals("Your password has been sent to your email id 'user+locks@example.com'.",
				forgotByEmail(port));
		// The outbox holds what the service wrote, and both the address with its '+' and the
		// password must appear in it.
		String mail = new String(Files.readAllBytes(outbox.toPath()), "UTF-8");
		assertTrue(mail, mail.contains("To: user+locks@example.com") && mail.contains("2580"));
	}

	@Test
	public void forgotPasswordWithoutNetworkSaysSo() throws Exception {
		// Nothing listens on a fresh free port, so the proxy connection fails and the app shows
		// its network error.
		assertEquals("Network error occourd. Please check your network connection.",
				forgotByEmail(freePort()));
	}

	private RegenratePassword regenerate() {
		// With a password made of letters, Yes on the forgot dialog opens RegenratePassword.
		LoginActivity activity = login("abcd");
		activity.findViewById(R.id.forgetpass).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return Robolectric.buildActivity(RegenratePassword.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
	}

	@Test
	public void oldPasswordWithLettersIsRegenerated() {
		RegenratePassword activity = regenerate();
		// The first entry sets the new password and the second confirms it.
		Keys.enter(activity, "1234");
		Keys.enter(activity, "1234");
		assertEquals("1234", AppSharedData.getInstance(app).getPassword());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void regeneratedPasswordMustBeConfirmed() {
		RegenratePassword activity = regenerate();
		Keys.enter(activity, "1234");
		Keys.enter(activity, "4321");
		assertEquals("Password does not match", Keys.hint(activity));
		// A mismatch leaves the stored password as it was.
		assertEquals("abcd", AppSharedData.getInstance(app).getPassword());
	}
}
