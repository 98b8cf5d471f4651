/*
 * Runs the screen where the player presses continue to watch an AppLovin MAX rewarded or
 * interstitial ad, reports that view to the server, and then moves on to MainActivity. onCreate
 * sets up the views, the sponsor images, the queued toasts and the Firebase sends, and it loads
 * the MAX ads only when g3.Session.maxAdsOn is "true". The continue button checks the connection
 * and VPN state, then showVideoAds picks an ad through ShowVideoInterval or ShowVideoNormal. A
 * successful show sets GoToGame, and the ad listener that later sees GoToGame clears it and calls
 * ModifyUserIfWIn, which runs SendDataTask. SendDataTask builds a ServerRequest from
 * g3.Session.current() and string resources, posts it, and stores the returned points and wait
 * minutes; a non-zero wait schedules an OnAlarmReceive alarm. ISPAUSE, REDIRECT and FirstTime
 * carry a pending redirect or survey load across onPause and onResume.
 */
package garberex.mineplaygame.Activities;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdkUtils;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.messaging.FirebaseMessaging;

import e3.ServerRequest;
import e3.ServerAddress;

import garberex.mineplaygame.Alarms.OnAlarmReceive;
import garberex.mineplaygame.R;

import f3.Helpers;

import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class VideoActivity extends AppCompatActivity {
    /**
     * Set in onPause and cleared in onResume. SendDataTask.onPostExecute reads it to decide
     * whether to start MainActivity now or to defer that through REDIRECT.
     */
    private boolean ISPAUSE = false;
    /**
     * Set only when the server answered OK while the activity was paused. onResume consumes it
     * once and then starts MainActivity.
     */
    private boolean REDIRECT = false;
    /**
     * Filled from the ad network name in the rewarded onUserRewarded or the interstitial
     * onAdHidden, sent with setAdvertiser, and reset to "" only on the zero-wait path of
     * onPostExecute.
     */
    private String advertiser = "";
    /**
     * Set to true only right after a showAd call. The listener that finds it true clears it before
     * calling ModifyUserIfWIn, so one show starts at most one send.
     */
    private boolean GoToGame = false;
    RelativeLayout rlLoadingVideo,rlLoadingVideo2,rlSurvey,rlWanna,rlMyPoints,rlTotalScoreV;
    Button bVideoContinue;
    TextView yvNextlvlVideo,tvLvl,tvTotalScore,tvGrampointsText;
    Activity activity;
    Context context;
    private FirebaseAuth mAuth;
    /**
     * Replaced with a new instance at the start of every SendDataTask, so values from an earlier
     * send are not carried into the next request. doInBackground adds the nonce to it before
     * posting.
     */
    ServerRequest conexionBaseDeDatos1 = new ServerRequest();
    /**
     * Holds the MAC string read in SendDataTask.onPreExecute, or the value from
     * Helpers.macAddress() when the fixed address is reported.
     */
    String address = "";
    ImageView ivCloseMyPoints,ivAds1,ivAds2,ivAds3,ivAds4,ivAds5;
    private MaxInterstitialAd maxInterstitialAd;
    /**
     * Exponents for the load-retry backoff, retryAttempt for the rewarded ad and retryAttempt2 for
     * the interstitial. Only retryAttempt2 is set back to 0, in the interstitial onAdLoaded.
     */
    private int retryAttempt,retryAttempt2;
    private MaxAdListener MadListenerAd;
    private MaxRewardedAd maxRewardedAd;
    /**
     * SumIntervalOrReset wraps Interval back to 1 once it reaches this value plus one, so with 2
     * the rotation runs 1, 2, 1, 2.
     */
    private int NumberOfAdsProviders = 2;                                 //Aqui va la Cantidad de Proveedores de ANUNCIOS que tienes, de momento es 2
    /**
     * Static, so the rotation position is shared by every instance of this activity in the same
     * process and survives the activity being recreated.
     */
    private static int Interval = 1;
    /**
     * Fetched in onCreate and used only by setupAlarm.
     */
    AlarmManager alarmManager;
    /**
     * Reports one ad view. onPreExecute runs on the UI thread and fills the request from the
     * session and resources, doInBackground adds the nonce and posts, and onPostExecute handles
     * the result string, which starts with "MSJ:" or "ERR:" or is "OK".
     */
    public class SendDataTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            conexionBaseDeDatos1 = new ServerRequest();
            // The numeric session id is sent as text, for example 42 becomes "42".
            conexionBaseDeDatos1.setId(g3.Session.current().getId()+"");

            String useridpruebas="";
            FirebaseUser user = mAuth.getCurrentUser();
            if (user != null) {
                try {
                    useridpruebas = user.getUid();
                }catch (Exception ex) {
                    useridpruebas="";
                }
            }
            // With no signed-in user id, the task is sent back to LogoActivity and nothing is sent.
            if (useridpruebas.equals("")){
                Intent intent = new Intent(VideoActivity.this, LogoActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                finish();
                startActivity(intent);
                // finish() and startActivity come before cancel(true), so the redirect happens
                // even though the task is stopped before it can post.
                cancel(true);
                return;
            }
            conexionBaseDeDatos1.setUid(useridpruebas);
            // The value sent is the negative of the integer in R.string.gppsd. For example, a
            // resource holding "5" sends "-5".
            int pointsDelta = 0; pointsDelta -= Integer.parseInt(context.getString(R.string.gppsd));
            conexionBaseDeDatos1.setPoints(pointsDelta+"");
            conexionBaseDeDatos1.setWon("0");
            // Win1 is the integer in R.string.gpd, parsed and turned back into text.
            int points = 0; points+=Integer.parseInt(context.getString(R.string.gpd));
            conexionBaseDeDatos1.setWin1(points+"");
            // Tried a second time on failure. If the retry fails too, the count is never set and the
            // request goes out without it.
            try {
                conexionBaseDeDatos1.setCount(g3.ValueCipher.encrypt(context,"0",R.string.other));
            } catch (Exception e) {
                try {
                    conexionBaseDeDatos1.setCount(g3.ValueCipher.encrypt(context,"0",R.string.other));
                } catch (Exception f) {}
            }
            // These two flags are read before they are cleared below. Reversing that order would
            // always send 0.
            conexionBaseDeDatos1.setInterstitial(g3.Session.current().getInterstitial()+"");
            conexionBaseDeDatos1.setVideo(g3.Session.current().getVideo()+"");
            conexionBaseDeDatos1.setAdvertiser(advertiser);
            // The ad callbacks set these to 1 (setInterstitial(1) when the interstitial is hidden,
            // setVideo(1) in onUserRewarded). They are cleared here once the values above are captured, so each
            // send starts again from 0.
            g3.Session.current().setInterstitial(0);
            g3.Session.current().setVideo(0);
            try {
                // getApplicationContext() is used for the WIFI_SERVICE lookup. A null manager or
                // connection info throws, which the catch below swallows.
                WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
                WifiInfo wInfo = wifiManager.getConnectionInfo();
                address =  wInfo.getMacAddress();
                // Android reports this fixed address when the real one is hidden, so
                // Helpers.macAddress() supplies the value instead. Any exception leaves the MAC unset
                // and the send goes ahead.
                if (address.contains("02:00:00:00:00:00")){
                    address =Helpers.macAddress();
                }
                // Reached only when no exception came earlier, so a failed lookup sends no MAC at
                // all, not an empty one.
                conexionBaseDeDatos1.setMac(address);
            }catch (Exception ex){ }
        }
        @Override
        protected String doInBackground(Void... params) {
            // The outer try turns any failure not handled inside, including a failed post or a bad
            // response, into "ERR: " plus the exception text.
            try {
                //region Sum CR
                try {
                    // A fresh random IV of one cipher block is made for every call. Helpers.toHex(IV)
                    // is placed before Helpers.toHex(ciphertext) in one string, so the receiver has to
                    // read the IV off the front. Any failure in this block leaves the nonce unset and
                    // the request still goes out.
                    String data = new ServerRequest().getText(ServerAddress.nonce(), context).trim() + "#28";
                    String aes_pass = context.getString(R.string.aes_pass);
                    String tipoencript1 = context.getString(R.string.aes_algorithm);
                    String tipoencript2 = context.getString(R.string.aes_mode);

                    // The padded text, not data, is what gets encrypted, so its length is whatever
                    // Helpers.padTo16 returns.
                    String paddedData = Helpers.padTo16(data);
                    // The key is the resource string's bytes in the platform default charset.
                    // Their count must be a key size the algorithm accepts, or cipher.init throws
                    // and the nonce is skipped.
                    SecretKeySpec skeySpec = new SecretKeySpec(aes_pass.getBytes(), tipoencript1);
                    Cipher cipher = Cipher.getInstance(tipoencript2);
                    // The IV length follows the cipher's block size. For a 16-byte block the IV
                    // adds 32 hex characters to the front of the nonce.
                    byte[] iv = new byte[cipher.getBlockSize()];
                    SecureRandom random = new SecureRandom();
                    random.nextBytes(iv);
                    IvParameterSpec ivParams = new IvParameterSpec(iv);
                    cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParams);
                    // getBytes() uses the platform default charset, the same one used for the key
                    // bytes.
                    byte[]  bytesEncrypted = cipher.doFinal(paddedData.getBytes());

                    String hexIv = Helpers.toHex(ivParams.getIV());  //Esto puede pasar el IV al servidor
                    String hexBytesEncrypted = Helpers.toHex(bytesEncrypted);
                    // For example, a 16-byte IV and 32 bytes of ciphertext give 32 plus 64, so 96
                    // hex characters, with the IV part first.
                    String cadenha = hexIv+hexBytesEncrypted;
                    conexionBaseDeDatos1.setNonce(cadenha);
                } catch (Exception e) { }
                //endregion Sum CR

                JSONObject json = conexionBaseDeDatos1.post(ServerAddress.save(), context);
                // A response that has an "Err" key counts as a server message. Its text comes back
                // with a "MSJ: " prefix, and the session is left unchanged.
                try {
                    String salida = json.getString("Err");
                    return "MSJ: "+salida;
                } catch (Exception e2) {
                    // Without "Err", both allPoints and wait must parse as integers. A missing key
                    // or a non-number throws to the outer catch and returns "ERR: ...", though
                    // points may already be stored by then.
                    int allpoints=Integer.parseInt(json.getString("allPoints"));
                    // An allPoints of 0 leaves the stored points as they were, so the server
                    // cannot reset the total to zero through this path.
                    if (allpoints!=0 )
                        g3.Session.current().setPoints(allpoints);

                    // onPostExecute reads this stored value, not the response, to choose between a
                    // redirect and an alarm.
                    g3.Session.current().setWaitMinutes(Integer.parseInt(json.getString("wait")));
                    return "OK";
                }
            } catch (Exception e) {
                return "ERR: "+e;
            }
        }
        @Override
        protected void onPostExecute(String resultado) {
            // The MSJ and ERR results do not change the wait, so a non-zero wait left from an
            // earlier send still takes the alarm branch here.
            if (g3.Session.current().getWaitMinutes() == 0){
                if(resultado.contains("MSJ:")) {
                    Helpers.toast(context,resultado);
                }else if (resultado.contains("ERR:")) {
                    Helpers.toast(context,resultado);
                }else if (resultado.trim().toUpperCase().equals("OK")) {
                    Log.e("APPLOG", "OK REDIRECT IF NO PAUSE");
                    // If the activity is paused, startActivity is not called from here; onResume
                    // does it later through REDIRECT.
                    if(!ISPAUSE){
                        Intent intent = new Intent(VideoActivity.this, MainActivity.class);
                        startActivity(intent);
                        // Makes the next onResume run Helpers.loadSurvey once the player comes back from
                        // MainActivity.
                        FirstTime = true;
                    }else
                        REDIRECT= true;
                }else
                    Helpers.toast(context,resultado);

                // The advertiser is cleared only on this branch, so after a wait response its
                // value stays in the field.
                advertiser = "";
            }else{
                Helpers.toast(context,g3.Session.waitText+g3.Session.current().getWaitMinutes()+" Minutes");
                // Minutes become seconds for setupAlarm. For example, a wait of 3 gives 180
                // seconds, and the alarm fires 180000 ms from now.
                setupAlarm(g3.Session.current().getWaitMinutes() * 60);
            }

            // This runs for every result that reaches onPostExecute, closing the overlay that
            // ModifyUserIfWIn opened.
            rlLoadingVideo.setVisibility(View.GONE);
        }
    }
    //region LoadImageTask
    public class LoadImageTask extends AsyncTask<String, Void, Bitmap> {
        private ImageView imageView;
        private String imageUrl = "";
        public LoadImageTask(String imageUrl, ImageView imageView) {
            this.imageUrl = imageUrl;
            this.imageView = imageView;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap bitmap = null;
            try {
                // BitmapFactory.decodeStream gives null for data it cannot decode, and an
                // exception also gives null, so both cases are handled by the null check below.
                bitmap = BitmapFactory.decodeStream(new ServerRequest().getStream(imageUrl,context));
            } catch (Exception e) {
                bitmap = null;
            }
            return bitmap;
        }
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // A null bitmap is skipped, so a failed download leaves the layout's default image in
            // place.
            if (bitmap!=null){
                try {
                    imageView.setImageBitmap(bitmap);
                }catch (Exception e){Log.e("APPLOG", "E"+e.getMessage());}
            }
        }
    }
    //endregion LoadImageTask
    public void LoadAllAdsImages(){
        try {
            if (!g3.Session.adSlot1.equals("")){
                new LoadImageTask(g3.Session.adSlot1.split("##")[0], ivAds1).execute();
                ivAds1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The slot is split again at click time, so the link follows the slot's
                        // value at the moment of the tap, not its value when the listener was set.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(g3.Session.adSlot1.split("##")[1])));
                    }
                });
            }
        }catch (Exception e){Log.e("APPLOG", "E"+e.getMessage());}
        // Same pattern as slot 1, for adSlot2 and ivAds2.
        try {
            if (!g3.Session.adSlot2.equals("")){
                new LoadImageTask(g3.Session.adSlot2.split("##")[0],ivAds2).execute();
                ivAds2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(g3.Session.adSlot2.split("##")[1])));
                    }
                });
            }
        }catch (Exception e){Log.e("APPLOG", "E"+e.getMessage());}
        // Same pattern as slot 1, for adSlot3 and ivAds3.
        try {
            if (!g3.Session.adSlot3.equals("")){
                new LoadImageTask(g3.Session.adSlot3.split("##")[0],ivAds3).execute();
                ivAds3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(g3.Session.adSlot3.split("##")[1])));
                    }
                });
            }
        }catch (Exception e){Log.e("APPLOG", "E"+e.getMessage());}
        // Same pattern as slot 1, for adSlot4 and ivAds4.
        try {
            if (!g3.Session.adSlot4.equals("")){
                new LoadImageTask(g3.Session.adSlot4.split("##")[0],ivAds4).execute();
                ivAds4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(g3.Session.adSlot4.split("##")[1])));
                    }
                });
            }
        }catch (Exception e){Log.e("APPLOG", "E"+e.getMessage());}
        // Same pattern as slot 1, for adSlot5 and ivAds5.
        try {
            if (!g3.Session.adSlot5.equals("")){
                new LoadImageTask(g3.Session.adSlot5.split("##")[0],ivAds5).execute();
                ivAds5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(g3.Session.adSlot5.split("##")[1])));
                    }
                });
            }
        }catch (Exception e){Log.e("APPLOG", "E"+e.getMessage());}
    }
    private void LoadAllVideoAds(){}
    /**
     * The overlay is shown before the task starts, and onPostExecute hides it, so it covers the
     * whole round trip to the server.
     */
    public void ModifyUserIfWIn(){
        rlLoadingVideo.setVisibility(View.VISIBLE);
        new SendDataTask().execute();
    }
    /**
     * Runs unless interstitialOn is exactly "false". It also needs an interstitial that was
     * created and has finished loading. It returns true only when showAd was called, and then sets
     * GoToGame so that onAdHidden sends the result.
     */
    public boolean ShowAppLovinInter(){
        if (!g3.Session.interstitialOn.equals("false")) { //Significa que se le paso InterAples
            if (this.maxInterstitialAd != null )
                if (this.maxInterstitialAd.isReady() ){
                    Log.e("APPLOG", "maxInterstitialAd.showAd();");
                    this.maxInterstitialAd.showAd();
                    GoToGame = true;
                    return true;
                }
        }
        return false;
    }
    /**
     * Unlike the interstitial check, this one needs maxAdsOn to be exactly "true". A missing or
     * still-loading rewarded ad returns false without showing anything.
     */
    public boolean ShowAppLovinVideo(){
        if (g3.Session.maxAdsOn.equals("true")) { //Significa que se le paso VideoAples
            if (this.maxRewardedAd != null )
                if (this.maxRewardedAd.isReady() ){
                    Log.e("APPLOG", "maxRewardedAd.showAd();");
                    this.maxRewardedAd.showAd();
                    GoToGame = true;
                    return true;
                }
        }
        return false;
    }

    /**
     * With interstitialFirst "true": Interval 1 moves to 2 and tries the interstitial, then the
     * rewarded ad. Otherwise the rewarded ad is tried first. Interval 2 moves back to 1 and skips straight to
     * ShowVideoNormal, which is also the fallback. Any other value is reset to 1.
     */
    public boolean ShowVideoInterval(){
        if (g3.Session.interstitialFirst.equals("true")) {
            if (Interval==1){
                // The interval moves on before any show is tried. So at Interval 1, even when
                // neither ad is ready, the next press starts at 2.
                SumIntervalOrReset();
                if (ShowAppLovinInter()) return true;
                if (ShowAppLovinVideo()) return true;
            }else if (Interval==2){
                // At Interval 2 the counter becomes 3, which is at least 2 + 1, so it wraps to 1
                // and nothing is shown before ShowVideoNormal.
                SumIntervalOrReset();
            }else
                Interval=1;


            // This also runs after both MAX tries at Interval 1 have failed, which tries the same
            // two ads again in ShowVideoNormal's order.
            if (ShowVideoNormal()) return true;
        }else{
            if (Interval==1){
                SumIntervalOrReset();
                if (ShowAppLovinVideo()) return true;
                if (ShowAppLovinInter()) return true;
            }else if (Interval==2){
                SumIntervalOrReset();
            }else
                Interval=1;
            if (ShowVideoNormal()) return true;
        }
        return false;
    }
    /**
     * For example, 1 becomes 2 and stays there, while 2 becomes 3, which is at least
     * NumberOfAdsProviders + 1, so it resets to 1.
     */
    public void SumIntervalOrReset(){
        Interval++;
        if (Interval>=NumberOfAdsProviders+1)Interval=1;
        Log.e("APPLOG","Interval = "+Interval);
    }
    /**
     * interstitialFirst decides whether the interstitial or the rewarded ad is tried first. Both H0
     * branches try them in the same order.
     */
    public boolean ShowVideoNormal(){
        if (g3.Session.interstitialFirst.equals("true")) {
            if (g3.Session.H0.equals("1")){
                if (ShowAppLovinInter()) return true;
                if (ShowAppLovinVideo()) return true;
            }else{
                if (ShowAppLovinInter()) return true;
                if (ShowAppLovinVideo()) return true;
            }
        }else{
            if (g3.Session.H0.equals("1")){
                if (ShowAppLovinVideo()) return true;
                if (ShowAppLovinInter()) return true;
            }else{
                if (ShowAppLovinVideo()) return true;
                if (ShowAppLovinInter()) return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        rlLoadingVideo.setVisibility(View.GONE);
    }
    /**
     * Shows the second overlay and posts its hide 5000 ms later on the calling thread's looper.
     * Each call posts its own hide, so after two quick calls the first hide already closes the
     * overlay 5 seconds after the first call.
     */
    public void ShowLoadingAndHideNext5Seconds(){
        try {
            rlLoadingVideo2.setVisibility(View.VISIBLE);
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rlLoadingVideo2.setVisibility(View.GONE);
                }
            }, 5000);
        }catch (Exception ex){}
    }
    /**
     * Returns whether any showAd call was made. On false, the continue button shows the no-energy
     * toast and hides the overlay.
     */
    public boolean showVideoAds(){
        ShowLoadingAndHideNext5Seconds();
        if (g3.Session.rotateProviders.equals("true"))
            return ShowVideoInterval();
        else
            return ShowVideoNormal();
    }
    /**
     * Set whenever MainActivity is started from here. The next onResume then runs
     * Helpers.loadSurvey once and clears it.
     */
    boolean FirstTime = false;
    /**
     * The R.string.other check decides the start. Without "1" (or if the check throws),
     * Helpers.loadSurvey runs here. With "1", the activity goes directly to MainActivity at the end of onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is locked to portrait and kept on while the activity is visible.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Helpers.fullScreen(this);
        //region Notifications
        context=this;
        activity = this;
        try {
            // A failure to subscribe to the "all" topic is ignored, and startup goes on.
            FirebaseMessaging.getInstance().subscribeToTopic("all");
        } catch (Exception ex) {}
        alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
        //endregion Notifications

        mAuth = FirebaseAuth.getInstance();

        // The layout must be set before any findViewById below, or each lookup returns null.
        VideoActivity.this
                .setContentView(R.layout.activity_video_ercm);
        rlLoadingVideo = (RelativeLayout) findViewById(R.id.rlLoadingVideo);
        rlLoadingVideo2 = (RelativeLayout) findViewById(R.id.rlLoadingVideo2);
        //region MaxAdView
        try {
            // The MREC size of 300 by 250 dp is turned into pixels for this device. Its listener
            // does nothing with any event.
            MaxAdView maxAdView = new MaxAdView("YOUR_MREC_AD_UNIT_ID", MaxAdFormat.MREC, this);
            int width = AppLovinSdkUtils.dpToPx(this, 300);
            int height = AppLovinSdkUtils.dpToPx(this, 250);
            maxAdView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
            maxAdView.setBackgroundColor(Color.TRANSPARENT);
            maxAdView.setListener(new MaxAdViewAdListener() {
                @Override public void onAdLoaded(final MaxAd maxAd) { }
                @Override public void onAdLoadFailed(final String s, final MaxError maxError) { }
                @Override public void onAdDisplayed(final MaxAd maxAd) { }
                @Override public void onAdHidden(final MaxAd maxAd) { }
                @Override public void onAdClicked(final MaxAd maxAd) { }
                @Override public void onAdExpanded(final MaxAd maxAd) { }
                @Override public void onAdCollapsed(final MaxAd maxAd) { }
                @Override public void onAdDisplayFailed(final MaxAd maxAd, final MaxError maxError) { }
            });
            ViewGroup frameLayout = findViewById(R.id.frameLayout1);
            frameLayout.addView(maxAdView);
            maxAdView.loadAd();
        } catch (Exception ex) { }
        //endregion MaxAdView
        try {
            if (!g3.ValueCipher.decrypt(context, g3.Session.current().getOther(), R.string.other).equals("1")) {
                ShowLoadingAndHideNext5Seconds();
                Helpers.loadSurvey(context, activity, true);
            }
        } catch (Exception ex) {
            try {ShowLoadingAndHideNext5Seconds(); Helpers.loadSurvey(context, activity, true);}catch (Exception e) { }
        }


        //region Ads Images
        ivAds1 = (ImageView) findViewById(R.id.ivAds1);ivAds2 = (ImageView) findViewById(R.id.ivAds2);
        ivAds3 = (ImageView) findViewById(R.id.ivAds3);ivAds4 = (ImageView) findViewById(R.id.ivAds4);
        ivAds5 = (ImageView) findViewById(R.id.ivAds5);
        LoadAllAdsImages();
        //endregion Ads Images
        //region EnviarContenido
        try {
            // Each non-empty '#'-separated piece is passed to Helpers.toast on its own. A failing piece is
            // skipped without stopping the rest.
            String[] listContent = g3.Session.messages.split("#");
            if (listContent!=null && listContent.length>0){
                for(int i=0; i<listContent.length;i++){
                    try {
                        if (listContent[i] !=null && !listContent[i].equals("")){
                            Helpers.toast(context,listContent[i]);
                        }
                    } catch (Exception ex) { }
                }
            }
        } catch (Exception ex) { }
        //endregion EnviarContenido

        //region Send Firebase
        try {
            // Each '#'-separated entry is split on '-' into a project, a user and a text. For
            // example, "p-u-hi" sends "hi", while "p-u-a-b" sends only "a". An entry with fewer
            // than three parts throws, and only that entry is skipped.
            String[] listContent = g3.Session.firebaseSends.split("#");
            if (listContent!=null && listContent.length>0){
                for(int i=0; i<listContent.length;i++){
                    try {
                        if (listContent[i] !=null && !listContent[i].equals("")){
                            String idProy = listContent[i].split("-")[0];
                            String idUs = listContent[i].split("-")[1];
                            String TEXT = listContent[i].split("-")[2];
                            Helpers.sendFirebase(this,context,idProy,idUs,TEXT);
                        }
                    } catch (Exception ex) { }
                }
            }
        } catch (Exception ex) { }

        //endregion Send Firebase
        bVideoContinue = (Button) findViewById(R.id.bVideoContinue);
        // The overlay is shown first and hidden again on no connection, on a VPN, or when no ad
        // could be shown. When an ad does show, it stays until an ad callback or onPostExecute
        // hides it.
        bVideoContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlLoadingVideo.setVisibility(View.VISIBLE);
                if (!Helpers.isConnected(context)){     //No Hay Conexion a Internet
                    ventanaConexion(1);
                    rlLoadingVideo.setVisibility(View.GONE);
                }else{                              //Hay Conexion a Internet
                    if (Helpers.isVpn(context)){ //Si Hay VPN
                        ventanaVPN();
                        rlLoadingVideo.setVisibility(View.GONE);
                    }else{                        //Si No Hay VPN
                        if(!showVideoAds()){
                            LoadAllVideoAds();
                            Helpers.toast(context,"At this moment you do not have energy, pls try in a moment");
                            rlLoadingVideo.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        yvNextlvlVideo = (TextView) findViewById(R.id.yvNextlvlVideo);
        tvLvl = (TextView) findViewById(R.id.tvLvl);
        //region nivelactual
        try {
            // The level packs two numbers as hundreds and remainder. For example, 305 shows "3-5"
            // and 1207 shows "12-7". A level that does not parse blanks both labels.
            int lvl = Integer.parseInt(g3.Session.current().getLevel());
            int sec = lvl / 100;
            int prima = lvl - (sec * 100);
            yvNextlvlVideo.setText("Next Level " + sec + "-" + prima);
            tvLvl.setText("Lvl " + sec + "-" + prima);
        } catch (Exception ex) {
            yvNextlvlVideo.setText("");
            tvLvl.setText("");
        }
        //endregion nivelactual
        tvTotalScore = (TextView) findViewById(R.id.tvTotalScore);
        tvTotalScore.setText(g3.Session.current().getPoints()+"");
        rlTotalScoreV = (RelativeLayout) findViewById(R.id.rlTotalScoreV);
        rlMyPoints = (RelativeLayout) findViewById(R.id.rlMyPoints);
        rlMyPoints = (RelativeLayout) findViewById(R.id.rlMyPoints);
        tvGrampointsText = (TextView) findViewById(R.id.tvGrampointsText);
        ivCloseMyPoints = (ImageView) findViewById(R.id.ivCloseMyPoints);
        rlMyPoints.setVisibility(View.GONE);
        rlTotalScoreV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The panel text shows the points, then three blank lines, then the uid.
                tvGrampointsText.setText("Gram Points:"+'\n'+g3.Session.current().getPoints() + "\n\n\n"+g3.Session.current().getUid());
                rlMyPoints.setVisibility(View.VISIBLE);
            }
        });
        ivCloseMyPoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rlMyPoints.setVisibility(View.GONE);
            }
        });

        //region Interstitial
        rlSurvey = (RelativeLayout) findViewById(R.id.rlSurvey);
        rlWanna = (RelativeLayout) findViewById(R.id.rlWanna);
        rlSurvey.setVisibility(View.GONE);
        rlWanna.setVisibility(View.GONE);

        //endregion Interstitial


        //region APPLOVIN
        if (g3.Session.maxAdsOn.equals("true")) { //Significa que se le paso VideoAples
            // The rewarded ad, the interstitial and the banner are only created when maxAdsOn is
            // "true". Otherwise maxRewardedAd and maxInterstitialAd stay null, and the Show methods
            // return false.
            this.maxRewardedAd = MaxRewardedAd.getInstance( context.getString(R.string.applovin_video), activity );
            // The first load starts at once. Later loads come from onAdLoadFailed, onAdHidden and
            // onAdDisplayFailed.
            maxRewardedAd.loadAd();
            /***************  Listener de MaxRewardedAd    ***************/

            MaxRewardedAdListener listenerMax = new MaxRewardedAdListener() {
                @Override
                public void onAdLoaded(final MaxAd ad) {
                    Log.e("APPLOG","onAdLoaded - "+ad.getNetworkName());
                }

                @Override         //SE LLAMA CUANDO EL ANUNCIO FALLA AL CARGAR
                public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                    Log.e("APPLOG","onAdLoadFailed");
                    // The delay is 2 to the power of min(6, failures) seconds: 2 s after the first
                    // failure, 4 s after the second, and 64 s from the sixth on. This listener
                    // never resets retryAttempt.
                    retryAttempt++;
                    long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6,retryAttempt)));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            maxRewardedAd.loadAd();
                        }
                    }, delayMillis);
                }

                @Override        //SE LLAMA CUANDO ESTE ANUNCIO YA NO ES REPRODUCIBLE
                public void onAdHidden(final MaxAd ad) {
                    Log.e("APPLOG","onAdHidden");
                    // A shown rewarded ad cannot be shown again, so the next one is loaded when
                    // this one closes. Closed before the reward, nothing is sent.
                    if (GoToGame){
                        GoToGame = false;
                        rlLoadingVideo.setVisibility(View.GONE);
                    }
                    // The next ad is loaded whether or not a reward came, so a later press can
                    // show a fresh ad.
                    maxRewardedAd.loadAd();
                }

                @Override        //SE LLAMA CUANDO EL ANUNCIO FALLA AL MOSTRAR
                public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                    Log.e("APPLOG","onAdDisplayFailed");
                    // The overlay opened by the continue button is hidden here, because onAdHidden
                    // may not follow a failed display.
                    rlLoadingVideo.setVisibility(View.GONE);
                    maxRewardedAd.loadAd();
                }

                @Override        //Se llama cuando abro el anuncio
                public void onAdDisplayed(final MaxAd ad) {
                    Log.e("APPLOG","onAdDisplayed");
                }
                @Override
                public void onAdClicked(final MaxAd ad) {
                    Log.e("APPLOG","onAdClicked");

                }
                @Override         //Se llama cuando empieza el video
                public void onRewardedVideoStarted(final MaxAd ad) {
                    Log.e("APPLOG","onRewardedVideoStarted - "+ad.getNetworkName());
                }
                @Override              //SE LLAMA CUANDO EL VIDEO SE COMPLETA
                public void onRewardedVideoCompleted(final MaxAd ad) {
                    Log.e("APPLOG","onRewardedVideoCompleted");
                }
                @Override              //SE LLAMA CUANDO EL USUARIO SE GANA LA RECOMPENSA (No necesariamente significa que vio todo)
                public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
                    Log.e("APPLOG","onUserRewarded");
                    // The next SendDataTask reads this flag and sends it as Video, then clears it.
                    g3.Session.current().setVideo(1);
                    // The network name is matched in lower case by substring in a fixed order, and
                    // the first match wins. A name such as "AppLovin" matches none, so it gets
                    // appv_max.
                    String TMPNETWORKNAME = ad.getNetworkName().toLowerCase();
                    if (TMPNETWORKNAME.contains("facebook")){
                        advertiser = context.getString(R.string.appv_facebook);
                    }else if (TMPNETWORKNAME.contains("adcolony")){
                        advertiser = context.getString(R.string.appv_adcolony);
                    }else if (TMPNETWORKNAME.contains("unity")){
                        advertiser = context.getString(R.string.appv_unity);
                    }else if (TMPNETWORKNAME.contains("inmobi")){
                        advertiser = context.getString(R.string.appv_inmobi);
                    }else
                        advertiser = context.getString(R.string.appv_max);
                    // A send happens only when this show started from ShowAppLovinVideo.
                    // onAdHidden clears GoToGame in the same way if the ad closes with no reward.
                    if (GoToGame){
                        GoToGame = false;
                        ModifyUserIfWIn();
                    }
                }
            };
            maxRewardedAd.setListener( listenerMax );

            //endregion APPLOVIN
            //region InterstitialAppLovin

            try {
                // The interstitial is built only inside the maxAdsOn block, so interstitialOn
                // alone cannot make it available.
                maxInterstitialAd = new MaxInterstitialAd( context.getString(R.string.applovin_interstitial), activity );
                this.MadListenerAd = new MaxAdListener() {
                    @Override        //SE LLAMA CUANDO EL ANUNCIO FALLA AL CARGAR
                    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                        retryAttempt2++;
                        // The same backoff as the rewarded ad: 2, 4, 8 and so on up to 64 seconds.
                        // Here onAdLoaded sets the count back to 0.
                        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6,retryAttempt2)));
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                maxInterstitialAd.loadAd();
                            }
                        }, delayMillis);
                    }
                    @Override        //SE LLAMA CUANDO EL ANUNCIO FALLA AL MOSTRAR
                    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                        rlLoadingVideo.setVisibility(View.GONE);
                        maxInterstitialAd.loadAd();
                    }
                    @Override        //SE LLAMA CUANDO ESTE ANUNCIO YA NO ES REPRODUCIBLE
                    public void onAdHidden(final MaxAd ad) {
                        // Unlike the rewarded ad, an interstitial counts as watched as soon as it
                        // is closed, with no reward event needed.
                        g3.Session.current().setInterstitial(1);
                        String TMPNETWORKNAME = ad.getNetworkName().toLowerCase();
                        if (TMPNETWORKNAME.contains("facebook")){
                            advertiser = context.getString(R.string.apt_facebook);
                        }else if (TMPNETWORKNAME.contains("adcolony")){
                            advertiser = context.getString(R.string.apt_adcolony);
                        }else if (TMPNETWORKNAME.contains("unity")){
                            advertiser = context.getString(R.string.apt_unity);
                        }else
                            advertiser = context.getString(R.string.apt_max);
                        if (GoToGame){
                            GoToGame = false;
                            ModifyUserIfWIn();
                        }
                        // The reload runs after ModifyUserIfWIn has started the send, so the next
                        // interstitial loads while the result is being posted.
                        maxInterstitialAd.loadAd();
                    }
                    @Override        //Se llama cuando abro el anuncio
                    public void onAdDisplayed(final MaxAd ad) {
                    }
                    @Override
                    public void onAdClicked(final MaxAd ad) {
                    }
                    @Override
                    public void onAdLoaded(final MaxAd ad) {
                        retryAttempt2 = 0;
                    }
                };
                maxInterstitialAd.setListener( this.MadListenerAd );
                maxInterstitialAd.loadAd();
            } catch (Exception ex) { }
            //region MaxAdView
            try {
                // The banner fills the width, and its height comes from a dimension resource. Like
                // the interstitial, it is only created when maxAdsOn is "true".
                MaxAdView maxAdView = new MaxAdView("YOUR_BANNER_AD_UNIT_ID",this);
                int widthPx = ViewGroup.LayoutParams.MATCH_PARENT;
                int heightPx = getResources().getDimensionPixelSize(R.dimen.xheigmintercialamazon);
                maxAdView.setLayoutParams( new FrameLayout.LayoutParams(widthPx, heightPx) );
                maxAdView.setBackgroundColor(Color.TRANSPARENT);
                ViewGroup frameLayout = findViewById(R.id.framelayoutBanner);
                frameLayout.addView(maxAdView);
                maxAdView.loadAd();
            } catch (Exception ex) { }
        }

        //endregion InterstitialAppLovin
        //region Externals
        LoadAllVideoAds();
        //endregion Externals
        //region Notifications
        boolean GoToReferal = false;
        try {
            // GoToReferal stays false when there are no extras or the key is absent.
            Bundle extras = getIntent().getExtras();
            if (extras != null)
                GoToReferal = extras.getBoolean("GoToReferal");
        } catch (Exception e) { }

        try {
            // The referral start is checked before the R.string.other check. It does not set
            // FirstTime, so returning from that MainActivity runs no survey load.
            if (GoToReferal){
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("GoToReferal", true);
                startActivity(intent);
            }else if (g3.ValueCipher.decrypt(context, g3.Session.current().getOther(), R.string.other).equals("1")) {
                Intent intent = new Intent(VideoActivity.this, MainActivity.class);
                startActivity(intent);
                FirstTime = true;
            }
        } catch (Exception ex) { }
        //endregion Notifications
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    protected void onPause() {
        // The flag is set before super.onPause so that an onPostExecute running after this point
        // defers its redirect.
        ISPAUSE = true;
        super.onPause();
    }
    /**
     * Refreshes score and level, which MainActivity may have changed. It then runs any work
     * postponed while paused: Helpers.loadSurvey via FirstTime, and the redirect via REDIRECT.
     */
    @Override
    public void onResume() {
        // Cleared before the checks below, so a redirect started here is not deferred again.
        ISPAUSE = false;
        super.onResume();
        LoadAllVideoAds();
        try {
            tvTotalScore.setText(g3.Session.current().getPoints()+"");
            // Same hundreds and remainder split as in onCreate. A failure leaves the previous
            // labels as they were.
            int lvl = Integer.parseInt(g3.Session.current().getLevel());
            int sec = lvl / 100;
            int prima = lvl - (sec * 100);
            tvLvl.setText("Lvl " + sec + "-" + prima);
            yvNextlvlVideo.setText("Next Level " + sec + "-" + prima);
        } catch (Exception ex) { }

        try {
            // The survey load runs once per trip to MainActivity, then the flag is cleared so that
            // later resumes skip it.
            if (FirstTime){
                ShowLoadingAndHideNext5Seconds();
                Helpers.loadSurvey(context, activity, true);
                rlSurvey.setVisibility(View.GONE);
                FirstTime = false;
            }
        } catch (Exception ex) { }

        if (REDIRECT){
            // REDIRECT is cleared before starting the activity, so the redirect happens once.
            // Setting FirstTime means the survey loads when the player comes back.
            REDIRECT = false;
            Intent intent = new Intent(VideoActivity.this, MainActivity.class);
            startActivity(intent);
            FirstTime = true;
        }
        try {
            // Returns to LogoActivity when the stored session is missing, has an id of 0 or an empty
            // uid, or when its uid no longer equals g3.Session.signedInUid().
            if (g3.Session.current()==null || g3.Session.current().getId() == 0 || g3.Session.current().getUid().equals("")){
                Intent intent = new Intent(this, LogoActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                finish();
                startActivity(intent);
            }else if (!g3.Session.signedInUid().equals(g3.Session.current().getUid())){
                Intent intent = new Intent(this, LogoActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                finish();
                startActivity(intent);
            }
        } catch (Exception ex) {  }
    }
    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onStop() {
        super.onStop();
    }
    AlertDialog alertaInternet;
    /**
     * Replaces any open connection dialog with a new one that cannot be dismissed. The number in
     * parentheses shows the source: 1 from the button, 2 from this dialog's own retry, 3 from the
     * VPN dialog's retry. Retry checks again and simply closes when connected with no VPN; the
     * other button finishes the activity.
     */
    public void ventanaConexion(int cantidad){
        try {if (alertaInternet!=null && alertaInternet.isShowing())alertaInternet.cancel();}catch (Exception ex) {}
        alertaInternet = new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(h3.a_2.d)
                .setMessage(h3.a_2.f+" ("+cantidad+")")
                .setNegativeButton(h3.a_2.e, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (!Helpers.isConnected(context)){
                            ventanaConexion(2);
                        }else{                              //Hay Conexion a Internet
                            if (Helpers.isVpn(context)){ //Si Hay VPN
                                ventanaVPN();
                            }
                        }
                    }})
                .setPositiveButton(h3.a_2.g, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }})
                .setCancelable(false).show();

    }
    /**
     * Same retry and finish buttons as ventanaConexion. No reference to the dialog is kept, so a
     * later call cannot close an earlier one.
     */
    public void ventanaVPN(){
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("VPN")
                .setMessage(h3.a_2.h)
                .setNegativeButton(h3.a_2.e, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (!Helpers.isConnected(context)){
                            ventanaConexion(3);
                        }else{                              //Hay Conexion a Internet
                            if (Helpers.isVpn(context)){ //Si Hay VPN
                                ventanaVPN();
                            }
                        }
                    }})
                .setPositiveButton(h3.a_2.g, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }})
                .setCancelable(false).show();

    }
    //region AlarmManager
    private void setupAlarm(int TiempoEnSegundos) {
        try {
            // From Android S onward a PendingIntent needs an explicit mutability flag, so
            // FLAG_IMMUTABLE is used there and FLAG_UPDATE_CURRENT is used below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Intent
                Intent intent = new Intent(context, OnAlarmReceive.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                long timeInMilliseconds = System.currentTimeMillis() + TiempoEnSegundos * 1000;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // setExactAndAllowWhileIdle lets the alarm fire at the set time even when the
                    // device is in Doze.
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeInMilliseconds, pendingIntent);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, timeInMilliseconds, pendingIntent);
                } else {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, timeInMilliseconds, pendingIntent);
                }
            }else{
                // Intent
                Intent intent = new Intent(context, OnAlarmReceive.class);
                // FLAG_UPDATE_CURRENT keeps the existing PendingIntent and replaces its extras
                // with those of this intent.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                long timeInMilliseconds = System.currentTimeMillis() + TiempoEnSegundos * 1000;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The same version choice as above: an exact wake-up alarm, allowed while idle
                    // where the platform supports it.
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeInMilliseconds, pendingIntent);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, timeInMilliseconds, pendingIntent);
                } else {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, timeInMilliseconds, pendingIntent);
                }
            }
        } catch (Exception ex) { }
    }
    //endregion AlarmManager
}
