package f3;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.firebase.messaging.FirebaseMessaging;
import com.pollfish.internal.presentation.viewmodel.PollfishViewModel;
import com.pollfish.internal.presentation.web.PollfishWebView;
import com.pollfish.internal.presentation.web.PreLoadingWebView;

import java.net.NetworkInterface;

/**
 * Helpers of both screens: window, messages, network state, hex and padding for the ciphers,
 * the survey and the Firebase send.
 */
public class Helpers {
	//pantalla completa, sin barra de estado
	public static void fullScreen(Activity activity) {
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public static void toast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	//dialogo con el texto y un boton que cierra la activity
	public static void alertAndFinish(final Activity activity, Context context, String text) {
		new AlertDialog.Builder(context)
				.setMessage(text)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.finish();
					}
				}).setCancelable(false).show();
	}

	//hay conexion
	public static boolean isConnected(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	//la red activa es una VPN
	public static boolean isVpn(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.getType() == ConnectivityManager.TYPE_VPN;
	}

	public static String toHex(byte[] bytes) {
		StringBuilder hex = new StringBuilder();
		for (byte b : bytes) hex.append(String.format("%02x", b));
		return hex.toString();
	}

	//rellena con espacios hasta un multiplo de 16 bytes (AES/CBC/NoPadding)
	public static String padTo16(String text) {
		StringBuilder padded = new StringBuilder(text);
		while (padded.toString().getBytes().length % 16 != 0) padded.append(' ');
		return padded.toString();
	}

	//MAC de wlan0
	public static String macAddress() {
		try {
			NetworkInterface wlan = NetworkInterface.getByName("wlan0");
			byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
			if (mac != null) {
				StringBuilder address = new StringBuilder();
				for (byte b : mac) address.append(address.length() > 0 ? ":" : "").append(String.format("%02x", b));
				return address.toString();
			}
		} catch (Exception e) {
		}
		return "02:00:00:00:00:00";
	}

	//encuesta: se precarga y, si show, se muestra en un dialogo sobre la activity
	public static void loadSurvey(Context context, final Activity activity, final boolean show) {
		final PollfishViewModel viewModel = new PollfishViewModel();
		final String url = e3.ServerAddress.survey();
		PreLoadingWebView preLoading = new PreLoadingWebView(context, viewModel, url, new Runnable() {
			@Override
			public void run() {
				if (show && !activity.isFinishing()) {
					showSurvey(activity, viewModel, url);
				}
			}
		});
		preLoading.setVisibility(View.GONE);
		((ViewGroup) activity.findViewById(android.R.id.content)).addView(preLoading);
	}

	private static void showSurvey(Activity activity, final PollfishViewModel viewModel, String url) {
		final PollfishWebView webView = new PollfishWebView(activity, viewModel, url);
		FrameLayout frame = new FrameLayout(activity);
		frame.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		new AlertDialog.Builder(activity)
				.setView(frame)
				.setNegativeButton("Close", null)
				.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						//atras primero sale del video a pantalla completa
						if (keyCode == KeyEvent.KEYCODE_BACK && viewModel.isVideoFullScreen()) {
							if (event.getAction() == KeyEvent.ACTION_UP) webView.getWebChromeClient().onHideCustomView();
							return true;
						}
						return false;
					}
				}).show();
	}

	//envia el texto al usuario del proyecto de Firebase
	public static void sendFirebase(Activity activity, Context context, String project, String user, String text) {
		FirebaseMessaging.getInstance().send(project, user, text);
	}
}
