/*
 * Signs the current FirebaseAuth user in with the game server on a background task, then on the
 * main thread either opens VideoActivity and finishes or shows the failure as a toast and stays.
 */
package garberex.mineplaygame.Activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import org.json.JSONObject;

/**
 * The start: signs the FirebaseAuth user in with the game server, makes the session and opens the hub.
 */
public class LogoActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		f3.Helpers.fullScreen(LogoActivity.this);
		new LoginTask().execute();
	}

	public class LoginTask extends AsyncTask<Void, Void, String> {
		@Override protected String doInBackground(Void... params) {
			try {
				FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
				e3.ServerRequest conexion = new e3.ServerRequest();
				// With no signed-in user this throws, and the exception comes back as an ERR
				// result.
				conexion.setUid(user.getUid());
				JSONObject json = conexion.post(e3.ServerAddress.login(), LogoActivity.this);
				// An Err key means the server refused; its text is shown with the MSJ prefix.
				if (json.has("Err")) {
					return "MSJ: " + json.getString("Err");
				}
				g3.Session.fromLogin(json);
				return "OK";
			} catch (Exception e) {
				return "ERR: " + e;
			}
		}

		@Override protected void onPostExecute(String respuesta) {
			// Only the exact OK result moves on; MSJ and ERR results are both toasted as they are.
			if (respuesta.equals("OK")) {
				startActivity(new Intent(LogoActivity.this, VideoActivity.class));
				finish();
			} else {
				f3.Helpers.toast(LogoActivity.this, respuesta);
			}
		}
	}
}
