/*
 * Runs a single Android minesweeper round with a server-side reward, from choosing a difficulty to
 * reporting the win. A difficulty button sizes the board and calls GenerateRandom, which builds
 * one vertical column layout per board column and a Square per cell in GameLists. The first tap
 * calls GenerateBombs, which places bombs away from that cell and then numbers the neighbours.
 * Later taps either reveal every bomb on a loss or open cells, flood-filling from zeros. Each
 * opened cell advances several parallel counters, and a win runs WinTask only if those counters
 * and the help counters still agree. Two Handler loops run alongside: one animates the score text
 * toward the session points, and one counts down the cooldown of the help heart.
 */
package garberex.mineplaygame.Activities;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import e3.ServerRequest;

import garberex.mineplaygame.Alarms.OnAlarmReceive;
import garberex.mineplaygame.R;

import g3.ValueCipher;
import g3.Square;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
	
	//region =============================CONFIGURACION VENTANA PRINCIPAL=========================================================================
	ServerRequest conexionBaseDeDatos1 = new ServerRequest();
	
	
	
	public Context context;
	public Activity activity;
	
	RelativeLayout rlFinishLvl,rlGame;
	RelativeLayout test_btc;
	LinearLayout TestLl;
	TextView tvTotalScore;
	ImageView ivTrayAgain;
	ImageView ivNextlvl;
	TextView tvModalWin;
	TextView tvFinishLvlComplete;
	
	
	AlarmManager alarmManager;
	/**
	 * Schedules a wake-up broadcast to OnAlarmReceive the given number of seconds from now.
	 * Request code 0 with the same Intent means a later call replaces the pending alarm rather
	 * than adding a second one. Any exception is swallowed, so a failed schedule is silent.
	 */
	private void setupAlarm(int seconds) {
		try{
			// From Android 12 a PendingIntent must declare its mutability, so that branch uses
			// FLAG_IMMUTABLE; older versions use FLAG_UPDATE_CURRENT.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
				PendingIntent alarmIntent = PendingIntent.getBroadcast(MainActivity.this, 0,
						new Intent(context, OnAlarmReceive.class), PendingIntent.FLAG_IMMUTABLE);
				// Wall-clock target for RTC_WAKEUP; for example, 30 minutes of waiting arrives
				// here as 1800 seconds, which is 1,800,000 ms ahead.
				long nextTime = System.currentTimeMillis()+ (seconds *1000);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, nextTime, alarmIntent);
				}
				else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					alarmManager.setExact(AlarmManager.RTC_WAKEUP, nextTime, alarmIntent);
				}
				else {
					alarmManager.set(AlarmManager.RTC_WAKEUP, nextTime, alarmIntent);
				}
			} else {
				PendingIntent alarmIntent = PendingIntent.getBroadcast(MainActivity.this, 0,
						new Intent(context, OnAlarmReceive.class), PendingIntent.FLAG_UPDATE_CURRENT);
				long nextTime = System.currentTimeMillis()+ (seconds *1000);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, nextTime, alarmIntent);
				}
				else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					alarmManager.setExact(AlarmManager.RTC_WAKEUP, nextTime, alarmIntent);
				}
				else {
					alarmManager.set(AlarmManager.RTC_WAKEUP, nextTime, alarmIntent);
				}
			}
		}catch (Exception e){
		
		}
	}
	
	//endregion
	
	//region =============================EXIT, LOGOUT AND INTERNET FUNCTIONS===============================================================================
	AlertDialog alertaInternet;
	//endregion
	
	RelativeLayout rlLoadingMain;

	//region =============================CODIGO DE ESTA SECCION===============================================================================
	
	//variables globales
	

	LinearLayout llAllGame;
	
	/**
	 * One vertical LinearLayout per board column, in the same order as the outer index of
	 * GameLists.
	 */
	List<LinearLayout> llList=new ArrayList<>();
	/**
	 * Indexed as GameLists.get(column).get(row), where row 0 is the bottom cell because each
	 * column list is reversed after it is built. In Square, bombsAround == -100 marks a bomb, 0..8
	 * counts adjacent bombs, and opened is 0 or 1.
	 */
	List<List<Square>> GameLists=new ArrayList<>();

	
	//true mientras se procesa un click en el tablero
	public static boolean EXECUTING=false;
	
	public static int FirstIntSelected;
	public static List<Square> AllToDelete;
	
	TextView tvHeartNumber;
	TextView tvTimeNumber;
	Handler HUpdateScore = new Handler();
	/**
	 * Runs forever on the main thread, moving the displayed score one step toward Session points.
	 * It reposts itself every 100 ms while catching up and every 500 ms while idle.
	 */
	Runnable RUpdateScore=new Runnable() {
		@Override
		public void run() {
			int actualScore=Integer.parseInt(tvTotalScore.getText().toString());
			int solicitedScore=g3.Session.current().getPoints();
			
			boolean executandomHere=false;
			// A displayed value of 0 or less jumps straight to the target, so the first fill after
			// start is not animated.
			if(actualScore<=0){
				//si el score es cero se pone sin animación
				tvTotalScore.setText(""+solicitedScore);
			}else if(actualScore<solicitedScore){
				int diff=solicitedScore-actualScore;
				// The step shrinks as the gap closes. From 100 toward 700 the gap of 600 gives
				// +100; toward 130 the gap of 30 gives +3; toward 108 the gap of 8 gives +2; a gap
				// of 5 or less steps by 1.
				if(diff>500){
					tvTotalScore.setText(""+(actualScore+100));
				}else if(diff>40){
					tvTotalScore.setText(""+(actualScore+20));
				}else if(diff>10){
					tvTotalScore.setText(""+(actualScore+3));
				}else if(diff>6){
					tvTotalScore.setText(""+(actualScore+2));
				}else{
					tvTotalScore.setText(""+(actualScore+1));
				}
				if(actualScore>solicitedScore){
					tvTotalScore.setText(""+solicitedScore);
				}
				executandomHere=true;
			}
			// removeCallbacks before postDelayed keeps only one pending run of the loop, even when
			// it is also started from elsewhere.
			if(executandomHere){
				HUpdateScore.removeCallbacks(RUpdateScore);
				HUpdateScore.postDelayed(RUpdateScore, 100);
			}else{
				//Se testea todo cada medio segundo
				HUpdateScore.removeCallbacks(RUpdateScore);
				HUpdateScore.postDelayed(RUpdateScore, 500);
			}

		}
	};
	
	private boolean NeedWaitHeart=false;
	private int SecondsToWait=5;
	private int SecondsWaited=0;
	Handler HClockHeart = new Handler();
	/**
	 * Ticks once per second after a help is used, showing the seconds left. When SecondsWaited
	 * reaches SecondsToWait (5), it restores the heart-only look, hides the disabling overlay and
	 * clears NeedWaitHeart so the help button works again.
	 */
	Runnable RClockHeart=new Runnable() {
		@Override
		public void run() {
			SecondsWaited++;
			tvTimeNumber.setText(""+(SecondsToWait-SecondsWaited));
			HClockHeart.removeCallbacks(RClockHeart);
			if(SecondsWaited>=SecondsToWait){
				HClockHeart.removeCallbacks(RClockHeart);
				ShowOnlyHeart();
				rlDisableHeart.setVisibility(View.GONE);
				NeedWaitHeart=false;
				
			}else{
				HClockHeart.removeCallbacks(RClockHeart);
				HClockHeart.postDelayed(RClockHeart, 1000);
			}
		}
		
	};
	/**
	 * NumberOfHelpsUsed2 and MaxNumberOfHelps2 move in step with their plain twins, always 10
	 * higher. The win check requires both pairs to still agree.
	 */
	private int NumberOfHelpsUsed=0;
	private int NumberOfHelpsUsed2=10;
	private int MaxNumberOfHelps=8;
	private int MaxNumberOfHelps2=18;
	RelativeLayout rlHelpButton;
	RelativeLayout rlDisableHeart;
	RelativeLayout rlExit;
	
	/**
	 * Reward values, filled only when a win passes the checks. WinTask reads them, and
	 * onPostExecute resets them to the base resource values.
	 */
	private int win=0,win1=0,win2=0;
	private String advertiser="";
	
	
	
	
	/**
	 * Horizontal pixels taken from the screen width before it is split into square cells.
	 */
	private int NumberOfPixelsMarginGame=60;
	private int NumberOfSquare=6;
	private int NumberOfBombs=7;
	private int SquareWidth=0;
	/**
	 * Cell edge in pixels from the screen width. For example, 1080 px wide with a margin of 60 and
	 * 6 columns gives (1080-60)/6 = 170 px.
	 */
	private void CalculateSize(){
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int width = displayMetrics.widthPixels;
		SquareWidth=(width-NumberOfPixelsMarginGame)/NumberOfSquare;
	}
	

	
	RelativeLayout rlEasy,rlMedium,rlHard;
	RelativeLayout rlSelectLvl;
	RelativeLayout rlBomb;
	
	/**
	 * Set before WinTask starts so a second win detection cannot launch another task.
	 */
	private boolean executingWin=false;
	/**
	 * Blocks further board taps once a bomb is hit or the board is won.
	 */
	private boolean Finished=false;//si se terminó o perdió
	
	/**
	 * Opened-cell total kept only in encrypted form. It is decrypted, increased and re-encrypted
	 * on each counted open, and compared with the plain counters at win time.
	 */
	private static String countEnc;
	/**
	 * Parallel counters advanced by the same PLUS amount in different directions. After n counted
	 * opens sumA = 1+n·PLUS, sumB = -n·PLUS, sumC = STEP+n·PLUS, sumD = STEP2-n·PLUS and sumE =
	 * 2n·PLUS, so each normalises to n·PLUS.
	 */
	private static int sumA,sumB,sumC,sumD,sumE;
	private static String pointsText;
	private static String address;
	
	/**
	 * True until the first tap of a round, which is when bombs get placed. Help is refused while
	 * it is true because no bomb layout exists yet.
	 */
	boolean ItsFirtsTime=true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		f3.Helpers.fullScreen(MainActivity.this);
		
		//iniciar activity
		context = MainActivity.this;
		activity=MainActivity.this;
		
		//iniciar componentes de esta activity
		//region =============================COMPONENTES MAINACTIVITY=========================================================================
		rlLoadingMain=(RelativeLayout)findViewById(R.id.rlLoadingMain);
		
		alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
		
		test_btc=(RelativeLayout)findViewById(R.id.test_btc);
		TestLl=(LinearLayout)findViewById(R.id.TestLl);
		tvTotalScore=(TextView)findViewById(R.id.tvTotalScore);
		
		rlExit = (RelativeLayout) findViewById(R.id.rlExit);
		rlHelpButton = (RelativeLayout) findViewById(R.id.rlHelpButton);
		tvTimeNumber = (TextView)findViewById(R.id.tvTimeNumber);
		tvHeartNumber = (TextView)findViewById(R.id.tvHeartNumber);
		rlDisableHeart = (RelativeLayout)findViewById(R.id.rlDisableHeart);
		// Starts with the heart-only look but the disabling overlay visible. GenerateBombs hides
		// the overlay on the first tap.
		ShowOnlyHeart();
		
		rlDisableHeart.setVisibility(View.VISIBLE);
		
		// A help is allowed only after bombs exist and no cooldown is running. Using one starts
		// the per-second countdown in RClockHeart.
		rlHelpButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(!NeedWaitHeart&&!ItsFirtsTime){
					NeedWaitHeart=true;
					GiveMeAHelp();
					
					
					SecondsWaited=0;
					ShowHeartWithClock();
					tvTimeNumber.setText(""+SecondsToWait);
					HClockHeart.removeCallbacks(RClockHeart);
					HClockHeart.postDelayed(RClockHeart, 1000);
					
				}
				
			}
		});
		
		//se meten eventos
		
		rlExit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Back is ignored by onBackPressed, so this non-cancelable dialog is the way out
				// of the screen.
				new AlertDialog.Builder(MainActivity.this)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setTitle("Exit")
						.setMessage("Are you sure you want to quit?")
						.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							
							}
						})
						.setPositiveButton("EXIT", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						}).setCancelable(false).show();
				
			}
		});
		
		//firebase
		mAuth = FirebaseAuth.getInstance();
		
		//region =============================ANUNCIOS MAX=========================================================================
		try{
			//validar que hay espacio para mostrar el anuncio
			
			DisplayMetrics displayMetrics = new DisplayMetrics();
			// Estimates the free height below a square board: screen height minus 10 dp and 50 dp
			// of other UI and the board itself, whose height equals its width.
			getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			int width = displayMetrics.widthPixels;
			int height = displayMetrics.heightPixels;
			width=width-NumberOfPixelsMarginGame;
			
			
			height=height-(dpToPx(10)+dpToPx(50)+width);
			
			// The 300x250 dp MREC is added only when at least 250 dp remain; otherwise its
			// container is hidden.
			if(height>=dpToPx(250)){
				final MaxAdView adView = new MaxAdView("YOUR_AD_UNIT_ID", MaxAdFormat.MREC, this );
				int widthAnd = AppLovinSdkUtils.dpToPx( this, 300 );
				int heightAnd = AppLovinSdkUtils.dpToPx( this, 250 );
				adView.setLayoutParams(new FrameLayout.LayoutParams( widthAnd, heightAnd));
				adView.setBackgroundColor(Color.TRANSPARENT);
				adView.setListener(new MaxAdViewAdListener() {
					@Override
					public void onAdLoaded(MaxAd maxAd) {
					
					}
					
					@Override
					public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
						// Both display and load failures simply start a new load, with no retry
						// limit.
						adView.loadAd();
					}
					
					@Override
					public void onAdHidden(MaxAd maxAd) {
					
					}
					
					@Override
					public void onAdClicked(MaxAd maxAd) {
					
					}
					
					@Override
					public void onAdLoadFailed(String s, MaxError maxError) {
						adView.loadAd();
					}
					
					@Override
					public void onAdDisplayed(MaxAd maxAd) {
					
					}
					
					@Override
					public void onAdExpanded(MaxAd ad) {
					
					}
					
					@Override
					public void onAdCollapsed(MaxAd ad) {
					
					}
				});
				
				ViewGroup v = (ViewGroup) findViewById(R.id.rlAdsMax);
				v.addView(adView);
				adView.loadAd();
			}else{
				((ViewGroup) findViewById(R.id.rlAdsMax)).setVisibility(View.GONE);
			}
		}catch (Exception ee){
		
		}
		
		//endregion
		
		//region =============================GAME=========================================================================
		llAllGame=(LinearLayout)findViewById(R.id.llAllGame);
		
		rlGame=(RelativeLayout)findViewById(R.id.rlGame);
		rlFinishLvl=(RelativeLayout)findViewById(R.id.rlFinishLvl);
		tvModalWin=(TextView)findViewById(R.id.tvModalWin);
		tvFinishLvlComplete=(TextView)findViewById(R.id.tvFinishLvlComplete);
		ivNextlvl=(ImageView)findViewById(R.id.ivNextlvl);
		rlFinishLvl.setVisibility(View.GONE);
		//region =============================WIN - LOSE MODAL=========================================================================
		
		rlBomb=(RelativeLayout)findViewById(R.id.rlBomb);
		rlBomb.setVisibility(View.GONE);
		
		ivTrayAgain=(ImageView)findViewById(R.id.ivTrayAgain);
		// Starts a new round with the same difficulty after a loss and hides the bomb overlay.
		ivTrayAgain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				GenerateRandom();
				rlBomb.setVisibility(View.GONE);
			}
		});
		
		// Closes the activity after the win modal.
		ivNextlvl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		
		//endregion

		rlSelectLvl=(RelativeLayout)findViewById(R.id.rlSelectLvl);
		rlEasy=(RelativeLayout)findViewById(R.id.rlEasy);
		rlMedium=(RelativeLayout)findViewById(R.id.rlMedium);
		rlHard=(RelativeLayout)findViewById(R.id.rlHard);
		
		rlSelectLvl.setVisibility(View.VISIBLE);

		// Each difficulty sets the board size, the bomb count and the help limits, keeping
		// MaxNumberOfHelps2 = MaxNumberOfHelps + 10. CalculateSize must run before GenerateRandom
		// so the new cell width is used.
		rlEasy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				NumberOfSquare=6;
				NumberOfBombs=7;
				MaxNumberOfHelps=7;
				MaxNumberOfHelps2=17;
				tvHeartNumber.setText(""+MaxNumberOfHelps);
				CalculateSize();
				GenerateRandom();
				rlSelectLvl.setVisibility(View.GONE);
			}
		});
		rlMedium.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				NumberOfSquare=7;
				NumberOfBombs=8;
				MaxNumberOfHelps=8;
				MaxNumberOfHelps2=18;
				tvHeartNumber.setText(""+MaxNumberOfHelps);
				CalculateSize();
				GenerateRandom();
				rlSelectLvl.setVisibility(View.GONE);
			}
		});
		rlHard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				NumberOfSquare=8;
				NumberOfBombs=10;
				MaxNumberOfHelps=9;
				MaxNumberOfHelps2=19;
				tvHeartNumber.setText(""+MaxNumberOfHelps);
				CalculateSize();
				GenerateRandom();
				rlSelectLvl.setVisibility(View.GONE);
			}
		});
		
		
		//endregion
		//region =============================OTHER COMPONENTS=========================================================================
		
		HUpdateScore.removeCallbacks(RUpdateScore);
		// Starts the score animation loop almost at once; it keeps rescheduling itself until
		// onDestroy removes it.
		HUpdateScore.postDelayed(RUpdateScore,1);
		
		//endregion
	}
	
	
	/**
	 * Spends one help by tinting a random unopened non-bomb cell with square_help. The help
	 * counters are raised first; if no cell qualifies, nextInt(0) throws and the catch ignores it.
	 */
	public void GiveMeAHelp(){
		try{
			if(NumberOfHelpsUsed<MaxNumberOfHelps){
				NumberOfHelpsUsed++;
				NumberOfHelpsUsed2++;
				tvHeartNumber.setText(""+(MaxNumberOfHelps-NumberOfHelpsUsed));
				// Candidates are closed cells with bombsAround >= 0, which excludes bombs (-100).
				List<int[]> PossibleOptions=new ArrayList<>();
				for(int i=0;i<GameLists.size();i++){
					for(int j=0;j<GameLists.get(i).size();j++){
						if(GameLists.get(i).get(j).opened==0){
							if(GameLists.get(i).get(j).bombsAround>=0){
								PossibleOptions.add(new int[]{i,j});
							}
						}
					}
				}
				int random=new Random().nextInt(PossibleOptions.size());
				GameLists.get(PossibleOptions.get(random)[0]).get(PossibleOptions.get(random)[1]).view.setBackgroundResource(R.drawable.square_help);
				
			}
		}catch(Exception exc){
		
		}
	}
	/**
	 * Shrinks the help button to 50 dp and hides the timer text.
	 */
	public void ShowOnlyHeart(){
		ViewGroup.LayoutParams params = rlHelpButton.getLayoutParams();
		params.width = dpToPx(50);
		rlHelpButton.setLayoutParams(params);
		rlHelpButton.setBackgroundResource(R.drawable.heart_25);
		tvTimeNumber.setVisibility(View.GONE);
	}
	/**
	 * Widens the help button to 100 dp to make room for the visible countdown and shows the
	 * overlay that blocks further help.
	 */
	public void ShowHeartWithClock(){
		rlDisableHeart.setVisibility(View.VISIBLE);
		ViewGroup.LayoutParams params = rlHelpButton.getLayoutParams();
		params.width = dpToPx(100);
		rlHelpButton.setLayoutParams(params);
		rlHelpButton.setBackgroundResource(R.drawable.heart_25_timescore);
		tvTimeNumber.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Converts dp to pixels with the screen density and rounds. At density 2.75, 50 dp gives
	 * 137.5, which rounds to 138 px.
	 */
	public int dpToPx(int dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return Math.round( (float) dp * density);
	}
	
	
	private FirebaseAuth mAuth;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the score loop so it no longer posts to this activity after it is gone.
		HUpdateScore.removeCallbacks(RUpdateScore);
	}
	
	@Override
	protected void onPause(){
		super.onPause();
	
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		try{
			// Refreshes the score text directly; the animation loop then continues from this
			// value.
			tvTotalScore.setText(""+g3.Session.current().getPoints());
		}catch (Exception e){
		
		}
		
		try{
			
			// Returns to LogoActivity with a cleared task when there is no session, the id is 0,
			// the uid is empty, or the signed-in uid differs from the session uid. Exceptions are
			// swallowed, so a failure here leaves the user on this screen.
			if(g3.Session.current() == null || g3.Session.current().getId() == 0 || g3.Session.current().getUid().equals("") || !g3.Session.signedInUid().equals(g3.Session.current().getUid())){
				Intent i = new Intent(this, LogoActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
				finish();
				startActivity(i);
			}
		}catch (Exception e){
		
		}
	}
	
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	/**
	 * Shows the non-cancelable connection dialog, first closing any one already showing so they do
	 * not stack. The ver number is appended to the message to show which path opened it.
	 */
	public void ventanaConexion(int ver) {
		try{
			if (alertaInternet != null && alertaInternet.isShowing()) {
				alertaInternet.cancel();
			}
		}catch (Exception e){
		
		}
		alertaInternet = new AlertDialog.Builder(MainActivity.this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(h3.a_2.d)
				.setMessage(h3.a_2.f+" ("+ver+")")
				.setNegativeButton(h3.a_2.e, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						// Retry re-checks connectivity and opens another dialog of the same kind,
						// or the VPN dialog, so the user stays in a loop of dialogs until both
						// checks pass or they exit.
						if(!f3.Helpers.isConnected(context)){
							ventanaConexion(2);
						}else{
							if(f3.Helpers.isVpn(context)){
								ventanaVPN();
							}
						}
					}
				})
				.setPositiveButton(h3.a_2.g, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).setCancelable(false).show();
	}
	
	/**
	 * Same retry loop as ventanaConexion, but for an active VPN. A lost connection switches back
	 * to the connection dialog with code 3.
	 */
	public void ventanaVPN(){
		new AlertDialog.Builder(MainActivity.this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("VPN")
				.setMessage(h3.a_2.h)
				.setNegativeButton(h3.a_2.e, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						if(!f3.Helpers.isConnected(context)){
							ventanaConexion(3);
						}else{
							if(f3.Helpers.isVpn(context)){
								ventanaVPN();
							}
						}
					}
				})
				.setPositiveButton(h3.a_2.g, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).setCancelable(false).show();
	}
	

	/**
	 * Sends the win to the server. onPreExecute fills the request on the main thread,
	 * doInBackground adds a nonce and posts it, and onPostExecute shows the result or the wait
	 * time.
	 */
	public class WinTask extends AsyncTask<Void, Void, String> {
		
		@Override protected String doInBackground(Void... params) {
			//EXECUTE
			try{
				
				
				// Joins a server-fetched nonce with "#" and the current win value. This plain text
				// is then encrypted into the request nonce.
				String cadena = "" + new ServerRequest().getText(e3.ServerAddress.nonce(), context).trim() + "#" + win;
				
				String claveSecreta = context.getString(R.string.plaplapla);
				String tipoCifrado = context.getString(R.string.AES);
				String transformacion = context.getString(R.string.AESTRANS);
				SecretKeySpec secret_key = new SecretKeySpec(claveSecreta.getBytes(), tipoCifrado);
				Cipher cipher = Cipher.getInstance(transformacion);
				// A fresh random IV of one cipher block per message, so the same text gives
				// different ciphertext each time.
				byte[] iv = new byte[cipher.getBlockSize()];
				new SecureRandom().nextBytes(iv); //iv adiciona aleatoriedad al texto y a la clave evitando patrones
				IvParameterSpec iv_specs = new IvParameterSpec(iv);
				cipher.init(Cipher.ENCRYPT_MODE, secret_key, iv_specs);
				byte[] encripted = cipher.doFinal(f3.Helpers.padTo16(cadena).getBytes());
				// Hex of the IV is sent in front of the hex ciphertext, letting the receiver split
				// off the IV by length. If encryption fails, the nonce is simply not set.
				String concatenado = f3.Helpers.toHex(iv_specs.getIV()) + f3.Helpers.toHex(encripted);
				
				
				conexionBaseDeDatos1.setNonce(concatenado);

			}catch (Exception ee){}
			//GUARDAR PUNTOS
			try{
				JSONObject jsonObject = null;
				
				// A null result leads to exceptions that the outer catch turns into an "ERR: "
				// string.
				jsonObject = conexionBaseDeDatos1.post(e3.ServerAddress.save(), context);
				
				
				// The "Err" key decides the outcome. If it exists, the server message is returned
				// with the "MSJ: " prefix. If it is missing, getString throws and the catch reads
				// allPoints and wait as success.
				try {
					
					return "MSJ: "+jsonObject.getString("Err");
				} catch (Exception e) {
					// An allPoints value of 0 leaves the local points unchanged, but wait is
					// always stored, and onPostExecute branches on it.
					int aPuntos=Integer.parseInt(jsonObject.getString("allPoints"));
					if(aPuntos!=0){
						g3.Session.current().setPoints(aPuntos);
					}
					g3.Session.current().setWaitMinutes(Integer.parseInt(jsonObject.getString("wait")));
					return "OK";
				}
			}catch (Exception en) {
				return "ERR: "+en;
			}
		}
		
		//on post execute
		@Override protected void onPostExecute(String respuestaHTTP) {
			// A non-zero wait overrides the result: the user gets a toast and an alarm instead of
			// any message or the win modal.
			g3.Session session=g3.Session.current();
			if(session.getWaitMinutes()==0){
				//region =============================MENSAJES=========================================================================
				if(respuestaHTTP.contains("MSJ:")){
					f3.Helpers.alertAndFinish(activity,context,respuestaHTTP);
				}else if(respuestaHTTP.contains("ERR:")){
					f3.Helpers.alertAndFinish(activity,context,respuestaHTTP);
				}else{
					//region =============================MODAL DE GANASTE=========================================================================
					if(respuestaHTTP.trim().toUpperCase().equals("OK")){
						// The level is stored as one integer: hundreds give the first part and the
						// remainder gives the second. For example, 203 displays as "Level 2-3".
						int lvl=Integer.parseInt(g3.Session.current().getLevel());
						int a=lvl/100;
						int b=lvl-(a*100);
						tvFinishLvlComplete.setText("Level "+a+"-"+b+" Completed");
						tvModalWin.setText("You have earned\n"+(win-Integer.parseInt(context.getString(R.string.WIN)))+"\nPoints" );
						
						// The earned amount is win minus the base WIN resource, which equals
						// Session.levelReward(). It is added locally and the level is advanced by
						// one.
						g3.Session.current().setPoints(g3.Session.current().getPoints()+(win-Integer.parseInt(context.getString(R.string.WIN))));
						rlFinishLvl.setVisibility(View.VISIBLE);
						
						int nLvl=Integer.parseInt(g3.Session.current().getLevel());
						g3.Session.current().setLevel(""+(nLvl+1));
					}else{
						f3.Helpers.alertAndFinish(activity,context,respuestaHTTP);
					}
					
					//endregion
				}
				
				advertiser = "";
				//endregion
			}else{
				// Schedules the alarm for the wait time in seconds; for example, 15 minutes
				// becomes 900 seconds.
				f3.Helpers.toast(context,g3.Session.waitText+session.getWaitMinutes()+" Minutes");
				setupAlarm(g3.Session.current().getWaitMinutes()*60);
			}
			
			// Resets the reward fields to their base values so a later task cannot resend the same
			// reward amount.
			win=Integer.parseInt(context.getString(R.string.WIN));
			win1=Integer.parseInt(context.getString(R.string.WIN1));
			win2=Integer.parseInt(context.getString(R.string.WIN2));
			
			rlLoadingMain.setVisibility(View.GONE);
		}

		@Override
		protected void onPreExecute() {
			// The loading overlay stays up until onPostExecute hides it.
			rlLoadingMain.setVisibility(View.VISIBLE);
			conexionBaseDeDatos1 = new ServerRequest();
			conexionBaseDeDatos1.setId(""+g3.Session.current().getId());
			
			FirebaseUser user = mAuth.getCurrentUser();
			String idu = "";
			if(user != null){
				try{
					idu = user.getUid();
				}catch (Exception e){
				
				}
			}
			// Without a Firebase uid, the user is sent back to LogoActivity and the task is
			// cancelled.
			if(idu.equals("")){
				//salgo
				Intent i = new Intent(MainActivity.this, LogoActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
				finish();
				startActivity(i);
				cancel(true);
				return;
			}
			
			conexionBaseDeDatos1.setUid(idu);
			// Points and won both carry the level reward alone, win minus the base WIN value.
			conexionBaseDeDatos1.setPoints(""+(win-Integer.parseInt(context.getString(R.string.WIN))));
			conexionBaseDeDatos1.setWon(""+(win-Integer.parseInt(context.getString(R.string.WIN))));
			
			conexionBaseDeDatos1.setWin1(""+win1);


			try {
				// Re-encrypts the decrypted opened-cell total with the same AES hex format as the
				// nonce. It is left out if anything fails.
				String cadena = ValueCipher.decrypt(context,countEnc,R.string.rose);
				String claveSecreta = context.getString(R.string.plaplapla);
				String tipoCifrado = context.getString(R.string.AES);
				String transformacion = context.getString(R.string.AESTRANS);
				SecretKeySpec secret_key = new SecretKeySpec(claveSecreta.getBytes(), tipoCifrado);
				Cipher cipher = Cipher.getInstance(transformacion);
				byte[] iv = new byte[cipher.getBlockSize()];
				new SecureRandom().nextBytes(iv); //iv adiciona aleatoriedad al texto y a la clave evitando patrones
				IvParameterSpec iv_specs = new IvParameterSpec(iv);
				cipher.init(Cipher.ENCRYPT_MODE, secret_key, iv_specs);
				byte[] encripted = cipher.doFinal(f3.Helpers.padTo16(cadena).getBytes());
				String concatenado = f3.Helpers.toHex(iv_specs.getIV()) + f3.Helpers.toHex(encripted);
				conexionBaseDeDatos1.setCount(concatenado);
			}catch (Exception e){
			
			}
			
			conexionBaseDeDatos1.setInterstitial(""+g3.Session.current().getInterstitial());
			conexionBaseDeDatos1.setVideo(""+g3.Session.current().getVideo());
			
			
			conexionBaseDeDatos1.setAdvertiser(advertiser);
			
			// Ad counters are reported and then cleared, so each count is sent only once.
			g3.Session.current().setInterstitial(0);
			g3.Session.current().setVideo(0);
			try{
				WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
				//MAC
				address = wm.getConnectionInfo().getMacAddress();
				// Android returns this fixed address when the real one is hidden, so a helper
				// supplies the value instead.
				if(address.contains("02:00:00:00:00:00")){
				
					address = f3.Helpers.macAddress();
				}
				conexionBaseDeDatos1.setMac(address);
			}catch (Exception e){
				
			}
		}
	}
	
	
	//endregion
	@Override
	public void onBackPressed() {
	
	}
	//region =============================FUNCIONES GAME=========================================================================
	public void GenerateRandom(){
		
			//region =============================INICIAR VARIABLES=========================================================================
			ShowOnlyHeart();
			// Resets the help display and counters for a new round; NeedWaitHeart and the cooldown
			// are not touched here.
			tvHeartNumber.setText(""+MaxNumberOfHelps);
			// Falls back to the easy size if called before any difficulty was chosen,
			// recalculating the cell width to match.
			if(NumberOfSquare<6||NumberOfBombs<7){
				NumberOfSquare=6;
				NumberOfBombs=7;
				CalculateSize();
			}
			
			
			NumberOfHelpsUsed=0;
			NumberOfHelpsUsed2=10;


			Finished=false;
			ItsFirtsTime=true;
			
			try{
				// Starts every counter at its zero point, with sumA at 1, sumC and sumD at their
				// STEP bases and an encrypted "0". The block is retried once if the first attempt
				// throws.
				countEnc = ValueCipher.encrypt(context,"0",R.string.rose);
				sumA=1;
				sumB=0;
				sumC=Integer.parseInt(context.getString(R.string.STEP));
				sumD=Integer.parseInt(context.getString(R.string.STEP2));
				sumE=0;
				pointsText=0+"P";
			}catch (Exception t){
				f3.Helpers.toast(context,t.toString() );
				try{

					countEnc = ValueCipher.encrypt(context,"0",R.string.rose);
					sumA=1;
					sumB=0;
					sumC=Integer.parseInt(context.getString(R.string.STEP));
					sumD=Integer.parseInt(context.getString(R.string.STEP2));
					sumE=0;
					pointsText=0+"P";
				}catch (Exception t2){
			
				}
			}

			
			// Rebuilds the board from scratch, removing the previous round's column views.
			llList.clear();
			llList=new ArrayList<>();
			llAllGame.removeAllViews();
			
		
			// Reuses the LayoutParams object of the test views, resized in place to SquareWidth.
			// Every cell and its text share it, so all cells stay square.
			ViewGroup.LayoutParams ALLTABLE = test_btc.getLayoutParams();
			ALLTABLE.height = ALLTABLE.width = SquareWidth;																							//AJUSTE DEL ANCHO Y LARGO DEL BOTTON DE TEST
			
			ViewGroup.LayoutParams Linearlayout = TestLl.getLayoutParams();
			Linearlayout.height =ViewGroup.LayoutParams.MATCH_PARENT;
			Linearlayout.width = SquareWidth;
			

			// Columns stack their children toward the bottom. Disabling the DISAPPEARING
			// transition keeps removed children from animating out.
			for(int i=0;i<NumberOfSquare;i++){
				//inicializacion de objetos tipo contenedores
				
				LinearLayout LL = new LinearLayout(context);
				LL.setLayoutParams(Linearlayout);
				LL.setOrientation(LinearLayout.VERTICAL);
				LL.setGravity(Gravity.BOTTOM);

				LayoutTransition transition = new LayoutTransition();
				transition.disableTransitionType(LayoutTransition.DISAPPEARING);

				// Set the Layout Transition
				LL.setLayoutTransition(transition);

				llList.add(LL);
				llAllGame.addView(LL);
			}
			
			
			// Cell ids start at 100 and increase by one per cell in build order. For N=6, column
			// 1's first-built cell gets id 106.
			int Identifier=100;
			//Crear cuadros para llenar el poste y se integran a los arrays
			GameLists.clear();
			GameLists=new ArrayList<>();
			
			for(int j=0;j<NumberOfSquare;j++){
				//integrar al array
				List<Square> listTemp=new ArrayList<>();
				for(int i=0;i<NumberOfSquare;i++){
					RelativeLayout LL = new RelativeLayout(context);
					LL.setLayoutParams(ALLTABLE);
					LL.requestLayout();
					LL.setBackgroundResource(R.drawable.square_2);
					
					TextView tv=new TextView(context);
					tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,35);
					tv.setTypeface(ResourcesCompat.getFont(context,R.font.radio_canada_bold), Typeface.BOLD);
					tv.setGravity(Gravity.CENTER);
					tv.setVisibility(View.GONE);
					tv.setLayoutParams(ALLTABLE);
					tv.setText("0");
					LL.addView(tv);
					
					llList.get(j).addView(LL);
					Square square = new Square();
					square.view = LL;
					LL.setId(Identifier);
					Identifier+=1;
					square.viewId=LL.getId();
					// One listener per cell handles a tap. EXECUTING and Finished drop taps while
					// one is being processed or after the round ends.
					LL.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {

							if(!EXECUTING&&!Finished){
								EXECUTING=true;
								int[]posicion=ReturnGameObjectPosition(view.getId());
								//no han dado el primer click
								if(ItsFirtsTime){
									ItsFirtsTime=false;
									GenerateBombs(posicion);
								}
								// On a loss, checkIfBomb has already drawn every bomb. The overlay
								// appears and the help button stays disabled.
								if(checkIfBomb(posicion)){
									GameLists.get(posicion[0]).get(posicion[1]).view.setBackgroundResource(R.drawable.bomba_pisada);
									Finished=true;
									rlBomb.setVisibility(View.VISIBLE);
									rlDisableHeart.setVisibility(View.VISIBLE);
								}else if(GameLists.get(posicion[0]).get(posicion[1]).opened==0){
									try {
										// Every counter moves by the same PLUS value. With a PLUS
										// of 2 and three counted taps, each check in the win test
										// normalises to 6.
										int encSom = Integer.parseInt(ValueCipher.decrypt(context, countEnc, R.string.rose)) + Integer.parseInt(context.getString(R.string.PLUS));
										countEnc = ValueCipher.encrypt(context, "" + encSom, R.string.rose);
										sumA+=Integer.parseInt(context.getString(R.string.PLUS));
										sumB-=Integer.parseInt(context.getString(R.string.PLUS));
										sumC+=Integer.parseInt(context.getString(R.string.PLUS));
										sumD-=Integer.parseInt(context.getString(R.string.PLUS));
										sumE+=Integer.parseInt(context.getString(R.string.PLUS))*2;
										pointsText=(Integer.parseInt(pointsText.replace("P",""))+Integer.parseInt(context.getString(R.string.PLUS)))+"P";


									}catch (Exception e){

									}
									//si hay numero
									if(GameLists.get(posicion[0]).get(posicion[1]).bombsAround==0){
										// A zero cell opens itself and its region through
										// ShowFriends; a numbered cell opens alone and shows its
										// count.
										ShowFriends(posicion);
									}else if(GameLists.get(posicion[0]).get(posicion[1]).bombsAround>0){
										GameLists.get(posicion[0]).get(posicion[1]).opened=1;
										((TextView)GameLists.get(posicion[0]).get(posicion[1]).view.getChildAt(0)).setVisibility(View.VISIBLE);
										GameLists.get(posicion[0]).get(posicion[1]).view.setBackgroundResource(R.drawable.pisada);
									}
								
								}
									//revisar si termine ya
									if(CheckIfWin()){
										// The win path runs only if the help counters still match
										// their shifted twins and every counter agrees with
										// sumA-1, the points text and the decrypted total.
										// Otherwise the activity ends with ERR 108 or ERR 109.
										int selectedPoints=Integer.parseInt(pointsText.replace("P",""));
										try{
											if((NumberOfHelpsUsed2-10)<=MaxNumberOfHelps&&MaxNumberOfHelps==(MaxNumberOfHelps2-10)){
											
												//EXECUTE - USUARIO GANA
												//los contadores deben coincidir entre sí
												if(sumA-1==(sumB*-1)&&sumA-1==(sumC-Integer.parseInt(context.getString(R.string.STEP)))&&sumA-1==((sumD-Integer.parseInt(context.getString(R.string.STEP2)))*-1)&&(sumA-1)==sumE/2&&(sumA-1)==selectedPoints&&(sumA-1)==Integer.parseInt(ValueCipher.decrypt(context, countEnc, R.string.rose))){


													// Each reward adds the session level reward to its
													// base resource value; WinTask later subtracts the
													// base again.
													win = g3.Session.levelReward() + Integer.parseInt(context.getString(R.string.WIN));
													win1 = g3.Session.levelReward() + Integer.parseInt(context.getString(R.string.WIN1));
													win2 = g3.Session.levelReward() + Integer.parseInt(context.getString(R.string.WIN2));
													advertiser = context.getString(R.string.AD);

													if(!executingWin){
														executingWin=true;
														new WinTask().execute();
													}
												}else{
													f3.Helpers.alertAndFinish(activity,context,"ERR 108");
												}
											}else{
												f3.Helpers.alertAndFinish(activity,context,"ERR 109");
											}
										}catch (Exception e){
		f3.Helpers.toast(context,"ERROR: "+e);
									}
									
									// Redraws the bombs in the won style and locks the board.
									PutFlagInBombs();
									Finished=true;
									
								}
								// Releases the tap guard for the next tap.
								EXECUTING=false;
							}
						}
					});
					
					listTemp.add(square);
				}
				// Views were added top to bottom, so reversing makes index 0 the bottom cell.
				Collections.reverse(listTemp);
				
				GameLists.add(listTemp);
			}
		
	}
	//region funciones GameFunction
	public void PutFlagInBombs(){
		// Redraws each bomb (-100) in the won style.
		for(int i=0;i<GameLists.size();i++){
			for(int j=0;j<GameLists.get(i).size();j++){
				if(GameLists.get(i).get(j).bombsAround==-100){
					GameLists.get(i).get(j).view.setBackgroundResource(R.drawable.saltando_22);
				}
			}
		}
	}
	/**
	 * Places NumberOfBombs bombs at random, skipping cells that are already bombs and the tapped
	 * cell with its eight neighbours, then numbers the board. The overlay is hidden so help
	 * becomes usable.
	 */
	public void GenerateBombs(int[]posicion){
		rlDisableHeart.setVisibility(View.GONE);
		int nB=0;
		// Loops until the exact count is placed. On 6x6 at most 9 cells are excluded, which leaves
		// 27 for 7 bombs.
		while (nB!=NumberOfBombs){
			Random random=new Random();
			int numberX1=random.nextInt(NumberOfSquare);
			int numberY1=random.nextInt(NumberOfSquare);
			
			// The three nested checks reject each row of the 3x3 block around the tap.
			if(GameLists.get(numberX1).get(numberY1).bombsAround!=-100){//no es bomba aún
				
				//NO VALIDA PRIMERA POSITION TECLEADA
				if(!(posicion[0]==numberX1&&posicion[1]==numberY1)
						&&!(posicion[0]==numberX1&&posicion[1]==numberY1+1)
						&&!(posicion[0]==numberX1&&posicion[1]==numberY1-1)){
					
					
					if(!(posicion[0]==numberX1+1&&posicion[1]==numberY1)
							&&!(posicion[0]==numberX1+1&&posicion[1]==numberY1+1)
							&&!(posicion[0]==numberX1+1&&posicion[1]==numberY1-1)){
						
						
						if(!(posicion[0]==numberX1-1&&posicion[1]==numberY1)
								&&!(posicion[0]==numberX1-1&&posicion[1]==numberY1+1)
								&&!(posicion[0]==numberX1-1&&posicion[1]==numberY1-1)){
							
							
							GameLists.get(numberX1).get(numberY1).bombsAround=-100;
							nB+=1;
							
						}
					}
					
				}
			}
	
			
		}
		
		//coloca numeros
		AsingNumbers();
	}
	/**
	 * For each bomb, adds 1 to each non-bomb neighbour inside the board and updates its hidden
	 * text and colour. The counts start at 0 from Square, so they must not be assigned twice.
	 */
	public void AsingNumbers(){
		for(int i=0;i<GameLists.size();i++){
			for(int j=0;j<GameLists.get(i).size();j++){
				if(GameLists.get(i).get(j).bombsAround==-100){
					
					for(int k=-1;k<=1;k++){
						for(int l=-1;l<=1;l++){
							boolean skip=false;
							// l shifts the column and k the row, and off-board neighbours are
							// skipped.
							if(i+l<0||i+l>=NumberOfSquare){
								skip=true;
							}else if((j+k<0||j+k>=NumberOfSquare)){
								skip=true;
							}else if(GameLists.get(i+l).get(j+k).bombsAround==-100){
								skip=true;
							}
							
							if(!skip){
								GameLists.get(i+l).get(j+k).bombsAround+=1;
								TextView tv=(TextView)GameLists.get(i+l).get(j+k).view.getChildAt(0);
								tv.setText(""+GameLists.get(i+l).get(j+k).bombsAround);
								// Colours follow the count from 1 to 8.
								if(GameLists.get(i+l).get(j+k).bombsAround==1){
									tv.setTextColor(Color.rgb(0,0,255));
								}else if(GameLists.get(i+l).get(j+k).bombsAround==2){
									tv.setTextColor(Color.rgb(0,170,0));
								}else if(GameLists.get(i+l).get(j+k).bombsAround==3){
									tv.setTextColor(Color.rgb(255,0,0));
								}else if(GameLists.get(i+l).get(j+k).bombsAround==4){
									tv.setTextColor(Color.rgb(4,0,165));
								}else if(GameLists.get(i+l).get(j+k).bombsAround==5){
									tv.setTextColor(Color.rgb(160,0,0));
								}else if(GameLists.get(i+l).get(j+k).bombsAround==6){
									tv.setTextColor(Color.rgb(255,182,0));
								}else if(GameLists.get(i+l).get(j+k).bombsAround==7){
									tv.setTextColor(Color.rgb(223,0,255));
								}else if(GameLists.get(i+l).get(j+k).bombsAround==8){
									tv.setTextColor(Color.rgb(109,0,186));
								}
								
								
							}
							
						}
					}
					
					
				}
			}
		}
	}
	/**
	 * Flood fill in four directions only (the cell itself, left, right, up and down), so diagonal
	 * cells are never opened by it.
	 */
	public void ShowFriends(int[]posicion){
		CheckFriend(posicion[0]  ,posicion[1]);
		CheckFriend(posicion[0]+1  ,posicion[1]);
		CheckFriend(posicion[0]-1  ,posicion[1]);
		CheckFriend(posicion[0]  ,posicion[1]+1);
		CheckFriend(posicion[0]  ,posicion[1]-1);
		
	}
	/**
	 * Opens a closed non-bomb cell inside the board. Zeros open and keep spreading; numbered cells
	 * open and show their count but stop the fill. The opened flag stops the fill from visiting a
	 * cell twice.
	 */
	public void CheckFriend(int posX,int posY){
		if(!(posX<0||posX>=NumberOfSquare||posY<0||posY>=NumberOfSquare)){
			if(GameLists.get(posX).get(posY).opened==0){
				if(GameLists.get(posX).get(posY).bombsAround!=-100){
					if(GameLists.get(posX).get(posY).bombsAround==0){
						//Buscar amigos del amigo
						GameLists.get(posX).get(posY).opened=1;//marca como descubierto
						GameLists.get(posX).get(posY).view.setBackgroundResource(R.drawable.pisada);
						ShowFriends(new int[]{posX,posY});
					}else if(GameLists.get(posX).get(posY).bombsAround>0){
						GameLists.get(posX).get(posY).opened=1;//marca como descubierto
						GameLists.get(posX).get(posY).view.setBackgroundResource(R.drawable.pisada);
						((TextView)GameLists.get(posX).get(posY).view.getChildAt(0)).setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}
	
	//posicion
	public int[] ReturnGameObjectPosition(int idtag){
		// Linear scan by view id, giving {column, index from bottom}. For N=6, id 100 becomes
		// {0,5} because of the reversal. Returns null for an unknown id.
		for(int j=0;j<NumberOfSquare;j++){
			for(int i=0;i<GameLists.get(j).size();i++){
				if(idtag==GameLists.get(j).get(i).viewId){
					return new int[]{j,i};
				}
			}
		}
		return null;
	}
	/**
	 * A hit on a bomb (-100) redraws every bomb as exploding before returning true.
	 */
	public boolean checkIfBomb(int[]posicion){
		boolean flag=false;
		//revisar si item1 es bomba
		if(GameLists.get(posicion[0]).get(posicion[1]).bombsAround==-100){//bomba
			for(int i=0;i<GameLists.size();i++){
				for(int j=0;j<GameLists.get(i).size();j++){
					if(GameLists.get(i).get(j).bombsAround==-100){
						GameLists.get(i).get(j).view.setBackgroundResource(R.drawable.estallando_52);
					}
				}
			}
			
			flag=true;
		}
		return flag;
	}
	/**
	 * Won only when no non-bomb cell is left closed; bombs never block the win.
	 */
	public boolean CheckIfWin(){
		boolean flag=true;
		for(int i=0;i<GameLists.size();i++){
			for(int j=0;j<GameLists.get(i).size();j++){
				if(GameLists.get(i).get(j).bombsAround!=-100){
					if(GameLists.get(i).get(j).bombsAround>=0&&GameLists.get(i).get(j).opened==0){
						return false;
					}
				}
				
				
				
			}
		}
		return flag;
	}
	//endregion
	
	//endregion
}
